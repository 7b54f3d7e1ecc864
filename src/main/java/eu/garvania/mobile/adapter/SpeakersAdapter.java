/*
 * RecyclerView asks onCreateViewHolder for holders and fills them in onBindViewHolder with the
 * speaker at each index. MyViewHolder is an inner class, so it reads the adapter's clickable,
 * listener and rowPosition fields directly. No copy of the list is made, so the caller's refills
 * reach the strip on the next bind.
 */
package eu.garvania.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.garvania.mobile.R;
import eu.garvania.mobile.model.SpeakerModel;

import java.util.ArrayList;

/**
 * The horizontal strip of speakers inside a card: photo and name of each. The list is the
 * caller's own, refilled in place before notifyDataSetChanged. When clickable, a tap reports the
 * row the strip belongs to and the speaker's index.
 */
public class SpeakersAdapter extends RecyclerView.Adapter<SpeakersAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<SpeakerModel> speakerModelArrayList;
    private OnSpeakerListener onSpeakerListener;
    /**
     * The owning card's row index, fixed at construction; sent as the first argument of every
     * click.
     */
    int rowPosition;
    /**
     * Read only in the holder constructor, so it decides once per holder whether taps are wired.
     */
    private boolean clickable;

    public SpeakersAdapter(Context context, ArrayList<SpeakerModel> speakerModelArrayList, OnSpeakerListener onSpeakerListener, int rowPosition, boolean clickable) {
        this.mContext = context;
        this.speakerModelArrayList = speakerModelArrayList;
        this.onSpeakerListener = onSpeakerListener;
        this.rowPosition = rowPosition;
        this.clickable = clickable;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.speaker_item_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        SpeakerModel speakerModel = speakerModelArrayList.get(position);
        // The photo loads asynchronously; the user placeholder shows while it loads and when it
        // fails.
        Glide.with(mContext).load(speakerModel.getPhoto()).error(R.drawable.ic_user_placeholder).placeholder(R.drawable.ic_user_placeholder).into(holder.imgSpeaker);
        holder.tvSpeakerName.setText(speakerModel.getFull_name());
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty strip instead of failing.
        return speakerModelArrayList != null ? speakerModelArrayList.size() : 0;
    }

    public interface OnSpeakerListener {
        void onSpeakerClick(int position, int speakerPosition);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CircleImageView imgSpeaker;
        private TextView tvSpeakerName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgSpeaker = itemView.findViewById(R.id.img_speaker);
            tvSpeakerName = itemView.findViewById(R.id.tv_speaker_name);
            // Without clickable no listener is set, so onClick never runs and onSpeakerListener is
            // not used.
            if (clickable) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // The index is read at tap time rather than at bind time, so it matches the speaker
            // now in that slot; e.g. the third speaker of row 4 reports (4, 2).
            onSpeakerListener.onSpeakerClick(rowPosition, getAdapterPosition());
        }
    }
}
