/*
 * Generated by ButterKnife for ArchiveFragment. The constructor looks up six views in the inflated
 * layout by id and stores them in the fragment's protected fields. unbind clears both the target
 * and those fields.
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

public class ArchiveFragment_ViewBinding implements Unbinder {
  private ArchiveFragment target;

  @UiThread
  public ArchiveFragment_ViewBinding(ArchiveFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type, and the message
    // names the field it was meant for.
    target.rvArchive = Utils.findRequiredViewAsType(source, R.id.rv_archive, "field 'rvArchive'", RecyclerView.class);
    target.refreshLayoutArchive = Utils.findRequiredViewAsType(source, R.id.refresh_archive, "field 'refreshLayoutArchive'", SwipeRefreshLayout.class);
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'progressLoading'", RelativeLayout.class);
    target.cnstArchiveRoot = Utils.findRequiredViewAsType(source, R.id.cnst_archive_root, "field 'cnstArchiveRoot'", ConstraintLayout.class);
    target.bottomProgressBar = Utils.findRequiredViewAsType(source, R.id.bottom_progress_bar_load, "field 'bottomProgressBar'", ProgressBar.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_archive_no_result, "field 'tvNoResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArchiveFragment target = this.target;
    // Unbinding is allowed only once, because the target is cleared next; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvArchive = null;
    target.refreshLayoutArchive = null;
    target.progressLoading = null;
    target.cnstArchiveRoot = null;
    target.bottomProgressBar = null;
    target.tvNoResult = null;
  }
}
