/*
 * Lists people as RecyclerView rows showing full name, company, role, coloured initials, and phone
 * and email buttons. onBindViewHolder builds each row from the model at its position: optional
 * margins by position, button visibility from the model's show flags, a random tint for the
 * background and initials badge, and initials taken from the formatted full name. Button taps go
 * through the holder. It drops taps within 500 ms of the last accepted one, a time shared by all
 * instances through a static field, and passes the adapter position to the phone or email
 * listener.
 */
package eu.garvania.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.garvania.mobile.R;
import eu.garvania.mobile.model.NetworkPersonModel;
import eu.garvania.mobile.utils.Util;

import java.util.ArrayList;
import java.util.Random;

public class NetworkAdapter extends RecyclerView.Adapter<NetworkAdapter.MyViewHolder> {

    private static long mLastClickTime = 0;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnPhoneClickListener onPhoneClickListener;
    private OnEmailClickListener onEmailClickListener;
    private ArrayList<NetworkPersonModel> networkPersonModelArrayList;
    /**
     * When false, onBindViewHolder never touches the row's layout params.
     */
    private boolean doMargins = false;


    /**
     * Seeded from the clock and drawn from on every bind, so a row gets new colours each time it
     * is bound again, for example after scrolling back.
     */
    final Random mRandom = new Random(System.currentTimeMillis());


    public NetworkAdapter(Context aContext, ArrayList<NetworkPersonModel> personModelArrayList, OnPhoneClickListener onPhoneClickListener, OnEmailClickListener onEmailClickListener,boolean aDoMargins) {
        mContext = aContext;
        mInflater = LayoutInflater.from(mContext);
        this.networkPersonModelArrayList = personModelArrayList;
        this.onPhoneClickListener = onPhoneClickListener;
        this.onEmailClickListener = onEmailClickListener;
        this.doMargins = aDoMargins;
    }

