/*
 * Loads companies from the server into a pull-to-refresh list and lets the user open the full list
 * through a fixed web address. onCreateView binds the views, builds the list and starts the first
 * load. A swipe repeats getCompanies, which sends the text of the host activity's search field as
 * the query. Each response refills the one list in place, writes the row count into the search
 * hint and switches between the spinner, the rows and the no-result text. The host must be a
 * MenuDetailActivity, because its toolbar and search field are reached by casting the stored
 * context.
 */
package eu.garvania.mobile.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import eu.garvania.mobile.R;
import eu.garvania.mobile.activity.MenuDetailActivity;
import eu.garvania.mobile.adapter.CompaniesAdapter;
import eu.garvania.mobile.model.CompanyModel;
import eu.garvania.mobile.net.VolleyCallback;
import eu.garvania.mobile.utils.LogHelper;
import eu.garvania.mobile.utils.Preferences;
import eu.garvania.mobile.utils.VolleyRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that handles Companies
 */

public class CompaniesFragment extends Fragment implements CompaniesAdapter.OnCompanyClickListener, View.OnClickListener {
    @BindView(R.id.cnst_companies_root) protected ConstraintLayout cnstCompanyRoot;
    @BindView(R.id.refresh_companies) protected SwipeRefreshLayout refreshLayoutCompany;
    @BindView(R.id.rv_companies) protected RecyclerView rvCompanies;
    @BindView(R.id.container_progress) protected RelativeLayout progressLoading;
    @BindView(R.id.relative_companies_root) protected RelativeLayout relativeCompanyRoot;
    @BindView(R.id.tv_companies_no_result) protected TextView tvNoResult;
    @BindView(R.id.btn_download_companies_pdf) protected Button btnDownloadList;

    /**
     * Host activity, stored in onAttach before onCreateView runs; every cast to MenuDetailActivity
     * goes through this reference.
     */
    private Context context;
    private CompaniesAdapter companiesAdapter;

    /**
     * Data handed to the adapter; getCompanies clears and refills this same instance rather than
     * assigning a new list, then notifies the adapter.
     */
    private ArrayList<CompanyModel> companyModelArrayList = new ArrayList<>();
    /**
     * Stays -1 until the first successful load that has data; that load labels the download button
     * with its row count and sets this to 0, so later loads leave the label alone. Example: the
     * first load returns 25 rows and the button shows 25; a search returning 3 then changes only
     * the hint to 3.
     */
    private int totalCompanies = -1;

