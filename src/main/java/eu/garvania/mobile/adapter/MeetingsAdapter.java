/*
 * Shows a list of meetings in a RecyclerView, one card per MeetingModel, and passes taps on each
 * card back to the screen through listener interfaces. onCreateViewHolder inflates the same
 * webinar row for every item, and onBindViewHolder fills it from the model at that position:
 * margins by position, a nested horizontal speakers list, the photo, the date line, the like tint,
 * the subscribe and enter buttons, and the session-type badges. Holders are recycled, so state set
 * for one meeting stays on the views until a later bind overwrites it, and several steps exist
 * only to overwrite it. Click handling lives in WebinarViewHolder, which shares one static
 * debounce timestamp across all rows and all adapter instances.
 */
package eu.garvania.mobile.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
 * Acts as the SpeakersAdapter.OnSpeakerListener given to each nested speakers adapter.
 */
public class MeetingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SpeakersAdapter.OnSpeakerListener {

    /**
     * getItemViewType is not overridden, so every holder reports RecyclerView's default type 0,
     * which equals TYPE_WEBINAR and lets the type check in onBindViewHolder pass.
     */
    private static final int TYPE_WEBINAR = 0;
    private static final int TYPE_LIVE = 1;
    public static int countRecord = 0;
    public static int pg = 1;
    /**
     * Time of the last accepted click, taken from SystemClock.elapsedRealtime. Because it is
     * static, one tap anywhere blocks taps on every row of every adapter instance for 500 ms.
     */
    private static long mLastClickTime = 0;
    private LayoutInflater mInflater;
    /**
     * The caller's list is stored as passed, so the caller's later changes show up here, and the
     * caller has to notify the adapter after making them.
     */
    private ArrayList<MeetingModel> meetingModelArrayList;
    private Context mContext;

    private OnMeetingClickListener mOnMeetingClickListener;
    private OnLikeClickListener mOnLikeClickListener;
    private OnSubscribeClickListener mOnSubscribeClickListener;
    private OnAccessWebinarClickListener mOnAccessWebinarClickListener;
    private OnSpeakerClickListener onSpeakerClickListener;

    /**
     * A single listener instance, attached to each nested speakers RecyclerView on that view's
     * first bind with speakers.
     */
    private RecyclerView.OnItemTouchListener speakerTouchListener;

