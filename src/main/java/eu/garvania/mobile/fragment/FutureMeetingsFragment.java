/*
 * Shows a paged, pull-to-refresh list of upcoming meetings inside a MainActivity host, fetched 20
 * at a time through VolleyRequest with the current search text and the type, thematic and
 * geographic filters. The list mListNext is shared with MeetingsAdapter, whose static pg and
 * countRecord fields hold the current page and the server total; every load path sets them before
 * calling getFutureEvents. Row callbacks from the adapter drive likes, subscriptions (with a
 * guest-count picker or a choice among a parent meeting's sons), webinar links and opening the
 * detail screen. When the view is rebuilt with Constants.BACK_FROM_DETAIL set, only the row that
 * was opened is fetched again, through getSingleMeeting.
 */
package eu.garvania.mobile.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import eu.garvania.mobile.activity.MainActivity;
import eu.garvania.mobile.adapter.MeetingsAdapter;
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
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for each MeetingsAdapter row action, and as the FragmentCallback
 * through which getFilters receives the filters the user picked.
 */
public class FutureMeetingsFragment extends Fragment implements MeetingsAdapter.OnMeetingClickListener,
        MeetingsAdapter.OnAccessWebinarClickListener, MeetingsAdapter.OnSubscribeClickListener, MeetingsAdapter.OnLikeClickListener, MeetingsAdapter.OnSpeakerClickListener, FragmentCallback {

    /**
     * These views are filled by ButterKnife.bind in onCreateView, so they are null until that call
     * has run.
     */
    @BindView(R.id.rv_upcoming_meetings)
    protected RecyclerView rvUpcomingMeetings;
    @BindView(R.id.container_progress) protected RelativeLayout progressLoading;
    @BindView(R.id.refresh_upcoming_meetings) protected SwipeRefreshLayout refreshLayoutUpcomingMeetings;
    @BindView(R.id.tv_meeting_no_result) protected TextView tvNoResult;
    @BindView(R.id.bottom_progress_bar_load) protected ProgressBar bottomProgressBar;
    @BindView(R.id.cnst_meetings_root) protected ConstraintLayout cnstMeetingsRoot;

    /**
     * Set in onAttach and cast to MainActivity throughout, so the host must be a MainActivity or
     * each cast throws ClassCastException.
     */
    private Context mContext;
    private MeetingsAdapter mMeetingslAdapterNext;

    /**
     * Backing list handed to the adapter in initRv; it is only changed in place (cleared, appended
     * to, set), so the adapter keeps working on the same instance. Row callbacks pass back
     * positions in this list.
     */
    private ArrayList<MeetingModel> mListNext = new ArrayList<>();
    /**
     * Thematic and geographic filters sent with each fetch; getFilters clears and refills them.
     */
    private List<String> mFiltriTematiche = new ArrayList<>();
    private List<String> mFiltriGeografiche = new ArrayList<>();
    /**
     * Filter areas built from a response's aggs; filled only while empty, so later pages never add
     * a second copy, and getFilters replaces its content.
     */
    public ArrayList<AreaFilterModel> allFiltersArrayList = new ArrayList<>();
    /**
     * Last session-choice dialog, kept so createSubscribeChoice can dismiss one that is still
     * showing before opening the next.
     */
    private AlertDialog dialog;
    /**
     * Type filter sent with each fetch; an empty string until getFilters sets it.
     */
    private String mFiltroTipologia = "";
    /**
     * Position of the row last opened in the detail screen, or -1; consumed once when the view is
     * rebuilt after returning.
     */
    private int clickedSingleMeetingNextPos = -1;
    /**
     * Server total from the last successful fetch, -1 until one arrives; onResume writes it into
     * the search hint only once it is set.
     */
    private int numberOfEvents = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_meeting, container, false);
        ButterKnife.bind(this, rootView);

        // Starts with the full-screen loader shown and the list hidden; the delayed task below or
        // a fetch callback swaps them back.
        progressLoading.setVisibility(View.VISIBLE);
        rvUpcomingMeetings.setVisibility(View.GONE);

        ((MainActivity) mContext).imgToolbarAddOrFilter.setVisibility(View.VISIBLE);
        ((MainActivity) mContext).img3Points.setVisibility(View.VISIBLE);
        ((MainActivity) mContext).toolbarSearchMainActivity.setVisibility(View.VISIBLE);
        ((MainActivity) mContext).tabLayout.setVisibility(View.VISIBLE);

        // Pull-to-refresh restarts paging at page 1 with total 0; isLoadMore false makes the
        // success path clear the list and scroll to the top.
        refreshLayoutUpcomingMeetings.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MeetingsAdapter.pg = 1;
                MeetingsAdapter.countRecord = 0;
                getFutureEvents(1, false);
            }
        });

        // Must run before the delayed task, because every fetch callback notifies
        // mMeetingslAdapterNext.
        initRv();
        // Decides after 222 ms what to load: returning from detail refreshes only the clicked row;
        // otherwise a full reload happens when MainActivity reports changed filters or the list is
        // empty, and in every other case the retained rows are simply shown again. The flag is
        // cleared last so the next creation takes the normal path.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Constants.BACK_FROM_DETAIL) {
                    // The position is reset to -1 right after use, so a later return does not
                    // refresh the same row a second time.
                    if (clickedSingleMeetingNextPos != -1) {
                        getSingleMeeting(mListNext.get(clickedSingleMeetingNextPos).getId(), clickedSingleMeetingNextPos);
                        clickedSingleMeetingNextPos = -1;
                    }
                } else {
                    if (((MainActivity) mContext).changedFilters || mListNext.size() == 0)
                    {
                        MeetingsAdapter.pg = 1;
                        MeetingsAdapter.countRecord = 0;
                        getFutureEvents(1, false);
                        ((MainActivity) mContext).changedFilters = false; //sicchè non richiama questo metodo tornando dalle altre scede
                    }
                    else {
                        // mListNext still holds the earlier rows, so they are shown without a new
                        // request.
                        progressLoading.setVisibility(View.GONE);
                        rvUpcomingMeetings.setVisibility(View.VISIBLE);
                    }
                }
                Constants.BACK_FROM_DETAIL = false;
            }
        }, 222);



        return rootView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Every later call uses this context both as a Context and, through casts, as the hosting
        // MainActivity.
        mContext = context;
    }

    @Override
    public void onResume() {
        // The shared search field is emptied on every resume, so the next fetch runs without a
        // search term unless the user types again.
        super.onResume();
        ((MainActivity) mContext).etSearch.setText("");
        if (numberOfEvents > -1)
            ((MainActivity) mContext).etSearch.setHint(mContext.getResources().getString(R.string.meeting_nr, numberOfEvents));
        // A set Constants.reload_future_events forces a fresh first page here; it is cleared after
        // one use so the next resume does not reload again.
        if (Constants.reload_future_events) {
            MeetingsAdapter.pg = 1;
            MeetingsAdapter.countRecord = 0;
            getFutureEvents(1, false);
            Constants.reload_future_events = false;
        }
        // Logs a page-view event each time the fragment resumes.
        LogHelper.sendLogGarvania(mContext, "view-page", "Visualizzazione Prossimi Incontri", null);
    }

    /**
     * Fetches one page of 20 meetings; page 1 replaces mListNext and later pages append to it.
     * Callers set MeetingsAdapter.pg and countRecord before calling, and isLoadMore only decides
     * whether the list jumps back to the top. The search text is read from MainActivity at call
     * time.
     */
    public void getFutureEvents (final int page, final boolean isLoadMore) {
        // Only a first-page load hides the list behind the full-screen loader; later pages rely on
        // the bottom progress bar that the scroll listener has already shown.
        if (page == 1) {
            progressLoading.setVisibility(View.VISIBLE);
            rvUpcomingMeetings.setVisibility(View.GONE);
        }
        VolleyRequest.getFutureEvents(mContext, ((MainActivity) mContext).etSearch.getText().toString(), page, 20, mFiltroTipologia, mFiltriTematiche, mFiltriGeografiche, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                // Responses arriving after the fragment has left its activity are dropped, so
                // nothing here touches its views or resources then.
                if (isAdded()) {
                    try {
                        // Without a total the list is left as it was, but the loaders below are
                        // still cleared.
                        if (response.has("total")) {
                            int nrRecord = response.getInt("total");
                            numberOfEvents = nrRecord;
                            // The count hint is written only while tab position 1 is selected.
                            if (((MainActivity) mContext).tabLayout.getSelectedTabPosition() == 1)
                                ((MainActivity) mContext).etSearch.setHint(mContext.getResources().getString(R.string.meeting_nr, numberOfEvents));

                            // countRecord feeds the last-page check in the scroll listener, e.g. a
                            // total of 45 means ceil(45 / 20) = 3 pages.
                            MeetingsAdapter.countRecord = nrRecord;
                            if (MeetingsAdapter.countRecord >= 0) {
                                JSONArray jsonArray = response.getJSONArray("items");
                                int responseLength = jsonArray.length();

                                // Clearing only for page 1 lets later pages append below the rows
                                // already shown.
                                if (mListNext != null && page == 1) mListNext.clear();

                                for (int i = 0; i < responseLength; i++) {
                                    JSONObject meetingObj = jsonArray.getJSONObject(i);
                                    MeetingModel singleMeeting = MeetingModel.createMeeting(meetingObj, false);
                                    mListNext.add(singleMeeting);
                                }

                                if (response.has("aggs")) {
                                    JSONObject aggs = response.getJSONObject("aggs");
                                    //ci assicuriamo che i filtri non vengano riempiti due volte, quindi non rifacciamo l'arraylist se gia ha elementi
                                    if (allFiltersArrayList != null && allFiltersArrayList.size() <= 0) {
                                        // Areas are added in a fixed order, type, thematic,
                                        // geographic, each only when the response contains its
                                        // key; the type area is built with a different setter that
                                        // also takes the context.
                                        if (aggs.has("aggs_tipologia")) {
                                            AreaFilterModel typeAreaModel = new AreaFilterModel();
                                            typeAreaModel.setAreaName(mContext.getResources().getString(R.string.type));
                                            typeAreaModel.setFilterModelArrayListForType(mContext, aggs.getJSONArray("aggs_tipologia"));
                                            allFiltersArrayList.add(typeAreaModel);
                                        }

                                        if (aggs.has("aggs_tematiche")) {
                                            AreaFilterModel thematicAreaModel = new AreaFilterModel();
                                            thematicAreaModel.setAreaName(mContext.getResources().getString(R.string.thematic_area));
                                            thematicAreaModel.setFilterModelArrayList(aggs.getJSONArray("aggs_tematiche"));
                                            allFiltersArrayList.add(thematicAreaModel);
                                        }

                                        if (aggs.has("aggs_geografiche")) {
                                            AreaFilterModel geographicalAreaModel = new AreaFilterModel();
                                            geographicalAreaModel.setAreaName(mContext.getResources().getString(R.string.geographical_area));
                                            geographicalAreaModel.setFilterModelArrayList(aggs.getJSONArray("aggs_geografiche"));
                                            allFiltersArrayList.add(geographicalAreaModel);
                                        }
                                    }
                                }

                                // A full notify is used because a page either replaced or extended
                                // the whole list.
                                mMeetingslAdapterNext.notifyDataSetChanged();
                            }
                        }

                        // This cleanup runs whether or not the response carried a total.
                        refreshLayoutUpcomingMeetings.setRefreshing(false);

                        // The empty-result text follows the list size after this response, so a
                        // later page with no items still shows the rows already loaded.
                        if (mListNext.size() > 0)
                            tvNoResult.setVisibility(View.GONE);
                        else
                            tvNoResult.setVisibility(View.VISIBLE);

                        progressLoading.setVisibility(View.GONE);
                        rvUpcomingMeetings.setVisibility(View.VISIBLE);
                        bottomProgressBar.setVisibility(View.GONE);
                        // A fresh load (refresh, filter change, forced reload) scrolls back to the
                        // top; a load-more keeps the current scroll position.
                        if (!isLoadMore)
                            rvUpcomingMeetings.scrollToPosition(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The loaders end as on a success, and the page that failed is asked for again on
                // the next scroll.
                if (isAdded()) {
                    // For example a failed page 3 sets pg back to 2, and the scroll listener then
                    // increments it to 3 again; page 1 needs no step back.
                    if (page > 1)
                        MeetingsAdapter.pg = page - 1;
                    refreshLayoutUpcomingMeetings.setRefreshing(false);
                    progressLoading.setVisibility(View.GONE);
                    rvUpcomingMeetings.setVisibility(View.VISIBLE);
                    bottomProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends the new like value for one meeting. Only a response with error false writes that value
     * into the row at posInArray and redraws just that row; error true shows a generic snackbar,
     * and a response without an error key changes nothing.
     */
    public void setMeetingLike (String meetingId, String valIsLiked, final int posInArray) {
        VolleyRequest.setLike(mContext, meetingId, valIsLiked, 1, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded()) {
                    try {
                        if (response.has("error")) {
                            if (!response.getBoolean("error")) {
                                mListNext.get(posInArray).setLike(valIsLiked);
                                mMeetingslAdapterNext.notifyItemChanged(posInArray);
                            } else {
                                createSubSnackbar(mContext.getResources().getString(R.string.generic_error), false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()){}
            }
        });
    }

    /**
     * Sets up the vertical list, the adapter over mListNext with this fragment as each of its row
     * listeners, and the scroll listener that hides the top bars and triggers paging.
     */
    private void initRv() {
        rvUpcomingMeetings.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvUpcomingMeetings.setNestedScrollingEnabled(false);
        mMeetingslAdapterNext = new MeetingsAdapter(mContext, mListNext, this, this, this, this, this);
        rvUpcomingMeetings.setAdapter(mMeetingslAdapterNext);
        RecyclerView.ItemAnimator animator = rvUpcomingMeetings.getItemAnimator();
        // Change animations are turned off so that notifyItemChanged after a like or subscription
        // redraws the row in place instead of cross-fading it.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        rvUpcomingMeetings.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Any vertical movement hides the search toolbar and the tabs;
                // onScrollStateChanged shows them again once scrolling stops.
                if (dy > 0) { //scrollin down
                    if (((MainActivity) mContext).toolbarSearchMainActivity.getVisibility() == View.VISIBLE)
                        ((MainActivity) mContext).toolbarSearchMainActivity.setVisibility(View.GONE);
                    if (((MainActivity) mContext).tabLayout.getVisibility() == View.VISIBLE)
                        ((MainActivity) mContext).tabLayout.setVisibility(View.GONE);
                } else if (dy < 0) {    //scrollin up
                    if (((MainActivity) mContext).toolbarSearchMainActivity.getVisibility() == View.VISIBLE)
                        ((MainActivity) mContext).toolbarSearchMainActivity.setVisibility(View.GONE);
                    if (((MainActivity) mContext).tabLayout.getVisibility() == View.VISIBLE)
                        ((MainActivity) mContext).tabLayout.setVisibility(View.GONE);
                }

                // Paging fires when the last item is visible, no bottom load is already running
                // (the bar is shown before a request and hidden in its callbacks), and the adapter
                // holds at least 19 items, so a list shorter than that never asks for more.
                LinearLayoutManager llm = (LinearLayoutManager) rvUpcomingMeetings.getLayoutManager();
                int lastItem = llm.findLastVisibleItemPosition();
                int countRecord = MeetingsAdapter.countRecord;
                int pg = MeetingsAdapter.pg;
                if (((llm.getItemCount() - 1) == lastItem) && !bottomProgressBar.isShown() && (mMeetingslAdapterNext.getItemCount() != 0)
                        && mMeetingslAdapterNext.getItemCount() >= 19) {
                    bottomProgressBar.setVisibility(View.VISIBLE);
                    // maxPg is the page count from the total, e.g. total 45 gives ceil(2.25) = 3;
                    // with pg 2 the check passes, pg becomes 3 and page 3 is fetched. Once pg is
                    // above maxPg the bar is hidden again and nothing is requested.
                    double maxPg = Math.ceil((double) countRecord / 20);
                    if (pg <= maxPg) {
                        MeetingsAdapter.pg = (pg + 1);
                        getFutureEvents(MeetingsAdapter.pg, true);
                    } else {
                        bottomProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    if (!bottomProgressBar.isShown())
                        bottomProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling comes to rest, the tabs and search toolbar hidden during the
                // scroll are shown again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ((MainActivity) mContext).tabLayout.setVisibility(View.VISIBLE);
                    ((MainActivity) mContext).toolbarSearchMainActivity.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Passes the tapped meeting as a JSON string to a new MeetingDetailFragment, swapped into the
     * parent's container with a back-stack entry so Back returns to this list.
     * commitAllowingStateLoss lets the transaction run even after state was saved.
     */
    @Override
    public void onMeetingClick(int meetingIndex) {
        Gson gson = new Gson();
        String singleMeeting = gson.toJson(mListNext.get(meetingIndex));

        // Navigation happens only under a BaseMeetingContainerFragment parent; the position below
        // is recorded in either case.
        if (getParentFragment() instanceof BaseMeetingContainerFragment) {
            getParentFragment().getChildFragmentManager().beginTransaction().replace(R.id.frame_meeting_container,
                    MeetingDetailFragment.newInstance(singleMeeting, false, "-1")).addToBackStack(null).commitAllowingStateLoss();
        }
        clickedSingleMeetingNextPos = meetingIndex;
    }

    @Override
    public void onSpeakerClick(int position) {

    }

    /**
     * Only for users where Preferences.getIsReal is true; the stored like string is toggled ("1"
     * becomes "0", anything else becomes "1"), and the row changes only after the server confirms
     * in setMeetingLike.
     */
    @Override
    public void onLikeClick(int position) {
        if (Preferences.getIsReal(mContext)) {
            String likeValue = mListNext.get(position).getLike().equals("1") ? "0" : "1";
            setMeetingLike(mListNext.get(position).getId(), likeValue, position);
        } else {
            createSubSnackbar(mContext.getResources().getString(R.string.not_logged_in), false);
        }
    }

    /**
     * The stored value "1" means subscribed, so the request sends "0" to unsubscribe, otherwise
     * "1". For a parent meeting the request targets a son: with one son it subscribes straight to
     * son 0, with several the user picks in createSubscribeChoice, and unsubscribing uses the son
     * recorded as subscribed. A plain meeting uses its own id with son index -1.
     */
    @Override
    public void onSubscribeClickListener(final int position) {
        if (Preferences.getIsReal(mContext)) {
            String choice;
            if (mListNext.get(position).getSubscribed().equals("1")) {
                choice = "0";
            } else {
                choice = "1";
            }

            if (mListNext.get(position).isFather())
            {
                if (choice.equals("1")) {
                    // A parent meeting with no sons matches neither branch, so subscribing to it
                    // does nothing.
                    if (mListNext.get(position).getArray_sons().size() == 1)
                        canSubscribe(position, choice, mListNext.get(position).getArray_sons().get(0).getId(), 0, true);
                    else if (mListNext.get(position).getArray_sons().size() > 1)
                        createSubscribeChoice(position, choice);
                } else {
                    // Son index -1 matches no son in setSubInsideSon, so after success every son
                    // is marked "0" and the parent keeps no subscribed son.
                    canSubscribe(position, choice, mListNext.get(position).getSubscribedSonMeetingModel().getId(), -1, true);
                }
            }
            else {
                canSubscribe(position, choice, mListNext.get(position).getId(), -1, false);
            }
        } else {
            createSubSnackbar(mContext.getResources().getString(R.string.not_logged_in), false);
        }
    }

    /**
     * Gate before the request: unsubscribing always proceeds, while subscribing needs the user's
     * isSubscribedEnabled flag, else an explanatory alert is shown instead. A guest picker appears
     * only when subscribing to a non-parent meeting whose max guests is above 0; every other path
     * sends 0 guests.
     */
    private void canSubscribe (final int posInArray, final String choice, final String eventId, final int sonArrayPosition, boolean isFather) {
        List<String> guestsSpinnerArray = new ArrayList<>();
        // Read from the row at posInArray; an empty max_guests counts as 0, while a non-numeric
        // value makes parseInt throw NumberFormatException.
        int guests_max = !Util.isEmpty(mListNext.get(posInArray).getMax_guests()) ? Integer.parseInt(mListNext.get(posInArray).getMax_guests()) : 0;
        if (Preferences.getUserData(mContext).isSubscribedEnabled() || choice.equals("0")) {
            if (choice.equals("1")) {
                if (guests_max > 0 && !isFather) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(R.string.select_guests_number);
                    // Not cancelable by Back or an outside touch, so only Send or Cancel closes
                    // the picker.
                    builder.setCancelable(false);

                    // The spinner is wrapped in a FrameLayout so the alert_margin_size margins
                    // apply inside the dialog, with half that margin at the bottom.
                    FrameLayout container = new FrameLayout(mContext);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    int dimension = mContext.getResources().getDimensionPixelSize(R.dimen.alert_margin_size);
                    params.topMargin = dimension;
                    params.leftMargin = dimension;
                    params.rightMargin = dimension;
                    params.bottomMargin = dimension / 2;

                    guestsSpinnerArray.clear();

                    // Offers 0 through guests_max inclusive, e.g. a max of 3 gives 0, 1, 2 and 3;
                    // the spinner starts on its first item, 0.
                    for (int i = 0; i <= guests_max; i++) {
                        guestsSpinnerArray.add(String.valueOf(i));
                    }

                    final Spinner subscribeSpinner = new Spinner(mContext);
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mContext, R.layout.support_simple_spinner_dropdown_item, guestsSpinnerArray);
                    subscribeSpinner.setAdapter(spinnerArrayAdapter);
                    subscribeSpinner.setLayoutParams(params);
                    subscribeSpinner.setBackground(mContext.getResources().getDrawable(R.drawable.outline_bg));
                    container.addView(subscribeSpinner);

                    builder.setView(container);
                    builder.setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            int selectedGuests = Integer.parseInt(subscribeSpinner.getSelectedItem().toString());
                            if (selectedGuests > guests_max)
                                Toast.makeText(mContext, R.string.max_guests_exceeded, Toast.LENGTH_LONG).show();
                            else
                                updateSubscription(eventId, selectedGuests, choice, posInArray, sonArrayPosition);
                        }
                    });
                    builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alertGuests = builder.create();
                    alertGuests.show();
                } else {
                    // Parent meetings and meetings with no guest allowance skip the picker and
                    // send 0 guests.
                    updateSubscription(eventId, 0, choice, posInArray, sonArrayPosition);
                }
            } else {
                updateSubscription(eventId, 0, choice, posInArray, sonArrayPosition);
            }
        } else {
            showSubscribeAlert(mContext, R.string.subscription_message);
        }
    }

    /**
     * Mirrors a confirmed subscription change locally: the row at meetingIratorPosition gets
     * choice, and among its sons only indexInSon is marked "1" and stored as the subscribed son,
     * all others "0". With three sons and indexInSon 1 they become 0, 1, 0; with -1 all become 0.
     */
    private void setSubInsideSon(int indexInSon, int meetingIratorPosition, String choice) {
        int sonsSize = mListNext.get(meetingIratorPosition).getArray_sons().size();
        mListNext.get(meetingIratorPosition).setSubscribed(choice); // QUI DEVO SETTARE ANCHE IL FATHER

        // Reset first so it stays null when no son position matches in the loop.
        mListNext.get(meetingIratorPosition).setSubscribedSonMeetingModel(null);
        for (int i = 0; i < sonsSize; i++){
            if (indexInSon == i) {
                mListNext.get(meetingIratorPosition).getArray_sons().get(i).setSubscribed("1");
                mListNext.get(meetingIratorPosition).setSubscribedSonMeetingModel(mListNext.get(meetingIratorPosition).getArray_sons().get(i));
            } else {
                mListNext.get(meetingIratorPosition).getArray_sons().get(i).setSubscribed("0");
            }
        }
        // Only this row is redrawn, which with change animations off updates it in place.
        mMeetingslAdapterNext.notifyItemChanged(meetingIratorPosition);
    }

    /**
     * Picks the link to open: when the meeting has sons and a subscribed son, that son's links are
     * used, otherwise the meeting's own; in both cases the auto-login link wins when non-empty,
     * else the plain webinar link. If no app can handle the ACTION_VIEW intent, the exception is
     * only logged.
     */
    @Override
    public void onAccessWebinarClick(int meetingIndex) {
        if (Preferences.getIsReal(mContext)) {
            String webinarUrl = mListNext.get(meetingIndex).getArray_sons().size() > 0 && mListNext.get(meetingIndex).getSubscribedSonMeetingModel() != null ?
                    !Util.isEmpty(mListNext.get(meetingIndex).getSubscribedSonMeetingModel().getLink_auto_login()) ?
                            mListNext.get(meetingIndex).getSubscribedSonMeetingModel().getLink_auto_login() :
                            mListNext.get(meetingIndex).getSubscribedSonMeetingModel().getLink_webinar()
                    :
                    !Util.isEmpty(mListNext.get(meetingIndex).getLink_auto_login()) ? mListNext.get(meetingIndex).getLink_auto_login() : mListNext.get(meetingIndex).getLink_webinar();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webinarUrl));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        } else {
            createSubSnackbar(mContext.getResources().getString(R.string.not_logged_in), false);
        }
    }

    /**
     * Shows a non-cancelable wait dialog and sends the change. On error false it may show the
     * server message, or a no-seats message when max_subscriber parses to 0 or less, as a green
     * snackbar, then applies the change locally through setSubInsideSon; error true just closes
     * the dialog.
     */
    private void updateSubscription (String eventId, int guestNumber, final String choice, final int posInArray, final int sonPos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setView(R.layout.wait_dialog_layout);
        final AlertDialog waitingDialog = builder.create();

        waitingDialog.show();

        VolleyRequest.updateSubscription(mContext, eventId, guestNumber, choice, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded() && getActivity() != null) {
                    try {
                        if (response.has("error")) {
                            if (!response.getBoolean("error")) {

                                if (response.has("data")) {
                                    //quindi, significa che non avevamo messo nessun limite di iscritti, credo
                                    if (Util.isEmpty(mListNext.get(posInArray).getMax_subscriber())) {
                                        createSubSnackbar(response.getString("data"), true);
                                    } else {
                                        // For example a max_subscriber of "0" shows no_more_seats
                                        // instead of the server's data text.
                                        if(Integer.parseInt(mListNext.get(posInArray).getMax_subscriber()) <= 0)
                                            createSubSnackbar(mContext.getResources().getString(R.string.no_more_seats), true);
                                        else
                                            createSubSnackbar(response.getString("data"), true);
                                    }
                                }
                                // Runs whenever error is false, with or without data, so the row
                                // reflects the change even when no message is shown.
                                setSubInsideSon(sonPos, posInArray, choice);
                            }
                        }
                        // Closes the wait dialog whether or not the server reported an error.
                        waitingDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failure closes the wait dialog and shows the same fixed text in the
                // default snackbar colour.
                waitingDialog.dismiss();
                createSubSnackbar("404: Incontro non trovato", false);
            }
        });
    }

    /**
     * A plain dismissible alert with a message and no buttons; builder.show creates and shows it
     * in one call.
     */
    private void showSubscribeAlert(Context contextInput, int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(contextInput);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Replaces the filter state wholesale: each list is cleared and refilled from the arguments,
     * so empty lists remove those filters. No fetch is made here; the new values go out with the
     * next getFutureEvents call.
     */
    @Override
    public void getFilters(String typePassed, List<String> tematiche, List<String> geografiche, ArrayList<AreaFilterModel> allArrayList) {
        mFiltriTematiche.clear();
        mFiltriGeografiche.clear();
        allFiltersArrayList.clear();

        mFiltroTipologia = typePassed;
        mFiltriTematiche.addAll(tematiche);
        mFiltriGeografiche.addAll(geografiche);
        allFiltersArrayList.addAll(allArrayList);
    }

    /**
     * Anchors the snackbar to MainActivity's coordinatorRoot, lifts it 48 dp, centres its text,
     * and turns it green only for success messages.
     */
    private void createSubSnackbar(String stringMsg, boolean isSuccessMessage) {
        Snackbar snackbar = Snackbar.make(((MainActivity) mContext).coordinatorRoot, stringMsg, Snackbar.LENGTH_LONG);
        View snackView = snackbar.getView();
        snackView.setTranslationY(-Util.dpToPx(48));
        TextView tv = snackView.findViewById(R.id.snackbar_text);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        if (isSuccessMessage)
            snackView.setBackgroundColor(mContext.getResources().getColor(R.color.colorGreen));
        snackbar.show();
    }

    /**
     * Builds a list of the parent's sons by attendance type plus a final back entry. Picking a son
     * calls canSubscribe with that son's id and position; picking the back entry only closes the
     * list, as an items dialog closes on any tap.
     */
    private void createSubscribeChoice(final int posInArray, final String choice) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        int sonsSize = mListNext.get(posInArray).getArray_sons().size();
        final List<CharSequence> subscribedPresences = new ArrayList<>();
        final List<Integer> presenceSons = new ArrayList<>();

        // Sons whose session type is neither a webinar, "6" nor "1" get no menu entry, so
        // presenceSons keeps the son position of each menu entry.
        for (int i = 0; i < sonsSize; i++) {
            MeetingModel son = mListNext.get(posInArray).getArray_sons().get(i);
            //una presenza è webinar se is_webinar è vero oppure se il tipo di sessione è "6"
            if (son.isIs_webinar()) {
                subscribedPresences.add(getResources().getString(R.string.via_webinar));
                presenceSons.add(i);
            } else if (son.getMeeting_session_type().equals("6")) {
                subscribedPresences.add(getResources().getString(R.string.via_webinar));
                presenceSons.add(i);
            } else if (son.getMeeting_session_type().equals("1")){
                subscribedPresences.add(getResources().getString(R.string.live_room));
                presenceSons.add(i);
            }
        }

        Spanned backText = Html.fromHtml(getString(R.string.go_back_orange));
        // One slot more than the entries so the back text sits last: with 2 entries, indexes 0 and
        // 1 are sons and index 2 is back. toArray fills the given array because it is large
        // enough.
        CharSequence[] charArray = new CharSequence[subscribedPresences.size()+1];
        charArray = subscribedPresences.toArray(charArray);
        charArray[subscribedPresences.size()] = backText;
        builder.setItems(charArray, (dialog, which) -> {
            // An index equal to the entry count is the back item; any other index maps through
            // presenceSons to the real son, e.g. sons [live room, other, webinar] give entries for
            // sons 0 and 2, so index 1 means son 2.
            if (which != subscribedPresences.size())
                canSubscribe(posInArray, choice, mListNext.get(posInArray).getArray_sons().get(presenceSons.get(which)).getId(), presenceSons.get(which), true);
        });

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = builder.create();
        // Attributes are copied from the dialog's window, then set to full width, pinned to the
        // bottom and given the DialogAnimation style; create must come first so the window exists.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
    }

    /**
     * Fetches one meeting again in the current language and replaces the row at posInArray with
     * it, redrawing only that row; it is used when returning from the detail screen. A failure
     * shows a generic snackbar and leaves the old row.
     */
    public void getSingleMeeting (String eventId, final int posInArray) {
        progressLoading.setVisibility(View.VISIBLE);
        rvUpcomingMeetings.setVisibility(View.GONE);

        VolleyRequest.getSingleMeeting(mContext, eventId, Preferences.getLanguage(mContext), new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded()) {
                    try {
                        if (response.has("error")) {
                            if (!response.getBoolean("error")) {
                                MeetingModel meetingModel = MeetingModel.createMeeting(response.getJSONObject("data"), false);
                                // set keeps the list size, so only this position changes and every
                                // other row keeps its place.
                                mListNext.set(posInArray, meetingModel);
                                mMeetingslAdapterNext.notifyItemChanged(posInArray);

                            }
                        }
                        progressLoading.setVisibility(View.GONE);
                        rvUpcomingMeetings.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    progressLoading.setVisibility(View.GONE);
                    rvUpcomingMeetings.setVisibility(View.VISIBLE);
                    createSubSnackbar(mContext.getResources().getString(R.string.generic_error), false);
                }
            }
        });
    }
}
