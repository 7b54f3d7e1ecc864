package eu.garvania.mobile.graphic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of the meeting's section screens (programme, documents), which sit inside their
 * own scrolling screens.
 */
public class BetterRecyclerView extends RecyclerView {

    /**
     * Layout inflation calls this two-argument constructor for views declared in XML.
     */
    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
