/*
 * Connects FeedbackFragment's six view fields to the views of an inflated layout, and releases
 * them again. The constructor looks up each view by its ID in source and assigns it to the
 * fragment. unbind nulls those fields and forgets the fragment, so it can run only once.
 */
package eu.garvania.mobile.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the ID is
    // missing or the view has a different type.
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close_feedback, "field 'imgClose'", ImageView.class);
    target.rvFeedback = Utils.findRequiredViewAsType(source, R.id.rv_area_feedback, "field 'rvFeedback'", RecyclerView.class);
    target.btnSendFeedback = Utils.findRequiredViewAsType(source, R.id.btn_apply_feedback, "field 'btnSendFeedback'", Button.class);
    target.cnstFeedbackRoot = Utils.findRequiredViewAsType(source, R.id.cnst_feedback_root, "field 'cnstFeedbackRoot'", ConstraintLayout.class);
    target.relativeProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'relativeProgress'", RelativeLayout.class);
    target.tvFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.tv_feedback_title, "field 'tvFeedbackTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.rvFeedback = null;
    target.btnSendFeedback = null;
    target.cnstFeedbackRoot = null;
    target.relativeProgress = null;
    target.tvFeedbackTitle = null;
  }
}
