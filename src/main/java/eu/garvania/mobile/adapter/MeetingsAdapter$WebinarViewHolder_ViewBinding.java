/*
 * Fills each view field of a MeetingsAdapter.WebinarViewHolder from its row layout and later
 * clears those fields again. The constructor looks up every view id inside the given source view,
 * casts it to the field's declared type and stores it on the target. unbind forgets the target and
 * sets the same fields back to null. The constructor has to run first, and unbind can run only
 * once, because a second call finds the target already cleared and throws.
 */
package eu.garvania.mobile.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

/**
 * Implements ButterKnife's Unbinder contract, so all of the holder's view references can be
 * released in one call.
 */
public class MeetingsAdapter$WebinarViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs, and becomes null after that; this null is how a
   * repeated unbind is detected.
   */
  private MeetingsAdapter.WebinarViewHolder target;

  public MeetingsAdapter$WebinarViewHolder_ViewBinding(MeetingsAdapter.WebinarViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the given type; the quoted field name
    // only serves to describe the failure when the view is missing or is of another class.
    target.meetingImage = Utils.findRequiredViewAsType(source, R.id.img_meeting_photo, "field 'meetingImage'", ImageView.class);
    target.tvStartDateTime = Utils.findRequiredViewAsType(source, R.id.tv_start_date_time, "field 'tvStartDateTime'", TextView.class);
    target.tvEndDateTime = Utils.findRequiredViewAsType(source, R.id.tv_end_date_time, "field 'tvEndDateTime'", TextView.class);
    target.tvMeetingTitle = Utils.findRequiredViewAsType(source, R.id.tv_meeting_title, "field 'tvMeetingTitle'", TextView.class);
    target.tvMeetingSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_meeting_subtitle, "field 'tvMeetingSubTitle'", TextView.class);
    target.rvSpeakers = Utils.findRequiredViewAsType(source, R.id.rv_speakers_meeting, "field 'rvSpeakers'", RecyclerView.class);
    target.btnEnterWebinar = Utils.findRequiredViewAsType(source, R.id.btn_enter_webinar, "field 'btnEnterWebinar'", Button.class);
    target.btnSubscribeWebinar = Utils.findRequiredViewAsType(source, R.id.btn_subscribe_meeting, "field 'btnSubscribeWebinar'", Button.class);
    target.tvPostedDate = Utils.findRequiredViewAsType(source, R.id.tv_posted_date, "field 'tvPostedDate'", TextView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like_meeting, "field 'imgLike'", ImageView.class);
    target.tvSpeakers = Utils.findRequiredViewAsType(source, R.id.tv_speakers, "field 'tvSpeakers'", TextView.class);
    target.cardWebinar = Utils.findRequiredViewAsType(source, R.id.card_webinar, "field 'cardWebinar'", CardView.class);
    target.tvWebinar = Utils.findRequiredViewAsType(source, R.id.tv_webinar, "field 'tvWebinar'", TextView.class);
    target.tvLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tvLive'", TextView.class);
    target.tvVideoconference = Utils.findRequiredViewAsType(source, R.id.tv_videoconf, "field 'tvVideoconference'", TextView.class);
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'imgLocation'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local before the field is nulled, so the clearing below can
    // still reach the holder after this binding has dropped it.
    MeetingsAdapter.WebinarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference that the constructor set, so the holder no longer points at
    // the row's views after unbinding.
    target.meetingImage = null;
    target.tvStartDateTime = null;
    target.tvEndDateTime = null;
    target.tvMeetingTitle = null;
    target.tvMeetingSubTitle = null;
    target.rvSpeakers = null;
    target.btnEnterWebinar = null;
    target.btnSubscribeWebinar = null;
    target.tvPostedDate = null;
    target.imgLike = null;
    target.tvSpeakers = null;
    target.cardWebinar = null;
    target.tvWebinar = null;
    target.tvLive = null;
    target.tvVideoconference = null;
    target.imgLocation = null;
    target.tvLocation = null;
  }
}
