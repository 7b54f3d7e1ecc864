/*
 * Connects the five view fields of NetworkFragment to views in its inflated layout and sets them
 * back to null on unbind. Each lookup fails with a message naming the field when the id is missing
 * or the view has another type.
 */
package eu.garvania.mobile.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class NetworkFragment_ViewBinding implements Unbinder {
  private NetworkFragment target;

  public NetworkFragment_ViewBinding(NetworkFragment target, View source) {
    this.target = target;

    target.rvNetwork = Utils.findRequiredViewAsType(source, R.id.rv_network, "field 'rvNetwork'", RecyclerView.class);
    target.refreshLayoutNetwork = Utils.findRequiredViewAsType(source, R.id.refresh_network, "field 'refreshLayoutNetwork'", SwipeRefreshLayout.class);
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'progressLoading'", RelativeLayout.class);
    target.cnstNetworkRoot = Utils.findRequiredViewAsType(source, R.id.cnst_network_root, "field 'cnstNetworkRoot'", ConstraintLayout.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_network_no_result, "field 'tvNoResult'", TextView.class);
  }

  @Override
  public void unbind() {
    NetworkFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds the fragment.
    this.target = null;

    target.rvNetwork = null;
    target.refreshLayoutNetwork = null;
    target.progressLoading = null;
    target.cnstNetworkRoot = null;
    target.tvNoResult = null;
  }
}
