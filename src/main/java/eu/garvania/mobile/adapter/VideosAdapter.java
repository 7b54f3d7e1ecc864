/*
 * Shows a list of videos as cards in a RecyclerView. onCreateViewHolder inflates a row and builds
 * a MyViewHolder, which binds its views through ButterKnife and registers itself as the click
 * listener for the whole row, the like icon and the session link. onBindViewHolder then fills the
 * holder from the VideoModel at that position, always setting both the shown and hidden states so
 * a recycled row keeps nothing from its previous item. Clicks pass through a 500 ms debounce whose
 * timestamp is static, shared by every holder of every adapter, before the adapter position is
 * handed to one of the three callbacks.
 */
package eu.garvania.mobile.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import eu.garvania.mobile.R;
import eu.garvania.mobile.model.VideoModel;
import eu.garvania.mobile.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<VideoModel> videoModelArrayList;
    private Context mContext;
    /**
     * Time of the last accepted click on the elapsedRealtime clock; because it is static, a tap on
     * any row or adapter blocks taps everywhere for 500 ms.
     */
    private static long mLastClickTime = 0;
    private VideosAdapter.OnVideoClickListener mOnVideoClickListener;
    private VideosAdapter.OnVideoLikeClickListener onVideoLikeClickListener;
    private OnVideoLinkClickListener onVideoLinkClickListener;

    public static int pg = 1;
    public static int countRecord;
    /**
     * When true, onBindViewHolder rewrites each card's margins by its position; when false the
     * layout's own margins are left as they are.
     */
    private boolean doMargin = false;

    public VideosAdapter(Context context, ArrayList<VideoModel> data, VideosAdapter.OnVideoClickListener videoClickListener, OnVideoLikeClickListener onVideoLikeClickListener, OnVideoLinkClickListener onVideoLinkClickListener,boolean doMargin) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, not copied, so later changes to it are what
        // getItemCount and onBindViewHolder see.
        videoModelArrayList = data;
        mOnVideoClickListener = videoClickListener;
        this.onVideoLikeClickListener = onVideoLikeClickListener;
        this.onVideoLinkClickListener = onVideoLinkClickListener;
        this.doMargin  = doMargin;
    }

    @Override
    public VideosAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // without adding it, since the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.videos_row_layout, parent, false);
        return new VideosAdapter.MyViewHolder(view, mOnVideoClickListener, onVideoLikeClickListener,onVideoLinkClickListener);
    }

    @Override
    public void onBindViewHolder(final VideosAdapter.MyViewHolder holder, int position) {

        final VideoModel videoModel = videoModelArrayList.get(position);

        // Every branch sets all four margins, so a recycled card never keeps an earlier position's
        // spacing. With a single item, position 0 takes the first branch and gets a 10 dp bottom
        // margin, not 58 dp.
        if(doMargin) {
            if(position == 0){
                ((ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams()).setMargins(0, Util.dpToPx(60), 0, Util.dpToPx(10));
                holder.cardView.requestLayout();
            }
            else if(position == videoModelArrayList.size() - 1){
                ((ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams()).setMargins(0, 0, 0, Util.dpToPx(58));
                holder.cardView.requestLayout();
            }
            else {
                ((ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams()).setMargins(0, 0, 0, Util.dpToPx(10));
                holder.cardView.requestLayout();
            }
        }

        // The placeholder is shown while the image loads and the same drawable is shown if the
        // load fails.
        Glide
                .with(mContext)
                .load(videoModel.getImage())
                .error(R.drawable.event_thumbnail_placeholder)
                .placeholder(R.drawable.event_thumbnail_placeholder)
                .into(holder.imgVideo);

        holder.tvVideoTitle.setText(Html.fromHtml(videoModel.getTitle()));

        // Clear names left over from a recycled row
        holder.tvAuthorFullName.setText("");
        // Builds a comma-separated name list by re-reading the text already set. With speakers A
        // and B the text goes from A to A, B; with no speakers it stays empty thanks to the clear
        // above.
        int nSpeakers = videoModel.getSpeakers().size();
        for(int i=0;i<nSpeakers;i++){
            if(i == 0) {
                holder.tvAuthorFullName.setText(Html.fromHtml(videoModel.getSpeakers().get(i).getFull_name()));
            }
            else{
                holder.tvAuthorFullName.setText(Html.fromHtml(holder.tvAuthorFullName.getText().toString()+", "+videoModel.getSpeakers().get(i).getFull_name()));
            }
        }

        holder.tvViewsNr.setText(videoModel.getHits());

        // Orange marks a liked video and dark grey anything else; getLike() must not be null, or
        // equals throws.
        if(videoModel.getLike().equals("1"))
        {
            holder.imgLikeVideo.setColorFilter(ContextCompat.getColor(mContext, R.color.colorOrange));
        }
        else
        {
            holder.imgLikeVideo.setColorFilter(ContextCompat.getColor(mContext, R.color.colorDarkerGrey));
        }

        // A session title shows the orange bar, the from label and an underlined link; otherwise
        // all three are hidden.
        if (!Util.isEmpty(videoModel.getSession_title())) {
            holder.viewOrange.setVisibility(View.VISIBLE);
            holder.tvVideoFromTitle.setVisibility(View.VISIBLE);
            holder.tvVideoFromLink.setVisibility(View.VISIBLE);
            holder.tvVideoFromLink.getPaint().setUnderlineText(true);
            holder.tvVideoFromLink.setText(Html.fromHtml(videoModel.getSession_title()));
        } else {
            holder.viewOrange.setVisibility(View.GONE);
            holder.tvVideoFromTitle.setVisibility(View.GONE);
            holder.tvVideoFromLink.setVisibility(View.GONE);
        }

        if (videoModel.getDate() != null && !Util.isEmpty(videoModel.getDate().toString())) {
            // Prints a two-digit day, the full month name in Italian and a four-digit year; a new
            // formatter is built on every bind.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.ITALY);
            holder.tvVideocPostedDate.setText(sdf.format(videoModel.getDate()));
            holder.tvVideocPostedDate.setVisibility(View.VISIBLE);
            holder.imgClock.setVisibility(View.VISIBLE);
        } else {
            holder.tvVideocPostedDate.setVisibility(View.GONE);
            holder.imgClock.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        // Returns 0 for a null list, so an adapter built without data shows no rows and never
        // calls onBindViewHolder.
        if (videoModelArrayList != null && !videoModelArrayList.isEmpty()) {
            return videoModelArrayList.size();
        } else {
            return 0;
        }
    }

    public interface OnVideoClickListener {
        public void onVideoClick(int position);
    }

    public interface OnVideoLikeClickListener {
        void onVideoLike(int position);
    }

    public interface OnVideoLinkClickListener{
        void onVideoLinkClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_video_photo)
        public ImageView imgVideo;

        @BindView(R.id.tv_video_title)
        public TextView tvVideoTitle;

        @BindView(R.id.tv_video_author_full_name)
        public TextView tvAuthorFullName;

        @BindView(R.id.tv_from_link)
        public TextView tvVideoFromLink;

        @BindView(R.id.tv_video_posted_date)
        public TextView tvVideocPostedDate;

        @BindView(R.id.view_orange)
        public View viewOrange;

        @BindView(R.id.tv_video_from)
        public TextView tvVideoFromTitle;

        @BindView(R.id.img_like_video)
        public ImageView imgLikeVideo;

        @BindView(R.id.tv_views_nr)
        public TextView tvViewsNr;

        @BindView(R.id.img_clock)
        public ImageView imgClock;

        @BindView(R.id.card_video_row)
        public CardView cardView;


        VideosAdapter.OnVideoClickListener onVideoClickListener;
        VideosAdapter.OnVideoLikeClickListener onVideoLikeClickListener;
        OnVideoLinkClickListener onVideoLinkClickListener;

        public MyViewHolder(View itemView, VideosAdapter.OnVideoClickListener videoClickListener,VideosAdapter.OnVideoLikeClickListener onVideoLikeClickListener, OnVideoLinkClickListener onVideoLinkClickListener) {
            super(itemView);

            // Binding must come before the click listeners are set below, because imgLikeVideo and
            // tvVideoFromLink are null until then.
            ButterKnife.bind(this, itemView);

            onVideoClickListener = videoClickListener;
            this.onVideoLikeClickListener = onVideoLikeClickListener;
            this.onVideoLinkClickListener = onVideoLinkClickListener;
            imgLikeVideo.setOnClickListener(this);
            tvVideoFromLink.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // A tap within 500 ms of the last accepted one is dropped without moving the
            // timestamp: accepted at 1000 ms, a tap at 1400 is ignored and one at 1600 passes.
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // getAdapterPosition can be NO_POSITION (-1) while a layout is pending or after the
            // item is removed, and that value is passed on unchanged; each listener must be
            // non-null for its view to be tapped.
            if (view == itemView) {
                onVideoClickListener.onVideoClick(getAdapterPosition());
            }
            if(view == imgLikeVideo)
            {
                onVideoLikeClickListener.onVideoLike(getAdapterPosition());
            }
            if(view == tvVideoFromLink)
            {
                onVideoLinkClickListener.onVideoLinkClick(getAdapterPosition());
            }
        }
    }
}
