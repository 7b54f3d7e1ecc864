/*
 * Shows feedback questions as rows that take either free text or a star rating, and collects the
 * answers in one map keyed by question id. getItemViewType turns each model's type into 0 or 1,
 * and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder fills the
 * holder and attaches listeners that write into the shared map. When sent is 1, stored answers are
 * shown and the inputs are disabled. Callers read the map through retrieveAnswers.
 */
package eu.garvania.mobile.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.garvania.mobile.R;
import eu.garvania.mobile.model.QuestionFeedbackModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TEXT_TYPE = "Text";
    private static final String STAR_TYPE = "Star";
    private List<QuestionFeedbackModel> QuestionFeedbackModelList;
    private Context context;
    private Map<String, String> answers;
    /**
     * Only the value 1 is tested. It fills each row from the model's stored answer and disables
     * the inputs; any other value leaves them enabled.
     */
    private int sent = 0;


    public FeedbackAdapter(Context context, List<QuestionFeedbackModel> QuestionFeedbackModelList, int sent) {
        super();
        this.context = context;
        this.QuestionFeedbackModelList = QuestionFeedbackModelList;
        // Filled by the row listeners, keyed by each model's id. A later edit to the same question
        // replaces the earlier value.
        this.answers = new HashMap<>();
        this.sent = sent;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType yields only 0 or 1, so one of these cases always runs.
        switch (viewType) {
            case 0:
                View text_v = LayoutInflater.from(parent.getContext()).inflate(R.layout.meeting_feedback_item_text, parent, false);
                viewHolder = new TextViewHolder(text_v);
                break;
            case 1:
                View star_v = LayoutInflater.from(parent.getContext()).inflate(R.layout.meeting_feedback_item_button, parent, false);
                viewHolder = new StarViewHolder(star_v);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuestionFeedbackModel model = QuestionFeedbackModelList.get(position);
        // A type other than "Text" or "Star" binds nothing here, even though getItemViewType gave
        // it a star holder.
        switch (model.getType()) {
            case TEXT_TYPE:
                TextViewHolder tvh = (TextViewHolder) holder;
                tvh.answerText.removeTextChangedListener(tvh.answerWatcher);
                tvh.question.setText(model.getTitle());
                if(sent == 1){
                    // A stored text answer equal to the string "null" is not put into the field.
                    if(!model.getAnswer().equals("null"))
                        tvh.answerText.setText(model.getAnswer());

                    tvh.answerText.setEnabled(false);
                }
                // The listener of an earlier bind is removed above, so a recycled holder writes only
                // this row's id.
                tvh.answerText.addTextChangedListener(tvh.answerWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each edit replaces this question's answer with the trimmed text, so "
                        // yes " is stored as "yes".
                        answers.put(model.getId(), s.toString().trim());
                    }
                });
                break;
            case STAR_TYPE:
                StarViewHolder svh = (StarViewHolder) holder;
                svh.question.setText(model.getTitle());
                if(sent == 1) {
                    // An empty answer or "0" means no rating, so the checkbox is ticked and the
                    // bar cleared. Any other answer is parsed as a float, so "4.5" sets the bar to
                    // 4.5.
                    if (model.getAnswer().equals("") || model.getAnswer().equals("0")) {
                        svh.checkNoRating.setChecked(true);
                        svh.ratingBar.setRating(0);
                    } else {
                        svh.ratingBar.setRating(Float.parseFloat(model.getAnswer()));
                    }

                    svh.ratingBar.setEnabled(false);
                    svh.checkNoRating.setEnabled(false);
                }

                svh.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // The bar and the checkbox drive each other. Rating 3 stores "3.0" and
                        // unticks the box. Dragging to 0 ticks the box, whose listener then stores
                        // "". When that listener resets the bar to 0, this first branch returns,
                        // which stops the two from looping.
                        if (rating == 0 && svh.checkNoRating.isChecked())
                            return;
                        else if (rating == 0 && !svh.checkNoRating.isChecked())
                            svh.checkNoRating.setChecked(true);
                        else {
                            answers.put(model.getId(), String.valueOf(rating));
                            svh.checkNoRating.setChecked(false);
                        }
                    }
                });
                svh.checkNoRating.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Ticking clears the bar and stores "". Unticking stores null only when
                        // the bar is at 0, so unticking after a rating of 3 keeps "3.0".
                        if (isChecked) {
                            svh.ratingBar.setRating(0);
                            answers.put(model.getId(), "");
                        } else if(!isChecked && svh.ratingBar.getRating() == 0)
                            answers.put(model.getId(), null);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return QuestionFeedbackModelList.size();
    }

    /**
     * Clears the caller's own list, because the adapter keeps a reference to it. The answers map
     * is left as it is, and the view is not notified.
     */
    public void clear() {
        QuestionFeedbackModelList.clear();
    }

    /**
     * Returns the live map, so answers entered after this call still show up in what the caller
     * holds.
     */
    public Map<String, String> retrieveAnswers() {
        return this.answers;
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.question_feedback)
        protected TextView question;
        @BindView(R.id.answer_feedback)
        protected EditText answerText;
        /**
         * Kept so the next bind can remove this listener before attaching the one for its new row.
         */
        private TextWatcher answerWatcher;

        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class StarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.question_feedback)
        protected TextView question;
        @BindView(R.id.ratingbar)
        protected RatingBar ratingBar;
        @BindView(R.id.no_rate_btn)
        protected CheckBox checkNoRating;

        public StarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The result is 0 for text and 1 for anything else.
        return (QuestionFeedbackModelList.get(position).getType().equals(TEXT_TYPE)) ? 0 : 1;
    }
}
