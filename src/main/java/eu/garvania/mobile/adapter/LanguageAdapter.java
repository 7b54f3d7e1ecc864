/*
 * Shows languages as flag cards, outlines the one whose model is selected, and reports taps by
 * position. Each holder finds its views by id and forwards row clicks to the OnFlagClickListener
 * passed to the adapter. The outline changes only when the models change and the rows are bound
 * again.
 */
package eu.garvania.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import eu.garvania.mobile.R;
import eu.garvania.mobile.model.LanguageModel;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<LanguageModel> languageArrayList;
    private OnFlagClickListener mOnFlagClickListener;


    public LanguageAdapter(Context mContext, List<LanguageModel> languageArrayList, OnFlagClickListener mOnFlagClickListener) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.languageArrayList = languageArrayList;
        this.mOnFlagClickListener = mOnFlagClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.language_row_item, parent, false);
        return new MyViewHolder(itemView, mOnFlagClickListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final LanguageModel model = languageArrayList.get(position);
        // Only the codes "IT" and "EN" get a flag; other codes leave the image unchanged, which
        // may be a recycled one.
        if (model.getCode().equals("IT")) {
            Glide.with(mContext).load(R.drawable.ic_italy_flag_icon).into(holder.imgFlag);
        }
        if (model.getCode().equals("EN")){
            Glide.with(mContext).load(R.drawable.ic_uk_flag_icon).into(holder.imgFlag);
        }

        // The background is set in both branches, so a recycled row that was selected loses its
        // outline.
        if (model.isSelected()){
            holder.cnstRoot.setBackground(mContext.getResources().getDrawable(R.drawable.outline_blue_bg));
        }
        else {
            holder.cnstRoot.setBackground(null);
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return (languageArrayList != null && !languageArrayList.isEmpty()) ? languageArrayList.size() : 0;
    }

    public interface OnFlagClickListener {
        void onFlagClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CardView cardBackgorund;
        private ImageView imgFlag;
        private ConstraintLayout cnstRoot;

        private OnFlagClickListener mOnFlagClickListener;

        public MyViewHolder(View view, OnFlagClickListener mOnFlagClickListener) {
            super(view);

            imgFlag = view.findViewById(R.id.img_lang_flag);
            cardBackgorund = view.findViewById(R.id.card_language);
            cnstRoot = view.findViewById(R.id.cnst_lang_root);

            this.mOnFlagClickListener = mOnFlagClickListener;

            // The whole row is the click target.
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time. It is NO_POSITION (-1) if the row is no longer
            // bound to data, and is passed on unchanged.
            mOnFlagClickListener.onFlagClick(getAdapterPosition());
        }


    }




}
