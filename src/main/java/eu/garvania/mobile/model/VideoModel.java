package eu.garvania.mobile.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A video of the listing or of a meeting's session. id opens the video; id_for_like is the id
 * its likes and views are counted under.
 */
public class VideoModel {
    private String id;
    private String id_for_like;
    private String title;
    private String image;
    private String like;
    private String hits;
    private String session_title;
    private String session_event_id;
    private Date date;
    /**
     * The model creates this list, and getSpeakers returns this same list, so a caller's changes
     * to it show up here.
     */
    private ArrayList<SpeakerModel> speakers = new ArrayList<>();

    /**
     * "title" is required; a missing one throws JSONException to the caller. Other keys are
     * optional. The image is a full URL, used as is.
     */
    public static VideoModel createModel(JSONObject jsonObject) throws JSONException {
        VideoModel item = new VideoModel();
        // A record without title throws here and yields no model at all.
        item.title = jsonObject.getString("title");
        // Optional keys that are missing leave their fields null. Callers must check id,
        // id_for_like, image, like and hits.
        if (jsonObject.has("id")) {
            item.id = jsonObject.getString("id");
        }
        if (jsonObject.has("id_for_like")) {
            item.id_for_like = jsonObject.getString("id_for_like");
        }
        if (jsonObject.has("image")) {
            item.image = jsonObject.getString("image");
        }
        // like and hits are kept as text. The setters let a screen update them after parsing.
        if (jsonObject.has("like")) {
            item.like = jsonObject.getString("like");
        }
        if (jsonObject.has("hits")) {
            item.hits = jsonObject.getString("hits");
        }
        if (jsonObject.has("videos_sessioni")) {
            // This throws when videos_sessioni exists but is not an array, and the whole video is
            // lost.
            JSONArray sessionArray = jsonObject.getJSONArray("videos_sessioni");
            if (sessionArray.length() > 0) {
                // Only the first session is used, for both its title and its event id.
                item.session_title = sessionArray.getJSONObject(0).getString("title");
                item.session_event_id = sessionArray.getJSONObject(0).getString("event_id");
            }
        }
        if (jsonObject.has("item_date")) {
            try {
                // A date that cannot be parsed leaves the date null.
                item.date = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY).parse(jsonObject.getString("item_date"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has("relatori")) {
            // The full name is name, a space, then surname, as for document authors.
            JSONArray speakerArray = jsonObject.getJSONArray("relatori");
            for (int i = 0; i < speakerArray.length(); i++) {
                // A speaker without nome or cognome throws, and the whole video is lost.
                JSONObject speakerObject = speakerArray.getJSONObject(i);
                SpeakerModel speakerModel = new SpeakerModel();
                speakerModel.setName(speakerObject.getString("nome"));
                speakerModel.setSurname(speakerObject.getString("cognome"));
                speakerModel.setFull_name(speakerObject.getString("nome") + " " + speakerObject.getString("cognome"));
                item.speakers.add(speakerModel);
            }
        }
        return item;
    }

    public String getId() {
        return id;
    }

    public String getId_for_like() {
        return id_for_like;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getSession_title() {
        return session_title;
    }

    public String getSession_event_id() {
        return session_event_id;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Never null; empty when the video has no speakers.
     */
    public ArrayList<SpeakerModel> getSpeakers() {
        return speakers;
    }
}
