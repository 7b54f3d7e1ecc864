/*
 * Shows one meeting in full and lets the user subscribe to it, leave it, or join its webinar. The
 * meeting comes either parsed from the arguments or fetched by event id. showMeeting then fills
 * every view and sets passed, and getSectionsData fires three independent requests whose results
 * fill the section counts and the participant and document lists. Subscription clicks go through
 * onSubscribeClick to updateSubscription. On success that call rewrites meetingModel and its
 * sessions, then runs showBadges and showSubscription again so the screen matches the new state.
 * Every network callback checks isAdded first, because a reply can arrive after the fragment has
 * left the screen.
 */
package eu.garvania.mobile.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import eu.garvania.mobile.R;
import eu.garvania.mobile.activity.MainActivity;
import eu.garvania.mobile.activity.MenuDetailActivity;
import eu.garvania.mobile.adapter.MeetingSectionsAdapter;
import eu.garvania.mobile.adapter.SpeakersAdapter;
import eu.garvania.mobile.model.DocumentModel;
import eu.garvania.mobile.model.MeetingLocationModel;
import eu.garvania.mobile.model.MeetingModel;
import eu.garvania.mobile.model.NetworkPersonModel;
import eu.garvania.mobile.model.SpeakerModel;
import eu.garvania.mobile.net.VolleyCallback;
import eu.garvania.mobile.utils.Constants;
import eu.garvania.mobile.utils.Preferences;
import eu.garvania.mobile.utils.Util;
import eu.garvania.mobile.utils.VolleyRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The detail of one meeting: photo, session badges, dates, title, place and map, speakers,
 * description, the subscribe and enter-webinar buttons, the feedback entry of a past meeting and
 * its sections (programme, participants, videos, documents). It gets the meeting as the Gson JSON
 * of a list row, or only its event id (the "from" links of videos and documents) and then loads
 * it. Its section screens are pushed into the same container, so back returns here.
 */
