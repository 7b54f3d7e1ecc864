/*
 * Connects a VideosAdapter.MyViewHolder to the views of its row layout. The constructor looks up
 * each view by id inside source and stores it in the matching holder field, and unbind drops those
 * references again. The constructor must run before the holder's fields are read, and unbind may
 * be called only once per binding.
 */
package eu.garvania.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class VideosAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a repeated unbind call is detected.
   */
  private VideosAdapter.MyViewHolder target;

  public VideosAdapter$MyViewHolder_ViewBinding(VideosAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, when the id is absent from source or
    // the view has another type, so a layout missing any of these eleven views cannot be bound.
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video_photo, "field 'imgVideo'", ImageView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.tvAuthorFullName = Utils.findRequiredViewAsType(source, R.id.tv_video_author_full_name, "field 'tvAuthorFullName'", TextView.class);
    target.tvVideoFromLink = Utils.findRequiredViewAsType(source, R.id.tv_from_link, "field 'tvVideoFromLink'", TextView.class);
    target.tvVideocPostedDate = Utils.findRequiredViewAsType(source, R.id.tv_video_posted_date, "field 'tvVideocPostedDate'", TextView.class);
    // viewOrange is stored as a plain View, so only its presence is checked, not its type.
    target.viewOrange = Utils.findRequiredView(source, R.id.view_orange, "field 'viewOrange'");
    target.tvVideoFromTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_from, "field 'tvVideoFromTitle'", TextView.class);
    target.imgLikeVideo = Utils.findRequiredViewAsType(source, R.id.img_like_video, "field 'imgLikeVideo'", ImageView.class);
    target.tvViewsNr = Utils.findRequiredViewAsType(source, R.id.tv_views_nr, "field 'tvViewsNr'", TextView.class);
    target.imgClock = Utils.findRequiredViewAsType(source, R.id.img_clock, "field 'imgClock'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_video_row, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    VideosAdapter.MyViewHolder target = this.target;
    // Copying target into a local lets the field be cleared before the holder's views are nulled;
    // a second call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVideo = null;
    target.tvVideoTitle = null;
    target.tvAuthorFullName = null;
    target.tvVideoFromLink = null;
    target.tvVideocPostedDate = null;
    target.viewOrange = null;
    target.tvVideoFromTitle = null;
    target.imgLikeVideo = null;
    target.tvViewsNr = null;
    target.imgClock = null;
    target.cardView = null;
  }
}