    /**
     * Stores the listeners that every new holder receives and builds the shared speaker touch
     * listener once per adapter.
     */
    public MeetingsAdapter(Context mContext,
                           ArrayList<MeetingModel> meetingModelArrayList,
                           OnMeetingClickListener onMeetingClickListener,
                           OnLikeClickListener onLikeClickListener,
                           OnSubscribeClickListener onSubscribeClickListener,
                           OnAccessWebinarClickListener onAccessWebinarClickListener,
                           OnSpeakerClickListener onSpeakerClickListener) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.meetingModelArrayList = meetingModelArrayList;
        this.mOnMeetingClickListener = onMeetingClickListener;
        this.mOnLikeClickListener = onLikeClickListener;
        this.mOnSubscribeClickListener = onSubscribeClickListener;
        this.mOnAccessWebinarClickListener = onAccessWebinarClickListener;
        this.onSpeakerClickListener = onSpeakerClickListener;
        speakerTouchListener = new RecyclerView.OnItemTouchListener() {
            // Runs before the speakers list handles each touch. The request goes to the ancestor
            // seven parent levels up, and Android passes it on up the tree. The chain therefore
            // requires the list to sit at least that deep. Returning false never takes the event,
            // so the list still scrolls and its items still receive taps.
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, MotionEvent e) {
                // keep the enclosing scrolling containers from stealing touches meant for the speakers list
                rv.getParent().getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                // During a drag, the scroll offsets of the two axes are compared. With the
                // horizontal layout manager set in the bind, RecyclerView reports a vertical
                // offset of 0, so the comparison (for example 0 against 120, or 0 against 0) is
                // never larger and the nearer ancestor, four levels up, is also asked on every
                // move.
                if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    boolean verticalOffsetLarger = (Math.abs(rv.computeVerticalScrollOffset()) > Math.abs(rv.computeHorizontalScrollOffset()));
                    if (verticalOffsetLarger == false) {
                        rv.getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }

            // Android calls this only after onInterceptTouchEvent returns true, which never
            // happens here, so it and the next callback stay empty.
            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        };
    }

    @Override
    public void onSpeakerClick(int position, int speakerPosition) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored and every row uses the webinar layout, which matches the default
        // type 0 that the bind checks.
        View view = LayoutInflater.from(mContext).inflate(R.layout.meeting_webinar_row_layout, parent, false);
        // The holder gets the meeting, like, subscribe and access listeners; the nested speakers
        // adapter is given this adapter as its listener instead.
        return new WebinarViewHolder(view, mOnMeetingClickListener, mOnLikeClickListener, mOnSubscribeClickListener, mOnAccessWebinarClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // get runs before the null check, so position must be in range. A null entry skips the
        // whole bind and leaves the recycled holder showing whatever it last displayed.
        final MeetingModel meetingModel = meetingModelArrayList.get(position);
        if (holder.getItemViewType() == TYPE_WEBINAR && meetingModel != null) {
            final WebinarViewHolder web_holder = (WebinarViewHolder) holder;

            // Margins are set on every bind because a recycled card can move between positions.
            // The first card gets 60 dp top and 10 dp bottom, the last gets 58 dp bottom, and
            // every other card gets 10 dp bottom. With a single item, position 0 is tested first,
            // so that card gets 60/10 and not the 58 bottom.
            if (position == 0) {
                ((ViewGroup.MarginLayoutParams) web_holder.cardWebinar.getLayoutParams()).setMargins(0, Util.dpToPx(60), 0, Util.dpToPx(10));
                web_holder.cardWebinar.requestLayout();
            } else if (position == meetingModelArrayList.size() - 1) {
                ((ViewGroup.MarginLayoutParams) web_holder.cardWebinar.getLayoutParams()).setMargins(0, 0, 0, Util.dpToPx(58));
                web_holder.cardWebinar.requestLayout();
            } else {
                ((ViewGroup.MarginLayoutParams) web_holder.cardWebinar.getLayoutParams()).setMargins(0, 0, 0, Util.dpToPx(10));
                web_holder.cardWebinar.requestLayout();
            }

            // getArray_speakers must be non-null here. The holder's list is cleared and refilled
            // in place instead of being replaced, and the adapter built on the first bind was
            // given that same list object. A reused row therefore only needs notifyDataSetChanged.
            if (meetingModel.getArray_speakers().size() > 0) {
                web_holder.rvSpeakers.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                web_holder.speakerModelArrayList.clear();
                web_holder.speakerModelArrayList.addAll(meetingModel.getArray_speakers());
                web_holder.rvSpeakers.setVisibility(View.VISIBLE);
                web_holder.tvSpeakers.setVisibility(View.VISIBLE);
                // The touch listener is added only alongside the adapter, so it is attached once
                // per RecyclerView; adding it on every bind would stack duplicates. The position
                // handed to SpeakersAdapter is the one from this first bind, and later binds of
                // the recycled holder do not change it.
                if (web_holder.rvSpeakers.getAdapter() == null) {
                    web_holder.speakersAdapter = new SpeakersAdapter(mContext, web_holder.speakerModelArrayList, this, position, false);
                    web_holder.rvSpeakers.setAdapter(web_holder.speakersAdapter);
                    //aggiungo il listener solo se l'adapter non esiste
                    web_holder.rvSpeakers.addOnItemTouchListener(speakerTouchListener);
                } else {
                    web_holder.rvSpeakers.getAdapter().notifyDataSetChanged();
                }
            } else {
                // Both views are hidden so a recycled row shows no speakers from a previous
                // meeting.
                web_holder.rvSpeakers.setVisibility(View.GONE);
                web_holder.tvSpeakers.setVisibility(View.GONE);
            }

            // Glide ties the load to the image view, so a new load on a recycled row takes the
            // place of the earlier one. The same drawable appears while loading and on error.
            Glide.with(mContext).load(meetingModel.getPhoto()).error(R.drawable.event_thumbnail_placeholder)
                    .placeholder(R.drawable.event_thumbnail_placeholder).into(web_holder.meetingImage);

            // If either date is null, the text is cleared so the recycled view does not keep the
            // previous row's date.
            if (meetingModel.getStart_date() != null && meetingModel.getEnd_date() != null) {
                // Both dates must be set, even though the undefined-date branches print only the
                // start's month and year. Multi-day meetings show the start as day and short month
                // and the end with the year. Single-day meetings show the full start date with its
                // time, followed by the end time only.
                if (meetingModel.isIs_multiple_dates()) {
                    if (!meetingModel.isDate_undefined()) {
                        web_holder.tvStartDateTime.setText(mContext.getResources().getString(R.string.event_hours,
                                new SimpleDateFormat("dd MMM", Locale.ITALY).format(meetingModel.getStart_date()),
                                new SimpleDateFormat("dd MMM yyyy", Locale.ITALY).format(meetingModel.getEnd_date())));
                    } else {
                        web_holder.tvStartDateTime.setText(new SimpleDateFormat("MMMM yyyy", Locale.ITALY).format(meetingModel.getStart_date()));
                    }
                } else {
                    if (!meetingModel.isDate_undefined()) {
                        web_holder.tvStartDateTime.setText(mContext.getResources().getString(R.string.event_hours,
                                new SimpleDateFormat("dd MMMM yyyy | HH:mm", Locale.ITALY).format(meetingModel.getStart_date()),
                                new SimpleDateFormat("HH:mm", Locale.ITALY).format(meetingModel.getEnd_date())));
                    } else {
                        web_holder.tvStartDateTime.setText(new SimpleDateFormat("MMMM yyyy", Locale.ITALY).format(meetingModel.getStart_date()));
                    }
                }
            } else {
                web_holder.tvStartDateTime.setText("");
            }

            // Only the exact string "1" gives the orange tint; any other value, such as "0", gives
            // grey. getLike must be non-null.
            if (meetingModel.getLike().equals("1")) {
                web_holder.imgLike.setColorFilter(ContextCompat.getColor(mContext, R.color.colorOrange));
            } else {
                web_holder.imgLike.setColorFilter(ContextCompat.getColor(mContext, R.color.colorDarkerGrey));
            }

            web_holder.tvMeetingTitle.setText(Html.fromHtml(meetingModel.getTitle()));
            web_holder.tvMeetingSubTitle.setText(Html.fromHtml(meetingModel.getTitle_notes()));
            // Default state before the subscription branches: the subscribe button has weight 2
            // and the enter button is hidden. A recycled row that showed the enter button
            // therefore loses it unless this meeting qualifies again.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) web_holder.btnSubscribeWebinar.getLayoutParams();
            params.weight = 2.0f;
            web_holder.btnSubscribeWebinar.setLayoutParams(params);
            web_holder.btnEnterWebinar.setVisibility(View.GONE);

            // A meeting with child sessions takes its subscription state and start time from
            // getSubscribedSonMeetingModel. With no children, or when that child is null, the
            // meeting's own fields are used. Both branches apply the same styling.
            if (meetingModel.getArray_sons().size() > 0 && meetingModel.getSubscribedSonMeetingModel() != null) {
                // Only the exact string "0" gets the subscribe look; any other value gets the
                // unsubscribe look. The value must be non-null.
                if (meetingModel.getSubscribedSonMeetingModel().getSubscribed().equals("0")) {
                    web_holder.btnSubscribeWebinar.setAllCaps(true);
                    web_holder.btnSubscribeWebinar.setBackground(mContext.getResources().getDrawable(R.drawable.button_background));
                    web_holder.btnSubscribeWebinar.setTextColor(mContext.getResources().getColor(R.color.white));
                    web_holder.btnSubscribeWebinar.setText(mContext.getResources().getString(R.string.subscribe));
                } else {
                    web_holder.btnSubscribeWebinar.setBackground(mContext.getResources().getDrawable(R.drawable.button_background_activated));
                    web_holder.btnSubscribeWebinar.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
                    web_holder.btnSubscribeWebinar.setText(mContext.getResources().getString(R.string.unsubscribe));
                    web_holder.btnSubscribeWebinar.setAllCaps(false);
                    web_holder.btnEnterWebinar.setAllCaps(false);

                    // Only session types "2" and "7" can show the enter button, and the same pair
                    // drives the webinar badge below.
                    if (meetingModel.getSubscribedSonMeetingModel().getMeeting_session_type().equals("2") ||
                            meetingModel.getSubscribedSonMeetingModel().getMeeting_session_type().equals("7")) {
                        Date start_date = meetingModel.getSubscribedSonMeetingModel().getStart_date();
                        long actual_time = System.currentTimeMillis();
                        // The enter button appears from one hour before the start. For example, a
                        // start at 10:00 shows the button from 09:00, with no end cut-off.
                        if (start_date != null && (start_date.getTime() - DateUtils.HOUR_IN_MILLIS) < actual_time) {
                            // The subscribe button's weight drops from 2 to 1 so it shares the row
                            // with the enter button that is now shown.
                            params.weight = 1.0f;
                            web_holder.btnSubscribeWebinar.setLayoutParams(params);
                            web_holder.btnEnterWebinar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                if (meetingModel.getSubscribed().equals("0")) {
                    web_holder.btnSubscribeWebinar.setAllCaps(true);
                    web_holder.btnSubscribeWebinar.setBackground(mContext.getResources().getDrawable(R.drawable.button_background));
                    web_holder.btnSubscribeWebinar.setTextColor(mContext.getResources().getColor(R.color.white));
                    web_holder.btnSubscribeWebinar.setText(mContext.getResources().getString(R.string.subscribe));
                } else {
                    web_holder.btnSubscribeWebinar.setBackground(mContext.getResources().getDrawable(R.drawable.button_background_activated));
                    web_holder.btnSubscribeWebinar.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
                    web_holder.btnSubscribeWebinar.setText(mContext.getResources().getString(R.string.unsubscribe));
                    web_holder.btnSubscribeWebinar.setAllCaps(false);
                    web_holder.btnEnterWebinar.setAllCaps(false);

                    if (meetingModel.getMeeting_session_type().equals("2") || meetingModel.getMeeting_session_type().equals("7")) {
                        Date start_date = meetingModel.getStart_date();
                        long actual_time = System.currentTimeMillis();
                        // Same one-hour rule as in the child-session branch, but it uses the
                        // meeting's own start.
                        if (start_date != null && (start_date.getTime() - DateUtils.HOUR_IN_MILLIS) < actual_time) {
                            params.weight = 1.0f;
                            web_holder.btnSubscribeWebinar.setLayoutParams(params);
                            web_holder.btnEnterWebinar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // The city is written in every case; the switches below decide whether the location
            // row is visible.
            web_holder.tvLocation.setText(meetingModel.getCity());

            // With child sessions, the location is shown and all three badges are hidden first.
            // Then one is shown for each session type present, so a meeting can show several.
            if (meetingModel.getArray_sons().size() > 0) {
                int numberOfSessions = meetingModel.getArray_sons().size();
                web_holder.tvLocation.setVisibility(View.VISIBLE);
                web_holder.imgLocation.setVisibility(View.VISIBLE);
                web_holder.tvLive.setVisibility(View.GONE);
                web_holder.tvWebinar.setVisibility(View.GONE);
                web_holder.tvVideoconference.setVisibility(View.GONE);

                // Each child overwrites the subscribe button's visibility, so only the last
                // child's getVisible decides it. Each subscribed child also recolours the other
                // badges light blue, so the later subscribed child wins. With a subscribed "2"
                // followed by a subscribed "1", only the live badge ends up orange. In the reverse
                // order, only the webinar badge ends up orange.
                for (int i = 0; i < numberOfSessions; i++) {
                    /*Avoid showing the subscribe button if it is not active*/
                    web_holder.btnSubscribeWebinar.setVisibility(meetingModel.getArray_sons().get(i).getVisible() ? View.VISIBLE : View.GONE);

                    // The session type must be non-null. Values other than "1", "2", "6" and "7"
                    // match no case, so such a child adds no badge.
                    switch (meetingModel.getArray_sons().get(i).getMeeting_session_type()) {
                        case "1":
                            web_holder.tvLive.setVisibility(View.VISIBLE);
                            if (meetingModel.getArray_sons().get(i).getSubscribed().equals("1")) {
                                web_holder.tvWebinar.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                                web_holder.tvWebinar.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
                                web_holder.tvLive.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkerOrange));
                                web_holder.tvLive.setTextColor(mContext.getResources().getColor(R.color.white));
                                web_holder.tvVideoconference.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                            } else {
                                web_holder.tvLive.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                                web_holder.tvLive.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
                            }
                            break;
                        case "2":
                        case "7":
                            web_holder.tvWebinar.setVisibility(View.VISIBLE);
                            if (meetingModel.getArray_sons().get(i).getSubscribed().equals("1")) {
                                web_holder.tvWebinar.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkerOrange));
                                web_holder.tvWebinar.setTextColor(mContext.getResources().getColor(R.color.white));
                                web_holder.tvLive.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                                web_holder.tvVideoconference.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                            } else {
                                web_holder.tvWebinar.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                                web_holder.tvWebinar.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
                            }
                            break;
                        case "6":
                            web_holder.tvVideoconference.setVisibility(View.VISIBLE);
                            if (meetingModel.getArray_sons().get(i).getSubscribed().equals("1")) {
                                web_holder.tvWebinar.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                                web_holder.tvLive.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                                web_holder.tvVideoconference.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkerOrange));
                                web_holder.tvVideoconference.setTextColor(mContext.getResources().getColor(R.color.white));
                            } else {
                                web_holder.tvVideoconference.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                                web_holder.tvVideoconference.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
                            }
                            break;
                    }
                }
            } else {
                /*Avoid showing the subscribe button if it is not active*/
                web_holder.btnSubscribeWebinar.setVisibility(meetingModel.getVisible() ? View.VISIBLE : View.GONE);
                // Without children, exactly one badge is shown, and the location appears only for
                // type "1". Any other type matches no case, so the location and badge visibilities
                // stay as the recycled view last had them.
                switch (meetingModel.getMeeting_session_type()) {
                    case "2":
                    case "7":
                        web_holder.tvLocation.setVisibility(View.GONE);
                        web_holder.imgLocation.setVisibility(View.GONE);
                        web_holder.tvWebinar.setVisibility(View.VISIBLE);
                        web_holder.tvVideoconference.setVisibility(View.GONE);
                        web_holder.tvLive.setVisibility(View.GONE);
                        if (meetingModel.getSubscribed().equals("1")) {
                            web_holder.tvWebinar.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkerOrange));
                            web_holder.tvWebinar.setTextColor(mContext.getResources().getColor(R.color.white));
                        } else {
                            web_holder.tvWebinar.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                            web_holder.tvWebinar.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
                        }
                        break;
                    case "1":
                        web_holder.tvLocation.setVisibility(View.VISIBLE);
                        web_holder.imgLocation.setVisibility(View.VISIBLE);
                        web_holder.tvWebinar.setVisibility(View.GONE);
                        web_holder.tvVideoconference.setVisibility(View.GONE);
                        web_holder.tvLive.setVisibility(View.VISIBLE);
                        if (meetingModel.getSubscribed().equals("1")) {
                            web_holder.tvLive.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkerOrange));
                            web_holder.tvLive.setTextColor(mContext.getResources().getColor(R.color.white));
                        } else {
                            web_holder.tvLive.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                            web_holder.tvLive.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
                        }
                        break;
                    case "6":
                        web_holder.tvLocation.setVisibility(View.GONE);
                        web_holder.imgLocation.setVisibility(View.GONE);
                        web_holder.tvWebinar.setVisibility(View.GONE);
                        web_holder.tvVideoconference.setVisibility(View.VISIBLE);
                        web_holder.tvLive.setVisibility(View.GONE);
                        if (meetingModel.getSubscribed().equals("1")) {
                            web_holder.tvVideoconference.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkerOrange));
                            web_holder.tvVideoconference.setTextColor(mContext.getResources().getColor(R.color.white));
                        } else {
                            web_holder.tvVideoconference.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
                            web_holder.tvVideoconference.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
                        }
                        break;
                }
            }

        }

    }

    /**
     * A null list counts as empty, so the adapter can be created before any data arrives.
     */
    @Override
    public int getItemCount() {
        if (meetingModelArrayList != null && !meetingModelArrayList.isEmpty())
            return meetingModelArrayList.size();
        return 0;
    }

    /**
     * Every callback receives getAdapterPosition at tap time, which is RecyclerView.NO_POSITION
     * (-1) when the row is being removed or the data changed and no layout has run yet.
     */
    public interface OnMeetingClickListener {
        void onMeetingClick(int position);
    }

    public interface OnLikeClickListener {
        void onLikeClick(int position);
    }

    public interface OnSubscribeClickListener {
        void onSubscribeClickListener(int position);
    }
    public interface OnAccessWebinarClickListener {
        void onAccessWebinarClick(int position);
    }

    public interface OnSpeakerClickListener {
        void onSpeakerClick(int position);
    }

    /**
     * ButterKnife.bind fills the annotated fields by running
     * MeetingsAdapter$WebinarViewHolder_ViewBinding, which requires each id to be present in the
     * row layout.
     */
    public class WebinarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_meeting_photo)
        public ImageView meetingImage;
        @BindView(R.id.tv_start_date_time)
        public TextView tvStartDateTime;
        @BindView(R.id.tv_end_date_time)
        public TextView tvEndDateTime;
        @BindView(R.id.tv_meeting_title)
        public TextView tvMeetingTitle;
        @BindView(R.id.tv_meeting_subtitle)
        public TextView tvMeetingSubTitle;
        @BindView(R.id.rv_speakers_meeting)
        public RecyclerView rvSpeakers;
        @BindView(R.id.btn_enter_webinar)
        public Button btnEnterWebinar;
        @BindView(R.id.btn_subscribe_meeting)
        public Button btnSubscribeWebinar;
        @BindView(R.id.tv_posted_date)
        public TextView tvPostedDate;
        @BindView(R.id.img_like_meeting)
        public ImageView imgLike;
        @BindView(R.id.tv_speakers)
        public TextView tvSpeakers;
        @BindView(R.id.card_webinar)
        public CardView cardWebinar;
        @BindView(R.id.tv_webinar)
        public TextView tvWebinar;
        @BindView(R.id.tv_live)
        public TextView tvLive;
        @BindView(R.id.tv_videoconf)
        public TextView tvVideoconference;
        @BindView(R.id.img_location)
        public ImageView imgLocation;
        @BindView(R.id.tv_location)
        public TextView tvLocation;
        /**
         * Owned by this holder and reused across binds; the nested SpeakersAdapter is built with
         * this list.
         */
        private ArrayList<SpeakerModel> speakerModelArrayList = new ArrayList<>();
        private SpeakersAdapter speakersAdapter;
        private OnMeetingClickListener onMeetingClickListener;
        private OnLikeClickListener onLikeClickListener;
        private OnSubscribeClickListener onSubscribeClickListener;
        private OnAccessWebinarClickListener onAccessWebinarClickListener;

        WebinarViewHolder(View itemView, OnMeetingClickListener meetingClickListener,
                          OnLikeClickListener likeClickListener,
                          OnSubscribeClickListener subscribeClickListener,
                          OnAccessWebinarClickListener onAccessWebinarClickListener) {
            super(itemView);

            // Must run before the click listeners are set below, because the view fields are null
            // until they are bound.
            ButterKnife.bind(this, itemView);

            onMeetingClickListener = meetingClickListener;
            onLikeClickListener = likeClickListener;
            onSubscribeClickListener = subscribeClickListener;
            this.onAccessWebinarClickListener = onAccessWebinarClickListener;

            btnEnterWebinar.setOnClickListener(this);
            btnSubscribeWebinar.setOnClickListener(this);
            imgLike.setOnClickListener(this);
            // One handler serves all four views, and a tap on the card itself counts as a meeting
            // tap.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap less than 500 ms after the last accepted one is dropped, and the timestamp is
            // updated only when a tap is accepted. For example, taps at 1000 ms and 1300 ms
            // deliver only the first, and a third tap at 1600 ms is accepted.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // A click comes from one view, so at most one of these listeners fires. Each listener
            // is called directly, so the one passed for that view must be non-null.
            if (v == itemView)
                onMeetingClickListener.onMeetingClick(getAdapterPosition());
            if (v == btnSubscribeWebinar)
                onSubscribeClickListener.onSubscribeClickListener(getAdapterPosition());
            if (v == imgLike)
                onLikeClickListener.onLikeClick(getAdapterPosition());
            if (v == btnEnterWebinar)
                onAccessWebinarClickListener.onAccessWebinarClick(getAdapterPosition());
        }

    }

}
