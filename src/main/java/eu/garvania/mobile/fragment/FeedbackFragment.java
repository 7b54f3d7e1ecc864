/*
 * Shows a meeting's feedback questionnaire and sends the answers. When the view is created, it
 * shows a progress container and requests the questions for the meeting ID passed through
 * newInstance. On success it builds FeedbackAdapter over the parsed questions and reveals the
 * form. The send button first checks that every non-Text question has an answer, then
 * saveFeedbackAnswers posts the adapter's answers behind a wait dialog the user cannot cancel.
 * feedbackAdapter stays null until the questions load, and that null is what blocks sending; every
 * network callback checks isAdded before touching views.
 */
package eu.garvania.mobile.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import eu.garvania.mobile.R;
import eu.garvania.mobile.adapter.FeedbackAdapter;
import eu.garvania.mobile.model.QuestionFeedbackModel;
import eu.garvania.mobile.net.VolleyCallback;
import eu.garvania.mobile.utils.VolleyRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends Fragment implements View.OnClickListener {
    private Context context;
    private FeedbackAdapter feedbackAdapter;
    private ArrayList<QuestionFeedbackModel> questionFeedbackModels = new ArrayList<>();



    /**
     * Stays "-1" when the fragment is created without arguments; otherwise onCreate replaces it.
     */
    private String meetingID = "-1";
    /**
     * Holds the server's "Sent" value as a string, or "-1" if the response has none. It is parsed
     * with Integer.parseInt and passed to the adapter, and the value "1" makes the screen
     * read-only.
     */
    private String alreadySent = "-1";



    @BindView(R.id.img_close_feedback)
    protected ImageView imgClose;

    @BindView(R.id.rv_area_feedback)
    protected RecyclerView rvFeedback;

    @BindView(R.id.btn_apply_feedback)
    protected Button btnSendFeedback;

    @BindView(R.id.cnst_feedback_root)
    protected ConstraintLayout cnstFeedbackRoot;

    @BindView(R.id.container_progress)
    protected RelativeLayout relativeProgress;

    @BindView(R.id.tv_feedback_title)
    protected TextView tvFeedbackTitle;


    public FeedbackFragment() {
    }


    /**
     * Puts the meeting ID in the arguments bundle, which survives re-creation of the fragment, so
     * onCreate can read it back.
     */
    public static FeedbackFragment newInstance(String meetingID) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString("meetingID", meetingID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            meetingID = getArguments().getString("meetingID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);

        // Fills the @BindView fields from the inflated layout; every view access below depends on
        // this running first.
        ButterKnife.bind(this, rootView);


        initRv();
        // Runs after binding, because the request hides and shows the bound containers.
        getFeedbackQuestions(meetingID);
        imgClose.setOnClickListener(FeedbackFragment.this);
        btnSendFeedback.setOnClickListener(FeedbackFragment.this);


        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onAttach runs before onCreateView, so initRv and the requests below
        // have a context to use.
        this.context = context;
    }


    /**
     * Sets up only the layout; the adapter is attached once the questions arrive.
     */
    private void initRv() {
        rvFeedback.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvFeedback.setNestedScrollingEnabled(false);

        RecyclerView.ItemAnimator itemAnimator = rvFeedback.getItemAnimator();
        // With change animations off, an item the adapter updates in place is redrawn without a
        // cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    public void saveFeedbackAnswers(String meetingID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The user cannot dismiss the wait dialog; only the callbacks below close it.
        builder.setCancelable(false);
        builder.setView(R.layout.wait_dialog_layout);
        AlertDialog dialog = builder.create();
        dialog.show();

        // Requires feedbackAdapter, which exists only after the questions loaded successfully;
        // onClick calls this only then.
        VolleyRequest.saveFeedback(context, meetingID, feedbackAdapter.retrieveAnswers(), new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject jsonObject) {
                // Skips all UI work if the response arrives after the fragment has left its
                // activity.
                if (FeedbackFragment.this.isAdded()) {
                    try {
                        if (dialog.isShowing())
                            dialog.dismiss();


                        // A missing "result" key shows no message. The value "ok" leads to the
                        // thank-you dialog, and any other value to a generic error Snackbar.
                        if (jsonObject.has("result")) {
                            if(jsonObject.getString("result").equals("ok")) {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showAlert(R.string.thanks_msg, R.string.content_sent);
                                        }
                                    });
                                } else {
                                    // With no activity the dialog cannot be posted, so only a
                                    // Snackbar confirms the send.
                                    Snackbar.make(cnstFeedbackRoot, R.string.content_sent,
                                            Snackbar.LENGTH_SHORT)
                                            .show();
                                }
                            }
                            else {
                                Snackbar.make(cnstFeedbackRoot, R.string.generic_error,
                                        Snackbar.LENGTH_SHORT)
                                        .show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Also reached after a JSONException, so the wait dialog closes even when
                    // parsing throws.
                    dialog.dismiss();
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (FeedbackFragment.this.isAdded()) {
                    dialog.dismiss();
                    volleyError.printStackTrace();
                    // Makes sure the form is visible before the failure is reported.
                    relativeProgress.setVisibility(View.GONE);
                    cnstFeedbackRoot.setVisibility(View.VISIBLE);
                    Snackbar.make(cnstFeedbackRoot, R.string.generic_error, Snackbar.LENGTH_SHORT).show();
                }

            }
        });

    }

    private void getFeedbackQuestions(String meetingID) {

        // The form stays hidden behind the progress container until a response arrives, whether
        // success or error.
        relativeProgress.setVisibility(View.VISIBLE);
        cnstFeedbackRoot.setVisibility(View.GONE);

        VolleyRequest.getFeedback(context, meetingID, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject jsonObject) {
                if (FeedbackFragment.this.isAdded()) {
                    try {
                        if (jsonObject.has("result")) {
                            // The questions are in the first element of the "result" array, which
                            // is itself an array. For example, [[q1, q2, {"Sent":"1"}]] gives two
                            // questions and a Sent value of "1".
                            JSONArray result = jsonObject.getJSONArray("result").getJSONArray(0);
                            // Stops one short of the end, because the last element holds the Sent
                            // flag rather than a question.
                            for (int i = 0; i < result.length() - 1; i++) {
                                JSONObject questionObject = result.getJSONObject(i);
                                questionFeedbackModels.add(QuestionFeedbackModel.createFeedbackQuestion(questionObject));
                            }
                            JSONObject sentObject = result.getJSONObject(result.length() - 1);
                            if(sentObject.has("Sent")) {
                                alreadySent = sentObject.getString("Sent");
                                // Feedback already given: the title changes and the send button is
                                // hidden, so the user can only view the answers.
                                if(alreadySent.equals("1")) {
                                    tvFeedbackTitle.setText(context.getResources().getString(R.string.feedback_already_sent_2));
                                    btnSendFeedback.setVisibility(View.GONE);
                                }

                            }
                            // The adapter is created only here, so an error response or a JSON
                            // failure leaves feedbackAdapter null and the send button does
                            // nothing.
                            feedbackAdapter = new FeedbackAdapter(context,
                                    questionFeedbackModels, Integer.parseInt(alreadySent));
                            rvFeedback.setAdapter(feedbackAdapter);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Also reached after a JSONException, so the form is shown even if parsing
                    // stopped part-way.
                    relativeProgress.setVisibility(View.GONE);
                    cnstFeedbackRoot.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (FeedbackFragment.this.isAdded()) {
                    volleyError.printStackTrace();
                    // No adapter is created on error, so the form appears empty.
                    relativeProgress.setVisibility(View.GONE);
                    cnstFeedbackRoot.setVisibility(View.VISIBLE);
                }

            }
        });
    }


    @Override
    public void onClick(View view) {
        // The close branch does not return, so the send check below still tests the same tap.
        if (view == imgClose) {
            if (getActivity()!=null)
                getActivity().onBackPressed();
        }

        // Every question not of type "Text" must have an answer; only "Text" questions may be left
        // empty. Until the questions have loaded there is no adapter, and the tap does nothing.
        if(view == btnSendFeedback && feedbackAdapter != null) {
            boolean allAnswered = true;
            for(int i = 0; i < questionFeedbackModels.size(); i++) {
                QuestionFeedbackModel questionFeedbackModel = questionFeedbackModels.get(i);
                // Keyed by question ID.
                String answer = feedbackAdapter.retrieveAnswers().get(questionFeedbackModel.getId());
                if(!questionFeedbackModel.getType().equals("Text") && answer == null) {
                    allAnswered = false;
                }
            }

            if(!allAnswered) {
                Snackbar.make(cnstFeedbackRoot, R.string.fill_form, Snackbar.LENGTH_SHORT).show();
            } else {
                saveFeedbackAnswers(meetingID);
            }
        }


    }

    /**
     * The dialog cannot be cancelled, and its single button goes back, so a successful send ends
     * by leaving the screen.
     */
    private AlertDialog showAlert(int title, int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(context.getString(title));
        builder.setMessage(context.getString(message));
        builder.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(getActivity() != null)
                    getActivity().onBackPressed();
            }
        });

        return builder.show();
    }
}
