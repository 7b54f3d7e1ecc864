package eu.garvania.mobile.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import eu.garvania.mobile.GarvaniaLDFAPP;
import eu.garvania.mobile.R;
import eu.garvania.mobile.activity.MainActivity;
import eu.garvania.mobile.adapter.FeedAdapter;
import eu.garvania.mobile.model.DocumentModel;
import eu.garvania.mobile.model.FeedModel;
import eu.garvania.mobile.model.MeetingModel;
import eu.garvania.mobile.model.SpeakerModel;
import eu.garvania.mobile.net.VolleyCallback;
import eu.garvania.mobile.utils.Constants;
import eu.garvania.mobile.utils.LogHelper;
import eu.garvania.mobile.utils.Preferences;
import eu.garvania.mobile.utils.Util;
import eu.garvania.mobile.utils.VolleyRequest;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed tab of MainActivity (tab 0). It first asks whether the user is a feed admin, which shows
 * the edit and translate icons of the rows, then loads the feeds of the user's language 20 at a
 * time from the index in from. Every cast of context to MainActivity assumes the fragment is
 * attached to that activity.
 */
public class HomeFeedsFragment extends Fragment implements FeedAdapter.OnMeetingClickListener, FeedAdapter.OnLikeClickListener,
        FeedAdapter.OnEditClickListener, FeedAdapter.OnSpeakerClickListener, FeedAdapter.OnViewPagerClickListener,
        FeedAdapter.OnTranslateClickListener {

    @BindView(R.id.rv_feed)
    protected RecyclerView rvFeed;
    @BindView(R.id.refresh_feed)
    protected SwipeRefreshLayout refreshLayoutFeed;
    @BindView(R.id.container_progress)
    protected RelativeLayout progressLoading;
    @BindView(R.id.bottom_progress_bar_load)
    protected ProgressBar bottomProgressBar;
    @BindView(R.id.tv_feed_no_result)
    protected TextView tvNoResult;
    @BindView(R.id.cnst_home_root)
    protected ConstraintLayout cnstHomeRoot;

    /**
     * Set in onAttach, which runs before onCreateView, so the MainActivity casts there have it.
     */
    private Context context;
    private FeedAdapter feedAdapter;

    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place.
     * MainActivity's search clears it, sets from to 0 and calls getIsAdmin.
     */
    public ArrayList<FeedModel> feedModelArrayList = new ArrayList<>();

    /**
     * Index of the next feed to ask for. 0 loads the list again from the top.
     */
    public int from = 0;

    /**
     * The server's count of feeds for the current search, -1 until the first answer.
     */
    private int countFeeds = -1;

    private Gson gson = new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_feeds, container, false);
        // Must come before any bound view is used, including the ones in initRv.
        ButterKnife.bind(this, v);

        // The add button publishes a feed; like setBottomNavBar, it is shown to real users only.
        ((MainActivity) context).imgToolbarAddOrFilter.setVisibility(Preferences.getIsReal(context) ? View.VISIBLE : View.GONE);
        ((MainActivity) context).img3Points.setVisibility(View.VISIBLE);
        ((MainActivity) context).toolbarSearchMainActivity.setVisibility(View.VISIBLE);
        ((MainActivity) context).tabLayout.setVisibility(View.VISIBLE);

        // A pull reloads from the top and checks the admin flag again.
        refreshLayoutFeed.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                from = 0;
                getIsAdmin();
            }
        });

        // The adapter must exist before the first answer calls notifyDataSetChanged on it.
        initRv();

        // Coming back to the tab with feeds already loaded fires no request.
        if (feedModelArrayList.size() == 0) {
            getIsAdmin();
        } else {
            progressLoading.setVisibility(View.GONE);
            rvFeed.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * A feed published or changed in InsertFeedFragment sets Constants.feed_changed; the list is
     * then loaded again from the top when this screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) context).etSearch.setText("");
        // The flag is reset before loading, so a later resume does not load again.
        if (Constants.feed_changed) {
            Constants.feed_changed = false;
            from = 0;
            getIsAdmin();
        }
        // A page view is logged on every resume, not only the first.
        LogHelper.sendLogGarvania(context, "view-page", "Visualizzazione Feed", null);
    }

    private void initRv() {
        rvFeed.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The list scrolls on its own and never hands its scroll to a parent.
        rvFeed.setNestedScrollingEnabled(false);

        // This fragment serves as all six row listeners.
        feedAdapter = new FeedAdapter(context, feedModelArrayList, this, this, this, this, this, this);
        rvFeed.setAdapter(feedAdapter);

        RecyclerView.ItemAnimator animator = rvFeed.getItemAnimator();
        // Keeps notifyItemChanged after a like from cross-fading the row.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        rvFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager mLayoutManager = (LinearLayoutManager) rvFeed.getLayoutManager();
                int lastItem = mLayoutManager.findLastVisibleItemPosition();

                // The next 20 feeds are asked for when the last row shows, no load is running (the
                // bottom spinner is the busy flag) and the server has more than the list holds.
                if (mLayoutManager.getItemCount() - 1 == lastItem && !bottomProgressBar.isShown()
                        && feedAdapter.getItemCount() != 0 && from < countFeeds) {
                    // The spinner is shown before the request, so the next onScrolled already sees
                    // the load as running.
                    bottomProgressBar.setVisibility(View.VISIBLE);
                    // With a total of 45 and from at 40, this asks for 40 to 60, gets 5 and sets
                    // from to 45, after which no more pages are asked for.
                    getFeed(true);
                }

                // Any scroll hides the search bar and tabs; they come back when scrolling stops.
                if (dy != 0) {
                    // The visibility is checked first, so a run of scroll events sets it only
                    // once.
                    if (((MainActivity) context).toolbarSearchMainActivity.getVisibility() == View.VISIBLE)
                        ((MainActivity) context).toolbarSearchMainActivity.setVisibility(View.GONE);
                    if (((MainActivity) context).tabLayout.getVisibility() == View.VISIBLE)
                        ((MainActivity) context).tabLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ((MainActivity) context).tabLayout.setVisibility(View.VISIBLE);
                    ((MainActivity) context).toolbarSearchMainActivity.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Asks the feed service whether the stored user is a feed admin, sets FeedAdapter.isAdmin from
     * the answer and then loads the feeds from the index in from. A failed check still loads them,
     * with the flag left as it was.
     */
    public void getIsAdmin() {
        // Every full reload runs through here and ends in getFeed(false), so it always scrolls
        // back to the top.
        VolleyRequest.getIsAdmin(context, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                // The answer can come after the fragment is detached, when the views and the
                // context cast are no longer usable.
                if (isAdded()) {
                    // A missing is_admin reads as false.
                    FeedAdapter.isAdmin = response.optBoolean("is_admin");
                    getFeed(false);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    getFeed(false);
                }
            }
        });
    }

    /**
     * Loads the next 20 feeds from the index in from, in the user's language and with the search
     * text. From index 0 the answer replaces the list, later ones are appended. keepRVPosition
     * false scrolls back to the top. A network error ends the loaders, as in the other lists.
     */
    private void getFeed(final boolean keepRVPosition) {
        // The answer is placed by the index it was asked for, even if from changes while it is in
        // flight, as with a pull to refresh.
        final int requestFrom = from;
        // Only a load from the top hides the list behind the full-screen loader; pages load under
        // the bottom spinner.
        if (requestFrom == 0) {
            progressLoading.setVisibility(View.VISIBLE);
            rvFeed.setVisibility(View.GONE);
        }

        // The end index is 20 past the start, so from 40 this asks for 40 to 60. The search text
        // is read at request time.
        VolleyRequest.getFeed(context, requestFrom, requestFrom + 20, ((MainActivity) context).etSearch.getText().toString(),
                Preferences.getLanguageDF(context).getId(), new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded()) {
                    try {
                        // Without success, the list and from stay as they were, but the loaders
                        // still end below.
                        if (response.optBoolean("success")) {
                            countFeeds = response.getInt("total");

                            JSONArray feeds = response.getJSONArray("feed");
                            // The list is cleared only when the new answer arrives, so a failed
                            // reload keeps the old rows.
                            if (requestFrom == 0)
                                feedModelArrayList.clear();
                            for (int i = 0; i < feeds.length(); i++) {
                                // Read as return-feed's feed, plus like: "1" when the user likes it.
                                FeedModel feedModel = FeedModel.createModel(context, feeds.getJSONObject(i));
                                feedModel.setLike(feeds.getJSONObject(i).getString("like"));
                                feedModelArrayList.add(feedModel);
                            }
                            // from advances by the number received, not by 20, so a short last
                            // page leaves from equal to the server's total.
                            from = requestFrom + feeds.length();
                            feedAdapter.notifyDataSetChanged();
                        }

                        refreshLayoutFeed.setRefreshing(false);

                        if (feedModelArrayList.size() > 0)
                            tvNoResult.setVisibility(View.GONE);
                        else
                            tvNoResult.setVisibility(View.VISIBLE);

                        progressLoading.setVisibility(View.GONE);
                        rvFeed.setVisibility(View.VISIBLE);
                        bottomProgressBar.setVisibility(View.GONE);
                        // Paging keeps the position; a reload from the top scrolls to the first
                        // row.
                        if (!keepRVPosition)
                            rvFeed.scrollToPosition(0);
                    } catch (JSONException | ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // from is left unchanged, so the next scroll to the end asks for the same index
                // again.
                if (isAdded()) {
                    refreshLayoutFeed.setRefreshing(false);
                    progressLoading.setVisibility(View.GONE);
                    rvFeed.setVisibility(View.VISIBLE);
                    bottomProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Opens what the row points to: the meeting (redirect "1") in MeetingDetailFragment, the
     * document ("2") or the video ("3") as the Documents and Video tabs open them, the uploaded
     * file ("4") or else the link, when there is one.
     */
    @Override
    public void onMeetingClick(int position) {
        FeedModel feedModel = feedModelArrayList.get(position);
        switch (feedModel.getRedirect()) {
            case "1":
                // Outside a BaseMeetingContainerFragment the tap does nothing.
                if (getParentFragment() instanceof BaseMeetingContainerFragment) {
                    // commitAllowingStateLoss does not throw after the state is saved, but the
                    // change can be lost.
                    getParentFragment().getChildFragmentManager().beginTransaction()
                            .replace(R.id.frame_meeting_container, MeetingDetailFragment.newInstance(null, true, feedModel.getEventid()))
                            .addToBackStack(null).commitAllowingStateLoss();
                }
                break;
            case "2":
                // Documents and videos open only for real users; others get the not-logged-in bar.
                if (Preferences.getIsReal(context))
                    openDocument(feedModel.getDocumentid());
                else
                    createSubSnackbar(context.getResources().getString(R.string.not_logged_in));
                break;
            case "3":
                if (Preferences.getIsReal(context))
                    openVideo(feedModel.getVideoid());
                else
                    createSubSnackbar(context.getResources().getString(R.string.not_logged_in));
                break;
            case "4":
                // The input id is used directly as the address to open.
                openLink(feedModel.getInputid());
                break;
            default:
                if (!Util.isEmpty(feedModel.getLink()))
                    openLink(feedModel.getLink());
                break;
        }
    }

    /**
     * Fetches the document and opens its web link in the browser, or else its signed PDF address
     * in a PDF viewer.
     */
    private void openDocument(String idDoc) {
        VolleyRequest.getSingleDoc(context, idDoc, Preferences.getLanguage(context), new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded()) {
                    try {
                        // A missing error field counts as an error, and nothing opens.
                        if (!response.optBoolean("error", true)) {
                            DocumentModel doc = DocumentModel.createModel(context, response.getJSONObject("data"));
                            if (!Util.isEmpty(doc.getLink_web())) {
                                openLink(doc.getLink_web());
                            } else if (!Util.isEmpty(doc.getSigned_url())) {
                                // The intent has no action; the chooser lists the apps that take a
                                // PDF of this address.
                                Intent chooserPDFIntent = new Intent();
                                chooserPDFIntent.setDataAndType(Uri.parse(doc.getSigned_url()), "application/pdf");
                                try {
                                    startActivity(Intent.createChooser(chooserPDFIntent, getString(R.string.select_app)));
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                                // The download is logged even when no app could open the file.
                                LogHelper.sendLogGarvania(context, "download", doc.getSigned_url(), doc.getId());
                            } else {
                                Snackbar.make(cnstHomeRoot, R.string.no_doc_link_found, Snackbar.LENGTH_SHORT).show();
                            }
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
    }

    /**
     * Fetches the video's files and plays the first file_mp4 in an external player.
     */
    private void openVideo(String idVideo) {
        VolleyRequest.getVideo(context, idVideo, Preferences.getLanguage(context), new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded()) {
                    try {
                        JSONArray arrayFiles = response.optJSONArray("files");
                        if (arrayFiles != null && arrayFiles.length() > 0) {
                            Intent toViewVideoMobile = new Intent(Intent.ACTION_VIEW);
                            // Only the first file is played; the other entries are ignored.
                            toViewVideoMobile.setDataAndType(Uri.parse("https://videos.example/" + arrayFiles.getJSONObject(0).getString("file_mp4")), "video/mp4");
                            try {
                                startActivity(toViewVideoMobile);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                            LogHelper.sendLogGarvania(context, "play", response.optString("title"), idVideo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    createSubSnackbar("404: Video non trovato");
                }
            }
        });
    }

    /**
     * Opens the address in the browser, as the Documents tab opens a web document.
     */
    private void openLink(String link) {
        // Offline, only a bar is shown and no intent is started.
        if (GarvaniaLDFAPP.isOnline(context)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link).normalizeScheme()));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Snackbar.make(cnstHomeRoot, R.string.internet_connection_unavailable, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Likes the feed, or removes the like when it is already liked. The row changes only when the
     * server answers success.
     */
    @Override
    public void onLikeClick(int position) {
        if (Preferences.getIsReal(context)) {
            // A like of "1" sends "0"; any other value, the empty one included, sends "1".
            final String action = feedModelArrayList.get(position).getLike().equals("1") ? "0" : "1";
            VolleyRequest.setLikeFeed(context, feedModelArrayList.get(position).getId(), action, new VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject response) {
                    if (isAdded()) {
                        if (response.optBoolean("success")) {
                            // The same action that was sent is stored, so the row matches the
                            // server.
                            feedModelArrayList.get(position).setLike(action);
                            feedAdapter.notifyItemChanged(position);
                        } else
                            createSubSnackbar(context.getResources().getString(R.string.generic_error));
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        } else
            createSubSnackbar(context.getResources().getString(R.string.not_logged_in));
    }

    @Override
    public void onEditClick(int position) {
        openInsertFeed(position, "1");
    }

    @Override
    public void onTranslateClick(int position) {
        openInsertFeed(position, "2");
    }

    /**
     * Opens the feed form on the row's feed: editFeedType "1" edits it, "2" translates it.
     */
    private void openInsertFeed(int position, String editFeedType) {
        if (getParentFragment() instanceof BaseMeetingContainerFragment) {
            getParentFragment().getChildFragmentManager().beginTransaction()
                    .replace(R.id.frame_meeting_container, InsertFeedFragment.newInstance(gson.toJson(feedModelArrayList.get(position)), editFeedType))
                    .addToBackStack(null).commitAllowingStateLoss();
        }
    }

    /**
     * A feed knows of its speakers only the person id, name and photo, so the whole speaker is
     * fetched and shown in SpeakerDetailFragment.
     */
    @Override
    public void onSpeakerClick(int position, int speakerPosition) {
        SpeakerModel speaker = feedModelArrayList.get(position).getSpeakerModelArrayList().get(speakerPosition);
        VolleyRequest.getSingleSpeaker(context, speaker.getPerson_id(), new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded() && !response.optBoolean("error", true) && getParentFragment() instanceof BaseMeetingContainerFragment) {
                    try {
                        // The single speaker is wrapped in an array so the meeting's speaker
                        // parser can read it.
                        List<SpeakerModel> speakers = new MeetingModel().setSpeakersForMeeting(new JSONArray().put(response.getJSONObject("data")));
                        if (speakers.size() > 0) {
                            getParentFragment().getChildFragmentManager().beginTransaction()
                                    .replace(R.id.frame_meeting_container, SpeakerDetailFragment.newInstance(gson.toJson(speakers.get(0))))
                                    .addToBackStack(null).commitAllowingStateLoss();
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
    }

    /**
     * Shows the tapped image of the row's gallery in an image viewer. A row without images has
     * one empty page, which opens nothing.
     */
    @Override
    public void onViewPagerClick(int position, int imgPosition) {
        ArrayList<String> gallery = feedModelArrayList.get(position).getImageGallery();
        // Guards the single empty page of a row with no images.
        if (imgPosition < gallery.size()) {
            Intent viewImage = new Intent(Intent.ACTION_VIEW);
            viewImage.setDataAndType(Uri.parse(gallery.get(imgPosition)), "image/*");
            try {
                startActivity(viewImage);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void createSubSnackbar(String text) {
        // Anchored to the activity's coordinator, so the bar outlives this fragment's views.
        Snackbar bar = Snackbar.make(((MainActivity) context).coordinatorRoot, text, Snackbar.LENGTH_LONG);
        View snackbarView = bar.getView();
        // Raised by 48 dp so it does not cover the bottom of the screen.
        snackbarView.setTranslationY(-Util.dpToPx(48));

        // snackbar_text is the message view inside the Material snackbar layout.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        bar.show();
    }
}
