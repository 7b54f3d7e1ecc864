/*
 * Shows a paged, filterable list of videos inside MainActivity, reading and changing that
 * activity's toolbar, tabs, search field and filter-changed flag directly. onCreateView binds the
 * views and builds the list. After a short delay it loads page 1 if the filters changed or the
 * list is empty; pull-to-refresh and scrolling to the end also go through getVideos. The current
 * page and the server total sit in static fields on VideosAdapter, which the scroll listener, the
 * loader and its error path all read and write. Adapter taps fetch a video's file and open it in
 * an external player, then raise its hit count, while likes are toggled through the server.
 * getFilters stores the language and thematic filters that the next load sends.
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
import eu.garvania.mobile.activity.MainActivity;
import eu.garvania.mobile.adapter.VideosAdapter;
import eu.garvania.mobile.model.AreaFilterModel;
import eu.garvania.mobile.model.VideoModel;
import eu.garvania.mobile.net.VolleyCallback;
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

/**
 * Serves as the adapter's click, like and link listener and as the FragmentCallback that receives
 * filters; initRv passes this same instance for all three listener slots.
 */
public class VideoFragment extends Fragment implements VideosAdapter.OnVideoClickListener, VideosAdapter.OnVideoLikeClickListener, VideosAdapter.OnVideoLinkClickListener, FragmentCallback {
    /**
     * These views are filled by ButterKnife.bind in onCreateView, so they are null before that
     * call.
     */
    @BindView(R.id.rv_upcoming_videos)
    protected RecyclerView rvVideos;
    @BindView(R.id.refresh_upcoming_videos)
    protected SwipeRefreshLayout refreshLayoutVideos;
    @BindView(R.id.container_progress)
    protected RelativeLayout progressLoading;
    @BindView(R.id.cnst_videos_root)
    protected ConstraintLayout cnstVideosRoot;
    @BindView(R.id.bottom_progress_bar_load)
    protected ProgressBar bottomProgressBar;
    @BindView(R.id.tv_video_no_result)
    protected TextView tvNoResult;

    /**
     * Set in onAttach and cast to MainActivity in almost every method, so a host of any other type
     * makes those casts throw.
     */
    private Context context;
    private VideosAdapter videosAdapter;
    /**
     * Backing list handed to VideosAdapter. It is only cleared and refilled in place, never
     * reassigned, so the adapter always reads this same instance.
     */
    private ArrayList<VideoModel> videoModelArrayList = new ArrayList<>();
    private List<String> filtriTematiche = new ArrayList<>();
    private List<String> filtriGeografiche = new ArrayList<>();
    /**
     * Filter areas built from a response's aggregations. They are added only while the list is
     * empty, so later pages do not add duplicate areas, and getFilters replaces its contents.
     */
    public ArrayList<AreaFilterModel> fragmentFiltersArray = new ArrayList<>();
    private String filtroLang= "";

