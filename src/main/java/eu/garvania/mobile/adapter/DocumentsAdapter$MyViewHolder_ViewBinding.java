/*
 * Finds each view of a document row by id inside the given row view and stores it in the matching
 * DocumentsAdapter.MyViewHolder field, so the adapter can reach all fourteen views directly when
 * binding. unbind clears every field again and can run only once: a second call throws.
 */
package eu.garvania.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class DocumentsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; that state is the only guard against
   * unbinding twice.
   */
  private DocumentsAdapter.MyViewHolder target;

  @UiThread
  public DocumentsAdapter$MyViewHolder_ViewBinding(DocumentsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class fails here, when
    // the holder is created, not later while binding.
    target.imgDoc = Utils.findRequiredViewAsType(source, R.id.img_doc_photo, "field 'imgDoc'", ImageView.class);
    target.tvDocTitle = Utils.findRequiredViewAsType(source, R.id.tv_doc_title, "field 'tvDocTitle'", TextView.class);
    target.tvDocType = Utils.findRequiredViewAsType(source, R.id.tv_doc_type, "field 'tvDocType'", TextView.class);
    target.imgDocType = Utils.findRequiredViewAsType(source, R.id.img_doc_type, "field 'imgDocType'", ImageView.class);
    target.tvAuthorFullName = Utils.findRequiredViewAsType(source, R.id.tv_doc_author_full_name, "field 'tvAuthorFullName'", TextView.class);
    target.tvDocFromLink = Utils.findRequiredViewAsType(source, R.id.tv_from_link, "field 'tvDocFromLink'", TextView.class);
    target.tvDocPostedDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_posted_date, "field 'tvDocPostedDate'", TextView.class);
    // Only this lookup is untyped, because the holder declares viewOrange as a plain View and
    // needs no cast.
    target.viewOrange = Utils.findRequiredView(source, R.id.view_orange, "field 'viewOrange'");
    target.tvDocFromTitle = Utils.findRequiredViewAsType(source, R.id.tv_doc_from, "field 'tvDocFromTitle'", TextView.class);
    target.tvLikeNr = Utils.findRequiredViewAsType(source, R.id.tv_like_nr, "field 'tvLikeNr'", TextView.class);
    target.tvViewsNr = Utils.findRequiredViewAsType(source, R.id.tv_views_nr, "field 'tvViewsNr'", TextView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like_video, "field 'imgLike'", ImageView.class);
    target.imgClock = Utils.findRequiredViewAsType(source, R.id.img_clock, "field 'imgClock'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_doc_row, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    DocumentsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the holder stays marked as unbound even if a later
    // line throws.
    this.target = null;

    target.imgDoc = null;
    target.tvDocTitle = null;
    target.tvDocType = null;
    target.imgDocType = null;
    target.tvAuthorFullName = null;
    target.tvDocFromLink = null;
    target.tvDocPostedDate = null;
    target.viewOrange = null;
    target.tvDocFromTitle = null;
    target.tvLikeNr = null;
    target.tvViewsNr = null;
    target.imgLike = null;
    target.imgClock = null;
    target.cardView = null;
  }
}
