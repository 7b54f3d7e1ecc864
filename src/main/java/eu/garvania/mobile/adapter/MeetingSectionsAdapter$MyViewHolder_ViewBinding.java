/*
 * Attaches the holder's three view fields to the row views with the matching IDs, and clears them
 * again on unbind. The constructor does every lookup at once. Unbind drops the stored holder
 * before nulling its fields, so a second call throws instead of running again.
 */
package eu.garvania.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class MeetingSectionsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MeetingSectionsAdapter.MyViewHolder target;

  public MeetingSectionsAdapter$MyViewHolder_ViewBinding(MeetingSectionsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing ID, or a view of another type, throws with the quoted
    // field text in its message.
    target.sectionImage = Utils.findRequiredViewAsType(source, R.id.img_section_image, "field 'sectionImage'", ImageView.class);
    target.tvSectionName = Utils.findRequiredViewAsType(source, R.id.tv_section_name, "field 'tvSectionName'", TextView.class);
    target.tvSectionNumber = Utils.findRequiredViewAsType(source, R.id.tv_section_number, "field 'tvSectionNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    MeetingSectionsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionImage = null;
    target.tvSectionName = null;
    target.tvSectionNumber = null;
  }
}
