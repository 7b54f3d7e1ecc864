/*
 * Wires a StarViewHolder's question label, rating bar and no-rating checkbox to views found by id
 * in its row, and clears them again on unbind. The constructor fails with an exception if a view
 * is missing or has the wrong type.
 */
package eu.garvania.mobile.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class FeedbackAdapter$StarViewHolder_ViewBinding implements Unbinder {
  private FeedbackAdapter.StarViewHolder target;

  public FeedbackAdapter$StarViewHolder_ViewBinding(FeedbackAdapter.StarViewHolder target,
      View source) {
    this.target = target;

    target.question = Utils.findRequiredViewAsType(source, R.id.question_feedback, "field 'question'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", RatingBar.class);
    target.checkNoRating = Utils.findRequiredViewAsType(source, R.id.no_rate_btn, "field 'checkNoRating'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FeedbackAdapter.StarViewHolder target = this.target;
    // Unbind works once. The target is nulled right after this check, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question = null;
    target.ratingBar = null;
    target.checkNoRating = null;
  }
}
