/*
 * Connects a SubscriptionAdapter.MyViewHolder to the views of one inflated row and later releases
 * them. The constructor looks up each child of source by resource id, checks its type and writes
 * it into the matching public field of the holder, so the holder can use those fields as soon as
 * construction returns. unbind clears the same fields and the stored target, and works only once
 * per binding. MyViewHolder's constructor reaches this class through ButterKnife.bind, which finds
 * it by the holder's class name.
 */
package eu.garvania.mobile.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class SubscriptionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set while the binding is live; a null value marks the binding as already cleared, which is
   * what unbind checks.
   */
  private SubscriptionAdapter.MyViewHolder target;

  /**
   * Must run on the UI thread, because it reads the row's view tree, which Android views only
   * allow on that thread.
   */
  @UiThread
  public SubscriptionAdapter$MyViewHolder_ViewBinding(SubscriptionAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source's view tree for the id and casts the result to the given class.
    // If the id is absent or the view has another type, ButterKnife throws and puts the quoted
    // field name in the message, so a layout change fails here when the row is created instead of
    // later as a null pointer.
    target.meetingImage = Utils.findRequiredViewAsType(source, R.id.img_sub_meeting_photo, "field 'meetingImage'", ImageView.class);
    target.tvStartDateTime = Utils.findRequiredViewAsType(source, R.id.tv_sub_start_date_time, "field 'tvStartDateTime'", TextView.class);
    target.tvEndDateTime = Utils.findRequiredViewAsType(source, R.id.tv_sub_end_date_time, "field 'tvEndDateTime'", TextView.class);
    target.tvMeetingTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_meeting_title, "field 'tvMeetingTitle'", TextView.class);
    target.tvMeetingSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_meeting_subtitle, "field 'tvMeetingSubtitle'", TextView.class);
    target.rvSpeakers = Utils.findRequiredViewAsType(source, R.id.rv_sub_speakers_meeting, "field 'rvSpeakers'", RecyclerView.class);
    target.tvPostedDate = Utils.findRequiredViewAsType(source, R.id.tv_sub_posted_date, "field 'tvPostedDate'", TextView.class);
    target.tvSpeakers = Utils.findRequiredViewAsType(source, R.id.tv_sub_speakers, "field 'tvSpeakers'", TextView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_sub_share_meeting, "field 'imgLike'", ImageView.class);
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.img_sub_location, "field 'imgLocation'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_sub_location, "field 'tvLocation'", TextView.class);
    target.btnUnsubscribe = Utils.findRequiredViewAsType(source, R.id.btn_sub_unsubscribe_meeting, "field 'btnUnsubscribe'", Button.class);
    target.btnEnterWebinar = Utils.findRequiredViewAsType(source, R.id.btn_enter_webinar_detail, "field 'btnEnterWebinar'", Button.class);
    target.linearButtonsLayout = Utils.findRequiredViewAsType(source, R.id.linear_buttons_layout_detail, "field 'linearButtonsLayout'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_sub_root, "field 'cardView'", CardView.class);
    target.tvWebinar = Utils.findRequiredViewAsType(source, R.id.tv_webinar, "field 'tvWebinar'", TextView.class);
    target.tvLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tvLive'", TextView.class);
    target.tvVideoconference = Utils.findRequiredViewAsType(source, R.id.tv_videoconf, "field 'tvVideoconference'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionAdapter.MyViewHolder target = this.target;
    // A second call lands here because the first one set target to null, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views; holder code that runs
    // after unbind sees null in all of them.
    target.meetingImage = null;
    target.tvStartDateTime = null;
    target.tvEndDateTime = null;
    target.tvMeetingTitle = null;
    target.tvMeetingSubtitle = null;
    target.rvSpeakers = null;
    target.tvPostedDate = null;
    target.tvSpeakers = null;
    target.imgLike = null;
    target.imgLocation = null;
    target.tvLocation = null;
    target.btnUnsubscribe = null;
    target.btnEnterWebinar = null;
    target.linearButtonsLayout = null;
    target.cardView = null;
    target.tvWebinar = null;
    target.tvLive = null;
    target.tvVideoconference = null;
  }
}
