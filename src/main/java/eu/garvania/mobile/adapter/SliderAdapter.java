/*
 * Pages are built on demand as the ViewPager asks for them: instantiateItem inflates a page,
 * starts the Glide load, adds the page to the container and returns the page view itself as its
 * key. isViewFromObject and destroyItem rely on that key being the view.
 */
package eu.garvania.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import eu.garvania.mobile.R;

import java.util.ArrayList;

/**
 * The image gallery of a feed card, one page per image URL. An empty URL shows the placeholder.
 * A tap reports the card's row and the image's index to the listener, when there is one.
 */
public class SliderAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<String> imageList;
    private OnImgClickListener onImgClickListener;
    /**
     * Index of the feed row that owns this gallery, fixed at construction and passed unchanged as
     * the first argument of every tap.
     */
    private int rowPosition;

    public SliderAdapter(Context context, ArrayList<String> imageList, OnImgClickListener onImgClickListener, int rowPosition) {
        this.mContext = context;
        this.imageList = imageList;
        this.onImgClickListener = onImgClickListener;
        this.rowPosition = rowPosition;
    }

    @Override
    public int getCount() {
        // imageList must not be null; an empty list gives no pages.
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the page view, so identity is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View page = LayoutInflater.from(mContext).inflate(R.layout.slider_image_item, container, false);
        ImageView imgSlider = page.findViewById(R.id.img_slider);
        // The same placeholder shows while the image loads and when the load fails.
        Glide.with(mContext).load(imageList.get(position)).error(R.drawable.event_thumbnail_placeholder).placeholder(R.drawable.event_thumbnail_placeholder).into(imgSlider);
        if (onImgClickListener != null) {
            // Each page's lambda captures its own position, so tapping the third image of row 4
            // reports (4, 2).
            page.setOnClickListener(v -> onImgClickListener.onImgClick(rowPosition, position));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }

    public interface OnImgClickListener {
        void onImgClick(int position, int imagePosition);
    }
}
