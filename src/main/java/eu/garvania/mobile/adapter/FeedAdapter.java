/*
 * Renders a RecyclerView feed of FeedModel rows as one of six card kinds or an empty view.
 * getItemViewType turns a row's redirect code, plus its link or is_webinar value, into a view
 * type. onCreateViewHolder inflates the matching layout and holder. onBindViewHolder fills it with
 * margins, HTML text, an image slider, like state, admin icons, and per-kind speakers, dates, tags
 * or document labels. Holder taps pass a 500 ms debounce held in one static time shared by all
 * holders, then reach the constructor's listeners with the adapter position. Speaker and image
 * taps come back through this adapter's callbacks and are forwarded.
 */
package eu.garvania.mobile.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import eu.garvania.mobile.R;
import eu.garvania.mobile.graphic.ExpandableTextView;
import eu.garvania.mobile.model.FeedModel;
import eu.garvania.mobile.model.SpeakerModel;
import eu.garvania.mobile.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Besides feeding the list, this object is the callback target for the nested adapters.
 * SpeakersAdapter and SliderAdapter instances created in onBindViewHolder receive it as their
 * listener, except one news branch that passes null. Its onSpeakerClick and onImgClick relay those
 * events to the listeners stored at construction. The adapter keeps no per-row state; that lives
 * in the recycled view holders, so each bind has to set or reset every view it touches.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SpeakersAdapter.OnSpeakerListener, SliderAdapter.OnImgClickListener {

    /**
     * Read during every bind to decide whether the edit and translate icons show. Being static, it
     * is shared by every FeedAdapter instance. Changing it does not touch rows already bound: they
     * keep their icons until onBindViewHolder runs for them again, for example after
     * notifyDataSetChanged.
     */
    public static boolean isAdmin;
    /**
     * View type codes returned by getItemViewType and switched on by onCreateViewHolder and
     * onBindViewHolder. Each must stay distinct, and TYPE_EMPTY is negative so it cannot clash
     * with the others. They are not the raw redirect codes: for example, redirect "1" with
     * is_webinar "1" yields TYPE_WEBINAR, and TYPE_NEWS comes only from redirect "0" or "5" with
     * an empty link.
     */
    private final static int TYPE_WEBINAR = 0;
    private final static int TYPE_LIVE = 1;
    private final static int TYPE_LINK = 2;
    private final static int TYPE_DOC = 3;
    private final static int TYPE_VIDEO = 4;
    private final static int TYPE_FILE = 5;
    private final static int TYPE_NEWS = 6;
    private final static int TYPE_EMPTY = -1;
    /**
     * Elapsed-realtime of the last accepted tap. Being static, one timestamp is shared by all
     * holders of all FeedAdapter instances, so a tap on any card blocks taps on every other card
     * for 500 ms. Only accepted taps update it. It starts at 0, so the first tap passes whenever
     * elapsed realtime is already past 500 ms.
     */
    private static long mLastClickTime;
    /**
     * The caller's list, assigned by reference in the constructor, so changes the caller makes to
     * it show up here. After such changes the caller must call one of the notify methods so
     * RecyclerView rebinds. Its size also decides which row counts as last for the bottom margin
     * in onBindViewHolder.
     */
    private ArrayList<FeedModel> feedModelArrayList;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnMeetingClickListener mOnMeetingClickListener;
    private OnLikeClickListener mOnLikeClickListener;
    private OnSpeakerClickListener onSpeakerClickListener;
    private OnViewPagerClickListener onViewPagerClickListener;
    private OnEditClickListener onEditClickListener;
    private OnTranslateClickListener onTranslateClickListener;
    /**
     * One touch listener instance, built in the constructor. It is attached to a speaker
     * RecyclerView the first time that holder gets a SpeakersAdapter. It keeps no state of its
     * own, so every speaker list can share it.
     */
    private RecyclerView.OnItemTouchListener speakerTouchListener;
    /**
     * Stores the context and every listener; none is checked for null here. Holders call their
     * listeners directly on tap, so each listener a holder can reach has to be non-null. The list
     * argument may be null, in which case getItemCount reports 0.
     */
    public FeedAdapter(Context context, ArrayList<FeedModel> feedModelArrayList, OnMeetingClickListener mOnMeetingClickListener, OnLikeClickListener mOnLikeClickListener,
                       OnEditClickListener onEditClickListener, OnSpeakerClickListener onSpeakerClickListener, OnViewPagerClickListener onViewPagerClickListener,
                       OnTranslateClickListener onTranslateClickListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.feedModelArrayList = feedModelArrayList;
        this.mOnMeetingClickListener = mOnMeetingClickListener;
        this.mOnLikeClickListener = mOnLikeClickListener;
        this.onSpeakerClickListener = onSpeakerClickListener;
        this.onViewPagerClickListener = onViewPagerClickListener;
        this.onEditClickListener = onEditClickListener;
        this.onTranslateClickListener = onTranslateClickListener;
        // Its only effect is asking ancestors of a speaker list not to intercept touch events,
        // which leaves the gesture with the speaker list.
        speakerTouchListener = new RecyclerView.OnItemTouchListener() {

                 @Override
                 public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                     // Runs on every intercepted event, including ACTION_DOWN, and walks seven
                     // parents up from the speaker list. The depth depends on how the row and feed
                     // layouts nest. If they change, the chain reaches a different ancestor, and a
                     // null parent along the way throws NullPointerException.
                     rv.getParent().getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                     // A closer ancestor, four levels up, is also blocked on moves where the
                     // vertical scroll offset is not greater than the horizontal one. Worked
                     // example: vertical 0 and horizontal 120 give !(0 > 120), which is true, so
                     // the call is made. Vertical 300 and horizontal 20 give !(300 > 20), which is
                     // false, so it is skipped. These are the list's accumulated scroll offsets,
                     // not the finger's movement.
                     if(e.getAction() == MotionEvent.ACTION_MOVE && !(Math.abs(rv.computeVerticalScrollOffset()) > Math.abs(rv.computeHorizontalScrollOffset()))){
                         rv.getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                     }
                     // Returning false never claims the gesture, so the speaker list still gets
                     // the events through normal dispatch.
                     return false;
                 }

                 // Left empty because onInterceptTouchEvent never returns true, and RecyclerView
                 // only routes events here after an intercept.
                 @Override
                 public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                 }

                 // Left empty: child requests to stop interception need no handling, as this
                 // listener never intercepts.
                 @Override
                 public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                 }
        };

    }

    /**
     * Creates a holder for the view type that getItemViewType computed. Each case must build the
     * holder class that the same case in onBindViewHolder casts to, or binding throws
     * ClassCastException. Any unknown type, not only TYPE_EMPTY, gets the empty view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        switch (viewType) {
            case TYPE_WEBINAR: {
                // Inflating with the parent and attachToRoot false gives the row layout params
                // from the RecyclerView, while leaving it to RecyclerView to add the view itself.
                view = LayoutInflater.from(mContext)
                        .inflate(R.layout.feed_meeting_webinar_row_layout, parent, false);
                return new WebinarViewHolder(view, mOnMeetingClickListener, mOnLikeClickListener, onEditClickListener, onTranslateClickListener);
            }
            case TYPE_LIVE: {
                view = LayoutInflater.from(mContext)
                        .inflate(R.layout.feed_meeting_live_row_layout, parent, false);
                return new LiveViewHolder(view, mOnMeetingClickListener, mOnLikeClickListener, onEditClickListener, onTranslateClickListener);
            }
            // Link and file rows share one layout and LinkViewHolder. onBindViewHolder tells them
            // apart by view type, and only file rows set the document type label and icon.
            case TYPE_LINK:
            case TYPE_FILE: {
                view = LayoutInflater.from(mContext)
                        .inflate(R.layout.feed_link_gallery_row_layout, parent, false);
                return new LinkViewHolder(view, mOnMeetingClickListener, mOnLikeClickListener, onEditClickListener, onTranslateClickListener);
            }
            case TYPE_NEWS: {
                view = LayoutInflater.from(mContext)
                        .inflate(R.layout.feed_news_gallery_row_layout, parent, false);
                // News holders get no meeting listener, so only their like, edit and translate
                // taps reach a listener.
                return new NewsViewHolder(view, mOnLikeClickListener, onEditClickListener, onTranslateClickListener);
            }
            case TYPE_DOC: {
                view = LayoutInflater.from(mContext)
                        .inflate(R.layout.feed_document_row_layout, parent, false);
                return new DocumentViewHolder(view, mOnMeetingClickListener, mOnLikeClickListener, onEditClickListener, onTranslateClickListener);
            }
            case TYPE_VIDEO: {
                view = LayoutInflater.from(mContext)
                        .inflate(R.layout.feed_videos_row_layout, parent, false);
                return new VideoViewHolder(view, mOnMeetingClickListener, mOnLikeClickListener, onEditClickListener, onTranslateClickListener);
            }
            // default sits before TYPE_EMPTY so any unexpected code falls through into the empty
            // view.
            default:
            case TYPE_EMPTY: {
                view = LayoutInflater.from(mContext).inflate(R.layout.empty_view, parent, false);
                return new EmptyViewHolder(view);
            }

        }

    }

    /**
     * Fills a recycled holder for one row. Every kind first sets the card margins by position,
     * then the HTML title and description, the image slider, the like tint and count, and the
     * admin icons. Per-kind parts follow: speakers, dates and tags for webinar and live rows;
     * document type for file and document rows; joined speaker names for video and document rows.
     * Holders are reused for other rows, so where a view is set in one branch the other branch
     * resets it; for example, descriptions become GONE when empty.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // position comes from RecyclerView and stays below getItemCount, so get stays in range
        // while the list and the notify calls agree. A null entry skips all binding for that row.
        final FeedModel feedModelModel = feedModelArrayList.get(position);
        // Loop counter reused by the tag loops and the speaker-name loops.
        int i;

        // Switches on the holder's own type rather than recomputing getItemViewType. RecyclerView
        // only hands this method a holder created for the row's type, so each cast below matches
        // the class built in onCreateViewHolder.
        switch (holder.getItemViewType()) {

            case TYPE_WEBINAR: {
                if (feedModelModel != null) {
                    WebinarViewHolder webinarViewHolder = (WebinarViewHolder) holder;

                    // Margins are converted by Util.dpToPx. The first row gets 60 top and 10
                    // bottom, the last gets 58 bottom, and the others 10 bottom, with no side
                    // margins. Worked example with three rows: position 0 gets 60/10, position 1
                    // gets 0/10, position 2 gets 0/58. With a single row, position 0 is also the
                    // last, but the first branch wins, so it gets 60/10. requestLayout is needed
                    // because the params object is changed in place.
                    if (position == 0) {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) webinarViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0, Util.dpToPx(60), 0, Util.dpToPx(10));
                        webinarViewHolder.cardView.requestLayout();
                    } else if (position == feedModelArrayList.size() - 1) {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) webinarViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0, 0, 0, Util.dpToPx(58));
                        webinarViewHolder.cardView.requestLayout();
                    } else {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) webinarViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0, 0, 0, Util.dpToPx(10));
                        webinarViewHolder.cardView.requestLayout();
                    }

                    // An empty description hides the view entirely. Visibility is set in both
                    // branches, so a recycled holder never keeps the previous row's state.
                    if (Util.isEmpty(feedModelModel.getDescription())) {
                        webinarViewHolder.tvDescription.setVisibility(View.GONE);
                    } else {
                        // Reapplied on every bind so any line limit changed on the recycled view
                        // goes back to five. Html.fromHtml turns the stored HTML into styled text.
                        webinarViewHolder.tvDescription.setMaxLines(5);
                        webinarViewHolder.tvDescription.setText(Html.fromHtml(feedModelModel.getDescription()));
                        webinarViewHolder.tvDescription.setVisibility(View.VISIBLE);
                    }
                    if (feedModelModel.getSpeakerModelArrayList().size() > 0) {

                        // A new horizontal LinearLayoutManager is set on every bind, replacing the
                        // one from the previous bind.
                        webinarViewHolder.rvSpeakers.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        // The holder owns one list instance and refills it in place rather than
                        // assigning a new list. That instance is the one handed to SpeakersAdapter
                        // when it was created.
                        webinarViewHolder.speakerModelArrayList.clear();
                        webinarViewHolder.speakerModelArrayList.addAll(feedModelModel.getSpeakerModelArrayList());
                        webinarViewHolder.rvSpeakers.setVisibility(View.VISIBLE);
                        webinarViewHolder.tvSpeakers.setVisibility(View.VISIBLE);
                        // The SpeakersAdapter is created once per holder. Later binds of the same
                        // holder to other rows refresh the data and pass the new row position.
                        if (webinarViewHolder.rvSpeakers.getAdapter() == null) {
                            // The shared touch listener is added only on this first creation.
                            // Adding it on every bind would stack duplicate copies on the same
                            // RecyclerView, since addOnItemTouchListener does not check for
                            // repeats.
                            webinarViewHolder.speakersAdapter = new SpeakersAdapter(mContext, webinarViewHolder.speakerModelArrayList, FeedAdapter.this, position, true);
                            webinarViewHolder.rvSpeakers.setAdapter(webinarViewHolder.speakersAdapter);
                            webinarViewHolder.rvSpeakers.addOnItemTouchListener(speakerTouchListener);
                        } else {
                            webinarViewHolder.speakersAdapter.rowPosition = position;
                            webinarViewHolder.rvSpeakers.getAdapter().notifyDataSetChanged();
                        }
                    } else {
                        // With no speakers, both the list and its heading are hidden; any adapter
                        // and data from an earlier row stay attached but out of sight.
                        webinarViewHolder.rvSpeakers.setVisibility(View.GONE);
                        webinarViewHolder.tvSpeakers.setVisibility(View.GONE);
                    }

                    // The image slider has three cases. More than one image: pager plus dot
                    // indicator. Exactly one: pager without indicator. None: a one-element list,
                    // so the pager still has a single page, with the indicator hidden. A new
                    // SliderAdapter is made on every bind with this bind's row position and this
                    // adapter as image-click listener.
                    if (feedModelModel.getImageGallery().size() > 1) {
                        webinarViewHolder.sliderAdapter = new SliderAdapter(mContext, feedModelModel.getImageGallery(), this, position);
                        webinarViewHolder.viewPagerImages.setAdapter(webinarViewHolder.sliderAdapter);
                        // Passing true makes TabLayout refresh its tabs when the pager's adapter
                        // changes, so the dot count follows the gallery size.
                        webinarViewHolder.tabLayoutIndicator.setupWithViewPager(webinarViewHolder.viewPagerImages, true);
                        webinarViewHolder.tabLayoutIndicator.setVisibility(View.VISIBLE);
                    } else if (feedModelModel.getImageGallery().size() == 1) {
                        webinarViewHolder.sliderAdapter = new SliderAdapter(mContext, feedModelModel.getImageGallery(), this, position);
                        webinarViewHolder.viewPagerImages.setAdapter(webinarViewHolder.sliderAdapter);
                        webinarViewHolder.tabLayoutIndicator.setVisibility(View.GONE);
                    } else {
                        webinarViewHolder.sliderAdapter = new SliderAdapter(mContext, new ArrayList<String>(Collections.singletonList("")), this, position);
                        webinarViewHolder.viewPagerImages.setAdapter(webinarViewHolder.sliderAdapter);
                        webinarViewHolder.tabLayoutIndicator.setVisibility(View.GONE);

                    }
                    // The like flag tints the heart: only the exact string "1" gives orange, and
                    // any other value gives dark grey. getLike must not be null, because equals is
                    // called on it.
                    if (feedModelModel.getLike().equals("1")) {
                        webinarViewHolder.imgLike.setColorFilter(ContextCompat.getColor(mContext, R.color.colorOrange));

                    } else {
                        webinarViewHolder.imgLike.setColorFilter(ContextCompat.getColor(mContext, R.color.colorDarkerGrey));
                    }
                    // Edit shows for any admin. Translate needs admin and at least one entry in
                    // the language list. Both are hidden for non-admins, so recycled holders never
                    // keep them.
                    if(isAdmin) {
                        webinarViewHolder.imgEdit.setVisibility(View.VISIBLE);
                        if (feedModelModel.getLanguageModelArrayList().size() > 0) {
                            webinarViewHolder.imgTranslate.setVisibility(View.VISIBLE);
                        }else{
                            webinarViewHolder.imgTranslate.setVisibility(View.GONE);
                        }
                    } else {
                        webinarViewHolder.imgEdit.setVisibility(View.GONE);
                        webinarViewHolder.imgTranslate.setVisibility(View.GONE);
                    }
                    // The date line is written only when all four date values are present;
                    // otherwise tvStartDateTime is left as it was.
                    if(feedModelModel.getStart_only_date() != null && feedModelModel.getEnd_only_date() != null && feedModelModel.getStart_date() != null && feedModelModel.getEnd_date() != null) {
                        // compareTo returns non-zero when the two date-only values differ, which
                        // selects the multi-day text.
                        if (feedModelModel.getStart_only_date().compareTo(feedModelModel.getEnd_only_date()) != 0) {
                            //the event covers more than one calendar day
                            if (feedModelModel.getDate_undefined().equals("1")) {
                                // With an undefined date only months are shown: the start month
                                // name ("MMMM") and the end month with year ("MMMM yyyy"). Both
                                // use the device locale and are passed as the two arguments of
                                // event_hours.
                                webinarViewHolder.tvStartDateTime.setText(mContext.getResources().getString(R.string.event_hours,
                                        new SimpleDateFormat("MMMM", Locale.getDefault()).format(feedModelModel.getStart_date()),
                                        new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(feedModelModel.getEnd_date())));
                            } else {
                                // Otherwise the start shows day and abbreviated month ("dd MMM")
                                // and the end adds the year, so the year appears once.
                                webinarViewHolder.tvStartDateTime.setText(mContext.getResources().getString(R.string.event_hours,
                                        new SimpleDateFormat("dd MMM", Locale.getDefault()).format(feedModelModel.getStart_date()),
                                        new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(feedModelModel.getEnd_date())));
                            }

                        } else {
                            // Single-day rows also need both time values; without them the text is
                            // left unchanged.
                            if (feedModelModel.getStart_time() != null && feedModelModel.getEnd_time() != null) {
                                if (feedModelModel.getDate_undefined().equals("1")) {
                                    // An undefined single-day date shows only the month and year
                                    // of the start date.
                                    webinarViewHolder.tvStartDateTime.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(feedModelModel.getStart_date()));
                                } else {

                                    // The start part comes from getStart_date with "H:mm", and the
                                    // end from getEnd_time with "HH:mm". H gives no leading zero
                                    // and HH does: a start at 9:05 and an end at 11:30 format as
                                    // "9:05" and "11:30", while an end at 9:05 would read "09:05".
                                    webinarViewHolder.tvStartDateTime.setText(mContext.getResources().getString(R.string.event_hours, new SimpleDateFormat("dd MMMM yyyy | H:mm", Locale.getDefault()).format(feedModelModel.getStart_date()),
                                            new SimpleDateFormat("HH:mm", Locale.getDefault()).format(feedModelModel.getEnd_time())));
                                }
                            }
                        }
                    }
                    webinarViewHolder.tvMeetingTitle.setText(Html.fromHtml(feedModelModel.getTitle()));
                    // The like count text comes from the same getLike value that chose the tint
                    // above.
                    webinarViewHolder.tvNrLike.setText(feedModelModel.getLike());
                    // Tags are matched case-insensitively against "dal vivo", "videoconferenza"
                    // and "webinar". Unmatched values are ignored. All tags are hidden first, so a
                    // recycled holder does not keep tags made visible for an earlier row.
                    webinarViewHolder.tvLive.setVisibility(View.GONE);
                    webinarViewHolder.tvVideoconference.setVisibility(View.GONE);
                    webinarViewHolder.tvWebinar.setVisibility(View.GONE);
                    // Several tags may be visible at once, and a repeated tag just sets the same
                    // view visible again. getSons_Array must not be null, and neither may any
                    // entry, since toLowerCase is called on each.
                    if (feedModelModel.getSons_Array().size() > 0) {
                        int sons_arraySize = feedModelModel.getSons_Array().size();
                        for (i = 0; i < sons_arraySize; i++) {
                            String son = feedModelModel.getSons_Array().get(i);
                            switch (son.toLowerCase()) {
                                case "dal vivo": {
                                    webinarViewHolder.tvLive.setVisibility(View.VISIBLE);
                                    break;
                                }

                                case "videoconferenza": {
                                    webinarViewHolder.tvVideoconference.setVisibility(View.VISIBLE);
                                    break;
                                }

                                case "webinar": {
                                    webinarViewHolder.tvWebinar.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                        }
                    }


                }
                break;
            }
            // Live rows bind like webinar rows but also show a location, use a shorter date rule,
            // and name their like icon imgLikeWebinar.
            case TYPE_LIVE: {
                if (feedModelModel != null) {
                    LiveViewHolder liveViewHolder = (LiveViewHolder) holder;

                    // Margins are recomputed on every bind, because a holder first used for row 0
                    // may later show a middle row, whose top margin must drop back to 0.
                    if (position == 0) {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) liveViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0, Util.dpToPx(60), 0, Util.dpToPx(10));
                        liveViewHolder.cardView.requestLayout();
                    } else if (position == feedModelArrayList.size() - 1) {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) liveViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0, 0, 0, Util.dpToPx(58));
                        liveViewHolder.cardView.requestLayout();
                    } else {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) liveViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0, 0, 0, Util.dpToPx(10));
                        liveViewHolder.cardView.requestLayout();
                    }

                    if (Util.isEmpty(feedModelModel.getDescription())) {
                        liveViewHolder.tvDescription.setVisibility(View.GONE);
                    } else {
                        liveViewHolder.tvDescription.setMaxLines(5);
                        liveViewHolder.tvDescription.setText(Html.fromHtml(feedModelModel.getDescription()));
                        liveViewHolder.tvDescription.setVisibility(View.VISIBLE);
                    }
                    // Same speaker list handling as the webinar rows: the list is refilled in
                    // place, the adapter is created only once per holder and gets each new row
                    // position.
                    if (feedModelModel.getSpeakerModelArrayList().size() > 0) {

                        liveViewHolder.rvSpeakers.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        liveViewHolder.speakerModelArrayList.clear();
                        liveViewHolder.speakerModelArrayList.addAll(feedModelModel.getSpeakerModelArrayList());
                        liveViewHolder.rvSpeakers.setVisibility(View.VISIBLE);
                        liveViewHolder.tvSpeakers.setVisibility(View.VISIBLE);
                        if (liveViewHolder.rvSpeakers.getAdapter() == null) {
                            liveViewHolder.speakersAdapter = new SpeakersAdapter(mContext, liveViewHolder.speakerModelArrayList, FeedAdapter.this, position, true);
                            liveViewHolder.rvSpeakers.setAdapter(liveViewHolder.speakersAdapter);
                            liveViewHolder.rvSpeakers.addOnItemTouchListener(speakerTouchListener);
                        } else {
                            liveViewHolder.speakersAdapter.rowPosition = position;
                            liveViewHolder.rvSpeakers.getAdapter().notifyDataSetChanged();
                        }
                    } else {
                        liveViewHolder.rvSpeakers.setVisibility(View.GONE);
                        liveViewHolder.tvSpeakers.setVisibility(View.GONE);
                    }

                    if (feedModelModel.getImageGallery().size() > 1) {
                        liveViewHolder.sliderAdapter = new SliderAdapter(mContext, feedModelModel.getImageGallery(), this, position);
                        liveViewHolder.viewPagerImages.setAdapter(liveViewHolder.sliderAdapter);
                        liveViewHolder.tabLayoutIndicator.setupWithViewPager(liveViewHolder.viewPagerImages, true);
                        liveViewHolder.tabLayoutIndicator.setVisibility(View.VISIBLE);
                    } else if (feedModelModel.getImageGallery().size() == 1) {
                        liveViewHolder.sliderAdapter = new SliderAdapter(mContext, feedModelModel.getImageGallery(), this, position);
                        liveViewHolder.viewPagerImages.setAdapter(liveViewHolder.sliderAdapter);
                        liveViewHolder.tabLayoutIndicator.setVisibility(View.GONE);
                    } else {
                        liveViewHolder.sliderAdapter = new SliderAdapter(mContext, new ArrayList<String>(Collections.singletonList("")), this, position);
                        liveViewHolder.viewPagerImages.setAdapter(liveViewHolder.sliderAdapter);
                        liveViewHolder.tabLayoutIndicator.setVisibility(View.GONE);
                    }
                    if (feedModelModel.getLike().equals("1")) {
                        liveViewHolder.imgLikeWebinar.setColorFilter(ContextCompat.getColor(mContext, R.color.colorOrange));

                    } else {
                        liveViewHolder.imgLikeWebinar.setColorFilter(ContextCompat.getColor(mContext, R.color.colorDarkerGrey));
                    }

                    // Live rows read only the start date, start time and end time. Unlike webinar
                    // rows, there is no multi-day branch and the end date is not used.
                    if (feedModelModel.getStart_date() != null && feedModelModel.getStart_time() != null && feedModelModel.getEnd_time() != null) {
                        if (feedModelModel.getDate_undefined().equals("1")) {
                            // Undefined date: only the month and year of the start.
                            liveViewHolder.tvStartDateTime.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(feedModelModel.getStart_date()));
                        } else {
                            // Defined date: the full start date and start time with "HH:mm", so
                            // 9:05 shows as "09:05", then the end time in the same form.
                            liveViewHolder.tvStartDateTime.setText(mContext.getResources().getString(R.string.event_hours,  new SimpleDateFormat("dd MMMM yyyy | HH:mm", Locale.getDefault()).format(feedModelModel.getStart_date()),
                                new SimpleDateFormat("HH:mm", Locale.getDefault()).format(feedModelModel.getEnd_time())));
                        }
                    }

                    liveViewHolder.tvMeetingTitle.setText(Html.fromHtml(feedModelModel.getTitle()));
                    // getSede is shown as plain text, without HTML parsing.
                    liveViewHolder.tvLocation.setText(feedModelModel.getSede());
                    if(isAdmin) {
                        liveViewHolder.imgEdit.setVisibility(View.VISIBLE);
                        if (feedModelModel.getLanguageModelArrayList().size() > 0) {
                            liveViewHolder.imgTranslate.setVisibility(View.VISIBLE);
                        } else {
                            liveViewHolder.imgTranslate.setVisibility(View.GONE);
                        }
                    } else {
                        liveViewHolder.imgEdit.setVisibility(View.GONE);
                        liveViewHolder.imgTranslate.setVisibility(View.GONE);
                    }
                    liveViewHolder.tvNrLike.setText(feedModelModel.getLike());
                    // As with webinar rows, all tags are hidden first and then turned on.
                    liveViewHolder.tvLive.setVisibility(View.GONE);
                    liveViewHolder.tvVideoconference.setVisibility(View.GONE);
                    liveViewHolder.tvWebinar.setVisibility(View.GONE);
                    if (feedModelModel.getSons_Array().size() > 0) {
                        int sons_arraySize = feedModelModel.getSons_Array().size();
                        for (i = 0; i < sons_arraySize; i++) {
                            String son = feedModelModel.getSons_Array().get(i);
                            switch (son.toLowerCase()) {
                                case "dal vivo": {
                                    liveViewHolder.tvLive.setVisibility(View.VISIBLE);
                                    break;
                                }

                                case "videoconferenza": {
                                    liveViewHolder.tvVideoconference.setVisibility(View.VISIBLE);
                                    break;
                                }

                                case "webinar": {
                                    liveViewHolder.tvWebinar.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Link rows carry no speakers, dates or tags: only margins, title, description,
            // slider, like and admin icons.
            case TYPE_LINK: {

                if (feedModelModel != null) {
                    LinkViewHolder linkViewHolder = (LinkViewHolder) holder;

                    if (position == 0) {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) linkViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0, Util.dpToPx(60), 0, Util.dpToPx(10));
                        linkViewHolder.cardView.requestLayout();
                    } else if (position == feedModelArrayList.size() - 1) {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) linkViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0, 0, 0, Util.dpToPx(58));
                        linkViewHolder.cardView.requestLayout();
                    } else {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) linkViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0, 0, 0, Util.dpToPx(10));
                        linkViewHolder.cardView.requestLayout();
                    }

                    if (Util.isEmpty(feedModelModel.getDescription())) {
                        linkViewHolder.tvDescription.setVisibility(View.GONE);
                    } else {
                        linkViewHolder.tvDescription.setMaxLines(5);
                        linkViewHolder.tvDescription.setText(Html.fromHtml(feedModelModel.getDescription()));
                        linkViewHolder.tvDescription.setVisibility(View.VISIBLE);
                    }
                    linkViewHolder.tvDocTitle.setText(Html.fromHtml(feedModelModel.getTitle()));
                    if (feedModelModel.getImageGallery().size() > 1) {
                        linkViewHolder.sliderAdapter = new SliderAdapter(mContext, feedModelModel.getImageGallery(), this, position);
                        linkViewHolder.viewPagerImages.setAdapter(linkViewHolder.sliderAdapter);
                        linkViewHolder.tabLayoutIndicator.setupWithViewPager(linkViewHolder.viewPagerImages, true);
                        linkViewHolder.tabLayoutIndicator.setVisibility(View.VISIBLE);
                    } else if (feedModelModel.getImageGallery().size() == 1) {
                        linkViewHolder.sliderAdapter = new SliderAdapter(mContext, feedModelModel.getImageGallery(), this, position);
                        linkViewHolder.viewPagerImages.setAdapter(linkViewHolder.sliderAdapter);
                        linkViewHolder.tabLayoutIndicator.setVisibility(View.GONE);
                    } else {
                        linkViewHolder.sliderAdapter = new SliderAdapter(mContext, new ArrayList<String>(Collections.singletonList("")), this, position);
                        linkViewHolder.viewPagerImages.setAdapter(linkViewHolder.sliderAdapter);
                        linkViewHolder.tabLayoutIndicator.setVisibility(View.GONE);
                    }
                    if (feedModelModel.getLike().equals("1")) {
                        linkViewHolder.imgLike.setColorFilter(ContextCompat.getColor(mContext, R.color.colorOrange));

                    } else {
                        linkViewHolder.imgLike.setColorFilter(ContextCompat.getColor(mContext, R.color.colorDarkerGrey));
                    }
                    linkViewHolder.tvNrLike.setText(feedModelModel.getLike());
                    if(isAdmin) {
                        linkViewHolder.imgEdit.setVisibility(View.VISIBLE);
                        if (feedModelModel.getLanguageModelArrayList().size() > 0) {
                            linkViewHolder.imgTranslate.setVisibility(View.VISIBLE);
                        } else {
                            linkViewHolder.imgTranslate.setVisibility(View.GONE);
                        }
                    } else {
                        linkViewHolder.imgEdit.setVisibility(View.GONE);
                        linkViewHolder.imgTranslate.setVisibility(View.GONE);
                    }
                }
                break;
            }

            // File rows reuse LinkViewHolder and its layout, adding the document type label and
            // icon.
            case TYPE_FILE: {

                if (feedModelModel != null) {
                    LinkViewHolder fileViewHolder = (LinkViewHolder) holder;

                    if (position == 0) {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) fileViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0, Util.dpToPx(60), 0, Util.dpToPx(10));
                        fileViewHolder.cardView.requestLayout();
                    } else if (position == feedModelArrayList.size() - 1) {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) fileViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0, 0, 0, Util.dpToPx(58));
                        fileViewHolder.cardView.requestLayout();
                    } else {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) fileViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0, 0, 0, Util.dpToPx(10));
                        fileViewHolder.cardView.requestLayout();
                    }

                    fileViewHolder.tvDocTitle.setText(Html.fromHtml(feedModelModel.getTitle()));
                    if (Util.isEmpty(feedModelModel.getDescription())) {
                        fileViewHolder.tvDescription.setVisibility(View.GONE);
                    } else {
                        fileViewHolder.tvDescription.setMaxLines(5);
                        fileViewHolder.tvDescription.setText(Html.fromHtml(feedModelModel.getDescription()));
                        fileViewHolder.tvDescription.setVisibility(View.VISIBLE);
                    }
                    // Input type "1" sets the PDF label and icon, and "2" the PowerPoint ones.
                    // Other non-null values leave both as the holder last had them. Glide shows
                    // the placeholder drawable while loading and on error.
                    if (feedModelModel.getInputType() != null) {
                        if (feedModelModel.getInputType().equals("1")) {
                            fileViewHolder.tvDocType.setText(R.string.doc_pdf);
                            Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.ic_pdf_icon)).error(R.drawable.event_thumbnail_placeholder).placeholder(R.drawable.event_thumbnail_placeholder).into(fileViewHolder.imgDocType);
                        } else if (feedModelModel.getInputType().equals("2")) {
                            fileViewHolder.tvDocType.setText(R.string.doc_ppt);
                            Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.ic_power_point_icon)).error(R.drawable.event_thumbnail_placeholder).placeholder(R.drawable.event_thumbnail_placeholder).into(fileViewHolder.imgDocType);
                        }
                        // The scarlet tint applies for any non-null input type, including values
                        // that matched neither branch.
                        fileViewHolder.imgDocType.setColorFilter(ContextCompat.getColor(mContext, R.color.scarlet));
                    }
                    if (feedModelModel.getImageGallery().size() > 1) {
                        fileViewHolder.sliderAdapter = new SliderAdapter(mContext, feedModelModel.getImageGallery(), this, position);
                        fileViewHolder.viewPagerImages.setAdapter(fileViewHolder.sliderAdapter);
                        fileViewHolder.tabLayoutIndicator.setupWithViewPager(fileViewHolder.viewPagerImages, true);
                        fileViewHolder.tabLayoutIndicator.setVisibility(View.VISIBLE);
                    } else if (feedModelModel.getImageGallery().size() == 1) {
                        fileViewHolder.sliderAdapter = new SliderAdapter(mContext, feedModelModel.getImageGallery(), this, position);
                        fileViewHolder.viewPagerImages.setAdapter(fileViewHolder.sliderAdapter);
                        fileViewHolder.tabLayoutIndicator.setVisibility(View.GONE);
                    } else {
                        fileViewHolder.sliderAdapter = new SliderAdapter(mContext, new ArrayList<String>(Collections.singletonList("")), this, position);
                        fileViewHolder.viewPagerImages.setAdapter(fileViewHolder.sliderAdapter);
                        fileViewHolder.tabLayoutIndicator.setVisibility(View.GONE);
                    }
                    if (feedModelModel.getLike().equals("1")) {
                        fileViewHolder.imgLike.setColorFilter(ContextCompat.getColor(mContext, R.color.colorOrange));

                    } else {
                        fileViewHolder.imgLike.setColorFilter(ContextCompat.getColor(mContext, R.color.colorDarkerGrey));
                    }
                    fileViewHolder.tvNrLike.setText(feedModelModel.getLike());
                    if(isAdmin) {
                        fileViewHolder.imgEdit.setVisibility(View.VISIBLE);
                        if (feedModelModel.getLanguageModelArrayList().size() > 0) {
                            fileViewHolder.imgTranslate.setVisibility(View.VISIBLE);
                        } else {
                            fileViewHolder.imgTranslate.setVisibility(View.GONE);
                        }
                    } else {
                        fileViewHolder.imgEdit.setVisibility(View.GONE);
                        fileViewHolder.imgTranslate.setVisibility(View.GONE);
                    }
                }
                break;
            }

            // News rows have no meeting tap, speakers, dates or tags.
            case TYPE_NEWS: {

                if (feedModelModel != null) {
                    NewsViewHolder newsViewHolder = (NewsViewHolder) holder;

                    if (position == 0) {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) newsViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0, Util.dpToPx(60), 0, Util.dpToPx(10));
                        newsViewHolder.cardView.requestLayout();
                    } else if (position == feedModelArrayList.size() - 1) {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) newsViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0, 0, 0, Util.dpToPx(58));
                        newsViewHolder.cardView.requestLayout();
                    } else {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) newsViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0, 0, 0, Util.dpToPx(10));
                        newsViewHolder.cardView.requestLayout();
                    }

                    newsViewHolder.tvTitle.setText(Html.fromHtml(feedModelModel.getTitle()));

                    if (Util.isEmpty(feedModelModel.getDescription())) {
                        newsViewHolder.tvDescription.setVisibility(View.GONE);
                    } else {
                        newsViewHolder.tvDescription.setMaxLines(5);
                        newsViewHolder.tvDescription.setText(Html.fromHtml(feedModelModel.getDescription()));
                        newsViewHolder.tvDescription.setVisibility(View.VISIBLE);
                    }
                    // Unlike other kinds, news rows also toggle the pager's visibility: shown for
                    // one or more images, GONE when there are none. Visibility is set in all three
                    // branches, so a recycled holder that had hidden its pager shows it again.
                    if (feedModelModel.getImageGallery().size() > 1) {
                        newsViewHolder.sliderAdapter = new SliderAdapter(mContext, feedModelModel.getImageGallery(), null, position);
                        newsViewHolder.viewPagerImages.setAdapter(newsViewHolder.sliderAdapter);
                        newsViewHolder.tabLayoutIndicator.setupWithViewPager(newsViewHolder.viewPagerImages, true);
                        newsViewHolder.tabLayoutIndicator.setVisibility(View.VISIBLE);
                        newsViewHolder.viewPagerImages.setVisibility(View.VISIBLE);
                    } else if (feedModelModel.getImageGallery().size() == 1) {
                        newsViewHolder.sliderAdapter = new SliderAdapter(mContext, feedModelModel.getImageGallery(), this, position);
                        newsViewHolder.viewPagerImages.setAdapter(newsViewHolder.sliderAdapter);
                        newsViewHolder.tabLayoutIndicator.setVisibility(View.GONE);
                        newsViewHolder.viewPagerImages.setVisibility(View.VISIBLE);
                    } else {
                        newsViewHolder.sliderAdapter = new SliderAdapter(mContext, new ArrayList<String>(Collections.singletonList("")), this, position);
                        newsViewHolder.viewPagerImages.setAdapter(newsViewHolder.sliderAdapter);
                        newsViewHolder.tabLayoutIndicator.setVisibility(View.GONE);
                        newsViewHolder.viewPagerImages.setVisibility(View.GONE);
                    }
                    if (feedModelModel.getLike().equals("1")) {
                        newsViewHolder.imgLike.setColorFilter(ContextCompat.getColor(mContext, R.color.colorOrange));

                    } else {
                        newsViewHolder.imgLike.setColorFilter(ContextCompat.getColor(mContext, R.color.colorDarkerGrey));
                    }
                    if(isAdmin) {
                        newsViewHolder.imgEdit.setVisibility(View.VISIBLE);
                        if (feedModelModel.getLanguageModelArrayList().size() > 0) {
                            newsViewHolder.imgTranslate.setVisibility(View.VISIBLE);
                        }else{
                            newsViewHolder.imgTranslate.setVisibility(View.GONE);
                        }
                    } else {
                        newsViewHolder.imgEdit.setVisibility(View.GONE);
                        newsViewHolder.imgTranslate.setVisibility(View.GONE);
                    }
                    newsViewHolder.tvNrLike.setText(feedModelModel.getLike());
                }
                break;
            }

            // Video rows list speaker names as one line of text instead of a speaker list.
            case TYPE_VIDEO: {

                if (feedModelModel != null) {
                    VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

                    if (position == 0) {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) videoViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0, Util.dpToPx(60), 0, Util.dpToPx(10));
                        videoViewHolder.cardView.requestLayout();
                    } else if (position == feedModelArrayList.size() - 1) {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) videoViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0, 0, 0, Util.dpToPx(58));
                        videoViewHolder.cardView.requestLayout();
                    } else {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) videoViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0, 0, 0, Util.dpToPx(10));
                        videoViewHolder.cardView.requestLayout();
                    }

                    if (Util.isEmpty(feedModelModel.getDescription())) {
                        videoViewHolder.tvDescription.setVisibility(View.GONE);
                    } else {
                        videoViewHolder.tvDescription.setMaxLines(5);
                        videoViewHolder.tvDescription.setText(Html.fromHtml(feedModelModel.getDescription()));
                        videoViewHolder.tvDescription.setVisibility(View.VISIBLE);
                    }
                    if (feedModelModel.getImageGallery().size() > 1) {
                        videoViewHolder.sliderAdapter = new SliderAdapter(mContext, feedModelModel.getImageGallery(), this, position);
                        videoViewHolder.viewPagerImages.setAdapter(videoViewHolder.sliderAdapter);
                        videoViewHolder.tabLayoutIndicator.setupWithViewPager(videoViewHolder.viewPagerImages, true);
                        videoViewHolder.tabLayoutIndicator.setVisibility(View.VISIBLE);
                    } else if (feedModelModel.getImageGallery().size() == 1) {
                        videoViewHolder.sliderAdapter = new SliderAdapter(mContext, feedModelModel.getImageGallery(), this, position);
                        videoViewHolder.viewPagerImages.setAdapter(videoViewHolder.sliderAdapter);
                        videoViewHolder.tabLayoutIndicator.setVisibility(View.GONE);
                    } else {
                        videoViewHolder.sliderAdapter = new SliderAdapter(mContext, new ArrayList<String>(Collections.singletonList("")), this, position);
                        videoViewHolder.viewPagerImages.setAdapter(videoViewHolder.sliderAdapter);
                        videoViewHolder.tabLayoutIndicator.setVisibility(View.GONE);

                    }
                    if (feedModelModel.getLike().equals("1")) {
                        videoViewHolder.imgLike.setColorFilter(ContextCompat.getColor(mContext, R.color.colorOrange));

                    } else {
                        videoViewHolder.imgLike.setColorFilter(ContextCompat.getColor(mContext, R.color.colorDarkerGrey));
                    }

                    videoViewHolder.tvVideoTitle.setText(Html.fromHtml(feedModelModel.getTitle()));
                    // Speaker names are joined with ", ". Each step reparses the joined text as
                    // HTML. The text starts empty, so with no speakers a recycled holder does not
                    // keep the names of the previous row.
                    videoViewHolder.tvAuthorFullName.setText("");
                    int speakerModelArrayListSize = feedModelModel.getSpeakerModelArrayList().size();
                    // Worked example with names A, B, C: after i = 0 the text is "A", after i = 1
                    // it is "A, B", and after i = 2 it is "A, B, C". From the second name on, the
                    // current text is read back with getText().toString(), so styling from earlier
                    // HTML parsing is dropped before the next parse.
                    for (i = 0; i < speakerModelArrayListSize; i++) {
                        if (i == 0) {
                            videoViewHolder.tvAuthorFullName.setText(Html.fromHtml(feedModelModel.getSpeakerModelArrayList().get(i).getFull_name()));
                        } else {
                            videoViewHolder.tvAuthorFullName.setText(Html.fromHtml(videoViewHolder.tvAuthorFullName.getText().toString() + ", " + feedModelModel.getSpeakerModelArrayList().get(i).getFull_name()));
                        }
                    }
                    if(isAdmin) {
                        videoViewHolder.imgEdit.setVisibility(View.VISIBLE);
                        if (feedModelModel.getLanguageModelArrayList().size() > 0) {
                            videoViewHolder.imgTranslate.setVisibility(View.VISIBLE);
                        } else {
                            videoViewHolder.imgTranslate.setVisibility(View.GONE);
                        }
                    } else {
                        videoViewHolder.imgEdit.setVisibility(View.GONE);
                        videoViewHolder.imgTranslate.setVisibility(View.GONE);
                    }
                    videoViewHolder.tvNrLike.setText(feedModelModel.getLike());
                }
                break;

            }
            // Document rows add a type label and icon chosen by getIsWeb, and a joined author line
            // as in video rows.
            case TYPE_DOC: {

                if (feedModelModel != null) {
                    DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;

                    if (position == 0) {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) documentViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0,Util.dpToPx(60), 0, Util.dpToPx(10));
                        documentViewHolder.cardView.requestLayout();
                    } else if (position == feedModelArrayList.size() - 1) {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) documentViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0, 0, 0, Util.dpToPx(58));
                        documentViewHolder.cardView.requestLayout();
                    } else {
                        ViewGroup.MarginLayoutParams layoutParamsMeeting = (ViewGroup.MarginLayoutParams) documentViewHolder.cardView.getLayoutParams();
                        layoutParamsMeeting.setMargins(0, 0, 0, Util.dpToPx(10));
                        documentViewHolder.cardView.requestLayout();
                    }

                    if (Util.isEmpty(feedModelModel.getDescription())) {
                        documentViewHolder.tvDescription.setVisibility(View.GONE);
                    } else {
                        documentViewHolder.tvDescription.setMaxLines(5);
                        documentViewHolder.tvDescription.setText(Html.fromHtml(feedModelModel.getDescription()));
                        documentViewHolder.tvDescription.setVisibility(View.VISIBLE);
                    }
                    if (feedModelModel.getImageGallery().size() > 1) {
                        documentViewHolder.sliderAdapter = new SliderAdapter(mContext, feedModelModel.getImageGallery(), this, position);
                        documentViewHolder.viewPagerImages.setAdapter(documentViewHolder.sliderAdapter);
                        documentViewHolder.tabLayoutIndicator.setupWithViewPager(documentViewHolder.viewPagerImages, true);
                        documentViewHolder.tabLayoutIndicator.setVisibility(View.VISIBLE);
                    } else if (feedModelModel.getImageGallery().size() == 1) {
                        documentViewHolder.sliderAdapter = new SliderAdapter(mContext, feedModelModel.getImageGallery(), this, position);
                        documentViewHolder.viewPagerImages.setAdapter(documentViewHolder.sliderAdapter);
                        documentViewHolder.tabLayoutIndicator.setVisibility(View.GONE);
                    } else {
                        documentViewHolder.sliderAdapter = new SliderAdapter(mContext, new ArrayList<String>(Collections.singletonList("")), this, position);
                        documentViewHolder.viewPagerImages.setAdapter(documentViewHolder.sliderAdapter);
                        documentViewHolder.tabLayoutIndicator.setVisibility(View.GONE);

                    }
                    if (feedModelModel.getLike().equals("1")) {
                        documentViewHolder.imgLike.setColorFilter(ContextCompat.getColor(mContext, R.color.colorOrange));

                    } else {
                        documentViewHolder.imgLike.setColorFilter(ContextCompat.getColor(mContext, R.color.colorDarkerGrey));
                    }


                    documentViewHolder.tvDocTitle.setText(Html.fromHtml(feedModelModel.getTitle()));
                    if(isAdmin) {
                        documentViewHolder.imgEdit.setVisibility(View.VISIBLE);
                        if (feedModelModel.getLanguageModelArrayList().size() > 0) {
                            documentViewHolder.imgTranslate.setVisibility(View.VISIBLE);
                        } else {
                            documentViewHolder.imgTranslate.setVisibility(View.GONE);
                        }
                    } else {
                        documentViewHolder.imgEdit.setVisibility(View.GONE);
                        documentViewHolder.imgTranslate.setVisibility(View.GONE);
                    }

                    // isWeb "0" shows the PDF icon tinted scarlet and the PDF label. "1" shows the
                    // link icon untinted and the web-link label. Any other value hides the icon
                    // and sets the short label. Null leaves all of these as they were.
                    if (feedModelModel.getIsWeb() != null) {
                        if (feedModelModel.getIsWeb().equals("0")) {
                            Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.ic_pdf_icon)).error(R.drawable.event_thumbnail_placeholder).placeholder(R.drawable.event_thumbnail_placeholder).into(documentViewHolder.imgDocType);
                            documentViewHolder.tvDocType.setText(R.string.doc_pdf);
                            documentViewHolder.tvDocType.setVisibility(View.VISIBLE);
                            documentViewHolder.imgDocType.setVisibility(View.VISIBLE);
                            documentViewHolder.imgDocType.setColorFilter(ContextCompat.getColor(mContext, R.color.scarlet));

                        } else if (feedModelModel.getIsWeb().equals("1")) {
                            Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.ic_link_icon)).error(R.drawable.event_thumbnail_placeholder).placeholder(R.drawable.event_thumbnail_placeholder).into(documentViewHolder.imgDocType);
                            documentViewHolder.tvDocType.setVisibility(View.VISIBLE);
                            documentViewHolder.imgDocType.setVisibility(View.VISIBLE);
                            // The tint is cleared here because a recycled holder may still carry
                            // the scarlet filter from a PDF row.
                            documentViewHolder.imgDocType.setColorFilter(null);
                            documentViewHolder.tvDocType.setText(R.string.doc_link_web);

                        } else {
                            // Only the icon is hidden, and the label gets the short text.
                            documentViewHolder.imgDocType.setVisibility(View.GONE);
                            documentViewHolder.tvDocType.setText(R.string.doc_short);

                        }
                    }
                    // Same name joining as the video rows: names are joined with ", ", and an
                    // empty list leaves the text empty.
                    documentViewHolder.tvAuthorFullName.setText("");
                    int speakerModelArrayListSize = feedModelModel.getSpeakerModelArrayList().size();
                    for (i = 0; i < speakerModelArrayListSize; i++) {
                        if (i == 0) {
                            documentViewHolder.tvAuthorFullName.setText(Html.fromHtml(feedModelModel.getSpeakerModelArrayList().get(i).getFull_name()));
                        } else {
                            documentViewHolder.tvAuthorFullName.setText(Html.fromHtml(documentViewHolder.tvAuthorFullName.getText().toString() + ", " + feedModelModel.getSpeakerModelArrayList().get(i).getFull_name()));
                        }
                    }
                    documentViewHolder.tvNrLike.setText(feedModelModel.getLike());


                }
                break;
            }
            default:
                break;


        }
    }

    /**
     * A null list and an empty list both give 0, so RecyclerView shows nothing and no bind method
     * reads the list.
     */
    @Override
    public int getItemCount() {
        return feedModelArrayList != null && !feedModelArrayList.isEmpty() ? feedModelArrayList.size() : 0;
    }

    /**
     * Decides a row's view type in two steps. The switch maps the redirect code: "0" webinar, "5"
     * live, "1" link, "2" doc, "3" video, "4" file, anything else empty. The ifs below then remap.
     * "0" and "5" become news when the link is empty and link otherwise. "1" becomes webinar or
     * live according to is_webinar. Doc, video and file pass through unchanged.
     */
    @Override
    public int getItemViewType(int position) {

        FeedModel feedModel = feedModelArrayList.get(position);
        int redirect;
        // Switching on a String calls hashCode on it, so getRedirect must not return null or this
        // throws NullPointerException.
        switch (feedModel.getRedirect()) {
            case "0": {
                redirect = TYPE_WEBINAR;
                break;
            }
            case "5":{
                redirect = TYPE_LIVE;
                break;
            }

            case "1": {
                redirect = TYPE_LINK;
                break;
            }
            case "2": {
                redirect = TYPE_DOC;
                break;

            }
            case "3": {
                redirect = TYPE_VIDEO;
                break;
            }
            case "4": {
                redirect = TYPE_FILE;
                break;
            }
            default: {
                redirect = TYPE_EMPTY;
                break;
            }
        }
        // Worked example: redirect "5" with an empty link becomes TYPE_NEWS. With a link it
        // becomes TYPE_LINK and binds through the link card. What Util.isEmpty treats as empty
        // decides the split.
        if(redirect == TYPE_WEBINAR || redirect == TYPE_LIVE) {
            if (Util.isEmpty(feedModel.getLink())) {
                return TYPE_NEWS;
            }else{
                return TYPE_LINK;
            }
        } else if(redirect == TYPE_LINK) {

            // For redirect "1", is_webinar "1" gives TYPE_WEBINAR and any other non-null value
            // gives TYPE_LIVE. A null is_webinar falls out of these branches and ends at
            // TYPE_EMPTY below.
            if(feedModel.getIs_webinar() != null) {
                if (feedModel.getIs_webinar().equals("1")) {
                    return TYPE_WEBINAR;
                } else {
                    return TYPE_LIVE;
                }
            }
        } else if(redirect == TYPE_DOC){
            return TYPE_DOC;
        } else if(redirect == TYPE_VIDEO) {
            return TYPE_VIDEO;
        } else if(redirect == TYPE_FILE){
            return TYPE_FILE;
        }
        // Reached for unknown redirect codes and for redirect "1" with a null is_webinar.
        return TYPE_EMPTY;
    }

    /**
     * Receives the row and speaker positions from a SpeakersAdapter and passes them on unchanged.
     * onSpeakerClickListener must be non-null.
     */
    @Override
    public void onSpeakerClick(int position, int speakerPosition) {
        onSpeakerClickListener.onSpeakerClick(position, speakerPosition);
    }

    /**
     * Relays an image tap to the view-pager listener with the row position and image index
     * unchanged.
     */
    @Override
    public void onImgClick(int position, int imagePosition) {
        onViewPagerClickListener.onViewPagerClick(position, imagePosition);
    }

    /**
     * Holds the empty_view layout for rows of unknown type; nothing is bound to it.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        private EmptyViewHolder(View itemView) {
            super(itemView);
        }

    }

    public class WebinarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.card_feed_webinar)
        protected CardView cardView;
        @BindView(R.id.tv_meeting_title)
        public TextView tvMeetingTitle;
        @BindView(R.id.tv_speakers)
        public TextView tvSpeakers;
        @BindView(R.id.img_like_meeting)
        public ImageView imgLike;
        @BindView(R.id.img_edit_feed)
        protected ImageView imgEdit;
        @BindView(R.id.img_translate)
        protected ImageView imgTranslate;
        @BindView(R.id.tv_like_nr)
        protected TextView tvNrLike;
        @BindView(R.id.tv_start_date_time)
        public TextView tvStartDateTime;
        @BindView(R.id.tv_end_date_time)
        public TextView tvEndDateTime;
        @BindView(R.id.tv_webinar_detail_description)
        protected ExpandableTextView tvDescription;
        @BindView(R.id.rv_speakers_meeting)
        public RecyclerView rvSpeakers;
        @BindView(R.id.view_pager_images)
        protected ViewPager viewPagerImages;
        @BindView(R.id.tab_layout_indicator)
        protected TabLayout tabLayoutIndicator;
        @BindView(R.id.tv_live)
        public TextView tvLive;
        @BindView(R.id.tv_webinar)
        public TextView tvWebinar;
        @BindView(R.id.tv_videoconf)
        public TextView tvVideoconference;


        /**
         * Backing list for this holder's SpeakersAdapter; it is cleared and refilled on each bind
         * that has speakers.
         */
        private ArrayList<SpeakerModel> speakerModelArrayList = new ArrayList<>();
        /**
         * Replaced on every bind; it holds the adapter the pager currently shows.
         */
        private SliderAdapter sliderAdapter;
        /**
         * Created on the first bind with speakers and reused afterwards; its rowPosition is
         * updated on each later bind.
         */
        private SpeakersAdapter speakersAdapter;

        private OnMeetingClickListener onMeetingClickListener;
        private OnLikeClickListener onLikeClickListener;
        private OnEditClickListener onEditClickListener;
        private OnTranslateClickListener onTranslateClickListener;

        /**
         * ButterKnife.bind must run before the listeners are attached, because the view fields are
         * null until then. All four tap targets share this holder as their listener.
         */
        private WebinarViewHolder(View itemView,
                                  OnMeetingClickListener onMeetingClickListener,
                                  OnLikeClickListener onLikeClickListener,
                                  OnEditClickListener onEditClickListener,
                                  OnTranslateClickListener onTranslateClickListener) {

            super(itemView);
            ButterKnife.bind(this, itemView);
            this.onMeetingClickListener = onMeetingClickListener;
            this.onLikeClickListener = onLikeClickListener;
            this.onEditClickListener = onEditClickListener;
            this.onTranslateClickListener = onTranslateClickListener;
            imgEdit.setOnClickListener(this);
            imgTranslate.setOnClickListener(this);
            imgLike.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }


        /**
         * The debounce works through the static mLastClickTime. A tap at 1000 ms is accepted. One
         * at 1300 ms gives 300 < 500 and is dropped without updating the time. A tap at 1550 ms
         * then gives 550 and is accepted.
         */
        @Override
        public void onClick(View view) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // These are independent ifs, but only one view matches per call, so at most one
            // listener runs. getAdapterPosition can be RecyclerView.NO_POSITION (-1) while updates
            // are pending, and that value is passed on as is.
            if(view == itemView) {
                onMeetingClickListener.onMeetingClick(getAdapterPosition());
            }
            if(view == imgLike) {
                onLikeClickListener.onLikeClick(getAdapterPosition());
            }
            if(view == imgEdit) {
                onEditClickListener.onEditClick(getAdapterPosition());
            }
            if(view == imgTranslate) {
                onTranslateClickListener.onTranslateClick(getAdapterPosition());
            }
        }
    }

    /**
     * Holder for live cards, with the same tap handling as webinar holders plus a location text.
     */
    public class LiveViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.card_feed_live)
        protected CardView cardView;
        @BindView(R.id.tv_meeting_title)
        public TextView tvMeetingTitle;
        @BindView(R.id.tv_location)
        public TextView tvLocation;
        @BindView(R.id.img_like_meeting)
        public ImageView imgLikeWebinar;
        @BindView(R.id.img_edit_feed)
        protected ImageView imgEdit;
        @BindView(R.id.img_translate)
        protected ImageView imgTranslate;
        @BindView(R.id.tv_like_nr)
        protected TextView tvNrLike;
        @BindView(R.id.tv_start_date_time)
        public TextView tvStartDateTime;
        @BindView(R.id.tv_end_date_time)
        public TextView tvEndDateTime;
        @BindView(R.id.tv_speakers)
        public TextView tvSpeakers;
        @BindView(R.id.tv_live)
        public TextView tvLive;
        @BindView(R.id.tv_webinar)
        public TextView tvWebinar;
        @BindView(R.id.tv_videoconf)
        public TextView tvVideoconference;
        @BindView(R.id.tv_live_detail_description)
        protected ExpandableTextView tvDescription;
        @BindView(R.id.rv_speakers_meeting)
        public RecyclerView rvSpeakers;
        @BindView(R.id.view_pager_images)
        protected ViewPager viewPagerImages;
        @BindView(R.id.tab_layout_indicator)
        protected TabLayout tabLayoutIndicator;

        private ArrayList<SpeakerModel> speakerModelArrayList = new ArrayList<>();
        private SliderAdapter sliderAdapter;
        private SpeakersAdapter speakersAdapter;

        private OnMeetingClickListener onMeetingClickListener;
        private OnLikeClickListener onLikeClickListener;
        private OnEditClickListener onEditClickListener;
        private OnTranslateClickListener onTranslateClickListener;

        private LiveViewHolder(View itemView,
                               OnMeetingClickListener onMeetingClickListener,
                               OnLikeClickListener onLikeClickListener,
                               OnEditClickListener onEditClickListener,
                               OnTranslateClickListener onTranslateClickListener) {

            super(itemView);
            ButterKnife.bind(this, itemView);
            this.onMeetingClickListener = onMeetingClickListener;
            this.onLikeClickListener = onLikeClickListener;
            this.onEditClickListener = onEditClickListener;
            this.onTranslateClickListener = onTranslateClickListener;
            imgEdit.setOnClickListener(this);
            imgTranslate.setOnClickListener(this);
            imgLikeWebinar.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if(view == itemView) {
                onMeetingClickListener.onMeetingClick(getAdapterPosition());
            }
            if(view == imgLikeWebinar) {
                onLikeClickListener.onLikeClick(getAdapterPosition());
            }
            if(view == imgEdit) {
                onEditClickListener.onEditClick(getAdapterPosition());
            }
            if(view == imgTranslate) {
                onTranslateClickListener.onTranslateClick(getAdapterPosition());
            }
        }
    }

    /**
     * Holder shared by link and file rows; only file rows bind imgDocType and tvDocType.
     */
    public class LinkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.card_feed_link)
        protected CardView cardView;
        @BindView(R.id.tv_doc_title)
        protected TextView tvDocTitle;
        @BindView(R.id.img_like_video)
        protected ImageView imgLike;
        @BindView(R.id.tv_like_nr)
        protected TextView tvNrLike;
        @BindView(R.id.img_edit_feed)
        protected ImageView imgEdit;
        @BindView(R.id.img_translate)
        protected ImageView imgTranslate;
        @BindView(R.id.tv_link_detail_description)
        protected ExpandableTextView tvDescription;
        @BindView(R.id.img_doc_type)
        public ImageView imgDocType;
        @BindView(R.id.tv_doc_type)
        public TextView tvDocType;
        @BindView(R.id.view_pager_images)
        protected ViewPager viewPagerImages;
        @BindView(R.id.tab_layout_indicator)
        protected TabLayout tabLayoutIndicator;
        private SliderAdapter sliderAdapter;

        OnMeetingClickListener onMeetingClickListener;
        private OnLikeClickListener onLikeClickListener;
        private OnEditClickListener onEditClickListener;
        private OnTranslateClickListener onTranslateClickListener;

        private LinkViewHolder(View itemView,
                               OnMeetingClickListener onMeetingClickListener,
                               OnLikeClickListener onLikeClickListener,
                               OnEditClickListener onEditClickListener,
                               OnTranslateClickListener onTranslateClickListener) {

            super(itemView);
            ButterKnife.bind(this, itemView);
            this.onMeetingClickListener = onMeetingClickListener;
            this.onLikeClickListener = onLikeClickListener;
            this.onEditClickListener = onEditClickListener;
            this.onTranslateClickListener = onTranslateClickListener;
            imgEdit.setOnClickListener(this);
            imgTranslate.setOnClickListener(this);
            imgLike.setOnClickListener(this);
            itemView.setOnClickListener(this);


        }

        /**
         * Same debounce and routing as the other holders. The order of the checks does not matter,
         * because only one view matches.
         */
        @Override
        public void onClick(View view) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if(view == itemView) {
                onMeetingClickListener.onMeetingClick(getAdapterPosition());
            }
            if(view == imgLike) {
                onLikeClickListener.onLikeClick(getAdapterPosition());
            }
            if(view == imgTranslate) {
                onTranslateClickListener.onTranslateClick(getAdapterPosition());
            }
            if(view == imgEdit) {
                onEditClickListener.onEditClick(getAdapterPosition());
            }
        }
    }

    /**
     * Holder for news cards, which have no meeting listener. The card itself is wired to onClick,
     * but no branch handles itemView, so a card tap only passes the debounce and updates the
     * shared time.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.card_feed_news)
        protected CardView cardView;
        @BindView(R.id.tv_meeting_title)
        protected TextView tvTitle;
        @BindView(R.id.img_like_video)
        protected ImageView imgLike;
        @BindView(R.id.img_edit_feed)
        protected ImageView imgEdit;
        @BindView(R.id.img_translate)
        protected ImageView imgTranslate;
        @BindView(R.id.tv_like_nr)
        protected TextView tvNrLike;
        @BindView(R.id.tv_meeting_detail_description)
        protected ExpandableTextView tvDescription;
        @BindView(R.id.view_pager_images)
        protected ViewPager viewPagerImages;
        @BindView(R.id.tab_layout_indicator)
        protected TabLayout tabLayoutIndicator;
        private SliderAdapter sliderAdapter;

        private OnLikeClickListener onLikeClickListener;
        private OnEditClickListener onEditClickListener;

        private OnTranslateClickListener onTranslateClickListener;

        private NewsViewHolder(View itemView,
                               OnLikeClickListener onLikeClickListener,
                               OnEditClickListener onEditClickListener,
                               OnTranslateClickListener onTranslateClickListener) {

            super(itemView);
            ButterKnife.bind(this, itemView);
            this.onLikeClickListener = onLikeClickListener;
            this.onEditClickListener = onEditClickListener;
            this.onTranslateClickListener = onTranslateClickListener;
            imgEdit.setOnClickListener(this);
            imgTranslate.setOnClickListener(this);
            imgLike.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if(view == imgLike) {
                onLikeClickListener.onLikeClick(getAdapterPosition());
            }
            if(view == imgEdit) {
                onEditClickListener.onEditClick(getAdapterPosition());
            }
            if(view == imgTranslate) {
                onTranslateClickListener.onTranslateClick(getAdapterPosition());
            }
        }
    }

    /**
     * Holder for document cards, adding a type icon, a type label and a joined author line.
     */
    public class DocumentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.card_feed_doc)
        protected CardView cardView;
        @BindView(R.id.tv_doc_title)
        public TextView tvDocTitle;
        @BindView(R.id.img_like_video)
        protected ImageView imgLike;
        @BindView(R.id.img_edit_feed)
        protected ImageView imgEdit;
        @BindView(R.id.img_translate)
        protected ImageView imgTranslate;
        @BindView(R.id.img_doc_type)
        public ImageView imgDocType;
        @BindView(R.id.tv_doc_type)
        public TextView tvDocType;
        @BindView(R.id.tv_like_nr)
        protected TextView tvNrLike;
        @BindView(R.id.tv_doc_detail_description)
        protected ExpandableTextView tvDescription;
        @BindView(R.id.tv_doc_author_full_name)
        public TextView tvAuthorFullName;
        @BindView(R.id.view_pager_images)
        protected ViewPager viewPagerImages;
        @BindView(R.id.tab_layout_indicator)
        protected TabLayout tabLayoutIndicator;
        private SliderAdapter sliderAdapter;

        private OnMeetingClickListener onMeetingClickListener;
        private OnLikeClickListener onLikeClickListener;
        private OnEditClickListener onEditClickListener;
        private OnTranslateClickListener onTranslateClickListener;

        private DocumentViewHolder(View itemView,
                                   OnMeetingClickListener onMeetingClickListener,
                                   OnLikeClickListener onLikeClickListener,
                                   OnEditClickListener onEditClickListener,
                                   OnTranslateClickListener onTranslateClickListener) {

            super(itemView);
            ButterKnife.bind(this, itemView);
            this.onMeetingClickListener = onMeetingClickListener;
            this.onLikeClickListener = onLikeClickListener;
            this.onEditClickListener = onEditClickListener;
            this.onTranslateClickListener = onTranslateClickListener;
            imgEdit.setOnClickListener(this);
            imgTranslate.setOnClickListener(this);
            imgLike.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if(view == itemView) {
                onMeetingClickListener.onMeetingClick(getAdapterPosition());
            }
            if(view == imgLike) {
                onLikeClickListener.onLikeClick(getAdapterPosition());
            }
            if(view == imgEdit) {
                onEditClickListener.onEditClick(getAdapterPosition());
            }
            if(view == imgTranslate) {
                onTranslateClickListener.onTranslateClick(getAdapterPosition());
            }
        }
    }

    /**
     * Holder for video cards, with a joined author line in place of a speaker list.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.card_feed_videos)
        protected CardView cardView;
        @BindView(R.id.tv_video_title)
        public TextView tvVideoTitle;
        @BindView(R.id.img_like_video)
        protected ImageView imgLike;
        @BindView(R.id.img_edit_feed)
        protected ImageView imgEdit;
        @BindView(R.id.img_translate)
        protected ImageView imgTranslate;
        @BindView(R.id.tv_like_nr)
        protected TextView tvNrLike;
        @BindView(R.id.tv_video_detail_description)
        protected ExpandableTextView tvDescription;
        @BindView(R.id.tv_video_author_full_name)
        public TextView tvAuthorFullName;
        @BindView(R.id.view_pager_images)
        protected ViewPager viewPagerImages;
        @BindView(R.id.tab_layout_indicator)
        protected TabLayout tabLayoutIndicator;
        private SliderAdapter sliderAdapter;

        private OnMeetingClickListener onMeetingClickListener;
        private OnLikeClickListener onLikeClickListener;
        private OnEditClickListener onEditClickListener;
        private OnTranslateClickListener onTranslateClickListener;

        private VideoViewHolder(View itemView,
                                OnMeetingClickListener onMeetingClickListener,
                                OnLikeClickListener onLikeClickListener,
                                OnEditClickListener onEditClickListener,
                                OnTranslateClickListener onTranslateClickListener) {

            super(itemView);
            ButterKnife.bind(this, itemView);
            this.onMeetingClickListener = onMeetingClickListener;
            this.onLikeClickListener = onLikeClickListener;
            this.onEditClickListener = onEditClickListener;
            this.onTranslateClickListener = onTranslateClickListener;
            imgEdit.setOnClickListener(this);
            imgTranslate.setOnClickListener(this);
            imgLike.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if(view == itemView) {
                onMeetingClickListener.onMeetingClick(getAdapterPosition());
            }
            if(view == imgLike) {
                onLikeClickListener.onLikeClick(getAdapterPosition());
            }
            if(view == imgEdit) {
                onEditClickListener.onEditClick(getAdapterPosition());
            }
            if(view == imgTranslate) {
                onTranslateClickListener.onTranslateClick(getAdapterPosition());
            }
        }
    }

    /**
     * Called with the adapter position when the translate icon is tapped; that icon shows only for
     * admins on rows with languages.
     */
    public interface OnTranslateClickListener {
        void onTranslateClick(int position);

    }

    /**
     * Called with the row position and the tapped image's index, relayed through onImgClick.
     */
    public interface OnViewPagerClickListener {
        void onViewPagerClick(int position, int imgPosition);

    }

    /**
     * Called with the row position and the tapped speaker's index, relayed through onSpeakerClick.
     */
    public interface OnSpeakerClickListener {
        void onSpeakerClick(int position, int speakerPosition);

    }

    /**
     * Called with the adapter position when a webinar, live, link, file, document or video card
     * body is tapped; news cards never call it.
     */
    public interface OnMeetingClickListener {
        void onMeetingClick(int position);

    }
    /**
     * Called with the adapter position when the edit icon is tapped; that icon shows only for
     * admins.
     */
    public interface OnEditClickListener {
        void onEditClick(int position);

    }
    /**
     * Called with the adapter position when the like icon is tapped. The adapter does not change
     * the like value itself, so the caller must update the model and notify for the tint and count
     * to change.
     */
    public interface OnLikeClickListener {
        void onLikeClick(int position);

    }
}
