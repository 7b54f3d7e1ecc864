/*
 * Connects the four view fields of ParticipantsSectionFragment to views looked up by id in the
 * inflated layout, and clears them again. The constructor resolves each id in source and fails if
 * a view is missing or is of another type. unbind nulls the stored target and every field, so a
 * second call throws instead of clearing twice.
 */
package eu.garvania.mobile.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class ParticipantsSectionFragment_ViewBinding implements Unbinder {
  private ParticipantsSectionFragment target;

  public ParticipantsSectionFragment_ViewBinding(ParticipantsSectionFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when this id is absent from the
    // layout.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_section_sub_back, "field 'imgBack'", ImageView.class);
    target.rvSubs = Utils.findRequiredViewAsType(source, R.id.rv_sub_section, "field 'rvSubs'", RecyclerView.class);
    target.cnstSubsRoot = Utils.findRequiredViewAsType(source, R.id.cnst_section_sub_root, "field 'cnstSubsRoot'", ConstraintLayout.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_section_sub_title, "field 'tvSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ParticipantsSectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.rvSubs = null;
    target.cnstSubsRoot = null;
    target.tvSubTitle = null;
  }
}
