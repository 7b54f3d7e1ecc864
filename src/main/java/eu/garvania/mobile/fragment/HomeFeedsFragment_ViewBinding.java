/*
 * Attaches HomeFeedsFragment's list, swipe-refresh container, loading indicators, no-result text
 * and root layout to views found in a given view tree. It sets those fields back to null on
 * unbind. The lookups run in the constructor, and clearing happens once in unbind.
 */
package eu.garvania.mobile.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class HomeFeedsFragment_ViewBinding implements Unbinder {
  private HomeFeedsFragment target;

  @UiThread
  public HomeFeedsFragment_ViewBinding(HomeFeedsFragment target, View source) {
    this.target = target;

    // Lookups run in this order, and if one fails, the fields assigned before it stay set on the
    // fragment and no Unbinder is returned.
    target.rvFeed = Utils.findRequiredViewAsType(source, R.id.rv_feed, "field 'rvFeed'", RecyclerView.class);
    target.refreshLayoutFeed = Utils.findRequiredViewAsType(source, R.id.refresh_feed, "field 'refreshLayoutFeed'", SwipeRefreshLayout.class);
    // MeetingDetailFragment_ViewBinding also looks up container_progress as a RelativeLayout; each
    // lookup searches only its own source tree, so the shared id does not clash.
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'progressLoading'", RelativeLayout.class);
    target.bottomProgressBar = Utils.findRequiredViewAsType(source, R.id.bottom_progress_bar_load, "field 'bottomProgressBar'", ProgressBar.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_feed_no_result, "field 'tvNoResult'", TextView.class);
    target.cnstHomeRoot = Utils.findRequiredViewAsType(source, R.id.cnst_home_root, "field 'cnstHomeRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // After this the fragment holds no references to the old views, and any use of these fields
    // reads null until the next bind.
    HomeFeedsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFeed = null;
    target.refreshLayoutFeed = null;
    target.progressLoading = null;
    target.bottomProgressBar = null;
    target.tvNoResult = null;
    target.cnstHomeRoot = null;
  }
}
