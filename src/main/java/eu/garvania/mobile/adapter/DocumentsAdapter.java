/*
 * Shows a list of DocumentModel entries in a RecyclerView as cards with a thumbnail, type icon,
 * title, authors, optional session link, view count, like state and optional posted date. When
 * built with setMargin, the first and last cards receive extra spacing. Each holder routes taps on
 * the whole card, the like icon and the session link to three separate listeners, passing the
 * adapter position. One static timestamp throttles taps across all three targets and all adapters,
 * so two taps less than 500 ms apart never both get through.
 */
package eu.garvania.mobile.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import eu.garvania.mobile.R;
import eu.garvania.mobile.model.DocumentModel;
import eu.garvania.mobile.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DocumentsAdapter extends RecyclerView.Adapter<DocumentsAdapter.MyViewHolder> {

    /**
     * Time of the last accepted tap in elapsedRealtime milliseconds, shared by all holders and all
     * DocumentsAdapter instances.
     */
    private static long mLastClickTime = 0;
    public static int pg = 1;
    public static int countRecord;
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<DocumentModel> documentModelArrayList;
    private OnDocumentClickListener mOnDocumentClickListener;
    private OnDocLinkClickListener onDocLinkClickListener;
    private OnDocLikeClickListener onDocLikeClickListener;
    /**
     * When false, onBindViewHolder leaves card margins exactly as the row layout defines them.
     */
    private boolean doMargin = false;

    public DocumentsAdapter(Context context, ArrayList<DocumentModel> data, OnDocumentClickListener clickListener, OnDocLikeClickListener likeClickListener,
                            OnDocLinkClickListener linkClickListener, boolean setMargin) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        documentModelArrayList = data;
        mOnDocumentClickListener = clickListener;
        onDocLinkClickListener = linkClickListener;
        onDocLikeClickListener = likeClickListener;
        doMargin = setMargin;
    }

    @NonNull
    @Override
    public DocumentsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.document_row_layout, parent, false);
        return new MyViewHolder(view, mOnDocumentClickListener, onDocLikeClickListener, onDocLinkClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final DocumentsAdapter.MyViewHolder holder, int position) {
        final DocumentModel documentModel = documentModelArrayList.get(position);
        // The card's own layout params are cast and changed in place, so the card's parent must
        // supply MarginLayoutParams. Margins: first row 60 dp top and 10 dp bottom, last row 58 dp
        // bottom, other rows 10 dp bottom. In a one-item list, position 0 takes the first branch,
        // so that card gets 10 dp at the bottom, not 58.
        if (doMargin) {
            if (position == 0) {
                RelativeLayout.MarginLayoutParams marginLayoutParams = (RelativeLayout.MarginLayoutParams) holder.cardView.getLayoutParams();
                marginLayoutParams.setMargins(0, Util.dpToPx(60), 0, Util.dpToPx(10));
                holder.cardView.requestLayout();
            } else if (position == documentModelArrayList.size() - 1) {

                RelativeLayout.MarginLayoutParams marginLayoutParams = (RelativeLayout.MarginLayoutParams) holder.cardView.getLayoutParams();
                marginLayoutParams.setMargins(0, 0, 0, Util.dpToPx(58));
                holder.cardView.requestLayout();
            } else {
                RelativeLayout.MarginLayoutParams marginLayoutParams = (RelativeLayout.MarginLayoutParams) holder.cardView.getLayoutParams();
                marginLayoutParams.setMargins(0, 0, 0, Util.dpToPx(10));
                holder.cardView.requestLayout();
            }
        }

        // The placeholder drawable shows while loading and is kept when loading fails, so a
        // recycled row never keeps the previous document's thumbnail.
        Glide.with(mContext).load(documentModel.getImage()).error(R.drawable.event_thumbnail_placeholder).placeholder(R.drawable.event_thumbnail_placeholder).into(holder.imgDoc);

        // A null web link is treated as a PDF and gets the PDF icon tinted scarlet. The link
        // branch clears the tint because a recycled holder may still carry the scarlet filter.
        if (documentModel.getLink_web() == null) {
            Glide.with(mContext).load(mContext.getResources().
                    getDrawable(R.drawable.ic_pdf_icon)).error(R.drawable.event_thumbnail_placeholder).placeholder(R.drawable.event_thumbnail_placeholder).into(holder.imgDocType);
            holder.tvDocType.setText(R.string.doc_pdf);
            holder.imgDocType.setColorFilter(ContextCompat.getColor(mContext, R.color.scarlet));
        } else {

            Glide.with(mContext).load(mContext.getResources().
                    getDrawable(R.drawable.ic_link_icon)).error(R.drawable.event_thumbnail_placeholder).placeholder(R.drawable.event_thumbnail_placeholder).into(holder.imgDocType);
            holder.tvDocType.setText(R.string.doc_link_web);
            holder.imgDocType.setColorFilter(null);
        }

        holder.tvDocTitle.setText(Html.fromHtml(documentModel.getTitle()));
        holder.tvViewsNr.setText(documentModel.getHits());

        // getLike() must be non-null here. Only the exact string "1" counts as liked and turns the
        // icon orange; any other value gives dark grey.
        if (documentModel.getLike().equals("1")) {
            holder.imgLike.setColorFilter(ContextCompat.getColor(mContext, R.color.colorOrange));
        } else {
            holder.imgLike.setColorFilter(ContextCompat.getColor(mContext, R.color.colorDarkerGrey));
        }

        // Builds "A, B, C" by reading the previous text back from the view. It starts empty, so a
        // recycled row without authors does not keep the last document's authors.
        holder.tvAuthorFullName.setText("");
        // Each step after the first reads back the text already shown and appends ", " and the
        // next name, then parses it as HTML again. For authors A, B and C the view goes from "A"
        // to "A, B" to "A, B, C". The list size is read once before the loop.
        for (int i = 0, total = documentModel.getDocumentAuthorModels().size(); i < total; i++) {
            if (i == 0) {
                holder.tvAuthorFullName.setText(Html.fromHtml(documentModel.getDocumentAuthorModels().get(i).getAuthor_full_name()));
            } else {
                holder.tvAuthorFullName.setText(Html.fromHtml(holder.tvAuthorFullName.getText().toString() + ", " + documentModel.getDocumentAuthorModels().get(i).getAuthor_full_name()));
            }
        }


        // Shows the divider, the label and the underlined link only when a session title exists;
        // otherwise all three are set to GONE, so a recycled row hides them again.
        if (!Util.isEmpty(documentModel.getSession_title())) {
            holder.viewOrange.setVisibility(View.VISIBLE);
            holder.tvDocFromTitle.setVisibility(View.VISIBLE);
            holder.tvDocFromLink.setVisibility(View.VISIBLE);
            holder.tvDocFromLink.getPaint().setUnderlineText(true);
            holder.tvDocFromLink.setText(Html.fromHtml(documentModel.getSession_title()));

        } else {
            holder.viewOrange.setVisibility(View.GONE);
            holder.tvDocFromTitle.setVisibility(View.GONE);
            holder.tvDocFromLink.setVisibility(View.GONE);
        }

        // The date is shown as a two-digit day, the full Italian month name and a four-digit year.
        // The formatter is created anew on each bind. Without a date, both the text and the clock
        // icon are hidden.
        if (documentModel.getDate() != null && !Util.isEmpty(documentModel.getDate().toString())) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.ITALY);
            String date = simpleDateFormat.format(documentModel.getDate());
            holder.tvDocPostedDate.setText(date);
            holder.tvDocPostedDate.setVisibility(View.VISIBLE);
            holder.imgClock.setVisibility(View.VISIBLE);
        } else {
            holder.tvDocPostedDate.setVisibility(View.GONE);
            holder.imgClock.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so onBindViewHolder never reads from it.
        return (documentModelArrayList != null && !documentModelArrayList.isEmpty()) ? documentModelArrayList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.card_doc_row)
        public CardView cardView;

        @BindView(R.id.tv_doc_type)
        public TextView tvDocType;

        @BindView(R.id.tv_doc_from)
        public TextView tvDocFromTitle;

        @BindView(R.id.tv_doc_title)
        public TextView tvDocTitle;

        @BindView(R.id.tv_like_nr)
        public TextView tvLikeNr;

        @BindView(R.id.tv_views_nr)
        public TextView tvViewsNr;

        @BindView(R.id.img_doc_photo)
        public ImageView imgDoc;

        @BindView(R.id.img_doc_type)
        public ImageView imgDocType;

        @BindView(R.id.img_like_video)
        public ImageView imgLike;

        @BindView(R.id.tv_doc_posted_date)
        public TextView tvDocPostedDate;

        @BindView(R.id.tv_doc_author_full_name)
        public TextView tvAuthorFullName;

        @BindView(R.id.tv_from_link)
        public TextView tvDocFromLink;

        @BindView(R.id.view_orange)
        public View viewOrange;

        @BindView(R.id.img_clock)
        public ImageView imgClock;


        OnDocumentClickListener onDocumentClickListener;
        OnDocLinkClickListener onDocLinkClickListener;
        OnDocLikeClickListener onDocLikeClickListener;

        public MyViewHolder(View itemView, OnDocumentClickListener clickListener, OnDocLikeClickListener likeClickListener, OnDocLinkClickListener linkClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            onDocumentClickListener = clickListener;
            onDocLikeClickListener = likeClickListener;
            onDocLinkClickListener = linkClickListener;
            // The holder is the single click listener for all three targets, and onClick tells
            // them apart by view identity.
            imgLike.setOnClickListener(this);
            tvDocFromLink.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Ignore clicks that follow the previous one within 500 ms
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }

            mLastClickTime = SystemClock.elapsedRealtime();

            // Exactly one of these three checks matches, because the clicked view is one of three
            // distinct views. The position can be NO_POSITION (-1) if the row was just removed.
            if (v == itemView)
                onDocumentClickListener.onDocClick(getAdapterPosition());
            if (v == imgLike)
                onDocLikeClickListener.onLikeClick(getAdapterPosition());

            if (v == tvDocFromLink)
                onDocLinkClickListener.onDocLinkClick(getAdapterPosition());
        }
    }

    public interface OnDocumentClickListener {
        void onDocClick(int position);
    }

    public interface OnDocLikeClickListener {
        void onLikeClick(int position);
    }

    public interface OnDocLinkClickListener {
        void onDocLinkClick(int position);
    }
}
