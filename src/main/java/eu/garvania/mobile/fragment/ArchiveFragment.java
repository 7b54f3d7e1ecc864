/*
 * Shows a paged, searchable list of archived meetings loaded from the server through
 * VolleyRequest.getArchive. It uses the search text of the host MenuDetailActivity and the filters
 * passed in through getFilters. Paging state lives in ParticipationsAdapter's static pg and
 * countRecord fields: the pull-to-refresh listener and the delayed first load reset them, and the
 * scroll listener advances them before it calls getArchive. Each response fills the list shared
 * with the adapter, builds the filter panels once from "aggs", and switches between the loading,
 * empty and list views. Tapping a row opens a detail fragment in the parent container, and tapping
 * like toggles the like on the server.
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

import androidx.annotation.NonNull;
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
import eu.garvania.mobile.utils.Preferences;
import eu.garvania.mobile.utils.VolleyRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArchiveFragment extends Fragment implements ParticipationsAdapter.OnMeetingClickListener, ParticipationsAdapter.OnLikeClickListener, FragmentCallback {
    /**
     * Shared by reference with the adapter, so every change here must be followed by a notify
     * call. getArchive clears it for page 1 and appends for later pages. It is a field of the
     * fragment rather than of the view, so a recreated view can show the old items without a
     * reload (see the delayed check in onCreateView).
     */
    private ArrayList<MeetingModel> meetingModelArrayList = new ArrayList<>();
    private ParticipationsAdapter participationsAdapter;
    @BindView(R.id.rv_archive)
    protected RecyclerView rvArchive;
    @BindView(R.id.bottom_progress_bar_load)
    protected ProgressBar bottomProgressBar;
    @BindView(R.id.refresh_archive)
    protected SwipeRefreshLayout refreshLayoutArchive;
    @BindView(R.id.container_progress)
    protected RelativeLayout progressLoading;
    @BindView(R.id.cnst_archive_root)
    protected ConstraintLayout cnstArchiveRoot;
    @BindView(R.id.tv_archive_no_result)
    protected TextView tvNoResult;

    /**
     * The filters here and on the next three lines are replaced only by getFilters and are sent
     * with every getArchive request.
     */
    private List<String> filtriTematiche = new ArrayList<>();
    private List<String> filtriGeografiche = new ArrayList<>();
    /**
     * Filter panels, one for each "aggs_*" key. getArchive fills them from a response only while
     * the list is empty, and getFilters replaces them wholesale.
     */
    public ArrayList<AreaFilterModel> fragmentFiltersArray = new ArrayList<>();
    private String filtroTipologia = "";
    /**
     * Position of the last tapped row, or -1 until a row is tapped.
     */
    private int selectedMeetingPos = -1;

    /**
     * Saved in onAttach, which runs before onCreateView. The code casts it to MenuDetailActivity
     * for the toolbar, the search field and changedFilters, so the fragment must be attached to
     * that activity.
     */
    private Context context;


    public ArchiveFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_archive, container, false);
        ButterKnife.bind(this, rootView);

        // The loading overlay stays up until the delayed check below decides whether to reuse the
        // items or reload them.
        progressLoading.setVisibility(View.VISIBLE);
        rvArchive.setVisibility(View.GONE);

        ((MenuDetailActivity) context).imgToolbarAddOrFilter.setVisibility(View.VISIBLE);
        ((MenuDetailActivity) context).toolbarSearch.setVisibility(View.VISIBLE);

        // Pull-to-refresh restarts paging from page 1 with a zero count. Because isRefreshingRV is
        // false, the list also jumps back to the top when the response arrives.
        refreshLayoutArchive.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ParticipationsAdapter.pg = 1;
                ParticipationsAdapter.countRecord = 0;
                getArchive(1, false);
            }
        });

        // Must run before any getArchive call, because the response handler notifies
        // participationsAdapter.
        initRv();

        // After 222 ms this decides between reuse and reload. Coming back from a detail page keeps
        // the current items. Otherwise the items are reused unless the filters changed or the list
        // is empty, and in that case paging is reset and page 1 is loaded. For example, on the
        // first open the list is empty, so page 1 is requested. BACK_FROM_DETAIL is then cleared,
        // so only one return skips the check.
        new Handler().postDelayed(() -> {

            if (Constants.BACK_FROM_DETAIL) {

                progressLoading.setVisibility(View.GONE);
                rvArchive.setVisibility(View.VISIBLE);

            } else {
                if (!((MenuDetailActivity) context).changedFilters && (meetingModelArrayList.size() != 0)) {
                    progressLoading.setVisibility(View.GONE);
                    rvArchive.setVisibility(View.VISIBLE);
                } else {
                    ParticipationsAdapter.pg = 1;
                    ParticipationsAdapter.countRecord = 0;
                    getArchive(1, false);
                    ((MenuDetailActivity) context).changedFilters = false;
                }

            }

            Constants.BACK_FROM_DETAIL = false;
        }, 222);

        return rootView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Clears the shared search field every time the fragment resumes and logs a page view.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MenuDetailActivity) context).etSearchDetail.setText("");
        LogHelper.sendLogGarvania(context, "view-page", "Visualizzazione Archivio Incontri", null);
    }

    /**
     * Sets up a vertical list whose adapter reads meetingModelArrayList and reports clicks and
     * likes back to this fragment. Change animations are turned off, so the row redrawn by
     * notifyItemChanged after a like updates without a crossfade.
     */
    private void initRv() {

        rvArchive.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvArchive.setNestedScrollingEnabled(false);
        participationsAdapter = new ParticipationsAdapter(context, meetingModelArrayList, this, this);
        rvArchive.setAdapter(participationsAdapter);
        RecyclerView.ItemAnimator itemAnimator = rvArchive.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // Drives paging when the end of the list is reached, and hides the toolbar search while
        // the list moves.
        rvArchive.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvArchive.getLayoutManager();
                int lastVisibleItemPos = linearLayoutManager.findLastVisibleItemPosition();
                int countRecord = ParticipationsAdapter.countRecord;
                int pg = ParticipationsAdapter.pg;

                // Load the next page once the last item is visible and more records are available
                if ((linearLayoutManager.getItemCount() - 1 == lastVisibleItemPos) && !bottomProgressBar.isShown() && participationsAdapter.getItemCount() != 0 && participationsAdapter.getItemCount() >= 19) {

                    bottomProgressBar.setVisibility(View.VISIBLE);

                    // The total page count is ceil(countRecord / 20). For example, with
                    // countRecord 45 this gives 3, so pg values 1 to 3 each advance and request
                    // the next page, and at pg 4 the bar is simply hidden again.
                    if (pg <= Math.ceil((double) countRecord / 20)) {
                        pg = pg + 1;
                        // The new page is written back before the request is sent. If the request
                        // fails, onErrorResponse rolls it back by one.
                        ParticipationsAdapter.pg = pg;
                        getArchive(pg, true);

                    } else {
                        bottomProgressBar.setVisibility(View.GONE);
                    }

                } else {
                    if (!bottomProgressBar.isShown()) {
                        bottomProgressBar.setVisibility(View.GONE);
                    }
                }

                // Any vertical movement, in either direction, hides the search bar.
                // onScrollStateChanged shows it again once the list is idle.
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
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        ((MenuDetailActivity) context).toolbarSearch.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    //Metodo di call back per dettaglio
    @Override
    public void onMeetingClick(int position) {

        // The tapped meeting is serialized with Gson and passed to MeetingDetailFragment. The
        // detail fragment replaces this one in the parent's frame_meeting_container and is added
        // to the back stack, so Back returns here. This happens only when the parent is
        // BaseMeetingContainerFragment.
        Gson gson = new Gson();
        String meetingJson = gson.toJson(meetingModelArrayList.get(position));
        if (getParentFragment() instanceof BaseMeetingContainerFragment) {
            getParentFragment().getChildFragmentManager().beginTransaction()
                    .replace(R.id.frame_meeting_container, MeetingDetailFragment.newInstance(meetingJson, false, "-1"))
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }

        selectedMeetingPos = position;

    }

    @Override
    public void onLikeClick(int position) {
        // Only users for whom Preferences.getIsReal is true can like; everyone else gets a
        // not-logged-in snackbar.
        if (Preferences.getIsReal(context)) {
            String isLiked;

            // The requested value is the opposite of the current one: "1" becomes "0", and any
            // other value becomes "1". The local model is left unchanged until setMeetingLike gets
            // a success response.
            isLiked = meetingModelArrayList.get(position).getLike().equals("1") ? "0" : "1";

            setMeetingLike(meetingModelArrayList.get(position).getId(), isLiked, position);
        } else {
            createSubSnackbar(context.getResources().getString(R.string.not_logged_in), false);
        }
    }

    /**
     * Loads one page of 20 items using the current search text and filters. Page 1 shows the
     * full-screen loader and replaces the list. Later pages rely on the bottom bar raised by the
     * scroll listener and append to the list.
     */
    public void getArchive(int mPageNumber, boolean isRefreshingRV) {

        if (mPageNumber == 1) {
            progressLoading.setVisibility(View.VISIBLE);
            rvArchive.setVisibility(View.GONE);
        }

        VolleyRequest.getArchive(context, ((MenuDetailActivity) context).etSearchDetail.getText().toString(), mPageNumber, 20, filtroTipologia, filtriTematiche, filtriGeografiche, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject jsonObject) {

                // The response may arrive after the fragment is detached, so view and resource
                // access is skipped in that case.
                if (isAdded()) {

                    try {

                        // "total" feeds the scroll listener's page limit and the hint of the
                        // search field. If "total" is missing, the items are not touched, but the
                        // loading views are still reset below.
                        if (jsonObject.has("total")) {
                            int totalMeetings = jsonObject.getInt("total");
                            ParticipationsAdapter.countRecord = totalMeetings;

                            ((MenuDetailActivity) context).etSearchDetail.setHint(context.getResources().getString(R.string.archive_small_nr, totalMeetings));

                            if (totalMeetings >= 0) {
                                JSONArray jsonArray = jsonObject.getJSONArray("items");
                                int mLenMeetingList = jsonArray.length();

                                // Clearing only for page 1 makes refreshes and filter changes
                                // replace the list, while later pages append to it.
                                if (meetingModelArrayList != null && mPageNumber == 1)
                                    meetingModelArrayList.clear();

                                for (int i = 0; i < mLenMeetingList; i++) {
                                    JSONObject jsonInsObj = jsonArray.getJSONObject(i);
                                    MeetingModel meetingItem = MeetingModel.createMeeting(jsonInsObj, false);
                                    meetingModelArrayList.add(meetingItem);
                                }

                                if (jsonObject.has("aggs")) {

                                    JSONObject aggsObj = jsonObject.getJSONObject("aggs");

                                    // The panels are built only while the array is empty, in the
                                    // order type, thematic area, geographic area, and each one
                                    // only if its key is present. Panels supplied by getFilters
                                    // are therefore not overwritten by later loads.
                                    if (fragmentFiltersArray != null && fragmentFiltersArray.size() <= 0) {
                                        if (aggsObj.has("aggs_tipologia")) {
                                            AreaFilterModel filtersPill = new AreaFilterModel();
                                            filtersPill.setAreaName(context.getResources().getString(R.string.type));
                                            filtersPill.setFilterModelArrayListForType(context, aggsObj.getJSONArray("aggs_tipologia"));
                                            fragmentFiltersArray.add(filtersPill);
                                        }

                                        if (aggsObj.has("aggs_tematiche")) {
                                            AreaFilterModel filtersPill = new AreaFilterModel();
                                            filtersPill.setAreaName(context.getResources().getString(R.string.thematic_area));
                                            filtersPill.setFilterModelArrayList(aggsObj.getJSONArray("aggs_tematiche"));
                                            fragmentFiltersArray.add(filtersPill);
                                        }

                                        if (aggsObj.has("aggs_geografiche")) {
                                            AreaFilterModel filtersPill = new AreaFilterModel();
                                            filtersPill.setAreaName(context.getResources().getString(R.string.geographical_area));
                                            filtersPill.setFilterModelArrayList(aggsObj.getJSONArray("aggs_geografiche"));
                                            fragmentFiltersArray.add(filtersPill);
                                        }
                                    }
                                }

                                participationsAdapter.notifyDataSetChanged();
                            }
                        }

                        refreshLayoutArchive.setRefreshing(false);

                        // Uses the whole list, so an empty later page does not show the no-result
                        // text while earlier items remain.
                        if (meetingModelArrayList.size() > 0) {
                            tvNoResult.setVisibility(View.GONE);
                        } else {
                            tvNoResult.setVisibility(View.VISIBLE);
                        }

                        progressLoading.setVisibility(View.GONE);
                        rvArchive.setVisibility(View.VISIBLE);
                        bottomProgressBar.setVisibility(View.GONE);

                        // Only full loads jump to the top; appended pages keep the user's scroll
                        // position.
                        if (!isRefreshingRV)
                            rvArchive.scrollToPosition(0);

                    } catch (JSONException e) {
                        // On a parse error the exception is only printed. The view updates after
                        // the line that threw are skipped.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    // Rolling the page back means the next time the end of the list is reached,
                    // the same page is requested again. For example, a failed page 3 leaves pg at
                    // 2, so page 3 is retried.
                    if (mPageNumber > 1) {
                        ParticipationsAdapter.pg = mPageNumber - 1;
                    }
                    refreshLayoutArchive.setRefreshing(false);
                    progressLoading.setVisibility(View.GONE);
                    rvArchive.setVisibility(View.VISIBLE);
                    bottomProgressBar.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaces all filters by copying into the existing lists. No reload happens here; the next
     * getArchive call uses the new filters.
     */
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

    /**
     * Sends the like for one meeting, passing 1 as the fourth argument. On a response whose
     * "error" is false, the row's model is updated and only that row is redrawn. If "error" is
     * true, or the request fails, a generic-error snackbar is shown. A response without "error"
     * changes nothing.
     */
    public void setMeetingLike(String meetingId, String like, int position) {
        VolleyRequest.setLike(context, meetingId, like, 1, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject jsonObject) {
                if (isAdded()) {
                    try {
                        if (jsonObject.has("error")) {
                            if (!jsonObject.getBoolean("error")) {
                                meetingModelArrayList.get(position).setLike(like);
                                participationsAdapter.notifyItemChanged(position);
                            } else {
                                createSubSnackbar(context.getResources().getString(R.string.generic_error), false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    createSubSnackbar(context.getResources().getString(R.string.generic_error), false);
                }
            }
        });
    }

    /**
     * Shows a centred long snackbar; isSuccessMessage only colours the background green.
     */
    private void createSubSnackbar(String textMessage, boolean isSuccessMessage) {
        // Anchored to the root layout, so it appears over this fragment's content.
        Snackbar snackbar = Snackbar.make(cnstArchiveRoot, textMessage, Snackbar.LENGTH_LONG);
        View snackView = snackbar.getView();
        TextView textView = snackView.findViewById(R.id.snackbar_text);

        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        if (isSuccessMessage) {
            snackView.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
        }
        snackbar.show();
    }

}
