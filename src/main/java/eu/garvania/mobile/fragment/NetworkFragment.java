/*
 * Shows the user's network as a two-column grid of contact cards, loaded by two chained requests.
 * getMyNetwork sends the selected thematics, collects item ids and, while no filter groups exist
 * yet, builds them from "aggs"; it then calls getParticipants, which sends those ids with the
 * host's search text and fills the list. Both requests switch the same progress container and
 * list, and their callbacks do nothing once the fragment is detached. The context saved in
 * onAttach is cast to MainActivity throughout, so that activity must host this fragment.
 */
package eu.garvania.mobile.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import eu.garvania.mobile.R;
import eu.garvania.mobile.activity.MainActivity;
import eu.garvania.mobile.adapter.NetworkAdapter;
import eu.garvania.mobile.model.AreaFilterModel;
import eu.garvania.mobile.model.NetworkPersonModel;
import eu.garvania.mobile.net.VolleyCallback;
import eu.garvania.mobile.utils.FragmentCallback;
import eu.garvania.mobile.utils.LogHelper;
import eu.garvania.mobile.utils.VolleyRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkFragment extends Fragment implements NetworkAdapter.OnEmailClickListener,
        NetworkAdapter.OnPhoneClickListener, FragmentCallback {

    /**
     * Backing list given to the adapter in initRv. It is cleared and refilled in place, never
     * replaced, so the adapter keeps the same instance and the phone and email handlers can index
     * it by adapter position.
     */
    private ArrayList<NetworkPersonModel> networkPersonModelArrayList = new ArrayList<>();
    private NetworkAdapter nAdapter;
    private Context context;
    /**
     * Ids read from the first response's "items" and sent to getParticipants. It is cleared before
     * each refill so repeated refreshes don't pile up ids.
     */
    private ArrayList<Integer> eventiArray = new ArrayList<>();
    /**
     * Thematic values sent with every getMyNetwork call; getFilters replaces them.
     */
    private List<String> tematiche = new ArrayList<>();
    private List<String> geografiche = new ArrayList<>();
    /**
     * Filter groups for the filter screen. A response fills them only while this list is empty, so
     * groups set by getFilters or by an earlier response are kept across refreshes.
     */
    public ArrayList<AreaFilterModel> fragmentFiltersArray = new ArrayList<>();
    private String filtroLang = "";
    /**
     * Number of people from the last successful participant load. The value -1 means no load has
     * finished, and onResume leaves the hint alone until then.
     */
    private int countNetwork = -1;
    //BINDS
    @BindView(R.id.rv_network)
    protected RecyclerView rvNetwork;
    @BindView(R.id.refresh_network)
    protected SwipeRefreshLayout refreshLayoutNetwork;
    @BindView(R.id.container_progress)
    protected RelativeLayout progressLoading;
    @BindView(R.id.cnst_network_root)
    protected ConstraintLayout cnstNetworkRoot;
    @BindView(R.id.tv_network_no_result)
    protected TextView tvNoResult;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for resource lookups and MainActivity casts; the network callbacks use it only
        // after checking isAdded.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_network, container, false);
        ButterKnife.bind(this, v);
        // Start in the loading state: spinner shown, grid hidden until a participant response or
        // an error arrives.
        progressLoading.setVisibility(View.VISIBLE);
        rvNetwork.setVisibility(View.GONE);
        refreshLayoutNetwork.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyNetwork();
            }
        });
        initRv();
        // The first load runs 200 ms after the view is returned, not inside onCreateView;
        // pull-to-refresh calls the same method.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getMyNetwork();
            }
        }, 200);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) context).etSearch.setText("");
        // Restores the count hint, e.g. countNetwork 12 formats network_nr with 12; skipped while
        // the count is still -1.
        if (countNetwork > -1) {
            ((MainActivity) this.context)
                    .etSearch.setHint(this.context.getResources()
                            .getString(R.string.network_nr, countNetwork));
        }
        LogHelper.sendLogGarvania(context, "view-page", "Visualizzazione " + "My Network", null);
    }

    private void initRv() {
        // Two cards per row.
        rvNetwork.setLayoutManager(new GridLayoutManager(context, 2));
        rvNetwork.setNestedScrollingEnabled(false);
        nAdapter = new NetworkAdapter(context, networkPersonModelArrayList, this,
                this, true);
        rvNetwork.setAdapter(nAdapter);
        RecyclerView.ItemAnimator animator = rvNetwork.getItemAnimator();
        // With change animations off, notifyDataSetChanged rebinds items without the default
        // cross-fade.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        rvNetwork.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical movement, up or down, hides the search toolbar and the tabs; they
                // come back only when scrolling stops.
                if (dy > 0) {
                    // Scrolling down
                    if (((MainActivity) context).toolbarSearchMainActivity.getVisibility() == View.VISIBLE) {
                        ((MainActivity) context).toolbarSearchMainActivity.setVisibility(View.GONE);
                    }
                    if (((MainActivity) context).tabLayout.getVisibility() == View.VISIBLE) {
                        ((MainActivity) context).tabLayout.setVisibility(View.GONE);
                    }
                } else if (dy < 0) {
                    // Scrolling up
                    if (((MainActivity) context).toolbarSearchMainActivity.getVisibility() == View.VISIBLE) {
                        ((MainActivity) context).toolbarSearchMainActivity.setVisibility(View.GONE);
                    }
                    if (((MainActivity) context).tabLayout.getVisibility() == View.VISIBLE) {
                        ((MainActivity) context).tabLayout.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling settles, both bars are shown again whatever their state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ((MainActivity) context).tabLayout.setVisibility(View.VISIBLE);
                    ((MainActivity) context).toolbarSearchMainActivity.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void getMyNetwork() {
        progressLoading.setVisibility(View.VISIBLE);
        rvNetwork.setVisibility(View.GONE);
        VolleyRequest.getMyNetwork(context, tematiche, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                // A response that arrives after the fragment was detached is dropped, because its
                // views and context may no longer be usable.
                if (isAdded()) {
                    try {
                        if (result.has("total")) {
                            // The chain continues to participants only when "total" is present and
                            // not negative; otherwise this callback changes no view.
                            if (result.getInt("total") >= 0) {
                                JSONArray itemsArray = result.getJSONArray("items");
                                int sizes = itemsArray.length();
                                if (eventiArray != null) {
                                    eventiArray.clear();
                                }
                                // Example: items [{"id":7},{"id":9}] gives eventiArray [7, 9]. A
                                // total of 0 with no items still goes on with an empty list.
                                for (int i = 0; i < sizes; i++) {
                                    int eventID = itemsArray.getJSONObject(i).getInt("id");
                                    eventiArray.add(eventID);
                                }
                                if (result.has("aggs")) {
                                    JSONObject aggs = result.getJSONObject("aggs");
                                    // Solo se array vuoto passo JsonArrays
                                    if (fragmentFiltersArray != null) {
                                        // Groups are added in a fixed order: the language group
                                        // first, then the thematic group, each only if its key is
                                        // present in "aggs".
                                        if (fragmentFiltersArray.size() <= 0) {
                                            if (aggs.has("aggs_tipologia")) {
                                                AreaFilterModel mNetworkCatModel = new AreaFilterModel();
                                                // The language group's title is the lang string in
                                                // upper case, and its values go through the
                                                // language-specific setter.
                                                mNetworkCatModel.setAreaName(context.getResources().getString(R.string.lang)
                                                        .toUpperCase());
                                                mNetworkCatModel.setFilterModelArrayListForLanguage(aggs.getJSONArray("aggs_tipologia"));
                                                fragmentFiltersArray.add(mNetworkCatModel);
                                            }
                                            if (aggs.has("aggs_tematiche")) {
                                                AreaFilterModel mNetworkThematicsModel = new AreaFilterModel();
                                                mNetworkThematicsModel.setAreaName(context.getResources().getString(R.string.thematic_area));
                                                mNetworkThematicsModel.setFilterModelArrayList(aggs.getJSONArray("aggs_tematiche"));
                                                fragmentFiltersArray.add(mNetworkThematicsModel);
                                            }
                                        }
                                    }
                                }
                                // The second request runs only after the ids and filter groups are
                                // in place.
                                getParticipants(eventiArray);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the grid is shown again with its old contents, the refresh indicator
                // stops and a short error message appears.
                if (isAdded()) {
                    refreshLayoutNetwork.setRefreshing(false);
                    progressLoading.setVisibility(View.GONE);
                    rvNetwork.setVisibility(View.VISIBLE);
                    Snackbar.make(cnstNetworkRoot, R.string.generic_error, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onPhoneClick(int position) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
        // fromParts encodes the number as a tel URI.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.fromParts("tel", networkPersonModelArrayList.get(position).getCell(), null));
        // With no dialer installed, the exception is printed and nothing is shown to the user.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEmailClick(int position) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);

        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        // The recipient goes in EXTRA_EMAIL as a one-element array, not in the mailto URI.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{networkPersonModelArrayList.get(position).getEmail()});

        try {
            // A chooser titled with the contact string is shown; if no app can take the intent, a
            // short message is shown instead.
            startActivity(Intent.createChooser(intent, getString(R.string.contact)));
        } catch (android.content.ActivityNotFoundException ex) {
            Snackbar.make(cnstNetworkRoot, R.string.no_email_app, Snackbar.LENGTH_SHORT).show();
        }

    }

    /**
     * The parameter is the same list as the field; the query also carries the current search text
     * from the host.
     */
    private void getParticipants(ArrayList<Integer> eventiArray) {
        progressLoading.setVisibility(View.VISIBLE);
        rvNetwork.setVisibility(View.GONE);

        VolleyRequest.getParticipants(context, ((MainActivity) context).etSearch.getText().toString(),
                eventiArray, new VolleyCallback() {
                    @Override
                    public void onSuccessResponse(JSONObject result) {
                        if (isAdded()) {
                            try {
                                if (result.has("error")) {
                                    // The list is replaced only when "error" is present and false.
                                    // A true or missing flag keeps the previous people, but the
                                    // views below are still reset.
                                    if (!result.getBoolean("error")) {
                                        networkPersonModelArrayList.clear();
                                        // When "result" is not an object, the cleared list stays
                                        // empty and the no-result text appears.
                                        Object jsonResultObject = result.get("result");
                                        if (jsonResultObject instanceof JSONObject) {
                                            JSONObject mJsonResult = (JSONObject) jsonResultObject;
                                            Iterator<String> iterator = mJsonResult.keys();
                                            while (iterator.hasNext()) {
                                                String key = iterator.next();
                                                Object mKeyObject = mJsonResult.get(key);
                                                // Each key whose value is an object becomes one
                                                // person; values of any other type are skipped.
                                                if (mKeyObject instanceof JSONObject) {
                                                    JSONObject mObjectById = mJsonResult.getJSONObject(key);
                                                    NetworkPersonModel networkCreatedModel = NetworkPersonModel.createModel(mObjectById);
                                                    networkPersonModelArrayList.add(networkCreatedModel);
                                                }
                                            }

                                        }
                                        nAdapter.notifyDataSetChanged();
                                        // Example: a result with three object entries gives a
                                        // count of 3, which goes into the hint.
                                        countNetwork = networkPersonModelArrayList.size();
                                        // Tab index 4 is taken as this screen. The hint is changed
                                        // only while that tab is selected, so other tabs keep
                                        // their own hint. The count goes in the hint only, so the
                                        // typed text stays the query the next request sends.
                                        if (((MainActivity) context).tabLayout.getSelectedTabPosition() == 4) {
                                            ((MainActivity) context).etSearch.setHint(context.getResources()
                                                    .getString(R.string.network_nr, countNetwork));
                                        }
                                    }
                                }
                                // Runs for every response that parses, including one with "error"
                                // true, so the spinner and refresh indicator always stop here.
                                refreshLayoutNetwork.setRefreshing(false);
                                // An empty list shows the no-result text over the empty grid.
                                if (networkPersonModelArrayList.size() > 0) {
                                    tvNoResult.setVisibility(View.GONE);
                                } else {
                                    tvNoResult.setVisibility(View.VISIBLE);
                                }
                                progressLoading.setVisibility(View.GONE);
                                rvNetwork.setVisibility(View.VISIBLE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isAdded()) {
                            refreshLayoutNetwork.setRefreshing(false);
                            progressLoading.setVisibility(View.GONE);
                            rvNetwork.setVisibility(View.VISIBLE);
                            Snackbar.make(cnstNetworkRoot, R.string.generic_error, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    public void getFilters(String filtroLang, List<String> tematiche, List<String> geografiche, ArrayList<AreaFilterModel> aggs) {
        this.tematiche.clear();
        this.geografiche.clear();
        fragmentFiltersArray.clear();
        this.filtroLang = filtroLang;
        this.tematiche.addAll(tematiche);
        this.geografiche.addAll(geografiche);
        this.fragmentFiltersArray.addAll(aggs);
    }
}
