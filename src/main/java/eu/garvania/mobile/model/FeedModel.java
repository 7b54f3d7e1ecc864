/*
 * Builds one FeedModel from a feed JSON object and holds its fields for display. createModel first
 * reads twelve required string keys, so a missing one throws before anything else is read. It then
 * fills the optional parts: the input type from "extension", event dates, times and flags from
 * "detail_event", and speakers from the detail blocks. It also derives untranslated language ids
 * by comparing "traductions" with the ids stored in Preferences, and fills two image lists from
 * "images". setSpeakersForMeeting replaces the speaker list on each call, while
 * setSonsInsideMeeting only appends.
 */
package eu.garvania.mobile.model;

import android.content.Context;

import eu.garvania.mobile.utils.Preferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedModel {
    private String id;
    private String title;
    private String type;
    private String creation_date;
    private String image;
    private String description;
    private String redirect;
    private String eventid;
    private String documentid;
    private String videoid;
    private String inputid;
    private String inputType;
    private String link;
    private String creation_time;
    private String like;
    private String userLike;
    private Date start_date;
    private Date end_date;
    private Date start_time;
    private Date end_time;
    private Date start_only_date;
    private Date end_only_date;
    /**
     * Paths of every entry in "images", in their JSON order.
     */
    private ArrayList<String> imageGallery = new ArrayList<>();
    /**
     * Only the paths whose image entry has "form" set to true.
     */
    private ArrayList<String> imageGalleryEdit = new ArrayList<>();
    /**
     * Holds the configured language ids the feed has no translation for, not the translated ones.
     * setLanguageModelArrayList replaces the whole list.
     */
    private ArrayList<String> languageModelArrayList =new ArrayList<>();
    private ArrayList<SpeakerModel> speakerModelArrayList= new ArrayList<>();
    /**
     * Values of the detail_event "types" array, appended by setSonsInsideMeeting.
     */
    private ArrayList<String> sons_Array = new ArrayList<>();

    private String is_webinar;
    private String sede;
    private String isWeb;
    private String show_ambro_image;
    private String date_undefined;

    /**
     * One feed as the feed site sends it (return-feed's "feed", get-feed's items). The base keys
     * are required; the detail blocks are read when present. The languages list keeps the
     * configured languages the feed has no translation in yet.
     */
    public static FeedModel createModel(Context context, JSONObject dataObj) throws JSONException, ParseException {
        FeedModel feedModel = new FeedModel();

        String id = dataObj.getString("id");
        String title = dataObj.getString("title");
        String creation_date = dataObj.getString("creation_date");
        // The "image_garvania" value is stored through setShow_ambro_image; createModel never sets
        // the image field itself.
        String show_garvania_image = dataObj.getString("image_garvania");
        String description = dataObj.getString("description");
        String redirect = dataObj.getString("redirect");
        String eventid = dataObj.getString("eventid");
        String documentid = dataObj.getString("documentid");
        String videoid = dataObj.getString("videoid");
        String inputid = dataObj.getString("inputid");
        String link = dataObj.getString("link");
        String creation_time = dataObj.getString("creation_time");

        // inputType becomes "1" only for exactly "pdf" (case-sensitive) and "2" for any other
        // extension; without the key it stays null.
        if(dataObj.has("extension")){

            String extension = dataObj.getString("extension");
            if(extension.equals("pdf")){
                feedModel.setInputType("1");
            }else{
                feedModel.setInputType("2");
            }

        }

        feedModel.setId(id);
        feedModel.setTitle(title);
        feedModel.setCreation_date(creation_date);
        feedModel.setDescription(description);
        feedModel.setRedirect(redirect);
        feedModel.setEventid(eventid);
        feedModel.setDocumentid(documentid);
        feedModel.setVideoid(videoid);
        feedModel.setInputid(inputid);
        feedModel.setLink(link);
        feedModel.setCreation_time(creation_time);
        feedModel.setShow_ambro_image(show_garvania_image);

        if(dataObj.has("detail_event")){

            JSONObject detail = dataObj.getJSONObject("detail_event");

            // All three formatters use the device's default locale and time zone, so the parsed
            // instants depend on the device zone. A malformed value throws ParseException out of
            // createModel.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());


            // Both keys are needed, so a start_date without a start_time sets nothing for the
            // start. start_only_date keeps only the day, while start_date joins the "yyyy-MM-dd"
            // day and the "HH:mm:ss" time with a space and parses the pair as one timestamp.
            if(detail.has("start_date") && detail.has("start_time")){
                feedModel.setStart_only_date(dateFormat.parse(detail.getString("start_date")));

                if(detail.has("start_time")){

                    feedModel.setStart_date(dateTimeFormat.parse(detail.getString("start_date")+" "+detail.getString("start_time")));

                }
            }

            // Same rule for the end: "end_date" alone, without "end_time", leaves both end dates
            // null.
            if(detail.has("end_date") && detail.has("end_time")){
                feedModel.setEnd_only_date(dateFormat.parse(detail.getString("end_date")));

                if(detail.has("end_time")){

                    feedModel.setEnd_date(dateTimeFormat.parse(detail.getString("end_date")+" "+detail.getString("end_time")));

                }
            }

            // The time-only fields are parsed on their own whenever the time key exists, giving a
            // Date on the epoch day at that clock time, even when the matching date key is absent.
            if(detail.has("start_time")){

                feedModel.setStart_time(timeFormat.parse(detail.getString("start_time")));
            }

            if(detail.has("end_time")){

                feedModel.setEnd_time(timeFormat.parse(detail.getString("end_time")));
            }

            // type, date_undefined, is_webinar and sede come over as raw strings, each only when
            // its key is present.
            if(detail.has("type_event")){
                feedModel.setType(detail.getString("type_event"));
            }

            if(detail.has("date_undefined")){
                feedModel.setDate_undefined(detail.getString("date_undefined"));
            }

            if(detail.has("is_webinar")){
                feedModel.setIs_webinar(detail.getString("is_webinar"));
            }

            if(detail.has("sede_name")){
                feedModel.setSede(detail.getString("sede_name"));
            }

            // Event speakers; a later document or video block with "autori" replaces them, because
            // setSpeakersForMeeting clears first.
            if(detail.has("autori")){
                JSONArray autori = detail.getJSONArray("autori");
                feedModel.setSpeakersForMeeting(autori);
            }

            if(detail.has("types")){

                JSONArray sonsInsideMeeting = detail.getJSONArray("types");
                feedModel.setSonsInsideMeeting(sonsInsideMeeting);
            }

        }

        if(dataObj.has("traductions")){

            // The result keeps the order of these configured ids.
            ArrayList<String> currentLangID = Preferences.getLanguageIDList(context);

            ArrayList<String> untranslatedIDs = new ArrayList<>();

            JSONArray idArray = dataObj.getJSONArray("traductions");

            int idSize = idArray.length();

            ArrayList<String> translatedIDs = new ArrayList<>();

            for(int i=0;i<idSize;i++){
                // getString turns each entry into text, so numeric ids still compare equal to the
                // stored string ids.
                translatedIDs.add( idArray.getString(i) );
            }

            int size = currentLangID.size();
            for(int i=0;i<size;i++){

                String checkLang = currentLangID.get(i);

                // With configured ids ["1","2","3"] and "traductions" [2], the result is
                // ["1","3"].
                if(!translatedIDs.contains(checkLang)){
                    untranslatedIDs.add(checkLang);
                }
            }

            // Without "traductions" the list stays the empty default.
            feedModel.setLanguageModelArrayList(untranslatedIDs);

        }

        // isWeb comes from the first author's "doc_type", or is "-1" when the author array is
        // empty; without "autori" it stays null.
        if(dataObj.has("detail_document")){

            JSONObject detail = dataObj.getJSONObject("detail_document");

            if(detail.has("autori")){
                JSONArray autori = detail.getJSONArray("autori");
                feedModel.setSpeakersForMeeting(autori);

                if(autori.length()>0) {
                    feedModel.setIsWeb(autori.getJSONObject(0).getString("doc_type"));
                }else{
                    feedModel.setIsWeb("-1");
                }
            }

        }


        // Read last, so when several detail blocks hold "autori", the video authors are the ones
        // kept.
        if(dataObj.has("detail_video")){

            JSONObject detail = dataObj.getJSONObject("detail_video");
            if(detail.has("autori")){
                JSONArray autori = detail.getJSONArray("autori");
                feedModel.setSpeakersForMeeting(autori);
            }
        }

        if(dataObj.has("images")){

            JSONArray images = dataObj.getJSONArray("images");
            int size = images.length();

            for(int i=0;i<size;i++){
                JSONObject obj = images.getJSONObject(i);

                // An image with "form" true goes into both lists; every image goes into
                // imageGallery. A missing "path" throws JSONException out of createModel.
                if(obj.has("form")){
                    if(obj.getBoolean("form")) {
                        feedModel.getImageGalleryEdit().add( obj.getString("path") );
                    }
                }

                feedModel.getImageGallery().add( obj.getString("path") );
            }

        }

        return feedModel;
    }

    /**
     * Clears and then rebuilds the list. A JSONException in one entry is logged and stops the
     * loop, keeping the speakers parsed before it.
     */
    public List<SpeakerModel> setSpeakersForMeeting(JSONArray jsonArray){
        try {
            speakerModelArrayList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                SpeakerModel speakerModel =new SpeakerModel();
                if (object.has("photo")){
                    // The photo URL is a fixed prefix plus the raw "photo" value.
                    speakerModel.setPhoto("https://media.example/"+object.getString("photo"));
                }
                if (object.has("persona_id")){
                    speakerModel.setPerson_id(object.getString("persona_id"));
                }
                String full_name = "";
                if (object.has("fullname")){
                    full_name = object.getString("fullname").trim();
                }
                // The trimmed name is split on runs of whitespace, and only the first two words
                // become name and surname. The display name puts a line break between them, so
                // "first second third" gives name "first", surname "second" and full name
                // "first\nsecond". With a single word, or a missing "fullname" (one empty token),
                // name and surname stay unset and the trimmed text is kept as is.
                String[] split = full_name.split("\\s+");
                if(split.length >= 2){
                    speakerModel.setName(split[0]);
                    speakerModel.setSurname(split[1]);
                    full_name = split[0]+"\n"+split[1];
                }
                speakerModel.setFull_name(full_name);
                speakerModelArrayList.add(speakerModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return speakerModelArrayList;
    }

    /**
     * Appends without clearing; a failing element is logged and stops further appends.
     */
    public ArrayList<String> setSonsInsideMeeting(JSONArray jsonArray){
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                sons_Array.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sons_Array;
    }

    public ArrayList<String> getLanguageModelArrayList() {
        return languageModelArrayList;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setLanguageModelArrayList(ArrayList<String> languageModelArrayList) {
        this.languageModelArrayList = languageModelArrayList;
    }

    public String getShow_ambro_image() {
        return show_ambro_image;
    }

    public void setShow_ambro_image(String show_ambro_image) {
        this.show_ambro_image = show_ambro_image;
    }

    public ArrayList<String> getSons_Array() {
        return sons_Array;
    }

    public ArrayList<String> getImageGalleryEdit() {
        return imageGalleryEdit;
    }

    public void setImageGalleryEdit(ArrayList<String> imageGalleryEdit) {
        this.imageGalleryEdit = imageGalleryEdit;
    }

    public String getDate_undefined() {
        return date_undefined;
    }

    public void setDate_undefined(String date_undefined) {
        this.date_undefined = date_undefined;
    }

    public String getIsWeb() {
        return isWeb;
    }

    public void setIsWeb(String isWeb) {
        this.isWeb = isWeb;
    }

    public String getSede() {
        return sede;
    }

    public void setSede(String sede) {
        this.sede = sede;
    }

    public String getIs_webinar() {
        return is_webinar;
    }

    public void setIs_webinar(String is_webinar) {
        this.is_webinar = is_webinar;
    }

    public ArrayList<String> getImageGallery() {
        return imageGallery;
    }

    public void setImageGallery(ArrayList<String> imageGallery) {
        this.imageGallery = imageGallery;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public ArrayList<SpeakerModel> getSpeakerModelArrayList() {
        return speakerModelArrayList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(String creation_date) {
        this.creation_date = creation_date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getDocumentid() {
        return documentid;
    }

    public void setDocumentid(String documentid) {
        this.documentid = documentid;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getInputid() {
        return inputid;
    }

    public void setInputid(String inputid) {
        this.inputid = inputid;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCreation_time() {
        return creation_time;
    }

    public void setCreation_time(String creation_time) {
        this.creation_time = creation_time;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getUserLike() {
        return userLike;
    }

    public void setUserLike(String userLike) {
        this.userLike = userLike;
    }

    public Date getStart_date() {
        return start_date;
    }

    public void setStart_date(Date start_date) {
        this.start_date = start_date;
    }

    public Date getEnd_date() {
        return end_date;
    }

    public void setEnd_date(Date end_date) {
        this.end_date = end_date;
    }

    public Date getStart_time() {
        return start_time;
    }

    public void setStart_time(Date start_time) {
        this.start_time = start_time;
    }

    public Date getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Date end_time) {
        this.end_time = end_time;
    }

    public Date getStart_only_date() {
        return start_only_date;
    }

    public void setStart_only_date(Date start_only_date) {
        this.start_only_date = start_only_date;
    }

    public Date getEnd_only_date() {
        return end_only_date;
    }

    public void setEnd_only_date(Date end_only_date) {
        this.end_only_date = end_only_date;
    }
}