    @NonNull
    @Override
    public NetworkAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.network_row_layout, parent, false);
        return new MyViewHolder(itemView, onPhoneClickListener, onEmailClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull NetworkAdapter.MyViewHolder holder, int position) {

        NetworkPersonModel networkPersonModel = networkPersonModelArrayList.get(position);

        if(doMargins)
        {
            // Positions 0 and 1 take the top-margin branch whatever the list size. The last
            // position, and the second-to-last when the size is even, get the extra bottom margin;
            // all others get 3 dp on each side. Example with 6 items: 0 and 1 get 63 dp top, 2 and
            // 3 get 3 dp, 4 and 5 get 51 dp bottom; with 5 items only 4 gets the bottom margin.
            if((position != 0 && position != 1) && (position != networkPersonModelArrayList.size() -1) && !(networkPersonModelArrayList.size() % 2 == 0 && position == networkPersonModelArrayList.size() -2))
            {
                // Each branch sets fresh params, so a recycled holder loses the margins of the
                // position it showed before.
                FrameLayout.LayoutParams params  = new FrameLayout.LayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                params.setMargins(Util.dpToPx(3),Util.dpToPx(3),Util.dpToPx(3),Util.dpToPx(3));

                holder.relativeNetwork.setLayoutParams(params);
                holder.relativeNetwork.requestLayout();
            }
            else if((position != 0 && position != 1))
            {
                FrameLayout.LayoutParams params  = new FrameLayout.LayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                params.setMargins(Util.dpToPx(3),Util.dpToPx(3),Util.dpToPx(3),Util.dpToPx(51));

                holder.relativeNetwork.setLayoutParams(params);
                holder.relativeNetwork.requestLayout();
            }
            else //first elements in list
            {
                // With one or two items this branch wins, so those rows get the top margin and no
                // extra bottom margin.
                FrameLayout.LayoutParams params  = new FrameLayout.LayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                params.setMargins(Util.dpToPx(3),Util.dpToPx(63),Util.dpToPx(3),Util.dpToPx(3));

                holder.relativeNetwork.setLayoutParams(params);
                holder.relativeNetwork.requestLayout();
            }
        }



        // The full name comes from a formatted string resource, and the initials below are cut
        // from this same text.
        String fullName = mContext.getResources().getString(R.string.full_name,networkPersonModel.getNome(),networkPersonModel.getCognome());
        holder.tvFullName.setText(fullName);
        holder.tvCompanyName.setText(networkPersonModel.getAzienda());
        holder.tvCompanyRole.setText(networkPersonModel.getPosizione());

        //Hide method in case of 0
        if(networkPersonModel.getShow_cell().equals("1") && !Util.isEmpty(networkPersonModel.getCell()))
        {
            holder.imgBtnPhone.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.imgBtnPhone.setVisibility(View.GONE);
        }

        //Hide method in case of 0
        if(networkPersonModel.getShow_email().equals("1") && !Util.isEmpty(networkPersonModel.getEmail()))
        {
            holder.imgBtnEmail.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.imgBtnEmail.setVisibility(View.GONE);
        }

        // Each channel of the light grey resource colour is averaged with a random value, keeping
        // the result in 0 to 255; example: 200 and 101 give (200 + 101) / 2 = 150, with integer
        // division dropping the half.
        int defColor = mContext.getResources().getColor(R.color.colorLightGrey);

        int red = Color.red(defColor);
        int blue = Color.blue(defColor);
        int green = Color.green(defColor);

        int randomR = mRandom.nextInt(256);
        int randomG = mRandom.nextInt(256);
        int randomB = mRandom.nextInt(256);

        int mixedRed = (red + randomR) / 2;
        int mixedGreen = (green + randomG) / 2;
        int mixedBlue = (blue + randomB) / 2;

        // An alpha of 90 out of 255 makes the row background a faint version of the colour, while
        // the initials badge uses it opaque.
        int alpha = 90;

        int rgbaColor = Color.argb(alpha, mixedRed, mixedGreen, mixedBlue);
        int backColor = Color.rgb(mixedRed, mixedGreen, mixedBlue);

        holder.viewBackgroundColor.setBackgroundColor(rgbaColor);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.outline_round_bg);
        // mutate gives this drawable its own state, so the colour filter does not spread to other
        // drawables loaded from the same resource.
        drawable.mutate().setColorFilter(backColor, PorterDuff.Mode.SRC_IN);
        holder.tvInitials.setBackground(drawable);

        // Splitting on single spaces yields empty pieces where spaces repeat, and those are
        // skipped. Example: "Ada  Lovelace" gives "Ada", "" and "Lovelace", and the initials "AL".
        String[] splitFullName = fullName.split(" ");
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < splitFullName.length; i++)
        {
            String name = splitFullName[i];
            if (name.length() > 0)
            {
                builder.append(name.charAt(0));
            }
        }

        holder.tvInitials.setText(builder.toString());
    }

    @Override
    public int getItemCount() {
        return (networkPersonModelArrayList != null && !networkPersonModelArrayList.isEmpty()) ? networkPersonModelArrayList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.view_background_color) protected View viewBackgroundColor;
        @BindView(R.id.tv_network_name_initials) protected TextView tvInitials;
        @BindView(R.id.tv_network_full_name) protected TextView tvFullName;
        @BindView(R.id.tv_network_company_name) protected TextView tvCompanyName;
        @BindView(R.id.tv_network_company_role) protected TextView tvCompanyRole;
        @BindView(R.id.btn_img_phone) protected ImageButton imgBtnPhone;
        @BindView(R.id.btn_img_email) protected ImageButton imgBtnEmail;
        @BindView(R.id.relative_network_root_row) protected RelativeLayout relativeNetwork;

        OnPhoneClickListener onPhoneClickListener;
        OnEmailClickListener onEmailClickListener;


        public MyViewHolder(@NonNull View itemView, OnPhoneClickListener onPhoneClickListenerParam, OnEmailClickListener onEmailClickListenerParam) {
            super(itemView);
            ButterKnife.bind(this,itemView);

            this.onPhoneClickListener = onPhoneClickListenerParam;
            this.onEmailClickListener = onEmailClickListenerParam;

            imgBtnEmail.setOnClickListener(this);
            imgBtnPhone.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // The timer is static and shared with every other row of every NetworkAdapter; a
            // dropped tap leaves it unchanged.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
                return;
            }

            mLastClickTime = SystemClock.elapsedRealtime();

            // The row itself is also registered, so a tap on its body passes the window check and
            // resets the timer but matches neither button and calls no listener.
            if(view == imgBtnPhone)
            {
                onPhoneClickListener.onPhoneClick(getAdapterPosition());
            }
            if(view == imgBtnEmail)
            {
                onEmailClickListener.onEmailClick(getAdapterPosition());
            }
        }
    }

    public interface OnPhoneClickListener {
        void onPhoneClick(int position);
    }

    public interface OnEmailClickListener {
        void onEmailClick(int position);
    }
}
