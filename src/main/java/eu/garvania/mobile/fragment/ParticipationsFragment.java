/*
 * Lists the user's meeting participations page by page from a server request, with
 * pull-to-refresh, endless scrolling, like toggling and filter areas built from the response.
 * getMyParticipations fetches pages of 20 using the activity's search text and the filters stored
 * by getFilters, and either replaces the list (page 1) or appends to it; the adapter shows that
 * same list. The current page and the total record count live in static fields of
 * ParticipationsAdapter, shared with the scroll listener, which asks for the next page at the end
 * of the list. The fragment casts its context to MenuDetailActivity and reads and changes that
 * activity's toolbar, search field and changedFilters flag.
 */
package eu.garvania.mobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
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
import com.google.gson.Gson;

import eu.garvania.mobile.R;
import eu.garvania.mobile.activity.MenuDetailActivity;
import eu.garvania.mobile.adapter.ParticipationsAdapter;
import eu.garvania.mobile.model.AreaFilterModel;
import eu.garvania.mobile.model.MeetingModel;
import eu.garvania.mobile.net.VolleyCallback;
import eu.garvania.mobile.utils.Constants;
import eu.garvania.mobile.utils.FragmentCallback;
import eu.garvania.mobile.utils.LogHelper;
import eu.garvania.mobile.utils.VolleyRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParticipationsFragment extends Fragment implements ParticipationsAdapter.OnLikeClickListener,
        ParticipationsAdapter.OnMeetingClickListener, FragmentCallback {
    @BindView(R.id.rv_participations)
    protected RecyclerView rvParticipations;
    @BindView(R.id.refresh_participations)
    protected SwipeRefreshLayout refreshLayoutParticipations;
    @BindView(R.id.container_progress)
    protected RelativeLayout progressLoading;
    @BindView(R.id.cnst_participations_root)
    protected ConstraintLayout cnstParticipationsRoot;
    @BindView(R.id.bottom_progress_bar_load)
    protected ProgressBar bottomProgressBar;
    @BindView(R.id.tv_participant_no_result)
    protected TextView tvNoResult;

    private Context context;
    private ParticipationsAdapter participationsAdapter;
    /**
     * The adapter holds this same list object, so it is only changed in place with clear and add;
     * replacing it would leave the adapter showing the old list.
     */
    private ArrayList<MeetingModel> meetingModelArrayList = new ArrayList<>();
    /**
     * These three filters start empty and are only changed by getFilters; every request sends
     * whatever they hold at that moment.
     */
    private List<String> filtriTematiche = new ArrayList<>();
    private List<String> filtriGeografiche = new ArrayList<>();
    /**
     * The filter areas shown to the user are built from the response aggregations only while this
     * list is empty, so the first response carrying aggs fixes them until getFilters replaces
     * them.
     */
    public ArrayList<AreaFilterModel> fragmentFiltersArray = new ArrayList<>();
    private String filtroTipologia = "";

    private int selectedMeetingPos = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_participants, container, false);
        ButterKnife.bind(this, view);
        // The loader shows and the list hides until the delayed check below decides whether to
        // reuse the rows or fetch them.
        progressLoading.setVisibility(View.VISIBLE);
        rvParticipations.setVisibility(View.GONE);
        ((MenuDetailActivity) context).imgToolbarAddOrFilter.setVisibility(View.VISIBLE);
        ((MenuDetailActivity) context).toolbarSearch.setVisibility(View.VISIBLE);
        // Pull-to-refresh resets both shared paging counters and reloads page 1, which replaces
        // the list and scrolls back to the top.
        refreshLayoutParticipations.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ParticipationsAdapter.pg = 1;
                ParticipationsAdapter.countRecord = 0;
                getMyParticipations(1, false);
            }
        });
        initRv();
        // The check runs 222 ms later on the thread that created the Handler, here the main
        // thread, and uses the views bound above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Coming back from a detail screen only reveals the rows still in memory; the flag
                // is reset after every branch.
                if (Constants.BACK_FROM_DETAIL) {
                    progressLoading.setVisibility(View.GONE);
                    rvParticipations.setVisibility(View.VISIBLE);
                } else if (!((MenuDetailActivity) context).changedFilters && meetingModelArrayList.size() != 0) {
                    progressLoading.setVisibility(View.GONE);
                    rvParticipations.setVisibility(View.VISIBLE);
                } else {
                    ParticipationsAdapter.pg = 1;
                    ParticipationsAdapter.countRecord = 0;
                    getMyParticipations(1, false);
                    ((MenuDetailActivity) context).changedFilters = false;
                }
                Constants.BACK_FROM_DETAIL = false;
            }
        }, 222);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MenuDetailActivity) context).etSearchDetail.setText("");
        // Every resume empties the activity's search field first, so a typed search is dropped on
        // return, and then logs a page view.
        LogHelper.sendLogGarvania(context,"view-page","Visualizzazione Partecipazioni",null);
    }

    private void initRv() {
        // A single vertical column, not reversed, so index 0 is at the top.
        rvParticipations.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rvParticipations.setNestedScrollingEnabled(false);
        participationsAdapter = new ParticipationsAdapter(context, meetingModelArrayList, this, this);
        rvParticipations.setAdapter(participationsAdapter);
        RecyclerView.ItemAnimator itemAnimator = rvParticipations.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        rvParticipations.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This is the LinearLayoutManager set above, which offers
                // findLastVisibleItemPosition.
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvParticipations.getLayoutManager();
                int lastVisibleItemPos = layoutManager.findLastVisibleItemPosition();
                int countRecord = ParticipationsAdapter.countRecord;
                int pg = ParticipationsAdapter.pg;
                // More is loaded only when the last item is visible, the bottom bar is not already
                // showing a load, and the adapter holds at least 19 items, so a short first page
                // never starts paging. The visible bottom bar acts as the in-flight marker.
                if (layoutManager != null && layoutManager.getItemCount() - 1 == lastVisibleItemPos && !bottomProgressBar.isShown() && participationsAdapter.getItemCount() != 0 && participationsAdapter.getItemCount() >= 19) {
                    {
                        bottomProgressBar.setVisibility(View.VISIBLE);
                        // The double cast keeps the remainder: with 45 records ceil(45 / 20.0) is
                        // 3, so the check passes while the current page is 1, 2 or 3 and fails
                        // from 4, which hides the bar again.
                        if (pg <= Math.ceil((double) countRecord / 20)) {
                            // Increments the shared static page counter before the request; a
                            // failed request sets it back, so that page is requested again by
                            // scrolling.
                            pg = ++ParticipationsAdapter.pg;
                            getMyParticipations(pg, true);
                        } else
                            bottomProgressBar.setVisibility(View.GONE);
                    }
                } else if (!bottomProgressBar.isShown())
                    bottomProgressBar.setVisibility(View.GONE);

                // A vertical scroll in either direction hides the search toolbar;
                // onScrollStateChanged shows it again once scrolling stops.
                if (dy > 0) {
                    if (((MenuDetailActivity) context).toolbarSearch.getVisibility() == View.VISIBLE) {
                        ((MenuDetailActivity) context).toolbarSearch.setVisibility(View.GONE);
                    }
                } else if (dy < 0) {
                    if (((MenuDetailActivity) context).toolbarSearch.getVisibility() == View.VISIBLE) {
                        ((MenuDetailActivity) context).toolbarSearch.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ((MenuDetailActivity) context).toolbarSearch.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Open meeting detail fragment
     */

    @Override
    public void onMeetingClick(int position) {

        // The meeting reaches the detail fragment as a JSON string built from the list entry.
        String meetingSting = new Gson().toJson(meetingModelArrayList.get(position));
        // The detail replaces the parent container's content and goes on the back stack, so Back
        // returns here; commitAllowingStateLoss lets the commit go through even after the state is
        // saved. With any other kind of parent, nothing opens.
        if (getParentFragment() instanceof BaseMeetingContainerFragment)
            getParentFragment().getChildFragmentManager().beginTransaction().
                    replace(R.id.frame_meeting_container, MeetingDetailFragment.newInstance(meetingSting, false,  "-1")).addToBackStack(null).commitAllowingStateLoss();
        this.selectedMeetingPos = position;

    }

    /**
     * Meeting like
     */
    @Override
    public void onLikeClick(int position) {
        String likeString;
        // Toggles the like: "1" becomes "0" and any other value becomes "1". The list keeps the
        // old value until setMeetingLike gets a confirming response.
        if (meetingModelArrayList.get(position).getLike().equals("1"))
            likeString = "0";
        else likeString = "1";
        setMeetingLike(meetingModelArrayList.get(position).getId(), likeString, position);
    }


    /**
     * Fetches one page of 20 for the current search text and filters. Page 1 shows the full-screen
     * loader and, on success, clears the list before adding rows; later pages append. With
     * addingRecords false the list scrolls back to the top afterwards. Both callbacks return early
     * once the fragment is no longer added, because its views and context may be gone.
     */
    public void getMyParticipations(int pg, boolean addingRecords) {
        if (pg == 1) {
            progressLoading.setVisibility(View.VISIBLE);
            rvParticipations.setVisibility(View.GONE);
        }

        VolleyRequest.getParticipations(context, ((MenuDetailActivity) context).etSearchDetail.getText().toString(), pg, 20, filtroTipologia, filtriTematiche, filtriGeografiche, new VolleyCallback() {

            @Override
            public void onSuccessResponse(JSONObject response) {
                if (!isAdded())
                    return;

                try {
                    if (response.has("total")) {
                        int meetingSize = response.getInt("total");

                        ((MenuDetailActivity) context).etSearchDetail.setHint(context.getResources().getString(R.string.partecipations_small_nr, meetingSize));
                        // The server total becomes the shared record count that bounds paging in
                        // the scroll listener, and it is also shown in the search hint.
                        ParticipationsAdapter.countRecord = meetingSize;

                        // A negative total skips the list update, but the view state below still
                        // leaves loading mode.
                        if (meetingSize >= 0) {
                            JSONArray jsonArray = response.getJSONArray("items");
                            int jsonArrayLength = jsonArray.length();

                            // Clearing waits for the response, so a failed page-1 load keeps the
                            // earlier rows.
                            if (meetingModelArrayList != null) {
                                if (pg == 1)
                                    meetingModelArrayList.clear();
                            }

                            for (int i = 0; i < jsonArrayLength; i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                MeetingModel meetingModel = MeetingModel.createMeeting(jsonObject, false);
                                meetingModelArrayList.add(meetingModel);
                            }

                            /**
                             * Build the filter areas from the aggregations
                             */
                            if (response.has("aggs")) {
                                JSONObject jsonAggs = response.getJSONObject("aggs");
                                if (fragmentFiltersArray != null) {
                                    if (fragmentFiltersArray.size() <= 0) {
                                        if (jsonAggs.has("aggs_tipologia")) {
                                            AreaFilterModel typeFilter = new AreaFilterModel();
                                            typeFilter.setAreaName(context.getResources().getString(R.string.type));
                                            typeFilter.setFilterModelArrayListForType(context, jsonAggs.getJSONArray("aggs_tipologia"));
                                            fragmentFiltersArray.add(typeFilter);
                                        }

                                        if (jsonAggs.has("aggs_tematiche")) {
                                            AreaFilterModel thematicFilter = new AreaFilterModel();
                                            thematicFilter.setAreaName(context.getResources().getString(R.string.thematic_area));
                                            thematicFilter.setFilterModelArrayList(jsonAggs.getJSONArray("aggs_tematiche"));
                                            fragmentFiltersArray.add(thematicFilter);
                                        }

                                        if (jsonAggs.has("aggs_geografiche")) {
                                            AreaFilterModel geoFilter = new AreaFilterModel();
                                            geoFilter.setAreaName(context.getResources().getString(R.string.geographical_area));
                                            geoFilter.setFilterModelArrayList(jsonAggs.getJSONArray("aggs_geografiche"));
                                            fragmentFiltersArray.add(geoFilter);
                                        }

                                    }
                                }
                            }
                            // One full refresh covers both the replace and the append case.
                            participationsAdapter.notifyDataSetChanged();
                        }
                    }

                    refreshLayoutParticipations.setRefreshing(false);
                    // The empty message depends on the whole list, so an empty later page keeps it
                    // hidden.
                    if (meetingModelArrayList.size() > 0)
                        tvNoResult.setVisibility(View.GONE);
                    else tvNoResult.setVisibility(View.VISIBLE);
                    progressLoading.setVisibility(View.GONE);
                    rvParticipations.setVisibility(View.VISIBLE);
                    // Hiding the bottom bar lets the scroll listener start the next page load.
                    bottomProgressBar.setVisibility(View.GONE);

                    if (!addingRecords) {
                        rvParticipations.scrollToPosition(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded())
                    return;
                // For example, a failed page 3 sets the shared counter back to 2; a failed page 1
                // leaves it unchanged.
                if (pg > 1)
                    ParticipationsAdapter.pg = pg - 1;
                refreshLayoutParticipations.setRefreshing(false);
                progressLoading.setVisibility(View.GONE);
                rvParticipations.setVisibility(View.VISIBLE);
                bottomProgressBar.setVisibility(View.GONE);
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getFilters(String tipologia, List<String> tematiche, List<String> geografiche, ArrayList<AreaFilterModel> filterArrayList) {
        filtriTematiche.clear();
        filtriGeografiche.clear();
        fragmentFiltersArray.clear();
        filtroTipologia = tipologia;
        filtriTematiche.addAll(tematiche);
        filtriGeografiche.addAll(geografiche);
        fragmentFiltersArray.addAll(filterArrayList);
    }

    //meeting like
    public void setMeetingLike(String meetingId, String like, int position) {
        // The request passes a fixed 1 as its fourth argument; the local like and the row change
        // only after a response whose error field is false.
        VolleyRequest.setLike(context, meetingId, like, 1, new VolleyCallback() {

            @Override
            public void onSuccessResponse(JSONObject response) {
                if (!isAdded())
                    return;
                try {
                    // A response without an error field, like a network failure, leaves the row
                    // unchanged and shows no message.
                    if (response.has("error")) {
                        boolean isError = response.getBoolean("error");
                        if (!isError) {
                            meetingModelArrayList.get(position).setLike(like);
                            // Only this row is redrawn, and with change animations off it does not
                            // flash.
                            participationsAdapter.notifyItemChanged(position);
                        } else
                            createSubSnackbar(context.getResources().getString(R.string.generic_error), false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded())
                    return;
            }

        });
    }

    /**
     * Centres the message; only success paints a green background, otherwise the default Snackbar
     * colour stays.
     */
    private void createSubSnackbar(String message, boolean success) {
        Snackbar snackbar = Snackbar.make(cnstParticipationsRoot, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        if (success)
            sbView.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
        snackbar.show();
    }
}
