/*
 * Wires a TextViewHolder's question label and answer field to views found by id in its row, and
 * clears both on unbind. The constructor fails if a view is missing or has the wrong type, and a
 * second unbind throws because the target is already null.
 */
package eu.garvania.mobile.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class FeedbackAdapter$TextViewHolder_ViewBinding implements Unbinder {
  private FeedbackAdapter.TextViewHolder target;

  public FeedbackAdapter$TextViewHolder_ViewBinding(FeedbackAdapter.TextViewHolder target,
      View source) {
    this.target = target;

    target.question = Utils.findRequiredViewAsType(source, R.id.question_feedback, "field 'question'", TextView.class);
    target.answerText = Utils.findRequiredViewAsType(source, R.id.answer_feedback, "field 'answerText'", EditText.class);
  }

  @Override
  public void unbind() {
    FeedbackAdapter.TextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question = null;
    target.answerText = null;
  }
}