    /**
     * Hides the toolbar's add or filter icon and wires pull-to-refresh and the download button. It
     * builds the list before the first load so the adapter exists when the response arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.fragment_companies, container, false);

        ButterKnife.bind(this, view);

        ((MenuDetailActivity) context).imgToolbarAddOrFilter.setVisibility(View.GONE);

        refreshLayoutCompany.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCompanies();
            }
        });

        btnDownloadList.setOnClickListener(this);

        initRv();
        getCompanies();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Empties the search field each time the page becomes visible and logs a page view. The first
     * load started in onCreateView has already read the field by then, because onResume runs later
     * in the lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MenuDetailActivity)context).etSearchDetail.setText("");
        LogHelper.sendLogGarvania(context, "view-page", "Visualizzazione Aziende Iscritte", null);
    }

    /**
     * Sets up a vertical list with nested scrolling off. It attaches the adapter over
     * companyModelArrayList and ties the activity's search bar to the scroll state.
     */
    private void initRv() {
        rvCompanies.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvCompanies.setNestedScrollingEnabled(false);
        companiesAdapter = new CompaniesAdapter(context, companyModelArrayList, this);
        rvCompanies.setAdapter(companiesAdapter);

        // With change animations off, rows rebound after notifyDataSetChanged are redrawn in place
        // instead of cross-fading.
        RecyclerView.ItemAnimator animator = rvCompanies.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // Any vertical movement, up or down, hides the activity's search bar while it is visible;
        // the bar returns once scrolling settles to idle.
        rvCompanies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    if (((MenuDetailActivity)context).toolbarSearch.getVisibility() == View.VISIBLE) {
                        ((MenuDetailActivity) context).toolbarSearch.setVisibility(View.GONE);
                    }
                }
                else if (dy < 0)
                    if (((MenuDetailActivity)context).toolbarSearch.getVisibility() == View.VISIBLE)
                        ((MenuDetailActivity)context).toolbarSearch.setVisibility(View.GONE);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    ((MenuDetailActivity) context).toolbarSearch.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the spinner in place of the content and requests companies matching the search field's
     * current text. The callback runs later, and each of its paths removes the spinner and shows
     * the content again.
     */
    public void getCompanies() {
        progressLoading.setVisibility(View.VISIBLE);
        relativeCompanyRoot.setVisibility(View.GONE);
        VolleyRequest.getCompanies(context, ((MenuDetailActivity)context).etSearchDetail.getText().toString(),new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                // The response can arrive after the fragment has been detached; this guard then
                // skips all view and context access.
                if (isAdded()) {
                    JSONArray companies;
                    int size;
                    try {
                        // Rows are read only when the payload has error set to false. If error is
                        // true or missing, or data is absent, the previous rows stay and only the
                        // visibility below is updated.
                        if (result.has("error") && !result.getBoolean("error")) {
                            if (result.has("data")) {
                                companies = result.getJSONArray("data");
                                size = companies.length();
                                if (companyModelArrayList != null)
                                    companyModelArrayList.clear();
                                for (int i = 0; i < size; i++) {
                                    JSONObject current = companies.getJSONObject(i);
                                    CompanyModel companyModel = new CompanyModel();
                                    // Id and short name are required: getString throws for a
                                    // missing key, which sends control to the catch with the rows
                                    // added so far.
                                    companyModel.setCompanyId(current.getString("azienda_id"));
                                    companyModel.setCompanyName(current.getString("nome"));
                                    if (current.has("nome_intero") && !current.isNull("nome_intero")) {
                                        companyModel.setCompanyFullName(current.getString("nome_intero"));
                                    }
                                    if (current.has("contratto_id") && !current.isNull("contratto_id")) {
                                        // String.valueOf turns a numeric or a text id into text
                                        // alike.
                                        companyModel.setCompanyContractId(String.valueOf(current.get("contratto_id")));
                                    }
                                    if (current.has("start_data") && !current.isNull("start_data")) {
                                        companyModel.setCompanyStartDate(current.getString("start_data"));
                                    }
                                    if (current.has("end_data") && !current.isNull("end_data")) {
                                        companyModel.setCompanyEndDate(current.getString("end_data"));
                                    }
                                    companyModelArrayList.add(companyModel);
                                }
                                if (totalCompanies == -1) {
                                    totalCompanies = 0;
                                    btnDownloadList.setText(context.getResources().getString(R.string.download_companies_list, companyModelArrayList.size()));
                                }
                                // The count goes in the hint only, so the typed text stays the
                                // query the next request sends.
                                ((MenuDetailActivity)context).etSearchDetail.setHint(context.getResources().getString(R.string.companies_small_nr, companyModelArrayList.size()));
                                companiesAdapter.notifyDataSetChanged();
                            }
                        }
                        refreshLayoutCompany.setRefreshing(false);
                        // An empty list shows the no-result text and hides the download button;
                        // one row or more shows the button and hides the text.
                        if (companyModelArrayList.size() > 0) {
                            tvNoResult.setVisibility(View.GONE);
                            btnDownloadList.setVisibility(View.VISIBLE);
                        } else {
                            tvNoResult.setVisibility(View.VISIBLE);
                            btnDownloadList.setVisibility(View.GONE);
                        }
                        progressLoading.setVisibility(View.GONE);
                        relativeCompanyRoot.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed entry ends the load with the rows read so far.
                        companiesAdapter.notifyDataSetChanged();
                        // Unlike the success path, this path leaves the no-result text and the
                        // download button as they were.
                        refreshLayoutCompany.setRefreshing(false);
                        progressLoading.setVisibility(View.GONE);
                        relativeCompanyRoot.setVisibility(View.VISIBLE);
                    }
                }
            }

            // On a network or server error the old rows stay on screen; the spinner is removed and
            // a short generic notice appears.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    refreshLayoutCompany.setRefreshing(false);
                    progressLoading.setVisibility(View.GONE);
                    relativeCompanyRoot.setVisibility(View.VISIBLE);
                    Snackbar.make(cnstCompanyRoot, R.string.generic_error, Snackbar.LENGTH_SHORT).show();
                    if (error.networkResponse != null) {
                        int mStatusCode = error.networkResponse.statusCode;
                    }
                }
            }
        });
    }

    @Override
    public void onCompanyClick(int position) {

    }

    /**
     * Only the download button uses this listener, so the clicked view is not checked. When
     * Preferences.getIsReal is true, the fixed address opens in an app that can view it, and if
     * none is installed the error is only logged. Otherwise a not-logged-in notice is shown.
     */
    @Override
    public void onClick(View view) {
        if(Preferences.getIsReal(context)) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.portal.example/pdf_farm/index_api.phpi?a=aziende&sito=ldf&c=output"));
            try {
                startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Snackbar.make(cnstCompanyRoot, context.getResources().getString(R.string.not_logged_in), Snackbar.LENGTH_SHORT).show();
        }
    }
}
