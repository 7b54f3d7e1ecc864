/*
 * Binds MeetingDetailFragment's fields to the meeting detail layout. These are the meeting image
 * and back arrow, title, subtitle, description and start and end times. They also cover the
 * location texts and map container, speaker and section lists, webinar and subscribe buttons, the
 * poll, feedback and question blocks, the scroll and root containers, and a progress container.
 * The constructor sets every field from the given source view, and unbind nulls them all and
 * rejects a second call.
 */
package eu.garvania.mobile.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class MeetingDetailFragment_ViewBinding implements Unbinder {
  private MeetingDetailFragment target;

  /**
   * Runs on the main thread, and the source must be the inflated detail layout that holds every id
   * looked up below.
   */
  @UiThread
  public MeetingDetailFragment_ViewBinding(MeetingDetailFragment target, View source) {
    this.target = target;

    // tvWebinar, tvLive and tvVideoconference are three distinct TextViews, and each id must be
    // present even if the fragment shows only some of them.
    target.tvWebinar = Utils.findRequiredViewAsType(source, R.id.tv_webinar, "field 'tvWebinar'", TextView.class);
    target.tvLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tvLive'", TextView.class);
    target.tvVideoconference = Utils.findRequiredViewAsType(source, R.id.tv_videoconf, "field 'tvVideoconference'", TextView.class);
    target.tvFeedbackText = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedbackText'", TextView.class);
    // The image and the map container are looked up like the rest; a missing one aborts binding
    // and leaves the earlier fields set.
    target.meetingImage = Utils.findRequiredViewAsType(source, R.id.img_meeting_detail_photo, "field 'meetingImage'", ImageView.class);
    target.linearMapContainer = Utils.findRequiredViewAsType(source, R.id.linear_map_container, "field 'linearMapContainer'", LinearLayout.class);
    target.tvLocationTitle = Utils.findRequiredViewAsType(source, R.id.tv_location_title, "field 'tvLocationTitle'", TextView.class);
    target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tv_location_detail_name, "field 'tvLocationName'", TextView.class);
    // The binder goes by the id, not the field name, so renaming either side needs the matching
    // change here.
    target.tvLocationDetailAddressCap = Utils.findRequiredViewAsType(source, R.id.tv_location_detail_address_cap_city, "field 'tvLocationDetailAddressCap'", TextView.class);
    target.tvStartDateTime = Utils.findRequiredViewAsType(source, R.id.tv_start_date_time_detail, "field 'tvStartDateTime'", TextView.class);
    target.tvEndDateTime = Utils.findRequiredViewAsType(source, R.id.tv_end_date_time_detail, "field 'tvEndDateTime'", TextView.class);
    target.tvMeetingTitle = Utils.findRequiredViewAsType(source, R.id.tv_meeting_detail_title, "field 'tvMeetingTitle'", TextView.class);
    target.tvMeetingSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_meeting_detail_subtitle, "field 'tvMeetingSubtitle'", TextView.class);
    // rvSpeakers and rvMeetingSections are separate RecyclerViews, and each needs its own adapter
    // and layout manager before it shows any items.
    target.rvSpeakers = Utils.findRequiredViewAsType(source, R.id.rv_speakers_meeting_detail, "field 'rvSpeakers'", RecyclerView.class);
    // Both buttons must be Button instances or subclasses, since the cast checks the declared
    // class.
    target.btnEnterWebinar = Utils.findRequiredViewAsType(source, R.id.btn_enter_webinar_detail, "field 'btnEnterWebinar'", Button.class);
    target.btnSubscribeMeeting = Utils.findRequiredViewAsType(source, R.id.btn_subscribe_meeting_detail, "field 'btnSubscribeMeeting'", Button.class);
    target.tvSpeakers = Utils.findRequiredViewAsType(source, R.id.tv_speakers_detail, "field 'tvSpeakers'", TextView.class);
    target.rvMeetingSections = Utils.findRequiredViewAsType(source, R.id.rv_meeting_sections, "field 'rvMeetingSections'", RecyclerView.class);
    target.tvMeetingDescription = Utils.findRequiredViewAsType(source, R.id.tv_meeting_detail_description, "field 'tvMeetingDescription'", TextView.class);
    // The poll, feedback and question blocks are bound as RelativeLayout and their wrapper further
    // down as a LinearLayout, so changing a type in the layout means changing the class here.
    target.relativePollLayout = Utils.findRequiredViewAsType(source, R.id.relative_poll_layout, "field 'relativePollLayout'", RelativeLayout.class);
    target.relativeFeedbackLayout = Utils.findRequiredViewAsType(source, R.id.relative_feedback_layout, "field 'relativeFeedbackLayout'", RelativeLayout.class);
    target.relativeQuestionLayout = Utils.findRequiredViewAsType(source, R.id.relative_question_layout, "field 'relativeQuestionLayout'", RelativeLayout.class);
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.img_location_detail, "field 'imgLocation'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location_detail, "field 'tvLocation'", TextView.class);
    // The scroll view and the root come from different ids, and nested_scroll_meeting_detail_root
    // must name a NestedScrollView.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_meeting_detail_root, "field 'nestedScrollView'", NestedScrollView.class);
    // The id and the field are matched literally, spelling included, so the layout and the
    // fragment must use exactly these names.
    target.linearPollFeedbackQeustionLayout = Utils.findRequiredViewAsType(source, R.id.linear_poll_feddback_question_layout, "field 'linearPollFeedbackQeustionLayout'", LinearLayout.class);
    // cnst_meeting_detail_root must be a ConstraintLayout, or the cast fails and binding throws.
    target.cnstRootDetail = Utils.findRequiredViewAsType(source, R.id.cnst_meeting_detail_root, "field 'cnstRootDetail'", ConstraintLayout.class);
    // HomeFeedsFragment_ViewBinding also binds container_progress as a RelativeLayout, so any
    // layout that carries that id must keep that type for both.
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.linearButtons = Utils.findRequiredViewAsType(source, R.id.linear_buttons_layout_detail, "field 'linearButtons'", LinearLayout.class);
    // This is the last lookup; only once it succeeds does the constructor return and the fragment
    // get its Unbinder.
    target.imgBackArrow = Utils.findRequiredViewAsType(source, R.id.img_meeting_detail_back, "field 'imgBackArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is nulled, so the guard is set while the
    // fields can still be cleared.
    MeetingDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, each field reads null, so fragment code that runs after unbind must not touch
    // these views until they are bound again.
    target.tvWebinar = null;
    target.tvLive = null;
    target.tvVideoconference = null;
    target.tvFeedbackText = null;
    target.meetingImage = null;
    target.linearMapContainer = null;
    target.tvLocationTitle = null;
    target.tvLocationName = null;
    target.tvLocationDetailAddressCap = null;
    target.tvStartDateTime = null;
    target.tvEndDateTime = null;
    target.tvMeetingTitle = null;
    target.tvMeetingSubtitle = null;
    target.rvSpeakers = null;
    target.btnEnterWebinar = null;
    target.btnSubscribeMeeting = null;
    target.tvSpeakers = null;
    target.rvMeetingSections = null;
    target.tvMeetingDescription = null;
    target.relativePollLayout = null;
    target.relativeFeedbackLayout = null;
    target.relativeQuestionLayout = null;
    target.imgLocation = null;
    target.tvLocation = null;
    target.nestedScrollView = null;
    target.linearPollFeedbackQeustionLayout = null;
    target.cnstRootDetail = null;
    target.containerProgress = null;
    target.linearButtons = null;
    target.imgBackArrow = null;
  }
}
