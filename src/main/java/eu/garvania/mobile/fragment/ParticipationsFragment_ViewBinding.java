/*
 * Binds the six view fields of ParticipationsFragment to views found by id in the inflated layout,
 * and releases them. The constructor resolves each id in source with a type check and raises an
 * error naming the field when a view is missing or has another class, so the layout must contain
 * all six ids. unbind takes the stored target, nulls it and then each field, so the fragment no
 * longer holds the views and a second unbind throws an IllegalStateException.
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

public class ParticipationsFragment_ViewBinding implements Unbinder {
    private ParticipationsFragment target;

    public ParticipationsFragment_ViewBinding(ParticipationsFragment target, View source) {
        this.target = target;

        target.rvParticipations = Utils.findRequiredViewAsType(source, R.id.rv_participations, "field 'rvParticipations'", RecyclerView.class);
        target.refreshLayoutParticipations = Utils.findRequiredViewAsType(source, R.id.refresh_participations, "field 'refreshLayoutParticipations'", SwipeRefreshLayout.class);
        target.progressLoading = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'progressLoading'", RelativeLayout.class);
        target.cnstParticipationsRoot = Utils.findRequiredViewAsType(source, R.id.cnst_participations_root, "field 'cnstParticipationsRoot'", ConstraintLayout.class);
        target.bottomProgressBar = Utils.findRequiredViewAsType(source, R.id.bottom_progress_bar_load, "field 'bottomProgressBar'", ProgressBar.class);
        target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_participant_no_result, "field 'tvNoResult'", TextView.class);
    }

    @Override
    public void unbind() {
        ParticipationsFragment target = this.target;
        // The target is cleared before the fields, so only the first unbind call can succeed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvParticipations = null;
        target.refreshLayoutParticipations = null;
        target.progressLoading = null;
        target.cnstParticipationsRoot = null;
        target.bottomProgressBar = null;
        target.tvNoResult = null;
    }
}
