package eu.garvania.mobile.graphic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The description text of the feed rows. FeedAdapter limits it with setMaxLines; a tap shows the
 * whole text, a second tap folds it back to that limit.
 */
public class ExpandableTextView extends AppCompatTextView {

    private int collapsedMaxLines = Integer.MAX_VALUE;
    private boolean expanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            expanded = !expanded;
            // Calling super here skips the override below, so a tap keeps collapsedMaxLines rather
            // than overwriting it with MAX_VALUE.
            super.setMaxLines(expanded ? Integer.MAX_VALUE : collapsedMaxLines);
        });
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Any outside call sets a new limit and folds the text again.
        collapsedMaxLines = maxLines;
        expanded = false;
        super.setMaxLines(maxLines);
    }
}
