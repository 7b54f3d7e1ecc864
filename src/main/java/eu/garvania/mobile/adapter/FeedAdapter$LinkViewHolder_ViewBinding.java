/*
 * Binds the views of a link card to a FeedAdapter.LinkViewHolder and releases them in unbind. The
 * fields match the document card's binding except that there is no author name, and the card and
 * description have their own ids.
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

public class FeedAdapter$LinkViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and reset to null by the first unbind.
   */
  private FeedAdapter.LinkViewHolder target;

  /**
   * source must be the inflated link layout; a missing id or a view of the wrong class makes the
   * lookup throw and stops binding at that field.
   */
  public FeedAdapter$LinkViewHolder_ViewBinding(FeedAdapter.LinkViewHolder target, View source) {
    this.target = target;

    target.tvDocType = Utils.findRequiredViewAsType(source, R.id.tv_doc_type, "field 'tvDocType'", TextView.class);
    target.imgDocType = Utils.findRequiredViewAsType(source, R.id.img_doc_type, "field 'imgDocType'", ImageView.class);
    target.tvDocTitle = Utils.findRequiredViewAsType(source, R.id.tv_doc_title, "field 'tvDocTitle'", TextView.class);
    target.viewPagerImages = Utils.findRequiredViewAsType(source, R.id.view_pager_images, "field 'viewPagerImages'", ViewPager.class);
    target.tabLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.tab_layout_indicator, "field 'tabLayoutIndicator'", TabLayout.class);
    target.tvNrLike = Utils.findRequiredViewAsType(source, R.id.tv_like_nr, "field 'tvNrLike'", TextView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like_video, "field 'imgLike'", ImageView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit_feed, "field 'imgEdit'", ImageView.class);
    // The card and description ids are specific to the link layout, while the type, title, pager,
    // like, edit and translate ids are the same as the document card's.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_feed_link, "field 'cardView'", CardView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_link_detail_description, "field 'tvDescription'", ExpandableTextView.class);
    target.imgTranslate = Utils.findRequiredViewAsType(source, R.id.img_translate, "field 'imgTranslate'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedAdapter.LinkViewHolder target = this.target;
    // A second call finds target null and throws, because the field is cleared right after this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Code that touches these fields after unbind gets null.
    target.tvDocType = null;
    target.imgDocType = null;
    target.tvDocTitle = null;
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
