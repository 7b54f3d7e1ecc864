/*
 * Shows either the privacy text or the terms text, chosen by the "type" argument, fetched in the
 * stored language and rendered from HTML. newInstance stores the type, onCreate reads it back, and
 * onCreateView sets the title and starts the matching request. The back image pops the host's back
 * stack, so MenuDetailActivity must host this fragment.
 */
package eu.garvania.mobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import eu.garvania.mobile.R;
import eu.garvania.mobile.activity.MenuDetailActivity;
import eu.garvania.mobile.net.VolleyCallback;
import eu.garvania.mobile.utils.LogHelper;
import eu.garvania.mobile.utils.Preferences;
import eu.garvania.mobile.utils.VolleyRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlyTextFragment extends Fragment implements View.OnClickListener {

    /**
     * RIFERIMENTI
     **/
    //BINDS
    @BindView(R.id.tv_text)
    protected TextView tv;
    @BindView(R.id.container_progress)
    protected RelativeLayout relativeProgress;
    @BindView(R.id.img_only_text_back)
    protected ImageView imgBack;
    @BindView(R.id.tv_only_text_title)
    protected TextView tvTextTitle;

    private Context context;
    /**
     * Any type other than PRIVACY or TERMS_CONDITIONS leaves the title unset and makes no request.
     */
    private String type = "";
    /**
     * Replaced with the stored language id in onCreateView, before any request is sent.
     */
    private String currentLangID = "1";

    public static final String PRIVACY = "privacy";
    public static final String TERMS_CONDITIONS = "terms";

    public OnlyTextFragment() {
        // Required empty public constructor
    }

    /**
     * The type is kept in the arguments Bundle, which the framework restores when it re-creates
     * the fragment.
     */
    public static OnlyTextFragment newInstance(String type) {
        OnlyTextFragment fragment = new OnlyTextFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_only_text, container, false);
        ButterKnife.bind(this, v);
        imgBack.setOnClickListener(this);
        // onAttach has already set context by the time onCreateView runs, so it can be used here.
        currentLangID = Preferences.getLanguageDF(context).getId();
        if (type.equals(PRIVACY)) {
            tvTextTitle.setText(context.getResources().getString(R.string.section_privacy));
            // Option 1 loads the privacy text and option 2 the terms; loadText ignores any other
            // value.
            loadText(1);
        } else if (type.equals(TERMS_CONDITIONS)) {
            tvTextTitle.setText(context.getResources().getString(R.string.section_terms));
            loadText(2);
        }
        return v;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void loadText(int option) {
        relativeProgress.setVisibility(View.VISIBLE);
        tv.setVisibility(View.GONE);
        if (option == 1) {
            getPrivacy();
        } else if (option == 2) {
            getTerms();
        }

    }

    private void getPrivacy() {
        relativeProgress.setVisibility(View.VISIBLE);
        tv.setVisibility(View.GONE);
        VolleyRequest.getPrivacy(context, currentLangID, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                if (isAdded()) {
                    try {
                        // The text is set only when "return" holds a non-null "privacy" value;
                        // otherwise the view keeps its layout text but is still shown.
                        if (result.has("return")) {
                            JSONObject mJsonObject = result.getJSONObject("return");
                            if (mJsonObject.has("privacy")) {
                                if (!mJsonObject.isNull("privacy")) {
                                    // Converts the HTML markup into styled text for the TextView.
                                    tv.setText(Html.fromHtml(mJsonObject.getString("privacy")));
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The page view is logged even when parsing failed.
                    LogHelper.sendLogGarvania(context, "view-page", "Visualizzazione Privacy", null);
                    relativeProgress.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    // On a network error, the error message replaces the body text.
                    tv.setText(R.string.generic_error);
                    relativeProgress.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void getTerms() {
        relativeProgress.setVisibility(View.VISIBLE);
        tv.setVisibility(View.GONE);
        VolleyRequest.getFeedTerms(context, currentLangID, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                if (isAdded()) {
                    try {
                        // Same handling as the privacy request, reading the "terms" key instead.
                        if (result.has("return")) {
                            JSONObject mJsonObject = result.getJSONObject("return");
                            if (mJsonObject.has("terms")) {
                                if (!mJsonObject.isNull("terms")) {
                                    tv.setText(Html.fromHtml(mJsonObject.getString("terms")));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogHelper.sendLogGarvania(context, "view-page", "Visualizzazione Termini e Condizioni", null);
                    relativeProgress.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    tv.setText(R.string.generic_error);
                    relativeProgress.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; clicks on any other view are ignored.
        if (v == imgBack) {
            ((MenuDetailActivity) context).getSupportFragmentManager().popBackStack();
        }
    }
}
