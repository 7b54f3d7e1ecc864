/*
 * Connects the six view fields of FutureMeetingsFragment to views found by ID in an inflated
 * layout, and nulls them on unbind. The constructor must find every view with the expected type.
 * unbind clears the target first, so a second call throws.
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

public class FutureMeetingsFragment_ViewBinding implements Unbinder {
  private FutureMeetingsFragment target;

  public FutureMeetingsFragment_ViewBinding(FutureMeetingsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when an ID is missing
    // or its view has another type, so the layout must contain all six views.
    target.rvUpcomingMeetings = Utils.findRequiredViewAsType(source, R.id.rv_upcoming_meetings, "field 'rvUpcomingMeetings'", RecyclerView.class);
    target.refreshLayoutUpcomingMeetings = Utils.findRequiredViewAsType(source, R.id.refresh_upcoming_meetings, "field 'refreshLayoutUpcomingMeetings'", SwipeRefreshLayout.class);
    // Field names and IDs differ; for example, progressLoading is the view with ID
    // container_progress.
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'progressLoading'", RelativeLayout.class);
    target.cnstMeetingsRoot = Utils.findRequiredViewAsType(source, R.id.cnst_meetings_root, "field 'cnstMeetingsRoot'", ConstraintLayout.class);
    target.bottomProgressBar = Utils.findRequiredViewAsType(source, R.id.bottom_progress_bar_load, "field 'bottomProgressBar'", ProgressBar.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_meeting_no_result, "field 'tvNoResult'", TextView.class);
  }

  @Override
  public void unbind() {
    FutureMeetingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any call made through these fields throws NullPointerException until they are
    // bound again.
    target.rvUpcomingMeetings = null;
    target.refreshLayoutUpcomingMeetings = null;
    target.progressLoading = null;
    target.cnstMeetingsRoot = null;
    target.bottomProgressBar = null;
    target.tvNoResult = null;
  }
}
