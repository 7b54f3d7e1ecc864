/*
 * Shows a list of photos as removable thumbnails, each taken from an in-memory bitmap or loaded
 * from a path with Glide. The adapter keeps the RecyclerView it is attached to. This lets a tap on
 * a cell's remove button delete that photo from the shared list, animate the cell out and hide the
 * whole list once it is empty.
 */
package eu.garvania.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import eu.garvania.mobile.R;
import eu.garvania.mobile.model.Photo;

import java.util.Iterator;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    // variables
    private RecyclerView recyclerView;

    // utils
    private Context context;

    // arraylist
    private List<Photo> photoList;

    public PhotoAdapter(Context context, List<Photo> photoList) {
        this.context = context;
        // The list is stored by reference, so removals made by the remove button change the
        // caller's list too.
        this.photoList = photoList;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept only so the remove handler can hide the list; it stays null until the adapter is
        // attached.
        this.recyclerView = recyclerView;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.detail_photo_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Photo photo = photoList.get(position);
        // Photos whose type is exactly "image/jpeg;base64" already carry a bitmap thumbnail. A
        // null or other type is loaded from its path, with the placeholder shown while loading and
        // on error.
        if (photo.getPhotoType() != null && photo.getPhotoType().equals("image/jpeg;base64")) {
            holder.photoImage.setImageBitmap(photo.getPhotoThumbnail());
        } else {
            Glide.with(context)
                    .load(photo.getPhotoPath())
                    .placeholder(R.drawable.event_thumbnail_placeholder)
                    .error(R.drawable.event_thumbnail_placeholder)
                    .into(holder.photoImage);
        }

    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // xml
        @BindView(R.id.row_container)
        public CardView container;
        @BindView(R.id.photo_image)
        public ImageView photoImage;
        @BindView(R.id.btn_remove)
        public ImageView removeBtn;

        ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            ButterKnife.bind(this, itemLayoutView);
            removeBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A second tap while the removed cell animates out has no position and is ignored.
            if (view == removeBtn && getAdapterPosition() != RecyclerView.NO_POSITION) {
                Photo photo = photoList.get(getAdapterPosition());
                for (Iterator<Photo> iterator = photoList.iterator(); iterator.hasNext(); ) {
                    // The match is by identity, not equals, so only this exact Photo object is
                    // removed even if another entry compares equal. The holder's adapter position
                    // still names the removed index because the adapter has not yet been notified.
                    if (iterator.next() == photo) {
                        iterator.remove();
                        notifyItemRemoved(getAdapterPosition());
                        if (getItemCount() == 0)
                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.setVisibility(View.GONE);
                                }
                            });
                        break;
                    }
                }
            }
        }
    }

}
