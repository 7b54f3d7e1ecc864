/*
 * Shows a list of CompanyModel entries in a RecyclerView, one inflated row per entry, with the
 * company name rendered from HTML. Each holder fills its view fields through ButterKnife when it
 * is created and passes row taps to an OnCompanyClickListener as adapter positions. The last-click
 * timestamp is static, so all holders of every CompaniesAdapter share it: after an accepted tap on
 * any row, further taps within 500 ms are dropped.
 */
package eu.garvania.mobile.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.garvania.mobile.R;
import eu.garvania.mobile.model.CompanyModel;
import eu.garvania.mobile.utils.Util;

import java.util.ArrayList;

public class CompaniesAdapter extends RecyclerView.Adapter<CompaniesAdapter.MyViewHolder> {

    /**
     * Time of the last accepted tap, in SystemClock.elapsedRealtime() milliseconds; it is shared
     * across all instances because it is static.
     */
    private static long mLastClickTime = 0;
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<CompanyModel> companyModelArrayList;
    private OnCompanyClickListener mOnCompanyClickListener;

    public CompaniesAdapter(Context context, ArrayList<CompanyModel> data, OnCompanyClickListener clickListener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The caller's list is stored by reference, and the positions passed to the click listener
        // index into it.
        companyModelArrayList = data;
        mOnCompanyClickListener = clickListener;
    }

    @NonNull
    @Override
    public CompaniesAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.company_row_layout, parent, false);
        return new MyViewHolder(view, mOnCompanyClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull CompaniesAdapter.MyViewHolder holder, int position) {
        CompanyModel companyModel = companyModelArrayList.get(position);

        // Holders are recycled, so both branches assign fresh params; without the else branch, a
        // holder that once showed row 0 would keep its 60 dp top margin at any other position.
        if (position == 0) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                    (new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            params.setMargins(0, Util.dpToPx(60), 0, 0);
            holder.relativeCompany.setLayoutParams(params);
            holder.relativeCompany.requestLayout();

        } else {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                    (new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            params.setMargins(0, 0, 0, 0);
            holder.relativeCompany.setLayoutParams(params);
            holder.relativeCompany.requestLayout();
        }

        // An empty name still clears the text, so a recycled row does not show the previous
        // company's name.
        if (!Util.isEmpty(companyModel.getCompanyName()))
            holder.tvCompanyName.setText(Html.fromHtml(companyModel.getCompanyName()));
        else
            holder.tvCompanyName.setText("");
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so onBindViewHolder is never called on it.
        return (companyModelArrayList != null && !companyModelArrayList.isEmpty()) ? companyModelArrayList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_company_row_name)
        protected TextView tvCompanyName;

        @BindView(R.id.relative_company_root_row)
        protected RelativeLayout relativeCompany;

        OnCompanyClickListener onCompanyClickListener;

        public MyViewHolder(View itemView, OnCompanyClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            onCompanyClickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Ignore clicks that follow the previous one within 500 ms
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }
            // The timestamp moves only on accepted taps, so dropped taps do not extend the 500 ms
            // window.
            mLastClickTime = SystemClock.elapsedRealtime();
            // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) when the row has just been
            // removed, and the listener receives that value unchanged.
            onCompanyClickListener.onCompanyClick(getAdapterPosition());
        }
    }

    public interface OnCompanyClickListener {void onCompanyClick(int position);}
}
