/*
 * Shows a paged, searchable list of documents fetched with VolleyRequest.getAllDocs, 20 per
 * request, with pull-to-refresh and loading of further pages on scroll. Paging state lives in the
 * static fields DocumentsAdapter.pg and DocumentsAdapter.countRecord, which this fragment and the
 * adapter share. The search text comes from MainActivity.etSearch. Language and thematic filters
 * arrive through getFilters and take effect on the next getDocs call. Row callbacks open a
 * document's PDF or web link and record a hit, toggle a like, or open the linked meeting. The host
 * activity must be MainActivity, because the context is cast to it throughout.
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
import androidx.annotation.Nullable;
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

import eu.garvania.mobile.GarvaniaLDFAPP;
import eu.garvania.mobile.R;
import eu.garvania.mobile.activity.MainActivity;
import eu.garvania.mobile.adapter.DocumentsAdapter;
import eu.garvania.mobile.model.AreaFilterModel;
import eu.garvania.mobile.model.DocumentModel;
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

public class DocumentsFragment extends Fragment implements DocumentsAdapter.OnDocumentClickListener,
        DocumentsAdapter.OnDocLikeClickListener, DocumentsAdapter.OnDocLinkClickListener, FragmentCallback {

    /**
     * Set in onAttach. Every ((MainActivity) context) cast below relies on it, so a host of
     * another type throws ClassCastException.
     */
    private Context context;
    @BindView(R.id.rv_upcoming_documents)
    protected RecyclerView rvDocs;
    @BindView(R.id.refresh_upcoming_documents)
    protected SwipeRefreshLayout refreshLayoutDocs;
    @BindView(R.id.container_progress)
    protected RelativeLayout progressLoading;
    @BindView(R.id.cnst_documents_root)
    protected ConstraintLayout cnstDocsRoot;
    @BindView(R.id.bottom_progress_bar_load)
    protected ProgressBar bottomProgressBar;
    @BindView(R.id.tv_document_no_result)
    protected TextView tvNoResult;

    private DocumentsAdapter documentsAdapter;
    /**
     * The same list instance is handed to the adapter in initRv, so it is cleared and appended to,
     * never reassigned. The positions that the adapter callbacks pass in index into this list.
     */
    private ArrayList<DocumentModel> documentModelArrayList = new ArrayList<>();
    /**
     * Passed with every getAllDocs request. It is replaced only through getFilters.
     */
    private List<String> filtriTematiche = new ArrayList<>();
    private List<String> filtriGeografiche = new ArrayList<>();
    /**
     * Holds the filter areas built from the server's "aggs" block. getDocs fills it only while it
     * is empty, and getFilters replaces its contents.
     */
    public ArrayList<AreaFilterModel> fragmentFiltersArray = new ArrayList<>();
    /**
     * Sent as the language filter. It stays empty until getFilters supplies a value.
     */
    private String filtroLang = "";
    /**
     * A value of -1 means no total has been received yet, and onResume skips setting the hint
     * until a response has set it.
     */
    private int countDoc = -1;

    public DocumentsFragment () {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_documents, container, false);

        ButterKnife.bind(this, view);

        // When MainActivity has flagged changed filters, the full-screen loader is shown at once
        // and the list is hidden until the delayed load below runs.
        if (((MainActivity)context).changedFilters) {
            progressLoading.setVisibility(View.VISIBLE);
            rvDocs.setVisibility(View.GONE);
        }

        ((MainActivity)context).imgToolbarAddOrFilter.setVisibility(View.VISIBLE);
        ((MainActivity)context).img3Points.setVisibility(View.VISIBLE);
        ((MainActivity)context).toolbarSearchMainActivity.setVisibility(View.VISIBLE);
        ((MainActivity)context).tabLayout.setVisibility(View.VISIBLE);

        // A pull-to-refresh resets the shared paging state to page 1. getDocs(1, false) then
        // replaces the list and scrolls back to the top.
        refreshLayoutDocs.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
             @Override
             public void onRefresh() {
                 DocumentsAdapter.pg = 1;
                 DocumentsAdapter.countRecord = 0;
                 getDocs( 1, false);
             }
        });

        initRv();

        // The first load runs 222 ms after the view is created, and only when filters changed or
        // nothing is loaded yet. Returning to a fragment that already holds documents keeps its
        // list. The flag is cleared once the request is issued, so the next view creation does not
        // reload.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //stuff that updates ui
                if (((MainActivity)context).changedFilters || documentModelArrayList.size() == 0) { //entra solo se serve
                    DocumentsAdapter.pg = 1;
                    DocumentsAdapter.countRecord = 0;
                    getDocs( 1, false);
                    ((MainActivity)context).changedFilters = false; //una volta chiamato viene impostato a false
                }
            }
        }, 222);

        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity)context).etSearch.setText("");

        // countDoc is the last total from the server. It restores the "N documents" hint that
        // clearing the search text would otherwise leave unset.
        if (countDoc > -1) {
            ((MainActivity)context).etSearch.setHint(context.getResources().getString(R.string.documents_nr, countDoc));
        }

        LogHelper.sendLogGarvania(context, "view-page", "Visualizzazione Documenti", null);

    }

    private void initRv() {
        rvDocs.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvDocs.setNestedScrollingEnabled(false);

        // The fragment serves as all three click listeners, so row clicks come back to onDocClick,
        // onLikeClick and onDocLinkClick with the row's position.
        documentsAdapter = new DocumentsAdapter(context, documentModelArrayList, this,
                this, this, true);
        rvDocs.setAdapter(documentsAdapter);

        // With change animations off, the notifyItemChanged calls after a like or hit update
        // redraw the row in place instead of cross-fading it.
        RecyclerView.ItemAnimator animator = rvDocs.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        rvDocs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A next page is requested when the last visible row is the adapter's last row,
                // the bottom bar is not already shown, and at least 19 rows are loaded. The bottom
                // bar doubles as an in-flight guard, because getDocs hides it again when the
                // response arrives.
                LinearLayoutManager manager = (LinearLayoutManager) rvDocs.getLayoutManager();
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                int totalItemCount = DocumentsAdapter.countRecord;
                int pg = DocumentsAdapter.pg;

                if (manager.getItemCount() - 1 == lastVisibleItem && !bottomProgressBar.isShown()
                        && documentsAdapter.getItemCount() != 0 && documentsAdapter.getItemCount() >= 19) {
                    bottomProgressBar.setVisibility(View.VISIBLE);

                    // Example: countRecord 45 gives ceil(45 / 20.0) = 3. While pg is 3 or less, pg
                    // is incremented and that page is requested. Once pg exceeds 3, the bar is
                    // hidden and nothing is requested.
                    if (pg <= Math.ceil(totalItemCount / (double) 20)) {
                        DocumentsAdapter.pg++;
                        getDocs(DocumentsAdapter.pg, true);
                    } else {
                        bottomProgressBar.setVisibility(View.GONE);
                    }
                } else if (!bottomProgressBar.isShown()) {
                    bottomProgressBar.setVisibility(View.GONE);
                }

                // Scrolling in either direction hides the search toolbar and the tabs.
                // onScrollStateChanged shows them again when scrolling stops.
                if (dy > 0) {
                    if (((MainActivity)context).toolbarSearchMainActivity.getVisibility() == View.VISIBLE) {
                        ((MainActivity)context).toolbarSearchMainActivity.setVisibility(View.GONE);
                    }
                    if (((MainActivity)context).tabLayout.getVisibility() == View.VISIBLE) {
                        ((MainActivity)context).tabLayout.setVisibility(View.GONE);
                    }
                } else if (dy < 0) {
                    if (((MainActivity)context).toolbarSearchMainActivity.getVisibility() == View.VISIBLE) {
                        ((MainActivity)context).toolbarSearchMainActivity.setVisibility(View.GONE);
                    }
                    if (((MainActivity)context).tabLayout.getVisibility() == View.VISIBLE) {
                        ((MainActivity)context).tabLayout.setVisibility(View.GONE);
                    }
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

    private void setDocLike(String docKey, String likeValue, int documentPosition) {
        // Sends the new like value. The local model and row change only after the server replies
        // with error == false. A response without an "error" key, or a network failure, leaves the
        // UI untouched and shows nothing. The document is kept, not its position, which a refresh
        // before the reply may give to another document.
        DocumentModel likedDocument = documentModelArrayList.get(documentPosition);
        VolleyRequest.setLike(context, docKey, likeValue, 3, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded()) {
                    try {
                        if (response.has("error")) {
                            boolean error = response.getBoolean("error");
                            if (!error) {
                                likedDocument.setLike(likeValue);
                                if (documentModelArrayList.contains(likedDocument)) {
                                    documentsAdapter.notifyItemChanged(documentModelArrayList.indexOf(likedDocument));
                                }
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
                }
            }
        });
    }

    /**
     * Hits are recorded only for users for whom Preferences.getIsReal is true. On success, the
     * count is bumped locally rather than reread, so "12" becomes "13". The row is addressed by
     * the position captured at click time.
     */
    private void setDocHit(String docKey, int documentPosition) {
        //Permetti set delle visualizzazioni solo per i user loggati
        if (Preferences.getIsReal(context)) {
            VolleyRequest.setHits(context, docKey, 3, new VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject response) {
                    if (isAdded()) {
                        try {
                            if (response.has("error")) {
                                boolean error = response.getBoolean("error");
                                if (!error) {
                                    int clicksDoc = Integer.parseInt(documentModelArrayList.get(documentPosition).getHits());
                                    clicksDoc++;
                                    documentModelArrayList.get(documentPosition).setHits(String.valueOf(clicksDoc));

                                    documentsAdapter.notifyItemChanged(documentPosition);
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
                    }
                }
            });
        }
    }

    /**
     * Page 1 shows the full-screen loader and replaces the list, while later pages append and use
     * the bottom bar. The page size of 20 matches the divisor in the scroll listener's page limit.
     * The query text is read from etSearch at call time.
     */
    public void getDocs( int page, boolean keepRVPosition) {
        if (page == 1) {
            progressLoading.setVisibility(View.VISIBLE);
            rvDocs.setVisibility(View.GONE);
        }
        VolleyRequest.getAllDocs(context, ((MainActivity)context).etSearch.getText().toString(),
                page, 20, filtroLang, filtriTematiche, new VolleyCallback() {
                    @Override
                    public void onSuccessResponse(JSONObject response) {
                        if (isAdded()) {
                            JSONArray docsArray;
                            try {
                                if (response.has("total")) {
                                    // The total drives the hint and the paging limit. A missing
                                    // "total" skips all of the parsing below.
                                    int totalRetrieved = response.getInt("total");

                                    countDoc = totalRetrieved;
                                    // The hint is set here only while the tab at index 3 is
                                    // selected. Otherwise onResume sets it later from countDoc.
                                    if (((MainActivity) context).tabLayout.getSelectedTabPosition() == 3) {
                                        ((MainActivity) context).etSearch.setHint(context.getResources().getString(R.string.documents_nr, countDoc));
                                    }
                                    // The scroll listener reads this total to decide whether more
                                    // pages exist.
                                    DocumentsAdapter.countRecord = totalRetrieved;
                                    // A negative total skips parsing, and the list keeps its
                                    // current rows.
                                    if (totalRetrieved >= 0) {
                                        docsArray = response.getJSONArray("items");

                                        DocumentModel singleDocument;
                                        int numDocsRetrieved = docsArray.length();
                                        JSONObject docObject;
                                        // The list is cleared only once page 1 has actually
                                        // arrived. A failed request therefore leaves the previous
                                        // rows in place.
                                        if (documentModelArrayList != null && page == 1) {
                                            documentModelArrayList.clear();
                                        }
                                        for (int i = 0; i < numDocsRetrieved; i++) {
                                            docObject = docsArray.getJSONObject(i);
                                            singleDocument = DocumentModel.createModel(context, docObject);
                                            documentModelArrayList.add(singleDocument);
                                        }

                                        if (response.has("aggs")) {
                                            JSONObject aggsObj = response.getJSONObject("aggs");

                                            // Filter areas are built only while the array is
                                            // empty, so later pages and refreshes do not add
                                            // duplicate areas.
                                            if (fragmentFiltersArray != null && fragmentFiltersArray.size() <= 0) {
                                                AreaFilterModel typeAreaModel;

                                                if (aggsObj.has("aggs_lingua")) {
                                                    typeAreaModel = new AreaFilterModel();
                                                    typeAreaModel.setAreaName(context.getResources().getString(R.string.lang).toUpperCase());
                                                    typeAreaModel.setFilterModelArrayListForLanguage(aggsObj.getJSONArray("aggs_lingua"));

                                                    fragmentFiltersArray.add(typeAreaModel);
                                                }

                                                if (aggsObj.has("aggs_tematiche")) {
                                                    typeAreaModel = new AreaFilterModel();
                                                    typeAreaModel.setAreaName(context.getResources().getString(R.string.thematic_area));
                                                    typeAreaModel.setFilterModelArrayList(aggsObj.getJSONArray("aggs_tematiche"));

                                                    fragmentFiltersArray.add(typeAreaModel);
                                                }
                                            }

                                        }

                                        // A single full refresh covers both cases, the replaced
                                        // list of page 1 and the rows appended for later pages.
                                        documentsAdapter.notifyDataSetChanged();
                                    }
                                }

                                // The spinners are reset here and on a network error. On a
                                // JSONException thrown earlier, the refresh and progress
                                // indicators stay visible.
                                refreshLayoutDocs.setRefreshing(false);

                                // The no-result text is based on the whole list, so an empty later
                                // page still shows no message when earlier rows exist.
                                if (documentModelArrayList.size() > 0) {
                                    tvNoResult.setVisibility(View.GONE);
                                } else {
                                    tvNoResult.setVisibility(View.VISIBLE);
                                }

                                if (page == 1) {
                                    progressLoading.setVisibility(View.GONE);
                                    rvDocs.setVisibility(View.VISIBLE);
                                } else {
                                    bottomProgressBar.setVisibility(View.GONE);
                                }

                                //scrollo in cima se non devo mantenere la posizione
                                if (!keepRVPosition) {
                                    rvDocs.scrollToPosition(0);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isAdded()) {
                            // Rolls the shared page back so the next scroll retries the same page.
                            // For example, a failed page 3 sets pg to 2, and the next scroll
                            // increments it to 3 again.
                            if (page > 1) {
                                DocumentsAdapter.pg = page - 1;
                            }
                            refreshLayoutDocs.setRefreshing(false);
                            progressLoading.setVisibility(View.GONE);
                            rvDocs.setVisibility(View.VISIBLE);
                            bottomProgressBar.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //apertura link documento in browser
    @Override
    public void onDocClick(int position) {

        // Users for whom getIsReal is false get only a snackbar. With no web link, the signed PDF
        // URL is offered through an app chooser. Otherwise, the web link opens when the device is
        // online. The hit and the log are sent even when no app handles the intent, since that
        // exception is caught.
        if (Preferences.getIsReal(context)) {

            if (Util.isEmpty(documentModelArrayList.get(position).getLink_web())) {

                if (!Util.isEmpty(documentModelArrayList.get(position).getSigned_url())) {
                    String pdfUrl = documentModelArrayList.get(position).getSigned_url();

                    Intent chooserPDFIntent = new Intent();
                    // The "application/pdf" type limits the chooser to apps that declare they
                    // handle PDFs.
                    chooserPDFIntent.setDataAndType(Uri.parse(pdfUrl), "application/pdf");
                    try {
                        startActivity(Intent.createChooser(chooserPDFIntent, getString(R.string.select_app)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    setDocHit(documentModelArrayList.get(position).getId(), position);
                    LogHelper.sendLogGarvania(context, "download", pdfUrl, documentModelArrayList.get(position).getId());
                } else {
                    Snackbar.make(cnstDocsRoot, R.string.no_doc_link_found, Snackbar.LENGTH_SHORT).show();
                }
            } else {
                if (GarvaniaLDFAPP.isOnline(context)) {
                    String webLink = documentModelArrayList.get(position).getLink_web();
                    Intent openLinkInBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(webLink).normalizeScheme());
                    try {
                        startActivity(openLinkInBrowser);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    setDocHit(documentModelArrayList.get(position).getId(), position);
                    LogHelper.sendLogGarvania(context, "download", webLink, documentModelArrayList.get(position).getId());
                } else {
                    Snackbar.make(cnstDocsRoot, R.string.internet_connection_unavailable, Snackbar.LENGTH_SHORT).show();
                }
            }
        } else {
            createSubSnackbar(context.getResources().getString(R.string.not_logged_in), false);
        }
    }

    //implementazione funzione per il prelevamento dei filtri
    @Override
    public void getFilters(String filtroLang, List<String> filtriTematiche, List<String> filtriGeografiche, ArrayList<AreaFilterModel> arrayListFilters) {
        // The incoming filter contents are copied into this fragment's own lists. No reload is
        // started here, and the next getDocs call sends the new values.
        this.filtriTematiche.clear();
        this.filtriGeografiche.clear();
        fragmentFiltersArray.clear();

        this.filtroLang = filtroLang;
        this.filtriTematiche.addAll(filtriTematiche);
        this.filtriGeografiche.addAll(filtriGeografiche);
        fragmentFiltersArray.addAll(arrayListFilters);

    }

    @Override
    public void onLikeClick(int position) {

        if (Preferences.getIsReal(context)) {
            String likeValue;
            // The like toggles: "1" becomes "0", and any other value becomes "1".
            if (documentModelArrayList.get(position).getLike().equals("1")) {
                likeValue = "0";
            } else {
                likeValue = "1";
            }

            setDocLike(documentModelArrayList.get(position).getId(), likeValue, position);
        } else {
            createSubSnackbar(context.getResources().getString(R.string.not_logged_in), false);
        }

    }

    @Override
    public void onDocLinkClick(int position) {
        //rientro al piu alto livello e poi lancio il dettaglio meeting con il tabLayout
        if (getParentFragment() instanceof BaseMeetingContainerFragment) {
            getParentFragment().getChildFragmentManager().beginTransaction().replace(R.id.frame_meeting_container,
                    MeetingDetailFragment.newInstance(null, true, documentModelArrayList.get(position).getSession_event_id()))
                    .addToBackStack(null).commitAllowingStateLoss();
        }
    }

    /**
     * The snackbar is anchored to the activity's coordinator and lifted by 48 dp. The green
     * background is used only when isSuccessMessage is true, and every call here passes false.
     */
    private void createSubSnackbar(String errorMex, boolean isSuccessMessage) {
        Snackbar subSnackbar = Snackbar.make(((MainActivity) context).coordinatorRoot, errorMex, Snackbar.LENGTH_LONG);
        View snackbarView = subSnackbar.getView();

        snackbarView.setTranslationY(-Util.dpToPx(48));

        TextView snackbarTextView = snackbarView.findViewById(R.id.snackbar_text);
        snackbarTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        if (isSuccessMessage) {
            snackbarView.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
        }
        subSnackbar.show();
    }
}
