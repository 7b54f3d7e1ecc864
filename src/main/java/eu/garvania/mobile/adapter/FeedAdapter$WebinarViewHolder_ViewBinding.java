/*
 * Binds the views of a webinar card to a FeedAdapter.WebinarViewHolder: start and end time, title,
 * speaker list and label, the tvWebinar, tvLive and tvVideoconference labels, image pager, likes,
 * edit, translate and expandable description. The constructor resolves all sixteen views from one
 * layout, and unbind nulls them and may be called only once.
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

public class FeedAdapter$WebinarViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until the first unbind, which sets it to null to mark the bindings cleared.
   */
  private FeedAdapter.WebinarViewHolder target;

  /**
   * source must contain each id with the stated class. findRequiredViewAsType throws otherwise,
   * and the fields after the failing one remain unset.
   */
  public FeedAdapter$WebinarViewHolder_ViewBinding(FeedAdapter.WebinarViewHolder target, View source) {
    this.target = target;

    target.tvStartDateTime = Utils.findRequiredViewAsType(source, R.id.tv_start_date_time, "field 'tvStartDateTime'", TextView.class);
    target.tvEndDateTime = Utils.findRequiredViewAsType(source, R.id.tv_end_date_time, "field 'tvEndDateTime'", TextView.class);
    target.tvMeetingTitle = Utils.findRequiredViewAsType(source, R.id.tv_meeting_title, "field 'tvMeetingTitle'", TextView.class);
    // Only the speakers RecyclerView itself is fetched; this binding sets no adapter on it.
    target.rvSpeakers = Utils.findRequiredViewAsType(source, R.id.rv_speakers_meeting, "field 'rvSpeakers'", RecyclerView.class);
    // The like icon from img_like_meeting lands in imgLike, while the live holder stores the same
    // id in imgLikeWebinar.
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like_meeting, "field 'imgLike'", ImageView.class);
    target.tvSpeakers = Utils.findRequiredViewAsType(source, R.id.tv_speakers, "field 'tvSpeakers'", TextView.class);
    target.tvWebinar = Utils.findRequiredViewAsType(source, R.id.tv_webinar, "field 'tvWebinar'", TextView.class);
    target.tvLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tvLive'", TextView.class);
    target.tvVideoconference = Utils.findRequiredViewAsType(source, R.id.tv_videoconf, "field 'tvVideoconference'", TextView.class);
    target.viewPagerImages = Utils.findRequiredViewAsType(source, R.id.view_pager_images, "field 'viewPagerImages'", ViewPager.class);
    target.tabLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.tab_layout_indicator, "field 'tabLayoutIndicator'", TabLayout.class);
    target.tvNrLike = Utils.findRequiredViewAsType(source, R.id.tv_like_nr, "field 'tvNrLike'", TextView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit_feed, "field 'imgEdit'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_feed_webinar, "field 'cardView'", CardView.class);
    // The description lookup requires the project's ExpandableTextView under the webinar-specific
    // id.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_webinar_detail_description, "field 'tvDescription'", ExpandableTextView.class);
    target.imgTranslate = Utils.findRequiredViewAsType(source, R.id.img_translate, "field 'imgTranslate'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedAdapter.WebinarViewHolder target = this.target;
    // A repeated call fails here because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets all sixteen view fields so the holder stops referring to the card's views.
    target.tvStartDateTime = null;
    target.tvEndDateTime = null;
    target.tvMeetingTitle = null;
    target.rvSpeakers = null;
    target.imgLike = null;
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
