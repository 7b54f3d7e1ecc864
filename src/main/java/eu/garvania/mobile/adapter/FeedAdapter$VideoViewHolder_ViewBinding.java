/*
 * Binds the views of a video card to a FeedAdapter.VideoViewHolder: title, author name, image
 * pager, likes, edit, translate and expandable description. unbind clears them again. Binding
 * happens entirely in the constructor, and unbind may run only once.
 */
package eu.garvania.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import eu.garvania.mobile.R;
import eu.garvania.mobile.graphic.ExpandableTextView;

public class FeedAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind checks this and fails.
   */
  private FeedAdapter.VideoViewHolder target;

  /**
   * source must be the video card layout; a missing id or a view of another class makes the lookup
   * throw.
   */
  public FeedAdapter$VideoViewHolder_ViewBinding(FeedAdapter.VideoViewHolder target, View source) {
    this.target = target;

    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    // The author name uses a video-specific id, unlike the document card's
    // tv_doc_author_full_name.
    target.tvAuthorFullName = Utils.findRequiredViewAsType(source, R.id.tv_video_author_full_name, "field 'tvAuthorFullName'", TextView.class);
    target.viewPagerImages = Utils.findRequiredViewAsType(source, R.id.view_pager_images, "field 'viewPagerImages'", ViewPager.class);
    target.tabLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.tab_layout_indicator, "field 'tabLayoutIndicator'", TabLayout.class);
    target.tvNrLike = Utils.findRequiredViewAsType(source, R.id.tv_like_nr, "field 'tvNrLike'", TextView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like_video, "field 'imgLike'", ImageView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit_feed, "field 'imgEdit'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_feed_videos, "field 'cardView'", CardView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_video_detail_description, "field 'tvDescription'", ExpandableTextView.class);
    target.imgTranslate = Utils.findRequiredViewAsType(source, R.id.img_translate, "field 'imgTranslate'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedAdapter.VideoViewHolder target = this.target;
    // Throws on repeat calls, since target is cleared right below, before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets the ten fields bound in the constructor so the holder no longer refers to the card's
    // views.
    target.tvVideoTitle = null;
    target.tvAuthorFullName = null;
    target.viewPagerImages = null;
    target.tabLayoutIndicator = null;
    target.tvNrLike = null;
    target.imgLike = null;
    target.imgEdit = null;
    target.cardView = null;
    target.tvDescription = null;
    target.imgTranslate = null;
  }
}
