/*
 * Binds VideoFragment's six view fields to the views with matching ids in the inflated layout, and
 * clears them again on unbind.
 */
package eu.garvania.mobile.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type throws an exception
    // whose message names the field.
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_upcoming_videos, "field 'rvVideos'", RecyclerView.class);
    target.refreshLayoutVideos = Utils.findRequiredViewAsType(source, R.id.refresh_upcoming_videos, "field 'refreshLayoutVideos'", SwipeRefreshLayout.class);
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'progressLoading'", RelativeLayout.class);
    target.cnstVideosRoot = Utils.findRequiredViewAsType(source, R.id.cnst_videos_root, "field 'cnstVideosRoot'", ConstraintLayout.class);
    target.bottomProgressBar = Utils.findRequiredViewAsType(source, R.id.bottom_progress_bar_load, "field 'bottomProgressBar'", ProgressBar.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_video_no_result, "field 'tvNoResult'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // unbind may run only once. A second call throws because target was already cleared, and
    // nulling the fields means the fragment no longer holds the old views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideos = null;
    target.refreshLayoutVideos = null;
    target.progressLoading = null;
    target.cnstVideosRoot = null;
    target.bottomProgressBar = null;
    target.tvNoResult = null;
  }
}
