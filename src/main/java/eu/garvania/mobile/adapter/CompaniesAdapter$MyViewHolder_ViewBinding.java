/*
 * Finds the company row's name text view and root layout by id inside the given row view and
 * stores them in the fields of a CompaniesAdapter.MyViewHolder; unbind later sets those fields
 * back to null.
 */
package eu.garvania.mobile.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class CompaniesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is set to null by the first unbind so that a second unbind can be
   * detected.
   */
  private CompaniesAdapter.MyViewHolder target;

  @UiThread
  public CompaniesAdapter$MyViewHolder_ViewBinding(CompaniesAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_row_name, "field 'tvCompanyName'", TextView.class);
    target.relativeCompany = Utils.findRequiredViewAsType(source, R.id.relative_company_root_row, "field 'relativeCompany'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CompaniesAdapter.MyViewHolder target = this.target;
    // Unbinding is allowed once only: a repeated call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyName = null;
    target.relativeCompany = null;
  }
}
