package eu.garvania.mobile.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.garvania.mobile.R;
import eu.garvania.mobile.model.EventModel;
import eu.garvania.mobile.utils.Preferences;
import eu.garvania.mobile.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The meeting's programme, one row per event: its times (with the day when the meeting spans
 * several days), its title in the app language and its place.
 */
public class ProgramSectionAdapter extends RecyclerView.Adapter<ProgramSectionAdapter.MyViewHolder> {

    /**
     * Set by the constructor only; the list is read on every bind, so the caller's list is the one
     * shown.
     */
    private Context mContext;
    private ArrayList<EventModel> eventModelArrayList;

    public ProgramSectionAdapter(Context context, ArrayList<EventModel> eventModelArrayList) {
        this.mContext = context;
        this.eventModelArrayList = eventModelArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.program_section_row_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        EventModel eventModel = eventModelArrayList.get(position);
        // to_time carries only a time of day, so only its hours and minutes are shown.
        String from = new SimpleDateFormat(eventModel.isIs_multiple_date() ? "dd MMMM | HH:mm" : "HH:mm", Locale.ITALY).format(eventModel.getEvent_date());
        String to = new SimpleDateFormat("HH:mm", Locale.ITALY).format(eventModel.getTo_time());
        // event_hours takes the start first and the end second. On one day that gives "09:30" and
        // "11:00"; on several days the start becomes "05 marzo | 09:30". Locale.ITALY keeps month
        // names Italian whatever the app language.
        holder.tvDateTime.setText(mContext.getResources().getString(R.string.event_hours, from, to));

        // The English title is used for the English app when there is one, the Italian otherwise.
        String title = Preferences.getLanguage(mContext).equals("EN") && !Util.isEmpty(eventModel.getTitle_EN()) ? eventModel.getTitle_EN() : eventModel.getTitle_IT();
        // Titles can hold HTML markup, shown as styled text instead of raw tags.
        holder.tvTitle.setText(Html.fromHtml(title));
        holder.tvPlace.setText(eventModel.getPlace());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return eventModelArrayList != null ? eventModelArrayList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDateTime;
        private TextView tvTitle;
        private TextView tvPlace;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDateTime = itemView.findViewById(R.id.tv_program_date_time);
            tvTitle = itemView.findViewById(R.id.tv_program_title);
            tvPlace = itemView.findViewById(R.id.tv_program_place);
        }
    }
}
