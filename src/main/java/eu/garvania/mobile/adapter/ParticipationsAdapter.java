/*
 * Binds a list of MeetingModel rows into cards that show a photo, date range, title, notes,
 * publication date, speakers, favourite tint, session-type badges and location. onCreateViewHolder
 * inflates a row and hands it the two click listeners. onBindViewHolder then fills each view from
 * the meeting at that position, setting values in both branches of most checks so that recycled
 * holders carry little over. Each row owns a horizontal nested speaker list backed by a list kept
 * in its holder. Taps on a row or its like icon are reported by adapter position through the two
 * listener interfaces, with one debounce timestamp shared by all rows.
 */
package eu.garvania.mobile.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import java.util.Locale;

public class ParticipationsAdapter extends RecyclerView.Adapter<ParticipationsAdapter.MyViewHolder> implements SpeakersAdapter.OnSpeakerListener {

  public static int countRecord = 0;
  public static int pg = 1;

  // variables
  private static long mLastClickTime = 0;

  /**
   * Kept by reference, not copied, so changes the caller makes to this list show only after the
   * adapter is notified.
   */
  private ArrayList<MeetingModel> meetingModelArrayList;

  // utils
  private Context mContext;
  private LayoutInflater mInflater;
  private OnMeetingClickListener onMeetingClickListener;
  private OnLikeClickListener onLikeClickListener;


  // constructor
  public ParticipationsAdapter(Context c,ArrayList<MeetingModel> meetingModels,OnMeetingClickListener onMeetingClickListener,OnLikeClickListener onLikeClickListener) {
    this.mContext = c;
    this.mInflater = LayoutInflater.from(c);
    this.meetingModelArrayList = meetingModels;
    this.onMeetingClickListener = onMeetingClickListener;
    this.onLikeClickListener = onLikeClickListener;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated with the parent and attachToRoot false so the card gets RecyclerView layout params,
    // which onBindViewHolder casts to MarginLayoutParams.
    View view = LayoutInflater.from(mContext).inflate(R.layout.participation_row_layout, parent, false);
    return new MyViewHolder(view, this.onMeetingClickListener, this.onLikeClickListener);
  }






