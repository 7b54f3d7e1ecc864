/*
 * Binds the views of a news card to a FeedAdapter.NewsViewHolder and nulls them in unbind, which
 * works once per instance. The lookups run in the constructor against the given layout.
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

public class FeedAdapter$NewsViewHolder_ViewBinding implements Unbinder {
  private FeedAdapter.NewsViewHolder target;

  /**
   * Each id must exist in source with the stated class, or findRequiredViewAsType throws and the
   * remaining fields stay unset.
   */
  public FeedAdapter$NewsViewHolder_ViewBinding(FeedAdapter.NewsViewHolder target, View source) {
    this.target = target;

    target.viewPagerImages = Utils.findRequiredViewAsType(source, R.id.view_pager_images, "field 'viewPagerImages'", ViewPager.class);
    target.tabLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.tab_layout_indicator, "field 'tabLayoutIndicator'", TabLayout.class);
    // Title and description come from the ids tv_meeting_title and tv_meeting_detail_description,
    // so the news layout must define those ids, the latter as an ExpandableTextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_meeting_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_meeting_detail_description, "field 'tvDescription'", ExpandableTextView.class);
    target.tvNrLike = Utils.findRequiredViewAsType(source, R.id.tv_like_nr, "field 'tvNrLike'", TextView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like_video, "field 'imgLike'", ImageView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit_feed, "field 'imgEdit'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_feed_news, "field 'cardView'", CardView.class);
    target.imgTranslate = Utils.findRequiredViewAsType(source, R.id.img_translate, "field 'imgTranslate'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedAdapter.NewsViewHolder target = this.target;
    // target is null only after a previous unbind, which makes a repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine view fields are released so the holder keeps no reference to the card's views.
    target.viewPagerImages = null;
    target.tabLayoutIndicator = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvNrLike = null;
    target.imgLike = null;
    target.imgEdit = null;
    target.cardView = null;
    target.imgTranslate = null;
  }
}
