/*
 * Shows one row per filter area, each with a title and a nested list of filter checkboxes run by
 * FilterCheckboxAdapter. Areas with no filters collapse to a hidden row of zero size. A checkbox
 * click goes from the nested holder to this adapter's onCheckBoxClick, which passes the area
 * position and the checkbox position on to the listener given to the constructor.
 */
package eu.garvania.mobile.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.garvania.mobile.R;
import eu.garvania.mobile.model.AreaFilterModel;
import eu.garvania.mobile.model.FilterModel;

import java.util.ArrayList;

public class FilterAreaAdapter extends RecyclerView.Adapter<FilterAreaAdapter.MyViewHolder> implements FilterCheckboxAdapter.OnCheckBoxClickListener {

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_filter_area_title)
        public TextView tvTitle;
        @BindView(R.id.recycler_filters)
        public RecyclerView rvFilters;

        private ArrayList<FilterModel> filtersArray = new ArrayList<>();
        private FilterCheckboxAdapter filterCheckboxAdapter;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Drops a click that comes less than 500 ms after the last accepted one, so a click at
            // 1200 ms after one at 1000 ms is ignored. mLastClickTime is static, so this window is
            // shared by all rows and all instances.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
        }

    }

    public interface OnCheckClickListener {
        void onCheckBoxClick(int parent_pos, int child_pos);
    }

    private ArrayList<AreaFilterModel> areaFilterModels;
    private Context mContext;
    private LayoutInflater mInflater;
    private static long mLastClickTime = 0;
    private OnCheckClickListener onCheckClickListener;

    public FilterAreaAdapter(Context mContext, ArrayList<AreaFilterModel> areaFilterModels, OnCheckClickListener onCheckClickListener) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.areaFilterModels = areaFilterModels;
        this.onCheckClickListener = onCheckClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.filter_area_row_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AreaFilterModel model = areaFilterModels.get(position);
        holder.tvTitle.setText(model.getAreaName());
        if (model.getFilterModelArrayList().size() > 0) {
            holder.itemView.setVisibility(View.VISIBLE);
            // A recycled holder may have been collapsed for an empty area, so full width and
            // wrap-content height are set again here.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.rvFilters.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // The list is refilled in place because the nested adapter keeps a reference to this
            // same list. The notifyDataSetChanged call below then shows the new filters.
            holder.filtersArray.clear();
            holder.filtersArray.addAll(model.getFilterModelArrayList());

            holder.rvFilters.setVisibility(View.VISIBLE);

            holder.rvFilters.setVisibility(View.VISIBLE);
            // The nested adapter is made only once per holder; a recycled holder gives it the
            // new parent position, which it passes on clicks.
            if (holder.rvFilters.getAdapter() == null) {
                holder.filterCheckboxAdapter = new FilterCheckboxAdapter(mContext, holder.filtersArray, this, position);
                holder.rvFilters.setAdapter(holder.filterCheckboxAdapter);
            } else {
                holder.filterCheckboxAdapter.parentPosition = position;
                holder.rvFilters.getAdapter().notifyDataSetChanged();
            }
        } else {
            holder.itemView.setVisibility(View.GONE);
            // Zero-size layout params make the hidden row take no space in the list.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }
    }


    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return (areaFilterModels != null && !areaFilterModels.isEmpty()) ? areaFilterModels.size() : 0;
    }

    @Override
    public void onCheckBoxClick(int parentPosition, int childPosition) {
        // Forwards the positions unchanged. The area position is the one the nested adapter was
        // last given during bind.
        onCheckClickListener.onCheckBoxClick(parentPosition, childPosition);
    }

}
