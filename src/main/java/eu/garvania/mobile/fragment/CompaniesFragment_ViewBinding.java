/*
 * Fills the annotated view fields of a CompaniesFragment from its inflated layout and clears them
 * again on unbind.
 */
package eu.garvania.mobile.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class CompaniesFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private CompaniesFragment target;

  /**
   * Each lookup fails with an error naming the field if its id is missing from the layout or holds
   * another view type. A layout change therefore shows up at bind time rather than as a later
   * null.
   */
  public CompaniesFragment_ViewBinding(CompaniesFragment target, View source) {
    this.target = target;

    target.rvCompanies = Utils.findRequiredViewAsType(source, R.id.rv_companies, "field 'rvCompanies'", RecyclerView.class);
    target.refreshLayoutCompany = Utils.findRequiredViewAsType(source, R.id.refresh_companies, "field 'refreshLayoutCompany'", SwipeRefreshLayout.class);
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'progressLoading'", RelativeLayout.class);
    target.cnstCompanyRoot = Utils.findRequiredViewAsType(source, R.id.cnst_companies_root, "field 'cnstCompanyRoot'", ConstraintLayout.class);
    target.relativeCompanyRoot = Utils.findRequiredViewAsType(source, R.id.relative_companies_root, "field 'relativeCompanyRoot'", RelativeLayout.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_companies_no_result, "field 'tvNoResult'", TextView.class);
    target.btnDownloadList = Utils.findRequiredViewAsType(source, R.id.btn_download_companies_pdf, "field 'btnDownloadList'", Button.class);
  }

  /**
   * Runs only once, and a second call throws. It drops the fragment's references to its views so
   * they are not held after the view is gone.
   */
  @Override
  public void unbind() {
    CompaniesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCompanies = null;
    target.refreshLayoutCompany = null;
    target.progressLoading = null;
    target.cnstCompanyRoot = null;
    target.relativeCompanyRoot = null;
    target.tvNoResult = null;
    target.btnDownloadList = null;
  }
}
