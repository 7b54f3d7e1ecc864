/*
 * Shows a list of subscribed meetings as cards in a RecyclerView and passes taps back to the owner
 * of the list. onCreateViewHolder inflates a row and builds a MyViewHolder wired to the four
 * callbacks given to the constructor; onBindViewHolder then fills the row from the MeetingModel at
 * that position: margins, a nested speakers list, like tint, photo, date text, session-type
 * badges, location and buttons. Because holders are recycled, most steps set a value in both
 * branches so a row does not keep the previous meeting's state. Clicks go through
 * MyViewHolder.onClick, which drops taps closer than 500 ms apart using a static timestamp shared
 * by all rows, then passes the adapter position to the matching callback.
 */
package eu.garvania.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import eu.garvania.mobile.R;
import eu.garvania.mobile.model.MeetingModel;
import eu.garvania.mobile.model.SpeakerModel;
import eu.garvania.mobile.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Implements SpeakersAdapter.OnSpeakerListener so this adapter can be handed to each row's nested
 * SpeakersAdapter as its listener.
 */
public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.MyViewHolder> implements SpeakersAdapter.OnSpeakerListener {

    /**
     * The caller's list is stored by reference, not copied, so changes the caller makes to it are
     * what the adapter shows once the caller notifies it.
     */
    private ArrayList<MeetingModel> meetingModelArrayList;
    private LayoutInflater mInflater;
    private Context mContext;
    public static int pg = 1;
    /**
     * Static, so the 500 ms window in MyViewHolder.onClick is shared by every row of every
     * instance of this adapter; starting at 0 lets the first click through.
     */
    private static long mLastClickTime = 0; //time intervals for click events
    public static int countRecord = 0;

    //Interfaces
    private OnMeetingClickListener onMeetingClickListener;
    private OnLikeClickListener onLikeClickListener;
    private OnUnsubscribeClickListener onUnsubscribeClickListener;
    private OnEnterWebinarClickListener onEnterWebinarClickListener;


    /**
     * The four listeners are stored here and handed to each new holder in onCreateViewHolder;
     * onClick calls them directly, so a null listener only fails when its view is tapped.
     */
    public SubscriptionAdapter(Context context, ArrayList<MeetingModel> arrayList, OnMeetingClickListener meetingClickListener,
                               OnLikeClickListener likeClickListener, OnUnsubscribeClickListener unsubscribeClickListener, OnEnterWebinarClickListener enterWebinarClickListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.meetingModelArrayList = arrayList;

        this.onMeetingClickListener = meetingClickListener;
        this.onLikeClickListener = likeClickListener;
        this.onUnsubscribeClickListener = unsubscribeClickListener;
        this.onEnterWebinarClickListener = enterWebinarClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the row the parent's kind of layout
        // params, which onBindViewHolder casts to MarginLayoutParams, while RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.subscription_row_layout, parent, false);
        return new MyViewHolder(view, onMeetingClickListener, onLikeClickListener, onUnsubscribeClickListener, onEnterWebinarClickListener);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        final MeetingModel model = meetingModelArrayList.get(position);

        // Only the first row gets a 60 dp top margin; every row gets a 10 dp bottom margin. The
        // else branch resets the top to 0 because a holder that showed row 0 can be reused for
        // another row and would otherwise keep the gap. requestLayout makes the changed params
        // take effect.
        if (position == 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
            layoutParams.setMargins(0, Util.dpToPx(60), 0, Util.dpToPx(10));
            holder.cardView.requestLayout();
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, Util.dpToPx(10));
            holder.cardView.requestLayout();
        }

        // The speakers list and its heading are shown only when the meeting has at least one
        // speaker, and both are hidden otherwise.
        if( model.getArray_speakers().size()>0){
            holder.rvSpeakers.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            // The list is refilled in place because the nested SpeakersAdapter keeps this same
            // list object; assigning a new list would leave that adapter showing the old speakers.
            holder.speakerModelArrayList.clear();
            holder.speakerModelArrayList.addAll(model.getArray_speakers());

            holder.rvSpeakers.setVisibility(View.VISIBLE);
            holder.tvSpeakers.setVisibility(View.VISIBLE);
            // The nested adapter is created once per holder, on its first bind that has speakers,
            // with this adapter as listener and that bind's position; later binds reuse it and
            // only notify it that the refilled list changed.
            if (holder.rvSpeakers.getAdapter() == null) {
                holder.speakersAdapter = new SpeakersAdapter(mContext, holder.speakerModelArrayList, SubscriptionAdapter.this, position, false);
                holder.rvSpeakers.setAdapter(holder.speakersAdapter);
            } else {
                holder.rvSpeakers.getAdapter().notifyDataSetChanged();
            }
        } else {
            holder.rvSpeakers.setVisibility(View.GONE);
            holder.tvSpeakers.setVisibility(View.GONE);
        }

        // The like icon is tinted orange only when the flag is the string "1"; any other value
        // tints it dark grey.
        if (model.getLike().equals("1")) {
            holder.imgLike.setColorFilter(ContextCompat.getColor(mContext, R.color.colorOrange));
        } else {
            holder.imgLike.setColorFilter(ContextCompat.getColor(mContext, R.color.colorDarkerGrey));
        }

        // The placeholder shows while loading and the same drawable replaces a failed load, so a
        // recycled row does not keep showing the previous meeting's photo.
        Glide.with(mContext)
                .load(model.getPhoto())
                .error(R.drawable.event_thumbnail_placeholder)
                .placeholder(R.drawable.event_thumbnail_placeholder)
                .into(holder.meetingImage);

        // If either date is null the date text is cleared, so a recycled row does not show the
        // previous meeting's date.
        if(model.getStart_date() != null && model.getEnd_date() != null) {
            // Four formats, all with Locale.ITALY month names: several dates with known days give
            // day and month to day, month and year; several dates with undefined days give month
            // names only; a single known date gives the full start date and time plus the end
            // time; an undefined single date gives the start's month and year and ignores the end.
            if(model.isIs_multiple_dates()) {
                if(!model.isDate_undefined()){
                    holder.tvStartDateTime.setText(mContext.getResources().getString(R.string.event_hours, new SimpleDateFormat("dd MMM", Locale.ITALY).format(model.getStart_date()), new SimpleDateFormat("dd MMM yyyy", Locale.ITALY).format(model.getEnd_date())));
                }else{
                    holder.tvStartDateTime.setText(mContext.getResources().getString(R.string.event_hours, new SimpleDateFormat("MMMM", Locale.ITALY).format(model.getStart_date()), new SimpleDateFormat("MMMM yyyy", Locale.ITALY).format(model.getEnd_date())));
                }
            }else{
                if(!model.isDate_undefined()){
                    holder.tvStartDateTime.setText(mContext.getResources().getString(R.string.event_hours, new SimpleDateFormat("dd MMMM yyyy | HH:mm", Locale.ITALY).format(model.getStart_date()), new SimpleDateFormat("HH:mm", Locale.ITALY).format(model.getEnd_date())));
                }else{
                    holder.tvStartDateTime.setText(new SimpleDateFormat("MMMM yyyy", Locale.ITALY).format(model.getStart_date()));
                }
            }
        } else {
            holder.tvStartDateTime.setText("");
        }

        // Html.fromHtml turns markup in the title and notes into styled text instead of showing
        // the tags.
        holder.tvMeetingTitle.setText(Html.fromHtml(model.getTitle()));
        holder.tvMeetingSubtitle.setText(Html.fromHtml(model.getTitle_notes()));
        // The posted date is cleared when missing, for the same recycling reason as the start
        // date.
        if (model.getDate() != null)
            holder.tvPostedDate.setText(new SimpleDateFormat("dd MMMM yyyy", Locale.ITALY).format(model.getDate()));
        else
            holder.tvPostedDate.setText("");

        // Default button state for every bind: unsubscribe gets weight 2 and enter-webinar is
        // hidden. The webinar branch below may switch to weight 1 with enter shown, so this reset
        // keeps a recycled row from carrying that state over.
        LinearLayout.LayoutParams btn_par = (LinearLayout.LayoutParams) holder.btnUnsubscribe.getLayoutParams();
        btn_par.weight=2;
        holder.btnUnsubscribe.setLayoutParams(btn_par);
        holder.btnEnterWebinar.setVisibility(View.GONE);

        // With child sessions, the badges come from the children: all three are hidden first, then
        // each child's type reveals its badge; types other than the four listed match no case and
        // change nothing.
        if(model.getArray_sons().size() > 0){
            int son_number = model.getArray_sons().size();
            holder.tvLive.setVisibility(View.GONE);
            holder.tvWebinar.setVisibility(View.GONE);
            holder.tvVideoconference.setVisibility(View.GONE);
            // Children are applied in list order and a later child can repaint what an earlier one
            // set. A subscribed child paints its own badge dark orange with white text and sets
            // the other badges' backgrounds light blue. Example: child "1" subscribed then child
            // "2" not subscribed shows live in dark orange, then shows webinar with light blue
            // background and text, so live stays highlighted.
            for(int i = 0; i < son_number; i++) {
                // session types: "1" live, "7" / "2" webinar, "6" videoconference
                switch(model.getArray_sons().get(i).getMeeting_session_type()) {
                    case "1": {
                        holder.tvLive.setVisibility(View.VISIBLE);
                        if( model.getArray_sons().get(i).getSubscribed().equals("1") ) {
                            holder.tvWebinar.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                            holder.tvWebinar.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
                            holder.tvLive.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkerOrange));
                            holder.tvLive.setTextColor(mContext.getResources().getColor(R.color.white));
                            holder.tvVideoconference.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                        } else {
                            holder.tvLive.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                            holder.tvLive.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
                        }
                    }
                    break;
                    // There is no break here, so type "7" falls through into case "2" and shows
                    // the webinar badge.
                    case "7": {
                    }
                    case "2": {
                        holder.tvWebinar.setVisibility(View.VISIBLE);
                        if (model.getArray_sons().get(i).getSubscribed().equals("1")) {
                            holder.tvWebinar.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkerOrange));
                            holder.tvWebinar.setTextColor(mContext.getResources().getColor(R.color.white));
                            holder.tvLive.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                            holder.tvVideoconference.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                        } else {
                            holder.tvWebinar.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                            holder.tvWebinar.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
                        }
                    }
                    break;
                    case "6": {
                        holder.tvVideoconference.setVisibility(View.VISIBLE);
                        if( model.getArray_sons().get(i).getSubscribed().equals("1") ) {
                            holder.tvWebinar.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                            holder.tvLive.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                            holder.tvVideoconference.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkerOrange));
                            holder.tvVideoconference.setTextColor(mContext.getResources().getColor(R.color.white));
                        } else {
                            holder.tvVideoconference.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                            holder.tvVideoconference.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
                        }
                    }
                    break;
                }
            }
        } else {

            // Without children the meeting's own fields pick exactly one badge: the webinar flag
            // first, then type "6" for videoconference; any other type, including unrecognised
            // ones, shows the live badge.
            if (model.isIs_webinar()) {
                holder.tvWebinar.setVisibility(View.VISIBLE);
                holder.tvVideoconference.setVisibility(View.GONE);
                holder.tvLive.setVisibility(View.GONE);
                if( model.getSubscribed().equals("1") ) {
                    holder.tvWebinar.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkerOrange));
                    holder.tvWebinar.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    holder.tvWebinar.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                    holder.tvWebinar.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
                }

            } else {
                if (model.getMeeting_session_type().equals("6")) {
                    holder.tvWebinar.setVisibility(View.GONE);
                    holder.tvVideoconference.setVisibility(View.VISIBLE);
                    holder.tvLive.setVisibility(View.GONE);
                    if( model.getSubscribed().equals("1") ) {
                        holder.tvVideoconference.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkerOrange));
                        holder.tvVideoconference.setTextColor(mContext.getResources().getColor(R.color.white));
                    } else {
                        holder.tvVideoconference.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                        holder.tvVideoconference.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
                    }
                } else {

                    holder.tvWebinar.setVisibility(View.GONE);
                    holder.tvVideoconference.setVisibility(View.GONE);
                    holder.tvLive.setVisibility(View.VISIBLE);
                    if( model.getSubscribed().equals("1") ) {
                        holder.tvLive.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkerOrange));
                        holder.tvLive.setTextColor(mContext.getResources().getColor(R.color.white));
                    } else {
                        holder.tvLive.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                        holder.tvLive.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
                    }

                }
            }
        }

        // For webinars the location is hidden and unsubscribe is always offered.
        if(model.isIs_webinar()){ // WEBINAR
            holder.imgLocation.setVisibility(View.GONE);
            holder.tvLocation.setVisibility(View.GONE);
            holder.btnUnsubscribe.setVisibility(View.VISIBLE);
            //SHOW BUTTON ONLY ONE HOUR BEFORE
            Date date = model.getStart_date();
            // currTime is wall-clock time, compared below with the start date's epoch
            // milliseconds.
            long currTime = System.currentTimeMillis();
            // The button appears once the current time is past start minus one hour, and it stays
            // visible after the start as well.
            if (date != null)
                if((date.getTime() - DateUtils.HOUR_IN_MILLIS)  < currTime) {
                    // Example: a start at 14:00 gives a threshold of 13:00, so from just after
                    // 13:00 enter-webinar appears and unsubscribe drops to weight 1 to share the
                    // row with it. With a null start date the defaults set above remain.
                    LinearLayout.LayoutParams btn_unsubscribe_par = (LinearLayout.LayoutParams) holder.btnUnsubscribe.getLayoutParams();
                    btn_unsubscribe_par.weight=1;
                    holder.btnUnsubscribe.setLayoutParams(btn_unsubscribe_par);

                    holder.btnEnterWebinar.setVisibility(View.VISIBLE);
                }

        }else {
            // Non-webinar rows show the city first; the type check below can hide it again.
            holder.imgLocation.setVisibility(View.VISIBLE);
            holder.tvLocation.setVisibility(View.VISIBLE);
            holder.tvLocation.setText(model.getCity());

            // Type "6" hides the location shown just above, so videoconference rows show no city.
            if(model.getMeeting_session_type().equals("6") ) {
                holder.tvLocation.setVisibility(View.GONE);
                holder.imgLocation.setVisibility(View.GONE);
            } else {
                holder.tvLocation.setVisibility(View.VISIBLE);
                holder.imgLocation.setVisibility(View.VISIBLE);
            }

            // For non-webinars the unsubscribe button follows the model's visible flag instead of
            // being always shown.
            if(model.getVisible())
                holder.btnUnsubscribe.setVisibility(View.VISIBLE);
            else
                holder.btnUnsubscribe.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        // Returns 0 both for a null list and an empty one, so with a null list onBindViewHolder is
        // never reached.
        if (meetingModelArrayList != null && !meetingModelArrayList.isEmpty()) {
            return meetingModelArrayList.size();
        }else {
            return 0;
        }
    }


    @Override
    public void onSpeakerClick(int position, int speakerPosition) {


    }


    /**
     * Not static, so each holder keeps a reference to its adapter; each holder also owns its own
     * speakers list and nested adapter, which outlive a single bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_sub_meeting_photo) public ImageView meetingImage;
        @BindView(R.id.tv_sub_start_date_time) public TextView tvStartDateTime;
        @BindView(R.id.tv_sub_end_date_time) public TextView tvEndDateTime;
        @BindView(R.id.tv_sub_meeting_title) public TextView tvMeetingTitle;
        @BindView(R.id.tv_sub_meeting_subtitle) public TextView tvMeetingSubtitle;
        @BindView(R.id.rv_sub_speakers_meeting) public RecyclerView rvSpeakers;
        @BindView(R.id.tv_sub_posted_date) public TextView tvPostedDate;
        @BindView(R.id.tv_sub_speakers) public TextView tvSpeakers;
        @BindView(R.id.img_sub_share_meeting) public ImageView imgLike;
        @BindView(R.id.img_sub_location) public ImageView imgLocation;
        @BindView(R.id.tv_sub_location) public TextView tvLocation;
        @BindView(R.id.btn_sub_unsubscribe_meeting) public Button btnUnsubscribe;
        @BindView(R.id.btn_enter_webinar_detail) public Button btnEnterWebinar;
        @BindView(R.id.linear_buttons_layout_detail) public LinearLayout linearButtonsLayout;
        @BindView(R.id.card_sub_root) public CardView cardView;
        @BindView(R.id.tv_webinar) public TextView tvWebinar;
        @BindView(R.id.tv_live) public TextView tvLive;
        @BindView(R.id.tv_videoconf) public TextView tvVideoconference;

        /**
         * Owned by this holder and shared with speakersAdapter; onBindViewHolder clears and
         * refills it on each bind with speakers.
         */
        private ArrayList<SpeakerModel> speakerModelArrayList = new ArrayList<>();
        private SpeakersAdapter speakersAdapter;

        //interface
        private OnMeetingClickListener onMeetingClickListener;
        private OnLikeClickListener onLikeClickListener;
        private OnUnsubscribeClickListener onUnsubscribeClickListener;
        private OnEnterWebinarClickListener onEnterWebinarClickListener;

        public MyViewHolder(@NonNull View itemView, OnMeetingClickListener meetingClickListener,
                            OnLikeClickListener likeClickListener, OnUnsubscribeClickListener unsubscribeClickListener,
                            OnEnterWebinarClickListener enterWebinarClickListener) {
            super(itemView);

            // Must run before the setOnClickListener calls below, because the @BindView fields are
            // null until bound.
            ButterKnife.bind(this, itemView);

            this.onMeetingClickListener = meetingClickListener;
            this.onLikeClickListener = likeClickListener;
            this.onUnsubscribeClickListener = unsubscribeClickListener;
            this.onEnterWebinarClickListener = enterWebinarClickListener;
            imgLike.setOnClickListener(this);
            btnUnsubscribe.setOnClickListener(this);
            btnEnterWebinar.setOnClickListener(this);
            // The whole row and three of its children share this one listener; onClick tells them
            // apart by comparing the clicked view with each field.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // mis-clicking prevention, using threshold of 500 ms
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // A click comes from one view, so at most one branch runs. getAdapterPosition gives
            // the row's current position, which can differ from the one used at bind time after
            // items move, and is RecyclerView.NO_POSITION (-1) while the row is being removed.
            if (v == imgLike){
                onLikeClickListener.onLikeClick(getAdapterPosition());
            }
            if(v == itemView){
                onMeetingClickListener.onMeetingClick(getAdapterPosition());
            }
            if(v == btnUnsubscribe){
                onUnsubscribeClickListener.onUnsubscribeClick(getAdapterPosition());
            }
            if(v == btnEnterWebinar){
                onEnterWebinarClickListener.onEnterWebinarClick(getAdapterPosition());
            }
        }
    }

    //Interface
    public interface OnMeetingClickListener {
        /**
         * Each callback receives a position from getAdapterPosition, so it indexes the list the
         * adapter was built with.
         */
        void onMeetingClick(int position);
    }

    public interface OnLikeClickListener {
        void onLikeClick(int position);
    }

    public interface OnUnsubscribeClickListener{
        void onUnsubscribeClick(int position);
    }


    public interface OnEnterWebinarClickListener{
        void onEnterWebinarClick(int position);
    }
}
