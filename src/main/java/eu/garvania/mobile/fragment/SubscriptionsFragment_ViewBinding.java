/*
 * Binds SubscriptionsFragment's annotated view fields to views in the inflated layout and releases
 * them afterwards. The constructor looks up each view by id and expected type and fails, naming
 * the field, if a view is missing or of the wrong type. unbind clears every field and the stored
 * target.
 */
package eu.garvania.mobile.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class SubscriptionsFragment_ViewBinding implements Unbinder {
    private SubscriptionsFragment target;

    @UiThread
    public SubscriptionsFragment_ViewBinding(SubscriptionsFragment target, View source) {
        this.target = target;

        target.rvSub = Utils.findRequiredViewAsType(source, R.id.rv_sub, "field 'rvSub'", RecyclerView.class);
        target.refreshLayoutSub = Utils.findRequiredViewAsType(source, R.id.refresh_sub, "field 'refreshLayoutSub'", SwipeRefreshLayout.class);
        target.progressLoading = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'progressLoading'", RelativeLayout.class);
        target.cnstSubRoot = Utils.findRequiredViewAsType(source, R.id.cnst_sub_root, "field 'cnstSubRoot'", ConstraintLayout.class);
        target.bottomProgressBar = Utils.findRequiredViewAsType(source, R.id.bottom_progress_bar_load, "field 'bottomProgressBar'", ProgressBar.class);
        target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_subscriptions_no_result, "field 'tvNoResult'", TextView.class);
    }

    @Override
    public void unbind() {
        SubscriptionsFragment target = this.target;
        // The target is nulled on the first call, so a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSub = null;
        target.refreshLayoutSub = null;
        target.progressLoading = null;
        target.cnstSubRoot = null;
        target.bottomProgressBar = null;
        target.tvNoResult = null;
    }
}