    /**
     * Server total from the last response that had one; -1 means none yet, and onResume skips the
     * hint until it is set.
     */
    private int countVideos = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video, container, false);
        ButterKnife.bind(this, v);

        // On a filter change the spinner replaces the list at once, so old rows are not shown
        // during the delay before the reload.
        if(((MainActivity) context).changedFilters){
            progressLoading.setVisibility(View.VISIBLE);
            rvVideos.setVisibility(View.GONE);
        }

        ((MainActivity) context).imgToolbarAddOrFilter.setVisibility(View.VISIBLE);
        ((MainActivity) context).img3Points.setVisibility(View.VISIBLE);
        ((MainActivity) context).toolbarSearchMainActivity.setVisibility(View.VISIBLE);
        ((MainActivity) context).tabLayout.setVisibility(View.VISIBLE);

        refreshLayoutVideos.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the shared page and total counters so the scroll listener starts over
                // from page 1 after the refresh.
                VideosAdapter.pg = 1;
                VideosAdapter.countRecord = 0;
                getVideos(1, true);
            }
        });

        initRv();

        // The load is deferred by 222 ms and runs only when filters changed or nothing is loaded,
        // so returning to this tab keeps the existing list. The flag is cleared once the request
        // is issued.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(((MainActivity) context).changedFilters || videoModelArrayList.size() == 0) {
                    VideosAdapter.pg = 1;
                    VideosAdapter.countRecord = 0;
                    getVideos(1, false);
                    ((MainActivity) context).changedFilters = false;
                }
            }
        }, 222);

        return v;
    }



    /**
     * Clearing etSearch here also drops the text of a previous search on another tab.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)context).etSearch.setText("");
        if(countVideos > -1){
            ((MainActivity) context).etSearch.setHint(context.getResources().getString(R.string.videos_nr, countVideos));
        }
        LogHelper.sendLogGarvania(context, "view-page", "Visualizzazione Video", null);
    }

    /**
     * Builds a vertical list over videoModelArrayList, then adds infinite scrolling and hides the
     * activity's search toolbar and tabs while the list moves.
     */
    private void initRv(){
        rvVideos.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvVideos.setNestedScrollingEnabled(false);

        videosAdapter = new VideosAdapter(context, videoModelArrayList, this, this, this, true);
        rvVideos.setAdapter(videosAdapter);

        // With change animations off, notifyItemChanged after a like or hit redraws the row
        // without a cross-fade.
        RecyclerView.ItemAnimator animator = rvVideos.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        rvVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager mLayoutManager = (LinearLayoutManager) rvVideos.getLayoutManager();
                int lastItem = mLayoutManager.findLastVisibleItemPosition();
                // numTotal is the server "total" from the last response, and pg is the last page
                // requested.
                int numTotal = VideosAdapter.countRecord;
                int pg = VideosAdapter.pg;

                // Load the next page of 20 when the last item becomes visible
                if (mLayoutManager.getItemCount()-1 == lastItem &&
                        !(bottomProgressBar.isShown()) && videosAdapter.getItemCount() !=0
                        && videosAdapter.getItemCount() >= 19) {

                    // The check on the bottom bar's visibility keeps a second request from
                    // starting while one is loading. Paging needs at least 19 rows already
                    // present, so a short first page never asks for more.
                    bottomProgressBar.setVisibility(View.VISIBLE);
                    // Example: with a total of 45, ceil(45 / 20) = 3. Pages are fetched while pg <=
                    // 3, so the last request is for page 4, which may come back empty. Otherwise
                    // the spinner is hidden again.
                    if (pg <= Math.ceil((double) numTotal / 20)) {

                        // The shared counter is advanced before the request. On failure getVideos
                        // steps it back, so a later scroll asks for the same page again.
                        VideosAdapter.pg++;

                        getVideos(VideosAdapter.pg, true);
                    } else {
                        bottomProgressBar.setVisibility(View.GONE);
                    }

                }else if(!bottomProgressBar.isShown()) {
                    bottomProgressBar.setVisibility(View.GONE);
                }

                // Vertical movement either way hides the search toolbar and tabs;
                // onScrollStateChanged shows them again when scrolling stops.
                if (dy > 0) {
                    if(((MainActivity)context).toolbarSearchMainActivity.getVisibility() == View.VISIBLE)
                        ((MainActivity)context).toolbarSearchMainActivity.setVisibility(View.GONE);
                    if(((MainActivity)context).tabLayout.getVisibility() == View.VISIBLE)
                        ((MainActivity)context).tabLayout.setVisibility(View.GONE);
                }
                else if (dy < 0) {
                    if(((MainActivity)context).toolbarSearchMainActivity.getVisibility() == View.VISIBLE)
                        ((MainActivity)context).toolbarSearchMainActivity.setVisibility(View.GONE);
                    if(((MainActivity)context).tabLayout.getVisibility() == View.VISIBLE)
                        ((MainActivity)context).tabLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ((MainActivity)context).tabLayout.setVisibility(View.VISIBLE);
                    ((MainActivity)context).toolbarSearchMainActivity.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because the view setup and every network callback cast this context to
        // MainActivity.
        this.context = context;
    }

    /**
     * Loads page pg of 20 videos using the current search text, language and thematic filters.
     * Page 1 replaces the list; later pages append to it. keepRVPosition=false jumps back to the
     * top once the results arrive. A network error ends the spinners and sets the page counter
     * back, so the failed page is asked for again on the next scroll.
     */
    public void getVideos(int pg, boolean keepRVPosition){
        // Only page 1 swaps the list for the full-screen spinner; later pages use the bottom bar
        // that the scroll listener already showed.
        if(pg == 1){
            progressLoading.setVisibility(View.VISIBLE);
            rvVideos.setVisibility(View.GONE);
        }

        // The search text is read from the activity's field when each request starts, so every
        // page uses whatever is typed at that moment.
        VolleyRequest.getAllVideos(context, ((MainActivity)context).etSearch.getText().toString(), pg, 20, filtroLang, filtriTematiche, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                // Responses that arrive after the fragment is detached are ignored, so views and
                // resources of a removed fragment are not touched.
                if (isAdded()) {
                    try {
                        if(response.has("total")){
                            int total = response.getInt("total");
                            countVideos = total;

                            // The hint changes only while the tab at index 2 is selected, so the
                            // hint of another tab is not overwritten.
                            if(((MainActivity)context).tabLayout.getSelectedTabPosition() == 2)
                                ((MainActivity)context).etSearch.setHint(context.getResources().getString(R.string.videos_nr, countVideos));

                            // This value sets the scroll listener's page limit.
                            VideosAdapter.countRecord = total;

                            if(total>=0) {
                                JSONArray jsonArrayVideos = response.getJSONArray("items");

                                int videoCount = jsonArrayVideos.length();

                                if(videoModelArrayList != null){
                                    // Clearing only on page 1 makes every later page append. A
                                    // response without "total" leaves the list as it was.
                                    if(pg == 1)
                                        videoModelArrayList.clear();
                                }

                                for (int i = 0; i < videoCount; i++) {
                                    JSONObject jsonObjectItems = jsonArrayVideos.getJSONObject(i);
                                    VideoModel videoModel = VideoModel.createModel(jsonObjectItems);
                                    videoModelArrayList.add(videoModel);
                                }
                                if (response.has("aggs")) {
                                    JSONObject jsonObjectAggs = response.getJSONObject("aggs");
                                    // Aggregations are read only when no filter areas exist yet.
                                    // The language area comes first, then the thematic area, each
                                    // only if its key is present.
                                    if (fragmentFiltersArray != null && fragmentFiltersArray.size() <= 0) {
                                        if (jsonObjectAggs.has("aggs_lingua")) {
                                            AreaFilterModel areaFilterModel = new AreaFilterModel();
                                            areaFilterModel.setAreaName(context.getResources().getString(R.string.lang).toUpperCase());
                                            areaFilterModel.setFilterModelArrayListForLanguage(jsonObjectAggs.getJSONArray("aggs_lingua"));
                                            fragmentFiltersArray.add(areaFilterModel);
                                        }
                                        if (jsonObjectAggs.has("aggs_tematiche")) {
                                            AreaFilterModel areaFilterModel = new AreaFilterModel();
                                            areaFilterModel.setAreaName(context.getResources().getString(R.string.thematic_area));
                                            areaFilterModel.setFilterModelArrayList(jsonObjectAggs.getJSONArray("aggs_tematiche"));
                                            fragmentFiltersArray.add(areaFilterModel);
                                        }
                                    }
                                }
                                // A single full refresh after all rows of the page are added,
                                // since the appended range is not reported row by row.
                                videosAdapter.notifyDataSetChanged();
                            }
                        }

                        // These steps run whether or not "total" was present, so every response
                        // that parses stops the spinners. A JSONException skips all of them.
                        refreshLayoutVideos.setRefreshing(false);

                        if(videoModelArrayList.size() > 0){
                            tvNoResult.setVisibility(View.GONE);
                        }
                        else{
                            tvNoResult.setVisibility(View.VISIBLE);
                        }

                        progressLoading.setVisibility(View.GONE);
                        rvVideos.setVisibility(View.VISIBLE);
                        bottomProgressBar.setVisibility(View.GONE);
                        // A call with keepRVPosition false, such as the delayed first load, jumps
                        // to the top once the rows are shown.
                        if(!keepRVPosition)
                            rvVideos.scrollToPosition(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    // Example: a failed page 3 sets the counter back to 2. A failed page 1 leaves
                    // it alone.
                    if (pg > 1)
                        VideosAdapter.pg = pg - 1;
                    refreshLayoutVideos.setRefreshing(false);
                    progressLoading.setVisibility(View.GONE);
                    rvVideos.setVisibility(View.VISIBLE);
                    bottomProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onVideoClick(int position) {
        // When Preferences.getIsReal is false, a not-logged-in snackbar is shown and nothing is
        // fetched.
        if(Preferences.getIsReal(context)) {
            // The video id is used to fetch the file, while id_for_like is passed on for the hit
            // counter.
            getSelectedVideo(videoModelArrayList.get(position).getId(), position, videoModelArrayList.get(position).getId_for_like());
        }else
            createSubSnackbar(context.getResources().getString(R.string.not_logged_in), false);

    }

    /**
     * Sends the new like value, which is stored in the model and redrawn only when the reply has
     * "error" set to false. A reply without "error" changes nothing, and network errors are
     * silently ignored.
     */
    private void setVideoLike(String idForLike, String like, int position){
        VolleyRequest.setLike(context, idForLike, like, 2, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded()) {
                    try {
                        if(response.has("error")){
                            if(!response.getBoolean("error")){
                                videoModelArrayList.get(position).setLike(like);
                                videosAdapter.notifyItemChanged(position);

                            }else
                                createSubSnackbar(context.getResources().getString(R.string.generic_error), false);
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
     * Fetches the video in the saved app language and opens its file with ACTION_VIEW as
     * "video/mp4". If no app can play it, the exception is only logged and the hit is still
     * counted.
     */
    private void getSelectedVideo(String idVideo, final int position, String videoIDForLike) {
        VolleyRequest.getVideo(context, idVideo, Preferences.getLanguage(context), new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded()) {

                    try {
                        if (response.has("files")) {

                            JSONArray arrayFiles = response.getJSONArray("files");

                            if(arrayFiles.length() > 0) {
                                // Only the first entry of "files" is used; its "file_mp4" path is
                                // appended to a fixed base address.
                                String urlVideo = "https://videos.example/" + arrayFiles.getJSONObject(0).getString("file_mp4");

                                Uri videoUri = Uri.parse(urlVideo);

                                Intent toViewVideoMobile = new Intent(Intent.ACTION_VIEW);
                                toViewVideoMobile.setDataAndType(videoUri, "video/mp4");

                                try {
                                    startActivity(toViewVideoMobile);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }

                                // The hit and the play log are sent only after a playable file was
                                // found. An empty "files" array does neither.
                                setVideoHit(videoIDForLike, position);

                                LogHelper.sendLogGarvania(getActivity(), "play", videoModelArrayList.get(position).getTitle(), videoModelArrayList.get(position).getId());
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
                    // Any network error, not only a missing video, shows this fixed message.
                    createSubSnackbar("404: Video non trovato", false);
                }
            }
        });
    }

    /**
     * Copies the given filters into this fragment's own lists rather than keeping the caller's
     * references. Nothing reloads here; the next getVideos call sends the new values.
     */
    @Override
    public void getFilters(String filtroLang, List<String> filtriTematiche, List<String> filtriGeografiche, ArrayList<AreaFilterModel> fragmentFiltersArray) {
        this.filtriTematiche.clear();
        this.filtriGeografiche.clear();
        this.fragmentFiltersArray.clear();

        this.filtroLang = filtroLang;
        this.filtriTematiche.addAll(filtriTematiche);
        this.filtriGeografiche.addAll(filtriGeografiche);
        this.fragmentFiltersArray.addAll(fragmentFiltersArray);
    }

    @Override
    public void onVideoLike(int position) {
        // Flips the like: a current value of "1" sends "0", and any other value sends "1". The row
        // changes only after the server confirms.
        if(Preferences.getIsReal(context)) {
            String like;
            if(videoModelArrayList.get(position).getLike().equals("1"))
                like = "0";
            else
                like = "1";

            setVideoLike(videoModelArrayList.get(position).getId_for_like(), like, position);
        }else
            createSubSnackbar(context.getResources().getString(R.string.not_logged_in), false);


    }

    /**
     * Runs only when Preferences.getIsReal is true. On a confirmed reply the stored hits string is
     * parsed and incremented, so "41" becomes "42", and the row is redrawn without a reload.
     */
    private void setVideoHit(final String videoIDForLike, final int position){
        if(Preferences.getIsReal(context)) {
            VolleyRequest.setHits(context, videoIDForLike, 2, new VolleyCallback() {

                @Override
                public void onSuccessResponse(JSONObject response) {
                    if (isAdded()) {
                        try {
                            if(response.has("error")){
                                if(!response.getBoolean("error")){
                                    int hit = Integer.parseInt(videoModelArrayList.get(position).getHits()) + 1;
                                    videoModelArrayList.get(position).setHits(String.valueOf(hit));
                                    videosAdapter.notifyItemChanged(position);
                                }else
                                    createSubSnackbar(context.getResources().getString(R.string.generic_error), false);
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
    }

    @Override
    public void onVideoLinkClick(int position) {
        // Acts only when nested in BaseMeetingContainerFragment, and the tap does nothing
        // otherwise. It replaces that parent's container with the detail for the video's session
        // event and adds the step to the back stack. commitAllowingStateLoss lets it commit even
        // after state is saved.
        if (getParentFragment() instanceof BaseMeetingContainerFragment) {

            getParentFragment()
                    .getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_meeting_container, MeetingDetailFragment.newInstance(null, true, videoModelArrayList.get(position).getSession_event_id()))
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Shows a long snackbar on the activity's coordinator, lifted by 48 dp with centered text.
     * isGreen only changes the background, and every call in this class passes false.
     */
    private void createSubSnackbar(String message, boolean isGreen) {
        Snackbar bar = Snackbar.make(
                ((MainActivity) context).coordinatorRoot,
                message,
                Snackbar.LENGTH_LONG
        );
        View snackbarView = bar.getView();
        snackbarView.setTranslationY(-Util.dpToPx(48));

        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        if(isGreen)
            snackbarView.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
        bar.show();
    }
}
