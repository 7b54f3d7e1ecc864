/*
 * Shows the user's subscribed meetings as a paged, pull-to-refresh list and lets the user like,
 * unsubscribe from, open or join the webinar of each one. getMySubscriptions fetches pages of 20
 * through VolleyRequest into meetingModelArrayList. SubscriptionAdapter renders that same list
 * instance, so every change to the list is followed by a notify call. Paging state lives in the
 * static fields SubscriptionAdapter.pg and countRecord, which are shared with the adapter and
 * reset to 1 and 0 before each first-page load. The host must be a MenuDetailActivity, because the
 * fragment casts its context to read the search text and the isSubscribed and changedFilters
 * flags, and to show or hide the toolbar search.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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
import eu.garvania.mobile.adapter.SubscriptionAdapter;
import eu.garvania.mobile.model.AreaFilterModel;
import eu.garvania.mobile.model.MeetingModel;
import eu.garvania.mobile.net.VolleyCallback;
import eu.garvania.mobile.utils.Constants;
import eu.garvania.mobile.utils.FragmentCallback;
import eu.garvania.mobile.utils.LogHelper;
import eu.garvania.mobile.utils.Preferences;
import eu.garvania.mobile.utils.Util;
import eu.garvania.mobile.utils.VolleyRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionsFragment extends Fragment implements 
        SubscriptionAdapter.OnLikeClickListener,
        SubscriptionAdapter.OnMeetingClickListener, 
        SubscriptionAdapter.OnUnsubscribeClickListener,
        SubscriptionAdapter.OnEnterWebinarClickListener, 
        FragmentCallback {

    @BindView(R.id.rv_sub)
    protected RecyclerView rvSub;
    @BindView(R.id.refresh_sub)
    protected SwipeRefreshLayout refreshLayoutSub;
    @BindView(R.id.container_progress)
    protected RelativeLayout progressLoading;
    @BindView(R.id.cnst_sub_root)
    protected ConstraintLayout cnstSubRoot;
    @BindView(R.id.bottom_progress_bar_load)
    protected ProgressBar bottomProgressBar;
    @BindView(R.id.tv_subscriptions_no_result)
    protected TextView tvNoResult;

    /**
     * Stored in onAttach and cast to MenuDetailActivity throughout, so any other host activity
     * would fail with a ClassCastException.
     */
    private Context context;

    /**
     * The adapter gets this instance in initRv, so the list is only cleared, appended to or edited
     * in place and never reassigned.
     */
    private ArrayList<MeetingModel> meetingModelArrayList = new ArrayList<>();
    private List<String> filtriTematiche = new ArrayList<>();
    private List<String> filtriGeografiche = new ArrayList<>();
    private SubscriptionAdapter subscriptionAdapter;
    /**
     * Filter areas shown to the user. The server's "aggs" block fills this only while it is empty,
     * so it is built from the first response that carries it. getFilters replaces its contents
     * afterwards.
     */
    public ArrayList<AreaFilterModel> fragmentFiltersArray = new ArrayList<>();
    /**
     * The type, thematic and geographical filters are sent with every subscriptions request.
     */
    private String filtroTipologia = "";
    /**
     * Row opened in the detail screen, or -1 for none. It is read when the view is recreated on
     * return, to remove or refresh that row.
     */
    private int selectedMeetingPos = -1;
    /**
     * Total reported by the server and shown in the search hint. Removals decrement it locally. It
     * is -1 until the first response.
     */
    private int eventsCount = -1;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscriptions, container, false);
        ButterKnife.bind(this, view);
        // The spinner stays up and the list stays hidden until the delayed check below decides
        // whether to reuse, patch or reload the data.
        progressLoading.setVisibility(View.VISIBLE);
        rvSub.setVisibility(View.GONE);

        ((MenuDetailActivity) context).imgToolbarAddOrFilter.setVisibility(View.VISIBLE);
        ((MenuDetailActivity) context).toolbarSearch.setVisibility(View.VISIBLE);

        // A pull to refresh resets the shared paging to the first page and reloads without keeping
        // the scroll position.
        refreshLayoutSub.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SubscriptionAdapter.pg = 1;
                SubscriptionAdapter.countRecord = 0;
                getMySubscriptions(1, false);
            }
        });

        initRv();

        progressLoading.setVisibility(View.VISIBLE);

        // After 222 ms the fragment chooses between three cases. On return from detail with a
        // remembered row, isSubscribed "0" removes that row, "-1" leaves the list untouched, and
        // any other value refetches the row. If not returning from detail, a non-empty list is
        // kept unless the filters changed, because the list field outlives the view. Otherwise
        // page 1 is reloaded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Constants.BACK_FROM_DETAIL) {
                    if (selectedMeetingPos != -1) {
                        if (!((MenuDetailActivity) context).isSubscribed.equals("-1")) {
                            if (((MenuDetailActivity) context).isSubscribed.equals("0")) {
                                meetingModelArrayList.remove(selectedMeetingPos);
                                subscriptionAdapter.notifyItemRemoved(selectedMeetingPos);
                                // The count is adjusted locally without a server call; for example
                                // a hint showing 5 subscriptions then shows 4.
                                eventsCount--;
                                ((MenuDetailActivity) context).etSearchDetail.setHint(context.getResources().getString(R.string.sub_nr, eventsCount));
                                progressLoading.setVisibility(View.GONE);
                                rvSub.setVisibility(View.VISIBLE);
                            } else {
                                getSingleMeeting(meetingModelArrayList.get(selectedMeetingPos).getId(), selectedMeetingPos);
                            }
                            // The row and the shared flag are reset so a later return does not act
                            // on the same row again.
                            selectedMeetingPos = -1;
                            ((MenuDetailActivity) context).isSubscribed = "-1";
                        } else {
                            progressLoading.setVisibility(View.GONE);
                            rvSub.setVisibility(View.VISIBLE);
                        }
                    } else {
                        progressLoading.setVisibility(View.GONE);
                        rvSub.setVisibility(View.VISIBLE);
                    }
                } else if (!((MenuDetailActivity) context).changedFilters && meetingModelArrayList.size() != 0) {
                    progressLoading.setVisibility(View.GONE);
                    rvSub.setVisibility(View.VISIBLE);
                } else {
                    SubscriptionAdapter.pg = 1;
                    SubscriptionAdapter.countRecord = 0;
                    getMySubscriptions(1, false);
                    ((MenuDetailActivity) context).changedFilters = false;
                }
                // Cleared after every check so the next view creation is not taken for a return
                // from detail.
                Constants.BACK_FROM_DETAIL = false;
            }
        }, 222);

        return view;
    }

    @Override
    public void onResume() {
        // After the base call, the search text is cleared so the next fetch is not narrowed by an
        // old query, and a page-view event is logged on every resume.
        super.onResume();
        ((MenuDetailActivity)context).etSearchDetail.setText("");
        LogHelper.sendLogGarvania(context, "view-page", "Visualizzazione Iscrizioni", null);
    }

    /**
     * Sets up a vertical list over the shared backing list, with this fragment as all four row
     * listeners, plus infinite scrolling and hiding of the search bar while scrolling.
     */
    private void initRv() {
        rvSub.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvSub.setNestedScrollingEnabled(false);
        subscriptionAdapter = new SubscriptionAdapter(context, meetingModelArrayList, this, this, this, this);
        rvSub.setAdapter(subscriptionAdapter);
        RecyclerView.ItemAnimator itemAnimator = rvSub.getItemAnimator();
        // With change animations off, notifyItemChanged after a like toggle redraws the row in
        // place instead of cross-fading it.
        if (itemAnimator instanceof SimpleItemAnimator)
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);

        rvSub.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int last_item;

                LinearLayoutManager layoutManager = (LinearLayoutManager) rvSub.getLayoutManager();
                last_item = layoutManager.findLastVisibleItemPosition();

                int countRecord = SubscriptionAdapter.countRecord;
                int pg = SubscriptionAdapter.pg;

                // A next page is loaded only when the final item is visible, no load is running,
                // and the list holds at least 19 items. The bottom bar's visibility acts as the
                // in-progress lock.
                if ((layoutManager.getItemCount() - 1) == last_item && !bottomProgressBar.isShown() && 
                        subscriptionAdapter.getItemCount() != 0 && subscriptionAdapter.getItemCount() >= 19) {
                    // last item reached: load the next page if there is one
                    bottomProgressBar.setVisibility(View.VISIBLE);
                    // pg is the last page loaded. With countRecord 45, ceil(45/20) is 3, so at pg
                    // 1 the check passes and page 2 is requested.
                    if (pg <= Math.ceil((double) countRecord / 20)) {
                        // The shared page number is advanced before the request; onErrorResponse
                        // steps it back if the request fails.
                        SubscriptionAdapter.pg++;
                        getMySubscriptions(SubscriptionAdapter.pg, true);
                    } else {
                        bottomProgressBar.setVisibility(View.GONE);
                    }
                } else if (!bottomProgressBar.isShown()) {
                    bottomProgressBar.setVisibility(View.GONE);
                }

                // Scrolling in either direction hides the toolbar search; it reappears once
                // scrolling goes idle.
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
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ((MenuDetailActivity) context).toolbarSearch.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Serialises the tapped meeting with Gson and pushes a MeetingDetailFragment into the parent's
     * container. The position is recorded even when the parent is of another type.
     */
    @Override
    public void onMeetingClick(int selectedMeetingPos) {
        String singleMeetingJson = new Gson().toJson(meetingModelArrayList.get(selectedMeetingPos));

        if(getParentFragment() instanceof BaseMeetingContainerFragment) {
            // commitAllowingStateLoss lets the transaction run after the state has been saved, at
            // the risk of losing it if that state is later restored.
            getParentFragment().getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_meeting_container, MeetingDetailFragment.newInstance(singleMeetingJson, false, "-1"))
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }

        this.selectedMeetingPos = selectedMeetingPos;
    }

    @Override
    public void onLikeClick(int position) {

        String toSend = null;

        // A like value of "1" sends "0", and any other value sends "1". The local model changes
        // only after the server confirms.
        if (meetingModelArrayList.get(position).getLike().equals("1")) {
            toSend = "0";
        } else {
            toSend = "1";
        }

        setMeetingLike(meetingModelArrayList.get(position).getId(), toSend, position);
    }

    @Override
    public void onUnsubscribeClick(int position) {
        Constants.reload_future_events = true;
        // A parent meeting is unsubscribed through the id of its subscribed child meeting. Other
        // rows use getMeeting_id rather than getId.
        if (meetingModelArrayList.get(position).isFather()) {
            updateSubscription(meetingModelArrayList.get(position).getSubscribedSonMeetingModel().getId(), "0", position);
        } else {
            updateSubscription(meetingModelArrayList.get(position).getMeeting_id(), "0", position);
        }
    }

    /**
     * Requests page pg of 20 using the current search text and filters. Page 1 shows the
     * full-screen spinner and replaces the list, while later pages append. When keepRVPosition is
     * false the list scrolls back to the top.
     */
    public void getMySubscriptions(int pg, boolean keepRVPosition) {

        if (pg == 1) {
            progressLoading.setVisibility(View.VISIBLE);
            rvSub.setVisibility(View.GONE);
        }

        VolleyRequest.getSubscriptions(
                context,
                ((MenuDetailActivity) context).etSearchDetail.getText().toString(),
                pg,
                20,
                filtroTipologia,
                filtriTematiche,
                filtriGeografiche,
                new VolleyCallback() {
                    @Override
                    public void onSuccessResponse(JSONObject result) {
                        // The response can arrive after the fragment is detached, when its views
                        // and resources can no longer be used, so it is ignored then.
                        if (isAdded()) {
                            try {
                                if (result.has("total")) {
                                    int count = result.getInt("total");
                                    eventsCount = count;
                                    ((MenuDetailActivity) context).etSearchDetail.setHint(context.getResources().getString(R.string.sub_nr, eventsCount));
                                    // The total is shared with the scroll listener's page check.
                                    SubscriptionAdapter.countRecord = count;
                                    if (count >= 0) {
                                        JSONArray meetings = result.getJSONArray("items");
                                        int meetingLenght = meetings.length();

                                        // Page 1 replaces the rows and later pages append;
                                        // clearing here rather than before the request keeps the
                                        // old rows until new data arrives.
                                        if (meetingModelArrayList != null && pg == 1)
                                            meetingModelArrayList.clear();


                                        for (int i = 0; i < meetingLenght; i++) {
                                            JSONObject room = meetings.getJSONObject(i);
                                            meetingModelArrayList.add(MeetingModel.createMeeting(room, false));
                                        }

                                        // Up to three filter areas are added, in the order type,
                                        // thematic, geographical, and only when the array is still
                                        // empty, so later pages do not duplicate them.
                                        if (result.has("aggs")) {
                                            JSONObject jsonAggs = result.getJSONObject("aggs");
                                            if (fragmentFiltersArray != null) {
                                                if (fragmentFiltersArray.size() <= 0) {
                                                    if (jsonAggs.has("aggs_tipologia")) {
                                                        AreaFilterModel meetingArea = new AreaFilterModel();
                                                        meetingArea.setAreaName(context.getResources().getString(R.string.type));
                                                        meetingArea.setFilterModelArrayListForType(context, jsonAggs.getJSONArray("aggs_tipologia"));
                                                        fragmentFiltersArray.add(meetingArea);
                                                    }
                                                    if (jsonAggs.has("aggs_tematiche")) {
                                                        AreaFilterModel meetingArea = new AreaFilterModel();
                                                        meetingArea.setAreaName(context.getResources().getString(R.string.thematic_area));
                                                        meetingArea.setFilterModelArrayList(jsonAggs.getJSONArray("aggs_tematiche"));
                                                        fragmentFiltersArray.add(meetingArea);
                                                    }
                                                    if (jsonAggs.has("aggs_geografiche")) {
                                                        AreaFilterModel meetingArea = new AreaFilterModel();
                                                        meetingArea.setAreaName(context.getResources().getString(R.string.geographical_area));
                                                        meetingArea.setFilterModelArrayList(jsonAggs.getJSONArray("aggs_geografiche"));
                                                        fragmentFiltersArray.add(meetingArea);
                                                    }
                                                }
                                            }
                                        }

                                        // The whole list can change through clearing and
                                        // appending, so a full refresh is used instead of ranged
                                        // notifications.
                                        subscriptionAdapter.notifyDataSetChanged();
                                    }
                                }
                                // This runs whether or not "total" was present: it stops the
                                // refresh indicator and toggles the empty-state text.
                                refreshLayoutSub.setRefreshing(false);

                                if (meetingModelArrayList.size() > 0) {
                                    tvNoResult.setVisibility(View.GONE);
                                } else {
                                    tvNoResult.setVisibility(View.VISIBLE);
                                }

                                progressLoading.setVisibility(View.GONE);
                                rvSub.setVisibility(View.VISIBLE);
                                bottomProgressBar.setVisibility(View.GONE);
                                if (!keepRVPosition) {
                                    rvSub.scrollToPosition(0);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isAdded()) {
                            // Steps back the page advanced by the scroll listener, so the next
                            // scroll retries it; for example, a failed page 3 sets pg back to 2.
                            if (pg > 1) {
                                SubscriptionAdapter.pg = pg - 1;
                            }
                            refreshLayoutSub.setRefreshing(false);
                            progressLoading.setVisibility(View.GONE);
                            rvSub.setVisibility(View.VISIBLE);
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
     * Shows a modal, non-cancelable wait dialog while the request runs. On success with "error"
     * false, it shows the server's "data" message in green, removes the row, decrements the count
     * and updates the empty state. On a network error it dismisses the dialog and shows a fixed
     * not-found message without checking isAdded.
     */
    private void updateSubscription(String id_meeting, String subscribed, int meetingArrayPosition) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(R.layout.wait_dialog_layout);
        AlertDialog waitDialog = dialogBuilder.create();
        waitDialog.show();
        VolleyRequest.updateSubscription(context, id_meeting, 0, subscribed, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                if (isAdded()) {
                    if (getActivity() != null) {
                        try {
                            if (result.has("error")) {
                                if (!result.getBoolean("error")) {
                                    if (result.has("data")) {
                                        createSubSnackbar(result.getString("data"), true);
                                    }
                                    // meetingArrayPosition was captured at tap time, so it assumes
                                    // no row before it was removed while the request was running.
                                    meetingModelArrayList.remove(meetingArrayPosition);
                                    subscriptionAdapter.notifyItemRemoved(meetingArrayPosition);
                                    eventsCount--;
                                    ((MenuDetailActivity) context).etSearchDetail.setHint(context.getResources().getString(R.string.sub_nr, eventsCount));

                                    if (meetingModelArrayList.size() > 0) {
                                        tvNoResult.setVisibility(View.GONE);
                                    } else {
                                        tvNoResult.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            waitDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                waitDialog.dismiss();
                Snackbar.make(cnstSubRoot, "404: Incontro non trovato", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Copies the caller's filter values into the fragment's own lists by clearing them and adding
     * all items. This causes no reload; the new filters apply on the next getMySubscriptions call.
     */
    @Override
    public void getFilters(String filtroTipologia, List<String> filtriTematiche, List<String> filtriGeografiche, ArrayList<AreaFilterModel> fragmentFiltersArray) {
        this.filtriTematiche.clear();
        this.filtriGeografiche.clear();
        this.fragmentFiltersArray.clear();
        this.filtroTipologia = filtroTipologia;
        this.filtriTematiche.addAll(filtriTematiche);
        this.filtriGeografiche.addAll(filtriGeografiche);
        this.fragmentFiltersArray.addAll(fragmentFiltersArray);
    }

    /**
     * Centres the message text. The background turns green only for success; otherwise the
     * Snackbar keeps its default look.
     */
    private void createSubSnackbar(String message, boolean isSuccess) {
        Snackbar mySnackbar = Snackbar.make(cnstSubRoot, message, Snackbar.LENGTH_LONG);
        View snackbarView = mySnackbar.getView();
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        if (isSuccess)
            snackbarView.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
        mySnackbar.show();
    }

    /**
     * Uses the auto-login link when it is non-empty and falls back to the plain webinar link, then
     * opens it with ACTION_VIEW. When no app can handle it, the exception is only printed and the
     * user sees nothing.
     */
    @Override
    public void onEnterWebinarClick(int selectedPosition) {
        String url = "";
        if (!Util.isEmpty(meetingModelArrayList.get(selectedPosition).getLink_auto_login())) {
            url = meetingModelArrayList.get(selectedPosition).getLink_auto_login();
        } else {
            url = meetingModelArrayList.get(selectedPosition).getLink_webinar();
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the new like value and, if the response's "error" is false, stores it on the model and
     * redraws the row. If "error" is true, a generic error Snackbar is shown. A network failure
     * changes nothing visible.
     */
    public void setMeetingLike(String id_room, String likeValue, int meetingPosition) {
        VolleyRequest.setLike(context, id_room, likeValue, 1, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                if (isAdded()) {
                    try {
                        if (result.has("error")) {
                            if (!result.getBoolean("error")) {
                                meetingModelArrayList.get(meetingPosition).setLike(likeValue);
                                subscriptionAdapter.notifyItemChanged(meetingPosition);
                            } else {
                                Snackbar.make(cnstSubRoot, R.string.error, Snackbar.LENGTH_LONG).show();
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

                }
            }
        });
    }

    /**
     * Replaces the row at posInArray with freshly fetched data while the full-screen spinner
     * covers the list. It is used when returning from detail with the meeting still subscribed.
     */
    public void getSingleMeeting(String idMeeting, int posInArray) {
        progressLoading.setVisibility(View.VISIBLE);
        rvSub.setVisibility(View.GONE);
        VolleyRequest.getSingleMeeting(context, idMeeting, Preferences.getLanguage(context), new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                if (isAdded()) {
                    try {
                        if (result.has("error")) {
                            if (!result.getBoolean("error")) {
                                MeetingModel oneShotMeeting = MeetingModel.createMeeting(result.getJSONObject("data"), false);
                                // set keeps the row's position, which relies on the list being
                                // unchanged since the detail screen was opened.
                                meetingModelArrayList.set(posInArray, oneShotMeeting);
                                subscriptionAdapter.notifyItemChanged(posInArray);
                            }
                        }
                        progressLoading.setVisibility(View.GONE);
                        rvSub.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    progressLoading.setVisibility(View.GONE);
                    rvSub.setVisibility(View.VISIBLE);
                    // On failure the old row is kept and a generic error is shown without the
                    // green success background.
                    createSubSnackbar(context.getResources().getString(R.string.generic_error), false);
                }
            }
        });
    }
}
