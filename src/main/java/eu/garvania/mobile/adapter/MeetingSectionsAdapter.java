/*
 * Shows meeting sections as RecyclerView rows, each with an icon, a title and, except at the first
 * position, a count badge. The number list sets how many rows exist. Each row reads the title
 * list, the count list and a built-in four-icon list at its own index. Row taps go through the
 * holder, which drops taps that come too soon after the last accepted one and then hands the
 * position to the listener given to the adapter.
 */
package eu.garvania.mobile.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import eu.garvania.mobile.R;

import java.util.ArrayList;
import java.util.Arrays;

public class MeetingSectionsAdapter extends RecyclerView.Adapter<MeetingSectionsAdapter.MyViewHolder> {

    /**
     * Static, so the 500 ms tap window is shared by every holder of every instance of this
     * adapter.
     */
    private static long mLastClickTime = 0;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnSectionClickListener onSectionClickListener;
    private ArrayList<Integer> sectionNumbersArrayList = new ArrayList<>();
    private ArrayList<Integer> sectionTitleArrayList = new ArrayList<>();
    /**
     * Icons in row order: a row's icon is the entry at its position, so this list fixes which icon
     * each index shows.
     */
    private ArrayList<Integer> sectionImages = new ArrayList<>(Arrays.asList(R.drawable.ic_schedule_icon,R.drawable.ic_network_icon,R.drawable.ic_video_icon,R.drawable.ic_documents_icon));


    public MeetingSectionsAdapter(Context context, ArrayList<Integer> aSectionNumbers,ArrayList<Integer> aSectionTitle, OnSectionClickListener onSectionClickListener) {
        mContext = context ;
        mInflater = LayoutInflater.from(mContext);
        this.onSectionClickListener = onSectionClickListener;
        this.sectionNumbersArrayList = aSectionNumbers;
        this.sectionTitleArrayList = aSectionTitle;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.meeting_detail_section_row_layout, parent, false);
        return new MyViewHolder(itemView, onSectionClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Glide shows the placeholder while the icon loads and the same drawable if loading fails.
        Glide.with(mContext).load(sectionImages.get(position)).error(R.drawable.event_thumbnail_placeholder).placeholder(R.drawable.event_thumbnail_placeholder).into(holder.sectionImage);
        // Titles are string resource IDs: the Integer unboxes to setText(int), which looks up the
        // resource text.
        holder.tvSectionName.setText(sectionTitleArrayList.get(position));

        // Position 0 never shows a count. The badge is hidden with GONE there and shown again at
        // other positions, for a recycled holder that once bound position 0.
        if(position != 0)
        {
            holder.tvSectionNumber.setVisibility(View.VISIBLE);
            // Counts above 99 show a fixed string resource instead of the number, so 150 gets that
            // string while 42 is shown as "42".
            if(sectionNumbersArrayList.get(position) > 99)
            {
                holder.tvSectionNumber.setText(mContext.getResources().getString(R.string.ninety_nine));
            }
            else
            {
                holder.tvSectionNumber.setText(String.valueOf(sectionNumbersArrayList.get(position)));
            }
        }
        else
        {
            holder.tvSectionNumber.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty number list yields zero rows, so onBindViewHolder is never called
        // against such a list.
        return (sectionNumbersArrayList != null && !sectionNumbersArrayList.isEmpty()) ? sectionNumbersArrayList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_section_image) protected ImageView sectionImage;
        @BindView(R.id.tv_section_name) protected TextView tvSectionName;
        @BindView(R.id.tv_section_number) protected TextView tvSectionNumber;
        OnSectionClickListener onSectionClickListener;

        public MyViewHolder(@NonNull View itemView, OnSectionClickListener onSectionClickListenerParam) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            this.onSectionClickListener = onSectionClickListenerParam;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Example: a tap at 1000 ms is passed on, one at 1300 ms is dropped (300 < 500) and
            // leaves the time unchanged, and one at 1600 ms is passed on.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // The position is the holder's current adapter position, which RecyclerView reports as
            // NO_POSITION when the holder has no bound item.
            onSectionClickListener.onSectionClick(getAdapterPosition());
        }
    }

    public interface OnSectionClickListener {
        void onSectionClick(int position);
    }
}
