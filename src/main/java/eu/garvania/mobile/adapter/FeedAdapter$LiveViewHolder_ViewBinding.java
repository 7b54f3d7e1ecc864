/*
 * Binds the views of a live-event card to a FeedAdapter.LiveViewHolder: times, title, speakers,
 * location, the tvWebinar, tvLive and tvVideoconference labels, image pager, likes, edit,
 * translate and expandable description. The constructor fills every field in one pass from the
 * given layout, and unbind nulls them and throws on a repeat call.
 */
package eu.garvania.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import eu.garvania.mobile.R;
import eu.garvania.mobile.graphic.ExpandableTextView;

public class FeedAdapter$LiveViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being bound until unbind sets it to null.
   */
  private FeedAdapter.LiveViewHolder target;

  /**
   * source must be the live card layout. Each findRequiredViewAsType call throws if its id is
   * missing or of another view class, so a layout lacking any of these seventeen views fails at
   * construction.
   */
  public FeedAdapter$LiveViewHolder_ViewBinding(FeedAdapter.LiveViewHolder target, View source) {
    this.target = target;

    target.tvStartDateTime = Utils.findRequiredViewAsType(source, R.id.tv_start_date_time, "field 'tvStartDateTime'", TextView.class);
    target.tvEndDateTime = Utils.findRequiredViewAsType(source, R.id.tv_end_date_time, "field 'tvEndDateTime'", TextView.class);
    target.tvMeetingTitle = Utils.findRequiredViewAsType(source, R.id.tv_meeting_title, "field 'tvMeetingTitle'", TextView.class);
    // Only the speakers RecyclerView itself is fetched; this binding sets no adapter or layout
    // manager on it.
    target.rvSpeakers = Utils.findRequiredViewAsType(source, R.id.rv_speakers_meeting, "field 'rvSpeakers'", RecyclerView.class);
    // tvLocation is bound only for the live card; the webinar binding has no such field.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // The like icon goes into imgLikeWebinar here, whereas the webinar holder receives the same id
    // in imgLike.
    target.imgLikeWebinar = Utils.findRequiredViewAsType(source, R.id.img_like_meeting, "field 'imgLikeWebinar'", ImageView.class);
    target.tvSpeakers = Utils.findRequiredViewAsType(source, R.id.tv_speakers, "field 'tvSpeakers'", TextView.class);
    target.tvWebinar = Utils.findRequiredViewAsType(source, R.id.tv_webinar, "field 'tvWebinar'", TextView.class);
    target.tvLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tvLive'", TextView.class);
    target.tvVideoconference = Utils.findRequiredViewAsType(source, R.id.tv_videoconf, "field 'tvVideoconference'", TextView.class);
    target.viewPagerImages = Utils.findRequiredViewAsType(source, R.id.view_pager_images, "field 'viewPagerImages'", ViewPager.class);
    target.tabLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.tab_layout_indicator, "field 'tabLayoutIndicator'", TabLayout.class);
    target.tvNrLike = Utils.findRequiredViewAsType(source, R.id.tv_like_nr, "field 'tvNrLike'", TextView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit_feed, "field 'imgEdit'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_feed_live, "field 'cardView'", CardView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_live_detail_description, "field 'tvDescription'", ExpandableTextView.class);
    target.imgTranslate = Utils.findRequiredViewAsType(source, R.id.img_translate, "field 'imgTranslate'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedAdapter.LiveViewHolder target = this.target;
    // Throws when the bindings were already cleared; otherwise target is detached before its
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the seventeen fields set in the constructor is reset here, in the same order.
    target.tvStartDateTime = null;
    target.tvEndDateTime = null;
    target.tvMeetingTitle = null;
    target.rvSpeakers = null;
    target.tvLocation = null;
    target.imgLikeWebinar = null;
    target.tvSpeakers = null;
    target.tvWebinar = null;
    target.tvLive = null;
    target.tvVideoconference = null;
    target.viewPagerImages = null;
    target.tabLayoutIndicator = null;
    target.tvNrLike = null;
    target.imgEdit = null;
    target.cardView = null;
    target.tvDescription = null;
    target.imgTranslate = null;
  }
}
