/*
 * Connects the four view fields of OnlyTextFragment to views in its inflated layout and sets them
 * back to null on unbind.
 */
package eu.garvania.mobile.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class OnlyTextFragment_ViewBinding implements Unbinder {
  private OnlyTextFragment target;

  /**
   * Each lookup fails with a message naming the field when the id is missing or the view has
   * another type.
   */
  public OnlyTextFragment_ViewBinding(OnlyTextFragment target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv'", TextView.class);
    target.relativeProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'relativeProgress'", RelativeLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_only_text_back, "field 'imgBack'", ImageView.class);
    target.tvTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_only_text_title, "field 'tvTextTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlyTextFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.relativeProgress = null;
    target.imgBack = null;
    target.tvTextTitle = null;
  }
}
