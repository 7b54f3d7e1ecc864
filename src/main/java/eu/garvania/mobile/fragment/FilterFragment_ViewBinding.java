/*
 * Connects FilterFragment's four view fields to the views of an inflated layout by ID, and clears
 * them on unbind. unbind forgets the fragment as it runs, so calling it a second time throws.
 */
package eu.garvania.mobile.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class FilterFragment_ViewBinding implements Unbinder {
  private FilterFragment target;

  public FilterFragment_ViewBinding(FilterFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, when the ID is absent or the
    // view has a different type.
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close_filter, "field 'imgClose'", ImageView.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rv_area_filter, "field 'rvFilters'", RecyclerView.class);
    target.btnApplyFilters = Utils.findRequiredViewAsType(source, R.id.btn_apply_filters, "field 'btnApplyFilters'", Button.class);
    target.resetFilters = Utils.findRequiredViewAsType(source, R.id.tv_reset_filters, "field 'resetFilters'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterFragment target = this.target;
    // The fragment reference is cleared before the fields, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.rvFilters = null;
    target.btnApplyFilters = null;
    target.resetFilters = null;
  }
}