  @Override
  public void onBindViewHolder(final MyViewHolder holder, int position) {
    MeetingModel meeting = meetingModelArrayList.get(position);

    /* METTO IL MARGINE IN TOP PER LA PRIMA CARD DELLA LISTA*/
    if(position==0){
      ((ViewGroup.MarginLayoutParams)holder.cardView.getLayoutParams()).setMargins(0, Util.dpToPx(60), 0, Util.dpToPx(10));
      // Only the first card gets a 60 dp top gap. The else branch must reset the top margin to 0
      // because a holder that once showed position 0 can be recycled for a later row.
      // requestLayout makes the changed margins take effect.
      holder.cardView.requestLayout();
    }
    else{
      ((ViewGroup.MarginLayoutParams)holder.cardView.getLayoutParams()).setMargins(0, 0, 0, Util.dpToPx(10));
      holder.cardView.requestLayout();
    }

    /* SPEAKERS LIST */
    if (meeting.getArray_speakers().size() > 0) {
      // The holder's list is cleared and refilled rather than replaced, because the nested
      // SpeakersAdapter keeps that same list object. The first bind of a holder creates that
      // adapter, and later binds only notify it.
      holder.rvSpeakers.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
      holder.speakerModelArrayList.clear();
      holder.speakerModelArrayList.addAll(meeting.getArray_speakers());
      holder.rvSpeakers.setVisibility(View.VISIBLE);
      holder.tvSpeakers.setVisibility(View.VISIBLE);
      if (holder.rvSpeakers.getAdapter() == null) {
        holder.speakersAdapter = new SpeakersAdapter(mContext, holder.speakerModelArrayList, this, position, false);
        holder.rvSpeakers.setAdapter(holder.speakersAdapter);
      } else holder.rvSpeakers.getAdapter().notifyDataSetChanged();
    } else {
      // With no speakers, both the list and its label are hidden, and the holder's speaker list
      // keeps its previous contents.
      holder.rvSpeakers.setVisibility(View.GONE);
      holder.tvSpeakers.setVisibility(View.GONE);
    }


    /* IS FAVOURITE*/
    if (meeting.getLike().equals("1")) {
      // A like value of "1" tints the icon orange, and any other string gives grey, so a recycled
      // holder never keeps the previous row's tint; getLike must not return null here.
      holder.imgLike.setColorFilter(ContextCompat.getColor(mContext, R.color.colorOrange));
    } else {
      holder.imgLike.setColorFilter(ContextCompat.getColor(mContext, R.color.colorDarkerGrey));
    }


    /* MEETING IMAGE */
    Glide.with(mContext).load(meeting.getPhoto()).error(R.drawable.event_thumbnail_placeholder).placeholder(R.drawable.event_thumbnail_placeholder).into(holder.meetingImage);


    /* DATE */
    if (meeting.getStart_date() != null && meeting.getEnd_date() != null) {
      // If either date is missing, the text is cleared, so no stale date survives recycling.
      // Otherwise two flags pick one of four layouts. Multiple defined dates use start "dd MMM"
      // and end "dd MMM yyyy". Multiple undefined dates use month names only. A single defined
      // date gives the full start date and time plus the end time. A single undefined date shows
      // just the start's "MMMM yyyy" without the event_hours template. Locale.ITALY gives Italian
      // month names, e.g. March under "MMMM" becomes "marzo".
      if(meeting.isIs_multiple_dates()){
        if(!meeting.isDate_undefined()){
          holder.tvStartDateTime.setText(mContext.getResources()
                  .getString(R.string.event_hours,
                          new SimpleDateFormat("dd MMM", Locale.ITALY).format(meeting.getStart_date()),
                          new SimpleDateFormat("dd MMM yyyy", Locale.ITALY).format(meeting.getEnd_date())));

        }
        else{
          holder.tvStartDateTime.setText(mContext.getResources()
                  .getString(R.string.event_hours,
                          new SimpleDateFormat("MMMM", Locale.ITALY).format(meeting.getStart_date()),
                          new SimpleDateFormat("MMMM yyyy", Locale.ITALY).format(meeting.getEnd_date())));
        }
      }
      else{
        if(!meeting.isDate_undefined()){
          holder.tvStartDateTime.setText(mContext.getResources()
                  .getString(R.string.event_hours,
                          new SimpleDateFormat("dd MMMM yyyy | HH:mm", Locale.ITALY).format(meeting.getStart_date()),
                          new SimpleDateFormat("HH:mm", Locale.ITALY).format(meeting.getEnd_date())));
        }
        else{
          holder.tvStartDateTime.setText(new SimpleDateFormat("MMMM yyyy", Locale.ITALY).format(meeting.getStart_date()));
        }
      }
    }
    else holder.tvStartDateTime.setText("");

    /* TITLE - SUBTITLE MEETING*/
    holder.tvMeetingTitle.setText(Html.fromHtml(meeting.getTitle()));
    // Title and notes are parsed as HTML, so markup in them is shown as styled text, not as raw
    // tags.
    holder.tvMeetingSubtitle.setText(Html.fromHtml(meeting.getTitle_notes()));

    /* DATA PUBBLICAZIONE*/
    if (meeting.getDate() != null) {
      // The publication date uses the full month name and is cleared when absent.
      holder.tvPostedDate.setText(new SimpleDateFormat("dd MMMM yyyy", Locale.ITALY).format(meeting.getDate()));
    }
    else holder.tvPostedDate.setText("");



    /* MEETING SESSION*/

    if(meeting.getArray_sons().size() > 0){
      /* PADRE CON FIGLI - WEBINAR / LIVE / VIDEOCONF*/
      int arrayListSize = meeting.getArray_sons().size();
      // All three badges are hidden first, so after the loop only the session types found among
      // the children are visible. A child type other than "1", "2", "6" or "7" shows no badge.
      holder.tvLive.setVisibility(View.GONE);
      holder.tvWebinar.setVisibility(View.GONE);
      holder.tvVideoconference.setVisibility(View.GONE);


      // Children are handled in order and each subscribed branch resets the other badges'
      // backgrounds, so with two subscribed children the later one decides which background stays
      // orange. Text colors on the other badges are not reset, but for the webinar badge under a
      // subscribed live child.
      for(int i = 0; i < arrayListSize; i++) {
        switch (meeting.getArray_sons().get(i).getMeeting_session_type()) {

          case "1":

            /* LIVE */
            holder.tvLive.setVisibility(View.VISIBLE);
            if (meeting.getArray_sons().get(i).getSubscribed().equals("1")) {
              holder.tvWebinar.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
              holder.tvWebinar.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
              holder.tvLive.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkerOrange));
              holder.tvLive.setTextColor(mContext.getResources().getColor(R.color.white));
              holder.tvVideoconference.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
            } else {
              holder.tvLive.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
              holder.tvLive.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
            }
            break;

          case "7":
          // Types "7" and "2" both map to the webinar badge.
          case "2":

            /* WEBINAR */
            holder.tvWebinar.setVisibility(View.VISIBLE);
            if (meeting.getArray_sons().get(i).getSubscribed().equals("1")) {
              holder.tvWebinar.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkerOrange));
              holder.tvWebinar.setTextColor(mContext.getResources().getColor(R.color.white));
              holder.tvLive.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
              holder.tvVideoconference.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
            } else {
              holder.tvWebinar.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
              holder.tvWebinar.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
            }
            break;

