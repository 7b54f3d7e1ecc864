/*
 * Wires a FilterCheckboxAdapter row's checkbox to the view found by id, and clears it on unbind.
 * The constructor fails if the view is missing or is not a CheckBox, and a second unbind throws
 * because the target is already null.
 */
package eu.garvania.mobile.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class FilterCheckboxAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FilterCheckboxAdapter.MyViewHolder target;

  public FilterCheckboxAdapter$MyViewHolder_ViewBinding(FilterCheckboxAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.checkFilter = Utils.findRequiredViewAsType(source, R.id.checkbox_filter_item, "field 'checkFilter'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FilterCheckboxAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkFilter = null;
  }
}
