/*
 * Shows a list of documents that arrives as a JSON string argument, parsed with Gson in onCreate
 * into a list that the adapter shares. onAttach stores the context before onCreateView uses it to
 * set the title and build the RecyclerView. Tapping a document opens its web link in a browser
 * (only when online) or its signed URL as a PDF through an app chooser, then reports a hit to the
 * server. Tapping like sends the toggled value to the server. Server callbacks run only while the
 * fragment is added, update the same list entry and refresh just that row.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import eu.garvania.mobile.GarvaniaLDFAPP;
import eu.garvania.mobile.R;
import eu.garvania.mobile.adapter.DocumentsAdapter;
import eu.garvania.mobile.graphic.BetterRecyclerView;
import eu.garvania.mobile.model.DocumentModel;
import eu.garvania.mobile.net.VolleyCallback;
import eu.garvania.mobile.utils.Util;
import eu.garvania.mobile.utils.VolleyRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentSectionFragment extends Fragment implements View.OnClickListener,
        DocumentsAdapter.OnDocLikeClickListener, DocumentsAdapter.OnDocumentClickListener,
        DocumentsAdapter.OnDocLinkClickListener {

    @BindView(R.id.rv_doc_section)
    protected BetterRecyclerView rvDocs;
    @BindView(R.id.img_section_doc_back)
    protected ImageView imgBack;
    @BindView(R.id.tv_section_doc_title)
    protected TextView tvDocTitle;
    @BindView(R.id.cnst_section_doc_root) protected ConstraintLayout cnstRoot;


    private Context context;
    private ArrayList<DocumentModel> documentModelArrayList = new ArrayList<>();
    private DocumentsAdapter docsSectionAdapter;


    /**
     * The string is stored under the "docArray" key that onCreate reads back, and must be a JSON
     * array of DocumentModel objects.
     */
    public static DocumentSectionFragment newInstance(String docArray) {
        DocumentSectionFragment fragment = new DocumentSectionFragment();
        Bundle args = new Bundle();
        args.putString("docArray", docArray);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments the list stays the empty one from the field initializer, so the title
        // counts 0 and no rows are shown.
        if (getArguments() != null) {
            String docArray = getArguments().getString("docArray");
            documentModelArrayList = new Gson().fromJson(docArray, new TypeToken<List<DocumentModel>>() {
            }.getType());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_document_section, container, false);
        ButterKnife.bind(this, v);

        // context is set in onAttach, which the framework calls before onCreateView. The count
        // fills the documents_nr format, for example 3 documents pass 3.
        tvDocTitle.setText(context.getResources().getString(R.string.documents_nr, documentModelArrayList.size()));

        imgBack.setOnClickListener(this);
        initRv();

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    private void initRv() {
        rvDocs.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rvDocs.setNestedScrollingEnabled(false);
        // The adapter gets this same list instance, so list edits in the server callbacks show up
        // after notifyItemChanged. This fragment serves as all three click listeners.
        docsSectionAdapter = new DocumentsAdapter(context, documentModelArrayList, this,
                this, this, false);
        rvDocs.setAdapter(docsSectionAdapter);
        // Turning off change animations lets a row refreshed after a like or hit redraw in place
        // without a cross-fade.
        RecyclerView.ItemAnimator animator = rvDocs.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public void onClick(View view) {
        // getActivity() is null once the fragment is detached, so back is only forwarded while it
        // is attached.
        if (view == imgBack && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }



    @Override
    public void onDocClick(int position) {

        // without a web link, open the signed document url if there is one
        if (Util.isEmpty(documentModelArrayList.get(position).getLink_web())) {
            if (!Util.isEmpty(documentModelArrayList.get(position).getSigned_url())) {
                String signedUrl = documentModelArrayList.get(position).getSigned_url();

                Intent intent = new Intent();
                // Pairing the URI with the PDF MIME type makes the chooser list apps that handle
                // PDFs.
                intent.setDataAndType(Uri.parse(signedUrl), "application/pdf");
                try {
                    // If no app can open it, the exception is only logged, and the hit below is
                    // still sent.
                    startActivity(Intent.createChooser(intent, getString(R.string.select_app)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                setDocHit(documentModelArrayList.get(position).getId(), position);
            } else {
                Snackbar.make(cnstRoot, R.string.no_doc_link_found, Snackbar.LENGTH_LONG).show();
            }
        } else { // otherwise open the web link, if we are online

            // Only the web-link branch checks connectivity; the signed-URL branch opens without
            // it.
            if (GarvaniaLDFAPP.isOnline(context)) {

                String link = documentModelArrayList.get(position).getLink_web();

                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(link).normalizeScheme());
                try {
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                setDocHit(documentModelArrayList.get(position).getId(), position);

            } else {
                Snackbar.make(cnstRoot, R.string.internet_connection_unavailable, Snackbar.LENGTH_LONG).show();
            }
        }

    }


    @Override // like / unlike doc
    public void onLikeClick(int position) {

        // Toggle rule: "1" becomes "0", and any other stored value becomes "1".
        String newLikeValue = "1";
        if (documentModelArrayList.get(position).getLike().equals("1")) {
            newLikeValue = "0";
        }
        setDocLike(documentModelArrayList.get(position).getId(), newLikeValue, position);

    }


    /**
     * The local like value changes only after the server reports success, never optimistically.
     */
    private void setDocLike(String documentId, final String likeValue, final int documentPosition) {
        VolleyRequest.setLike(context, documentId, likeValue, 3, new VolleyCallback() {

            @Override
            public void onSuccessResponse(JSONObject result) {
                // Responses can arrive after the fragment is detached; without this check the
                // Snackbar and adapter calls would run against a fragment no longer on screen.
                if (isAdded()) {

                    try {
                        // A response without an "error" key changes nothing and shows no message.
                        if (result.has("error")) {
                            if (!result.getBoolean("error")) {
                                // documentPosition was captured when the request started and
                                // indexes the shared list directly.
                                documentModelArrayList.get(documentPosition).setLike(likeValue);
                                docsSectionAdapter.notifyItemChanged(documentPosition);
                            } else {
                                Snackbar.make(cnstRoot, R.string.generic_error, Snackbar.LENGTH_LONG).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are ignored, so the like state simply stays as it was.
                if (isAdded()) {
                }
            }
        });
    }


    private void setDocHit(String documentId, final int documentPosition) {
        VolleyRequest.setHits(context, documentId, 3, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                if (isAdded()) {

                    try {
                        if (result.has("error")) {
                            if (!result.getBoolean("error")) {
                                // Hits are kept as a String, so they are parsed, incremented and
                                // written back, for example "12" becomes "13".
                                int hits = Integer.parseInt(documentModelArrayList.get(documentPosition).getHits());
                                hits++;

                                documentModelArrayList.get(documentPosition).setHits(String.valueOf(hits));
                                docsSectionAdapter.notifyItemChanged(documentPosition);
                            } else {
                                // This branch shows R.string.error, while a failed like shows
                                // R.string.generic_error.
                                Snackbar.make(cnstRoot, R.string.error, Snackbar.LENGTH_LONG).show();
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

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Link taps from the adapter are accepted but do nothing here.
     */
    @Override
    public void onDocLinkClick(int position) {
    }
}