          case "6":

            /* VIDEOCONFERENZA */
            holder.tvVideoconference.setVisibility(View.VISIBLE);
            if (meeting.getArray_sons().get(i).getSubscribed().equals("1")) {
              holder.tvWebinar.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
              holder.tvLive.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
              holder.tvVideoconference.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkerOrange));
              holder.tvVideoconference.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
              holder.tvVideoconference.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
              holder.tvVideoconference.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
            }
            break;
        }
      }
    }
    else if(meeting.isIs_webinar()){

      /* WEBINAR */
      holder.tvWebinar.setVisibility(View.VISIBLE);
      // Reached only when the meeting has no children. The meeting's own webinar flag is checked
      // before its session type, so a webinar-flagged meeting of type "6" shows the webinar badge.
      // Its own subscribed value of "1" picks orange with white text, and anything else picks
      // light blue.
      holder.tvVideoconference.setVisibility(View.GONE);
      holder.tvLive.setVisibility(View.GONE);

      if(meeting.getSubscribed().equals("1")){
        holder.tvWebinar.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkerOrange));
        holder.tvWebinar.setTextColor(mContext.getResources().getColor(R.color.white));
      }
      else{
        holder.tvWebinar.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
        holder.tvWebinar.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
      }
    }
    else if(meeting.getMeeting_session_type().equals("6")){

      /* VIDEOCONFERENZA - FIGLIO*/
      holder.tvWebinar.setVisibility(View.GONE);
      holder.tvVideoconference.setVisibility(View.VISIBLE);
      holder.tvLive.setVisibility(View.GONE);
      if(meeting.getSubscribed().equals("1")){
        holder.tvVideoconference.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkerOrange));
        holder.tvVideoconference.setTextColor(mContext.getResources().getColor(R.color.white));
      }
      else{
        holder.tvVideoconference.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
        holder.tvVideoconference.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
      }
    }
    else {

      /* LIVE */
      holder.tvWebinar.setVisibility(View.GONE);
      // A childless meeting that is neither flagged webinar nor of type "6" falls back to the live
      // badge, and this includes unknown or empty types.
      holder.tvVideoconference.setVisibility(View.GONE);
      holder.tvLive.setVisibility(View.VISIBLE);
      if(meeting.getSubscribed().equals("1")){
        holder.tvLive.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkerOrange));
        holder.tvLive.setTextColor(mContext.getResources().getColor(R.color.white));
      }
      else{
        holder.tvLive.setBackgroundColor(mContext.getResources().getColor(R.color.colorReallyLightBlue));
        holder.tvLive.setTextColor(mContext.getResources().getColor(R.color.colorLightBlue));
      }
    }



    /* LOCATION - se è webinar o videoconferenza nasconde la localizzazione */
    if(meeting.isIs_webinar()){
      // Location stays hidden for webinar meetings and for session type "6". For type "6", the
      // views are first shown with the city and then hidden again, so only other types end up
      // visible with the city text. The check reads the parent meeting's own type, not its
      // children's.
      holder.imgLocation.setVisibility(View.GONE);
      holder.tvLocation.setVisibility(View.GONE);
    }
    else{
      holder.imgLocation.setVisibility(View.VISIBLE);
      holder.tvLocation.setVisibility(View.VISIBLE);
      holder.tvLocation.setText(meeting.getCity());
      if(meeting.getMeeting_session_type().equals("6")){

        holder.tvLocation.setVisibility(View.GONE);
        holder.imgLocation.setVisibility(View.GONE);
      }
      else{
        holder.tvLocation.setVisibility(View.VISIBLE);
        holder.imgLocation.setVisibility(View.VISIBLE);
      }
    }
  }



  @Override
  public int getItemCount() {
    // Returns 0 for a null or empty list, so an adapter built with null data shows no rows instead
    // of throwing.
    if (meetingModelArrayList != null && !meetingModelArrayList.isEmpty()) {
      return meetingModelArrayList.size();
    } else return 0;
  }

  @Override
  public void onSpeakerClick(int parentAdapterPosition, int position) {
  }



  /**
   * Holds one card's bound views, its own speaker list and nested adapter, and the listeners
   * passed in by the outer adapter.
   */
  public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    // variabili
    private ArrayList<SpeakerModel> speakerModelArrayList = new ArrayList<>();
    private SpeakersAdapter speakersAdapter;
    private OnMeetingClickListener onMeetingClickListener;
    private OnLikeClickListener onLikeClickListener;

    // xml
    @BindView(R.id.card_participations_root)
    public CardView cardView;
    @BindView(R.id.img_meeting_photo)
    public ImageView meetingImage;
    @BindView(R.id.tv_start_date_time)
    public TextView tvStartDateTime;
    @BindView(R.id.tv_end_date_time)
    public TextView tvEndDateTime;
    @BindView(R.id.tv_meeting_title)
    public TextView tvMeetingTitle;
    @BindView(R.id.tv_meeting_subtitle)
    public TextView tvMeetingSubtitle;
    @BindView(R.id.rv_speakers_meeting)
    public RecyclerView rvSpeakers;
    @BindView(R.id.tv_posted_date)
    public TextView tvPostedDate;
    @BindView(R.id.tv_speakers)
    public TextView tvSpeakers;
    @BindView(R.id.img_like_meeting)
    public ImageView imgLike;
    @BindView(R.id.img_location)
    public ImageView imgLocation;
    @BindView(R.id.tv_location)
    public TextView tvLocation;
    @BindView(R.id.tv_webinar)
    public TextView tvWebinar;
    @BindView(R.id.tv_live)
    public TextView tvLive;
    @BindView(R.id.tv_videoconf)
    public TextView tvVideoconference;

    public MyViewHolder(View view, OnMeetingClickListener onMeetingClickListener, OnLikeClickListener onLikeClickListener) {
      super(view);

      // Binding must come before the listeners are attached, since imgLike is null until
      // ButterKnife fills it. One holder handles taps on both the icon and the whole row, and
      // onClick tells them apart by the view it receives.
      ButterKnife.bind(this, view);
      this.onMeetingClickListener = onMeetingClickListener;
      this.onLikeClickListener = onLikeClickListener;

      imgLike.setOnClickListener(this);
      view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

      // ignore repeated taps within 500 ms
      if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
        return;
      }

      // The timestamp is static, so the 500 ms window is shared by every row and both click
      // targets: a like tap right after a row tap on another card is dropped too.
      mLastClickTime = SystemClock.elapsedRealtime();
      if (v == imgLike) {
        // Listeners get the adapter position at tap time, which after inserts or removals can
        // differ from the position the row was bound with.
        onLikeClickListener.onLikeClick(getAdapterPosition());
      }
      if (v == itemView) {
        onMeetingClickListener.onMeetingClick(getAdapterPosition());
      }
    }
  }

  /**
   * Receives the adapter position of a tapped row, which indexes the meeting list.
   */
  public interface OnMeetingClickListener {
    void onMeetingClick(int position);
  }

  public interface OnLikeClickListener {
    void onLikeClick(int position);
  }


}
