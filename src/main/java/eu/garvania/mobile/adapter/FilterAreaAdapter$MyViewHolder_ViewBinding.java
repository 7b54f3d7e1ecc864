/*
 * Wires a FilterAreaAdapter row's title and nested filter list to views found by id, and clears
 * them on unbind. The constructor fails if a view is missing or has the wrong type, and a second
 * unbind throws because the target is already null.
 */
package eu.garvania.mobile.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class FilterAreaAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FilterAreaAdapter.MyViewHolder target;

  public FilterAreaAdapter$MyViewHolder_ViewBinding(FilterAreaAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_area_title, "field 'tvTitle'", TextView.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.recycler_filters, "field 'rvFilters'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FilterAreaAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvFilters = null;
  }
}
