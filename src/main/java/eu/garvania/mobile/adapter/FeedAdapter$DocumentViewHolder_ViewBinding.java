/*
 * Finds the views of a document card inside a given layout and stores them in the fields of a
 * FeedAdapter.DocumentViewHolder, and unbind later sets those fields back to null. All lookups
 * happen in the constructor, so the holder is ready once it returns, and unbind may run only once
 * per instance.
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

public class FeedAdapter$DocumentViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private FeedAdapter.DocumentViewHolder target;

  /**
   * Every id is searched within source, so source must be the inflated document card.
   * findRequiredViewAsType throws if an id is absent or its view has another class, which leaves
   * the later fields unassigned.
   */
  public FeedAdapter$DocumentViewHolder_ViewBinding(FeedAdapter.DocumentViewHolder target, View source) {
    this.target = target;

    target.tvDocTitle = Utils.findRequiredViewAsType(source, R.id.tv_doc_title, "field 'tvDocTitle'", TextView.class);
    target.tvDocType = Utils.findRequiredViewAsType(source, R.id.tv_doc_type, "field 'tvDocType'", TextView.class);
    target.imgDocType = Utils.findRequiredViewAsType(source, R.id.img_doc_type, "field 'imgDocType'", ImageView.class);
    target.tvAuthorFullName = Utils.findRequiredViewAsType(source, R.id.tv_doc_author_full_name, "field 'tvAuthorFullName'", TextView.class);
    target.viewPagerImages = Utils.findRequiredViewAsType(source, R.id.view_pager_images, "field 'viewPagerImages'", ViewPager.class);
    target.tabLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.tab_layout_indicator, "field 'tabLayoutIndicator'", TabLayout.class);
    target.tvNrLike = Utils.findRequiredViewAsType(source, R.id.tv_like_nr, "field 'tvNrLike'", TextView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like_video, "field 'imgLike'", ImageView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit_feed, "field 'imgEdit'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_feed_doc, "field 'cardView'", CardView.class);
    // This id must hold the project's ExpandableTextView, not a plain TextView.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_doc_detail_description, "field 'tvDescription'", ExpandableTextView.class);
    target.imgTranslate = Utils.findRequiredViewAsType(source, R.id.img_translate, "field 'imgTranslate'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedAdapter.DocumentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any second call throws above instead of doing nothing.
    this.target = null;

    target.tvDocTitle = null;
    target.tvDocType = null;
    target.imgDocType = null;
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