public class MeetingDetailFragment extends Fragment implements View.OnClickListener,
        SpeakersAdapter.OnSpeakerListener, MeetingSectionsAdapter.OnSectionClickListener {

    /**
     * Bound by ButterKnife in onCreateView, so none of these views may be touched before that bind
     * or after the view is gone.
     */
    @BindView(R.id.tv_webinar) protected TextView tvWebinar;
    @BindView(R.id.tv_live) protected TextView tvLive;
    @BindView(R.id.tv_videoconf) protected TextView tvVideoconference;
    @BindView(R.id.tv_feedback) protected TextView tvFeedbackText;
    @BindView(R.id.img_meeting_detail_photo) protected ImageView meetingImage;
    @BindView(R.id.linear_map_container) protected LinearLayout linearMapContainer;
    @BindView(R.id.tv_location_title) protected TextView tvLocationTitle;
    @BindView(R.id.tv_location_detail_name) protected TextView tvLocationName;
    @BindView(R.id.tv_location_detail_address_cap_city) protected TextView tvLocationDetailAddressCap;
    @BindView(R.id.tv_start_date_time_detail) protected TextView tvStartDateTime;
    @BindView(R.id.tv_end_date_time_detail) protected TextView tvEndDateTime;
    @BindView(R.id.tv_meeting_detail_title) protected TextView tvMeetingTitle;
    @BindView(R.id.tv_meeting_detail_subtitle) protected TextView tvMeetingSubtitle;
    @BindView(R.id.rv_speakers_meeting_detail) protected RecyclerView rvSpeakers;
    @BindView(R.id.btn_enter_webinar_detail) protected Button btnEnterWebinar;
    @BindView(R.id.btn_subscribe_meeting_detail) protected Button btnSubscribeMeeting;
    @BindView(R.id.tv_speakers_detail) protected TextView tvSpeakers;
    @BindView(R.id.rv_meeting_sections) protected RecyclerView rvMeetingSections;
    @BindView(R.id.tv_meeting_detail_description) protected TextView tvMeetingDescription;
    @BindView(R.id.relative_poll_layout) protected RelativeLayout relativePollLayout;
    @BindView(R.id.relative_feedback_layout) protected RelativeLayout relativeFeedbackLayout;
    @BindView(R.id.relative_question_layout) protected RelativeLayout relativeQuestionLayout;
    @BindView(R.id.img_location_detail) protected ImageView imgLocation;
    @BindView(R.id.tv_location_detail) protected TextView tvLocation;
    @BindView(R.id.nested_scroll_meeting_detail_root) protected NestedScrollView nestedScrollView;
    @BindView(R.id.linear_poll_feddback_question_layout) protected LinearLayout linearPollFeedbackQeustionLayout;
    @BindView(R.id.cnst_meeting_detail_root) protected ConstraintLayout cnstRootDetail;
    @BindView(R.id.container_progress) protected RelativeLayout containerProgress;
    @BindView(R.id.linear_buttons_layout_detail) protected LinearLayout linearButtons;
    @BindView(R.id.img_meeting_detail_back) protected ImageView imgBackArrow;

    /**
     * Saved in onAttach and used as the host for requests, dialogs and adapters; the host
     * activity's type also decides which toolbar is hidden and whether isSubscribed is reported.
     */
    private Context context;
    /**
     * Stays null until it is parsed from the arguments or loaded by getSingleMeeting; showMeeting
     * and every click handler dereference it.
     */
    private MeetingModel meetingModel;
    /**
     * Overwritten in onCreate whenever arguments exist; only used when no meeting JSON was given.
     */
    private String eventId = "-1";
    /**
     * Chooses the source of the meeting in onCreate and whether onDestroy raises
     * Constants.BACK_FROM_DETAIL.
     */
    private boolean fromLink;
    /**
     * True once the meeting has ended: its participants are listed instead of its subscribers, and
     * the feedback entry takes the place of the buttons.
     */
    private boolean passed;
    /**
     * Filled by the participant request and cleared before each refill; serialized with Gson and
     * handed to the participants section when row 1 is tapped.
     */
    private ArrayList<NetworkPersonModel> participantsArrayList = new ArrayList<>();
    /**
     * Filled by the documents request, cleared first, and serialized for the documents section on
     * a tap of row 3.
     */
    private ArrayList<DocumentModel> docsArrayList = new ArrayList<>();
    /**
     * Rows of MeetingSectionsAdapter in its order: programme, participants, videos, documents.
     */
    private ArrayList<Integer> sectionNumbersArrayList = new ArrayList<>(Arrays.asList(0, 0, 0, 0));
    /**
     * String resource ids for the section titles, kept at the same indexes as
     * sectionNumbersArrayList.
     */
    private ArrayList<Integer> sectionTitleArrayList = new ArrayList<>(Arrays.asList(R.string.program,
            R.string.section_tab_network, R.string.section_tab_video, R.string.section_tab_documents));
    /**
     * Built once per view; each request callback sets a count in sectionNumbersArrayList and then
     * notifies the matching row of this adapter.
     */
    private MeetingSectionsAdapter meetingSectionsAdapter;

    /**
     * meetingJson is the Gson JSON of a MeetingModel, used when fromLink is false; with fromLink
     * true the meeting is loaded by eventId.
     */
    public static MeetingDetailFragment newInstance(String meetingJson, boolean fromLink, String eventId) {
        // The values travel in the arguments Bundle so they survive recreation of the fragment and
        // are read back in onCreate.
        MeetingDetailFragment fragment = new MeetingDetailFragment();
        Bundle args = new Bundle();
        args.putString("meetingJson", meetingJson);
        args.putBoolean("fromLink", fromLink);
        args.putString("eventId", eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With fromLink true the meeting JSON is ignored, so meetingModel stays null and
        // onCreateView loads the meeting by eventId instead.
        if (getArguments() != null) {
            eventId = getArguments().getString("eventId");
            fromLink = getArguments().getBoolean("fromLink");
            if (!fromLink) {
                meetingModel = new Gson().fromJson(getArguments().getString("meetingJson"), MeetingModel.class);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meeting_detail, container, false);
        // Must run before any bound view is used below.
        ButterKnife.bind(this, view);

        // The screen has its own back arrow, so the host's search bar and tabs give way to it; the
        // list screens show them again when they come back.
        if (context instanceof MainActivity) {
            ((MainActivity) context).toolbarSearchMainActivity.setVisibility(View.GONE);
            ((MainActivity) context).tabLayout.setVisibility(View.GONE);
        } else if (context instanceof MenuDetailActivity) {
            ((MenuDetailActivity) context).toolbarSearch.setVisibility(View.GONE);
        }

        // All four views share one listener; onClick tells them apart by reference.
        imgBackArrow.setOnClickListener(this);
        btnSubscribeMeeting.setOnClickListener(this);
        btnEnterWebinar.setOnClickListener(this);
        relativeFeedbackLayout.setOnClickListener(this);
        // No screen exists for a poll or for questions.
        relativePollLayout.setVisibility(View.GONE);
        relativeQuestionLayout.setVisibility(View.GONE);

        rvSpeakers.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvMeetingSections.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Nested scrolling is switched off so the section list scrolls with the outer
        // NestedScrollView instead of scrolling on its own.
        rvMeetingSections.setNestedScrollingEnabled(false);
        meetingSectionsAdapter = new MeetingSectionsAdapter(context, sectionNumbersArrayList, sectionTitleArrayList, this);
        rvMeetingSections.setAdapter(meetingSectionsAdapter);

        // When the view is rebuilt on a return from a pushed section, the instance still holds
        // meetingModel, so the meeting is shown again without a new request.
        if (meetingModel != null)
            showMeeting();
        else
            getSingleMeeting(eventId);
        return view;
    }

    /**
     * Leaving the detail tells the meeting list it came from to refresh the row it opened. The
     * video and document lists, which open it by link, do not read the flag, so it is not left
     * set for the next list to misread.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!fromLink)
            Constants.BACK_FROM_DETAIL = true;
    }

    private void showMeeting() {
        // The placeholder shows while the photo loads, and it stays if the load fails.
        Glide.with(context).load(meetingModel.getPhoto()).error(R.drawable.event_thumbnail_placeholder)
                .placeholder(R.drawable.event_thumbnail_placeholder).into(meetingImage);
        showBadges();

        // The dates read as on the list cards: a day range, a day with start and end time, or
        // only the month of a meeting whose date is still to be fixed.
        if (meetingModel.getStart_date() != null && meetingModel.getEnd_date() != null) {
            // An undefined date shows only the month name and year, in Italian. Multiple dates
            // show a day-month start and a day-month-year end. A single day shows its full date
            // with the start time, plus the end time alone.
            if (meetingModel.isDate_undefined()) {
                tvStartDateTime.setText(new SimpleDateFormat("MMMM yyyy", Locale.ITALY).format(meetingModel.getStart_date()));
            } else if (meetingModel.isIs_multiple_dates()) {
                tvStartDateTime.setText(getString(R.string.event_hours,
                        new SimpleDateFormat("dd MMM", Locale.ITALY).format(meetingModel.getStart_date()),
                        new SimpleDateFormat("dd MMM yyyy", Locale.ITALY).format(meetingModel.getEnd_date())));
            } else {
                tvStartDateTime.setText(getString(R.string.event_hours,
                        new SimpleDateFormat("dd MMMM yyyy | HH:mm", Locale.ITALY).format(meetingModel.getStart_date()),
                        new SimpleDateFormat("HH:mm", Locale.ITALY).format(meetingModel.getEnd_date())));
            }
        }
        // Both ends of the meeting are already written into tvStartDateTime, so the separate end
        // view is always hidden.
        tvEndDateTime.setVisibility(View.GONE);

        // Title, subtitle and description may hold HTML markup, which Html.fromHtml turns into
        // styled text.
        tvMeetingTitle.setText(Html.fromHtml(meetingModel.getTitle()));
        tvMeetingSubtitle.setText(Html.fromHtml(meetingModel.getTitle_notes()));
        if (!Util.isEmpty(meetingModel.getDescription()))
            tvMeetingDescription.setText(Html.fromHtml(meetingModel.getDescription()));

        // A meeting without a venue (a webinar) shows no place and no map.
        MeetingLocationModel location = meetingModel.getMeetingLocationModel();
        // The venue's name alone decides whether the whole place block and the map are shown.
        if (Util.isEmpty(location.getName())) {
            imgLocation.setVisibility(View.GONE);
            tvLocation.setVisibility(View.GONE);
            tvLocationTitle.setVisibility(View.GONE);
            tvLocationName.setVisibility(View.GONE);
            tvLocationDetailAddressCap.setVisibility(View.GONE);
            linearMapContainer.setVisibility(View.GONE);
        } else {
            tvLocation.setText(meetingModel.getCity());
            tvLocationName.setText(location.getName());
            // Builds one line from address, CAP and city joined by single spaces.
            tvLocationDetailAddressCap.setText(location.getAddress() + " " + location.getCAP() + " " + location.getCity());
            // commitAllowingStateLoss is used because showMeeting can run from a network callback
            // after the host's state has been saved.
            getChildFragmentManager().beginTransaction().replace(R.id.frame_map_container, new GoogleMapsFragment()).commitAllowingStateLoss();
        }

        if (meetingModel.getArray_speakers().size() > 0) {
            // Speaker taps come back to onSpeakerClick, whose speakerPosition indexes this same
            // speakers array.
            rvSpeakers.setAdapter(new SpeakersAdapter(context, meetingModel.getArray_speakers(), this, 0, true));
        } else {
            tvSpeakers.setVisibility(View.GONE);
            rvSpeakers.setVisibility(View.GONE);
        }

        // A meeting counts as passed only when its end date is set and lies before now; with no
        // end date it is treated as not yet passed.
        passed = meetingModel.getEnd_date() != null && meetingModel.getEnd_date().before(new Date());
        linearButtons.setVisibility(passed ? View.GONE : View.VISIBLE);
        linearPollFeedbackQeustionLayout.setVisibility(passed ? View.VISIBLE : View.GONE);
        showSubscription();

        // The programme count comes straight from the model; the other three rows stay at 0 until
        // their requests answer.
        sectionNumbersArrayList.set(0, meetingModel.getArray_schedule_events().size());
        meetingSectionsAdapter.notifyDataSetChanged();
        // Must follow the assignment of passed, because the participant request asks for
        // participants or subscribers according to it.
        getSectionsData();
    }

    /**
     * One badge for each session type of the meeting (its own, or those of its sessions), orange
     * for a session the user is subscribed to.
     */
    private void showBadges() {
        // All badges are hidden first because this method runs again after a subscription change;
        // without the reset, a badge from the old state would stay visible.
        tvWebinar.setVisibility(View.GONE);
        tvLive.setVisibility(View.GONE);
        tvVideoconference.setVisibility(View.GONE);
        // Two sessions of the same type share one badge view, so the later session in the array
        // decides its colour.
        if (meetingModel.getArray_sons().size() > 0) {
            for (MeetingModel son : meetingModel.getArray_sons())
                showBadge(son);
        } else
            showBadge(meetingModel);
    }

    /**
     * Session types: "1" live, "2" and "7" webinar, "6" videoconference; others have no badge.
     */
    private void showBadge(MeetingModel session) {
        TextView badge;
        switch (session.getMeeting_session_type()) {
            case "1":
                badge = tvLive;
                break;
            case "2":
            case "7":
                badge = tvWebinar;
                break;
            case "6":
                badge = tvVideoconference;
                break;
            default:
                return;
        }
        boolean subscribed = session.getSubscribed().equals("1");
        badge.setVisibility(View.VISIBLE);
        badge.setBackgroundColor(getResources().getColor(subscribed ? R.color.colorDarkerOrange : R.color.colorReallyLightBlue));
        badge.setTextColor(getResources().getColor(subscribed ? R.color.white : R.color.colorLightBlue));
    }

    /**
     * The buttons as on the list cards: subscribe or unsubscribe (for a father, as its subscribed
     * session), and enter-webinar for a subscribed webinar from one hour before its start.
     */
    private void showSubscription() {
        // For a father with a subscribed session, that session drives the buttons; in every other
        // case the meeting itself does.
        MeetingModel session = meetingModel.getArray_sons().size() > 0 && meetingModel.getSubscribedSonMeetingModel() != null
                ? meetingModel.getSubscribedSonMeetingModel() : meetingModel;
        btnEnterWebinar.setVisibility(View.GONE);
        if (session.getSubscribed().equals("0")) {
            btnSubscribeMeeting.setAllCaps(true);
            btnSubscribeMeeting.setBackground(getResources().getDrawable(R.drawable.button_background));
            btnSubscribeMeeting.setTextColor(getResources().getColor(R.color.white));
            btnSubscribeMeeting.setText(R.string.subscribe);
        } else {
            btnSubscribeMeeting.setAllCaps(false);
            btnSubscribeMeeting.setBackground(getResources().getDrawable(R.drawable.button_background_activated));
            btnSubscribeMeeting.setTextColor(getResources().getColor(R.color.colorLightBlue));
            btnSubscribeMeeting.setText(R.string.unsubscribe);
            // The enter button appears once the start minus one hour is earlier than now. For a
            // webinar starting at 15:00 it shows from 14:00 on, and it stays shown after the
            // start.
            if ((session.getMeeting_session_type().equals("2") || session.getMeeting_session_type().equals("7"))
                    && session.getStart_date() != null && session.getStart_date().getTime() - DateUtils.HOUR_IN_MILLIS < System.currentTimeMillis())
                btnEnterWebinar.setVisibility(View.VISIBLE);
        }
        // A meeting closed to subscriptions (for a father, its last session) shows no subscribe button.
        ArrayList<MeetingModel> sons = meetingModel.getArray_sons();
        // For a father, only the visible flag of the last session in the array counts; the flags
        // of the earlier sessions are ignored.
        boolean open = sons.size() > 0 ? sons.get(sons.size() - 1).getVisible() : meetingModel.getVisible();
        btnSubscribeMeeting.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    /**
     * The counts of the sections and the participants and documents their screens show.
     */
    private void getSectionsData() {
        // The three requests run in parallel and each updates only its own row. An error reply
        // leaves that row's count at 0 without any message.
        VolleyRequest.participantRequest(context, Integer.parseInt(meetingModel.getId()), passed, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                // The reply can arrive after the fragment has been detached; the guard keeps it
                // from touching views or lists that no longer belong on screen.
                if (isAdded()) {
                    try {
                        // "result" is an object keyed by persona_id.
                        JSONObject result = response.optJSONObject("result");
                        if (result != null) {
                            participantsArrayList.clear();
                            // Each key's value object becomes one person; the list follows the
                            // iteration order of the JSON object's keys.
                            Iterator<String> keys = result.keys();
                            while (keys.hasNext())
                                participantsArrayList.add(NetworkPersonModel.createModel(result.getJSONObject(keys.next())));
                            // Row 1 shows the number of people parsed; a reply without a "result"
                            // object leaves the previous count unchanged.
                            sectionNumbersArrayList.set(1, participantsArrayList.size());
                            meetingSectionsAdapter.notifyItemChanged(1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        VolleyRequest.videoMeetingRequest(context, meetingModel.getId(), new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded()) {
                    try {
                        // Only the number of videos is kept, because no screen here lists them.
                        sectionNumbersArrayList.set(2, response.getJSONArray("arrayName").length());
                        meetingSectionsAdapter.notifyItemChanged(2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        VolleyRequest.docsMeetingRequest(context, meetingModel.getId(), new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded()) {
                    try {
                        JSONArray docs = response.getJSONArray("arrayName");
                        docsArrayList.clear();
                        for (int i = 0; i < docs.length(); i++)
                            docsArrayList.add(DocumentModel.createModel(context, docs.getJSONObject(i)));
                        sectionNumbersArrayList.set(3, docsArrayList.size());
                        meetingSectionsAdapter.notifyItemChanged(3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Loads the meeting of a "from" link; a session's id gives its meeting.
     */
    private void getSingleMeeting(String eventId) {
        // The progress overlay covers the screen until either callback hides it.
        containerProgress.setVisibility(View.VISIBLE);
        VolleyRequest.getSingleMeeting(context, eventId, Preferences.getLanguage(context), new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded()) {
                    try {
                        // The meeting is shown only when "error" is present and false; any other
                        // reply just hides the progress and leaves the screen empty.
                        if (response.has("error") && !response.getBoolean("error")) {
                            meetingModel = MeetingModel.createMeeting(response.getJSONObject("data"), false);
                            showMeeting();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Hidden outside the try block, so it also goes away after a parse failure.
                    containerProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    containerProgress.setVisibility(View.GONE);
                    createSnackbar(getString(R.string.generic_error), false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // At most one of these checks matches a given view, so only one action runs per click.
        if (v == imgBackArrow && getActivity() != null)
            getActivity().onBackPressed();
        if (v == btnSubscribeMeeting)
            onSubscribeClick();
        if (v == btnEnterWebinar)
            onAccessWebinarClick();
        if (v == relativeFeedbackLayout)
            openSection(FeedbackFragment.newInstance(meetingModel.getId()));
    }

    /**
     * Row 0 the programme, 1 the participants (subscribers before the meeting), 3 the documents.
     * No screen lists a session's videos, so row 2 only shows their number.
     */
    @Override
    public void onSectionClick(int position) {
        // Each section gets its data as Gson JSON in its own arguments.
        Gson gson = new Gson();
        if (position == 0)
            openSection(ProgramSectionFragment.newInstance(gson.toJson(meetingModel.getArray_schedule_events())));
        else if (position == 1)
            openSection(ParticipantsSectionFragment.newInstance(passed, gson.toJson(participantsArrayList)));
        else if (position == 3)
            openSection(DocumentSectionFragment.newInstance(gson.toJson(docsArrayList)));
    }

    /**
     * Opens the speaker's page with the speaker as the server gives it now.
     */
    @Override
    public void onSpeakerClick(int position, int speakerPosition) {
        // The speaker's person id is looked up fresh on the server instead of reusing the copy
        // held in the meeting.
        VolleyRequest.getSingleSpeaker(context, meetingModel.getArray_speakers().get(speakerPosition).getPerson_id(), new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded()) {
                    try {
                        if (response.has("error") && !response.getBoolean("error")) {
                            // The speaker has the shape of a meeting's "relatori" entries.
                            List<SpeakerModel> speakers = new MeetingModel().setSpeakersForMeeting(new JSONArray().put(response.getJSONObject("data")));
                            if (speakers.size() > 0)
                                openSection(SpeakerDetailFragment.newInstance(new Gson().toJson(speakers.get(0))));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded())
                    createSnackbar(getString(R.string.generic_error), false);
            }
        });
    }

    /**
     * Pushes a screen of this meeting over the detail, in the container the detail is in.
     */
    private void openSection(Fragment fragment) {
        // Outside a BaseMeetingContainerFragment parent, the click does nothing at all.
        if (getParentFragment() instanceof BaseMeetingContainerFragment) {
            getParentFragment().getChildFragmentManager().beginTransaction()
                    .replace(R.id.frame_meeting_container, fragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * As on the list cards: a guest is asked to log in; without the subscription role only
     * unsubscribing is allowed; a father is subscribed through its only session or the one chosen
     * and left through the subscribed one; a meeting with guests asks how many come.
     */
    private void onSubscribeClick() {
        if (!Preferences.getIsReal(context)) {
            createSnackbar(getString(R.string.not_logged_in), false);
            return;
        }
        // The action is the opposite of the meeting's own flag: "1" leads to an unsubscribe ("0"),
        // and anything else leads to a subscribe ("1").
        final String choice = meetingModel.getSubscribed().equals("1") ? "0" : "1";
        // A user without the subscription role gets only an explanatory dialog when trying to
        // subscribe; unsubscribing still goes through.
        if (!Preferences.getUserData(context).isSubscribedEnabled() && choice.equals("1")) {
            new AlertDialog.Builder(context).setMessage(R.string.subscription_message).setCancelable(true).show();
            return;
        }
        final ArrayList<MeetingModel> sons = meetingModel.getArray_sons();
        if (meetingModel.isFather()) {
            if (choice.equals("0")) {
                // Leaving a father targets its subscribed session. sonPos -1 then marks every
                // session as not subscribed when the call succeeds.
                updateSubscription(meetingModel.getSubscribedSonMeetingModel().getId(), 0, choice, -1);
            } else if (sons.size() == 1) {
                // A father with a single session subscribes to it directly, with sonPos 0.
                updateSubscription(sons.get(0).getId(), 0, choice, 0);
            } else if (sons.size() > 1) {
                CharSequence[] presences = new CharSequence[sons.size()];
                for (int i = 0; i < sons.size(); i++)
                    presences[i] = getString(sons.get(i).isIs_webinar() || sons.get(i).getMeeting_session_type().equals("6") ? R.string.via_webinar : R.string.live_room);
                // The tapped index picks both the session id and the sonPos that will be marked as
                // subscribed.
                new AlertDialog.Builder(context).setItems(presences, (dialog, which) ->
                        updateSubscription(sons.get(which).getId(), 0, choice, which)).show();
            }
        } else {
            // With max guests "3" the dialog lists 0, 1, 2 and 3. The tapped index equals the
            // number of guests sent; an empty value means 0, and then no dialog appears.
            int guestsMax = !Util.isEmpty(meetingModel.getMax_guests()) ? Integer.parseInt(meetingModel.getMax_guests()) : 0;
            if (choice.equals("1") && guestsMax > 0) {
                CharSequence[] guests = new CharSequence[guestsMax + 1];
                for (int i = 0; i <= guestsMax; i++)
                    guests[i] = String.valueOf(i);
                new AlertDialog.Builder(context).setTitle(R.string.select_guests_number)
                        .setItems(guests, (dialog, which) -> updateSubscription(meetingModel.getId(), which, choice, -1))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            } else {
                updateSubscription(meetingModel.getId(), 0, choice, -1);
            }
        }
    }

    /**
     * On success the meeting (and for a father exactly the session at sonPos) takes the new state,
     * and MenuDetailActivity's lists learn it through isSubscribed.
     */
    private void updateSubscription(String subscriptionEventId, int guests, final String choice, final int sonPos) {
        // A blocking wait dialog that cannot be cancelled. Both callbacks dismiss it before the
        // isAdded check, so it closes even if the fragment is already gone.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setView(R.layout.wait_dialog_layout);
        final AlertDialog waitingDialog = builder.create();
        waitingDialog.show();

        VolleyRequest.updateSubscription(context, subscriptionEventId, guests, choice, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                waitingDialog.dismiss();
                if (isAdded()) {
                    try {
                        if (response.has("error") && !response.getBoolean("error")) {
                            if (response.has("data")) {
                                // When max_subscriber is set and is 0 or below, the no-more-seats
                                // text replaces the server's message. For example, "0" shows
                                // no_more_seats, while an empty value shows the "data" text.
                                String maxSubscriber = meetingModel.getMax_subscriber();
                                createSnackbar(!Util.isEmpty(maxSubscriber) && Integer.parseInt(maxSubscriber) <= 0 ?
                                        getString(R.string.no_more_seats) : response.getString("data"), true);
                            }
                            // The old subscribed session is cleared first and then set again only
                            // for the session at sonPos.
                            meetingModel.setSubscribed(choice);
                            meetingModel.setSubscribedSonMeetingModel(null);
                            ArrayList<MeetingModel> sons = meetingModel.getArray_sons();
                            for (int i = 0; i < sons.size(); i++) {
                                // Exactly the session at sonPos is marked "1". With sonPos 1 of
                                // three sessions the flags become "0", "1", "0"; with -1 they are
                                // all "0".
                                sons.get(i).setSubscribed(i == sonPos ? "1" : "0");
                                if (i == sonPos)
                                    meetingModel.setSubscribedSonMeetingModel(sons.get(i));
                            }
                            // The host activity's lists pick up the new state from this field.
                            if (context instanceof MenuDetailActivity)
                                ((MenuDetailActivity) context).isSubscribed = choice;
                            // Re-rendering the badges and buttons makes the screen match the model
                            // that was just updated.
                            showBadges();
                            showSubscription();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                if (isAdded())
                    createSnackbar("404: Incontro non trovato", false);
            }
        });
    }

    /**
     * The webinar link of the subscribed session, or of the meeting; the auto-login link first.
     */
    private void onAccessWebinarClick() {
        if (!Preferences.getIsReal(context)) {
            createSnackbar(getString(R.string.not_logged_in), false);
            return;
        }
        // Picks the same session that showSubscription used to decide whether the enter button was
        // visible.
        MeetingModel session = meetingModel.getArray_sons().size() > 0 && meetingModel.getSubscribedSonMeetingModel() != null
                ? meetingModel.getSubscribedSonMeetingModel() : meetingModel;
        // The auto-login link wins whenever it is not empty; otherwise the plain webinar link is
        // used.
        String webinarUrl = !Util.isEmpty(session.getLink_auto_login()) ? session.getLink_auto_login() : session.getLink_webinar();
        try {
            // When no installed app can open the link, the exception is caught and the tap does
            // nothing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webinarUrl)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void createSnackbar(String text, boolean isSuccessMessage) {
        // Anchored to the root layout of the detail; success messages get a green background,
        // while others keep the default look.
        Snackbar snackbar = Snackbar.make(cnstRootDetail, text, Snackbar.LENGTH_LONG);
        if (isSuccessMessage)
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorGreen));
        snackbar.show();
    }
}
