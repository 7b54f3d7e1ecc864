/*
 * Shows the filter checkboxes of one area and reports each click as a pair of positions. A holder
 * passes the adapter's current parentPosition and its own adapter position to the listener given
 * at construction. This adapter never changes a model's selected state itself.
 */
package eu.garvania.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.garvania.mobile.R;
import eu.garvania.mobile.model.FilterModel;
import eu.garvania.mobile.utils.Util;

import java.util.ArrayList;

public class FilterCheckboxAdapter extends RecyclerView.Adapter<FilterCheckboxAdapter.MyViewHolder> {

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        OnCheckBoxClickListener onCheckBoxClickListener;

        @BindView(R.id.checkbox_filter_item)
        public CheckBox checkFilter;

        public MyViewHolder(View view, OnCheckBoxClickListener onCheckBoxClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.onCheckBoxClickListener = onCheckBoxClickListener;
            // Both the checkbox and the whole row report clicks, so a tap anywhere in the row
            // reaches the listener.
            checkFilter.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // parentPosition is read when the click happens, so a value updated by the outer
            // adapter's bind is used. getAdapterPosition gives NO_POSITION (-1) for a row no
            // longer bound to data.
            onCheckBoxClickListener.onCheckBoxClick(parentPosition, getAdapterPosition());
        }
    }

    public interface OnCheckBoxClickListener {
        void onCheckBoxClick(int parent_pos, int current_pos);
    }

    private OnCheckBoxClickListener mOnCheckBoxClickListener;

    private ArrayList<FilterModel> filterModelArrayList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Package-private so FilterAreaAdapter can point a reused nested adapter at a new area without
     * building a new one.
     */
    int parentPosition;

    public FilterCheckboxAdapter(Context mContext, ArrayList<FilterModel> filterModelArrayList, OnCheckBoxClickListener mOnCheckBoxClickListener, int parentPosition) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.filterModelArrayList = filterModelArrayList;
        this.mOnCheckBoxClickListener = mOnCheckBoxClickListener;
        this.parentPosition = parentPosition;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.filter_row_layout, parent, false);
        return new MyViewHolder(itemView, mOnCheckBoxClickListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        FilterModel model = filterModelArrayList.get(position);
        // Items with an empty name get no text, and their own check state, so a recycled row
        // does not keep its old text and check state.
        if (!Util.isEmpty(model.getName())) {
            if (model.isSelected()) {
                holder.checkFilter.setChecked(true);
            } else {
                holder.checkFilter.setChecked(false);
            }
            holder.checkFilter.setText(model.getName());
        } else {
            holder.checkFilter.setChecked(model.isSelected());
            holder.checkFilter.setText("");
        }
    }


    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return (filterModelArrayList != null && !filterModelArrayList.isEmpty()) ? filterModelArrayList.size() : 0;
    }

}
