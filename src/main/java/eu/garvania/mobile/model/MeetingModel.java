/*
 * Builds an in-memory meeting record from one JSON object, with nested lists of speakers, program
 * entries, location data and child meetings. The static factory createMeeting reads keys one at a
 * time, each only if present, and hands arrays and the "sede" object to the instance setters
 * below, which clear and refill the matching list field and return it. Child meetings under
 * "figli" are built by calling createMeeting again for each one, so a parent holds fully built
 * child models. Each parser catches JSONException (and ParseException where it parses dates),
 * prints the stack trace and returns what it has built so far, so malformed input gives a partly
 * filled model instead of an exception.
 */
package eu.garvania.mobile.model;

import eu.garvania.mobile.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable holder with the implicit no-argument constructor. Apart from createMeeting and the array
 * setters, members are plain accessors with no validation, so any field not filled from JSON keeps
 * its Java default (null, false or 0) or its initial empty list or location object.
 */
public class MeetingModel {
    private String id;
    private String title;
    private String region;//regione dell'evento
    private String meeting_id;
    /**
     * Set to 0 at the end of a createMeeting run that completes without an exception.
     */
    private int image_size;
    private boolean is_webinar;
    /**
     * Holds the literal "WEB" for webinars and "sede"."citta" otherwise. It stays null when the
     * input has no "is_webinar" key, because the whole block that sets it is skipped.
     */
    private String city;
    /**
     * Empty unless the meeting is a webinar with a non-null "url_rewrited", in which case it is a
     * fixed prefix followed by that value.
     */
    private String link_webinar;


    /**
     * Read from "padre". Only when it is true are "figli" parsed into array_sons and the second
     * "tipo_evento" entry used for the session type.
     */
    private boolean isFather;
    private String title_notes;
    private String description;
    private String max_subscriber;
    private String url_rewrited;
    private String business_unit_idfk;
    private String max_guests;
    /**
     * Filled only through setSpeakersID, which replaces its contents.
     */
    private ArrayList<Integer> array_speaker_id = new ArrayList<>();
    private String photo;
    private boolean is_limited;
    private String meeting_status_id;
    private String meeting_status_idfk;
    private String meeting_status_name;
    /**
     * String flag, "1" or "0", that createMeeting derives from the participant keys rather than
     * copying it from the input.
     */
    private String subscribed;
    private String like;
    /**
     * Filled by setThematicAreaID and exposed by getArray_tematic_area.
     */
    private ArrayList<Integer> array_tematic_area_idfk = new ArrayList<>();
    private String meeting_session_type;
    private String meeting_session_name;
    private ArrayList<ThematicAreaModel> array_thematic_area_IT = new ArrayList<>();
    private ArrayList<ThematicAreaModel> array_thematic_area_EN = new ArrayList<>();
    private String lang;
    private ArrayList<SpeakerModel> array_speakers = new ArrayList<>();

    private ArrayList<String> array_main_extranet_filter = new ArrayList<>();

    private String details;
    /**
     * Replaced by setEventsInMeeting, with one entry per element of "programma_evento".
     */
    private ArrayList<EventModel> array_schedule_events = new ArrayList<>();
    private String google_calendar_code;
    private String update_date_in_long;
    /**
     * Copied from the boolean key "data_da_definire".
     */
    private boolean date_undefined;
    /**
     * Comes from "iscrizione", default true, but it is only written as the last steps of
     * createMeeting, so it stays false when an earlier step throws.
     */
    private boolean visible;
    private boolean is_published;
    private String add_participant;
    private boolean undefined_date;
    private boolean undefined_title;
    private boolean undefined_location;
    private boolean is_subscription_to_session_open;
    private boolean is_subscription_open;
    private boolean request_sub_to_speaker;
    private boolean request_sub_in_admin;
    private String meeting_type_id;
    private String note;
    private String note_variations;
    private String notes_per_page;
    private String platform_link;

    /**
     * partecipant_state and meeting_state both receive the same raw "stato_partecipante" value,
     * which is "" when the key is absent.
     */
    private String partecipant_state;
    private String meeting_state;
    private String address;
    private String locality;

    private String link_auto_login;



    /**
     * Day-only date parsed from "item_date" with pattern yyyy-MM-dd.
     */
    private Date date;
    /**
     * Day plus time of day when "start_time" is present, otherwise the very same Date object as
     * start_only_date.
     */
    private Date start_date;
    /**
     * Raw string from "event_date_time", kept unparsed.
     */
    private String start_date_in_long;
    private Date end_date;
    private String end_date_in_long;
    private String feedback;
    private Date start_time;
    private Date end_time;


    private String province;

    /**
     * Start of the day given by "start_date", without its time. It is compared with end_only_date
     * to derive is_multiple_dates.
     */
    private Date start_only_date;
    private Date end_only_date;
    /**
     * True only when both day-only dates exist and differ, so a meeting that ends later on its
     * start day stays false.
     */
    private boolean is_multiple_dates = false;

    /**
     * Created once per model and updated in place by setLocationData. Callers that hold it see
     * later updates.
     */
    private MeetingLocationModel meetingLocationModel = new MeetingLocationModel();
    /**
     * Filled only for fathers. Each entry is a separate model built by createMeeting with isEvento
     * true.
     */
    private ArrayList<MeetingModel> array_sons = new ArrayList<>();
    /**
     * Stays null until setSons meets a son whose status is "1" or "4". It is a different instance
     * from the matching entry in array_sons, so changes to one do not appear in the other.
     */
    private MeetingModel subscribedSonMeetingModel = null;
    private String realSubID;


    /**
     * Builds a model from one meeting object. isEvento selects the input shape: when true the id
     * comes from "event_id" and "tipo_evento" is a single object; when false the id comes from
     * "id" and "tipo_evento" is an array. All steps run in order inside one try, so the first
     * exception, such as a malformed date, skips every later step, and the caller gets the model
     * filled up to that point.
     */
    public static MeetingModel createMeeting(JSONObject jEvento, boolean isEvento) {
        MeetingModel meetingModel = new MeetingModel();
        try {
            // meeting_id is always taken from "event_id" whatever isEvento says, so for isEvento
            // true id and meeting_id end up equal.
            if (jEvento.has("event_id")) {
                meetingModel.setMeeting_id(jEvento.getString("event_id"));
            }
            if (isEvento) {
                if (jEvento.has("event_id")) {
                    meetingModel.setId(jEvento.getString("event_id"));
                }
            } else {
                if (jEvento.has("id")) {
                    meetingModel.setId(jEvento.getString("id"));
                }
            }

            if (jEvento.has("data_da_definire")) {
                meetingModel.setDate_undefined(jEvento.getBoolean("data_da_definire"));
            }
            if (jEvento.has("like")) {
                meetingModel.setLike(jEvento.getString("like"));
            }
            if (jEvento.has("event_date_time")) {
                meetingModel.setStart_date_in_long(jEvento.getString("event_date_time"));
            }
            // Missing participant keys default to values that count as not subscribed.
            String stringPartecipato = "0";
            if (jEvento.has("partecipato")) {
                stringPartecipato = jEvento.getString("partecipato");
            }
            String stringStatoPartecipante = "";
            if (jEvento.has("stato_partecipante")) {
                stringStatoPartecipante = jEvento.getString("stato_partecipante");
            }

            String commonSubscribed = "0";
            // Only "stato_partecipante" equal to "1", or "partecipato" equal to "1" or "4", mark
            // the meeting subscribed. For example stato "" with partecipato "4" gives "1", while
            // stato "4" with partecipato "2" gives "0", because stato is checked only against "1".
            if (stringStatoPartecipante.equals("1") || stringPartecipato.equals("1") || stringPartecipato.equals("4")) {
                commonSubscribed = "1";
            }
            meetingModel.setPartecipant_state(stringStatoPartecipante);
            meetingModel.setMeeting_state(stringStatoPartecipante);

            meetingModel.setSubscribed(commonSubscribed);


            if (jEvento.has("feedback")) {
                meetingModel.setFeedback(jEvento.getString("feedback"));
            }

            if (jEvento.has("item_date")) {
                // A new SimpleDateFormat is created for each parse, so no formatter instance is
                // shared between calls or threads.
                meetingModel.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY).parse(jEvento.getString("item_date")));

            }
            // start_only_date always gets the day alone. start_date also gets the time of day when
            // "start_time" exists, for example "14:30:00" puts start_date at 14:30 on that day.
            if (jEvento.has("start_date")) {

                SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);
                meetingModel.setStart_only_date(SDF.parse(jEvento.getString("start_date")));
                if (jEvento.has("start_time")) {
                    SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ITALY);
                    meetingModel.setStart_date(SDF.parse(jEvento.getString("start_date") + " " + jEvento.getString("start_time")));
                } else {
                    // Without a start time both fields point to one Date object, so mutating one
                    // through its getter changes the other.
                    meetingModel.setStart_date(meetingModel.getStart_only_date());
                }


            }//end if sulla start_date
            // Mirrors the start date handling: end_only_date holds the day, and end_date adds
            // "end_time" when it is present.
            if (jEvento.has("end_date")) {

                SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);
                meetingModel.setEnd_only_date(SDF.parse(jEvento.getString("end_date")));
                if (jEvento.has("end_time")) {
                    SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ITALY);
                    meetingModel.setEnd_date(SDF.parse(jEvento.getString("end_date") + " " + jEvento.getString("end_time")));
                } else {
                    // Same shared-object rule as for the start date.
                    meetingModel.setEnd_date(meetingModel.getEnd_only_date());
                }
            }
            // Left at false when either day is missing. This must run before "programma_evento" is
            // parsed, because that step passes the flag on to each EventModel.
            if (meetingModel.getStart_only_date() != null && meetingModel.getEnd_only_date() != null) {
                meetingModel.setIs_multiple_dates(meetingModel.getStart_only_date().compareTo(meetingModel.getEnd_only_date()) != 0);
            }

            // The whole block is skipped when "is_webinar" is absent, leaving city, link,
            // locality, address and max guests null rather than "".
            if (jEvento.has("is_webinar")) {
                boolean boolWebinar = jEvento.getBoolean("is_webinar");
                String city = "";
                String remoteLink = "";
                String locality = "";
                String address = "";
                String maxGuests = "";
                String linkAutoLogin = "";
                // Webinar branch: locality, address and max guests stay "" because "sede" and
                // "massimo_ospiti" are not read here.
                if (boolWebinar) {
                    city = "WEB";
                    if (jEvento.has("url_rewrited") && !jEvento.isNull("url_rewrited")) {
                        remoteLink = "https://live.events.example/" + jEvento.getString("url_rewrited");
                    }
                    if (jEvento.has("link_autologin") && !jEvento.isNull("link_autologin")) {
                        linkAutoLogin = jEvento.getString("link_autologin");
                    }
                } else {
                    // Non-webinar branch: the remote and auto-login strings stay "", and each
                    // missing "sede" sub-key leaves its value as "".
                    JSONObject jSede = null;
                    if (jEvento.has("sede")) {
                        jSede = jEvento.getJSONObject("sede");
                        if (jSede.has("citta")) {
                            city = jSede.getString("citta");
                        }
                        if (jSede.has("nome")) {
                            locality = jSede.getString("nome");
                        }
                        if (jSede.has("indirizzo")) {
                            address = jSede.getString("indirizzo");
                        }
                    }
                    if (jEvento.has("massimo_ospiti")) {
                        maxGuests = jEvento.getString("massimo_ospiti");
                    }
                }
                // All seven fields are written together, so the branch not taken still overwrites
                // its fields with "".
                meetingModel.setIs_webinar(boolWebinar);
                meetingModel.setCity(city);
                meetingModel.setLink_webinar(remoteLink);
                meetingModel.setLink_auto_login(linkAutoLogin);
                meetingModel.setLocality(locality);
                meetingModel.setAddress(address);
                meetingModel.setMax_guests(maxGuests);
            }

            if (jEvento.has("description")) {
                meetingModel.setDescription(jEvento.getString("description"));
            }
            if (jEvento.has("title")) {
                String stringTitoloEvento = jEvento.getString("title");
                // "note_titolo" is read whenever "title" exists; a missing one reads as "".
                meetingModel.setTitle_notes(jEvento.optString("note_titolo"));
                meetingModel.setTitle(stringTitoloEvento);
            }
            // Stored as a fixed prefix plus the "photo" value. It stays null when the key is
            // absent.
            if (jEvento.has("photo")) {
                meetingModel.setPhoto("https://media.events.example/" + jEvento.getString("photo"));
            }
            // Skipped when Util.isEmpty reports the textual form of "relatori" as empty. If the
            // value is present but not an array, getJSONArray throws here and the rest of
            // createMeeting is skipped.
            if (jEvento.has("relatori") && !Util.isEmpty(jEvento.get("relatori").toString())) {
                meetingModel.setSpeakersForMeeting(jEvento.getJSONArray("relatori"));
            }
            // programma evento
            if (jEvento.has("programma_evento")) {
                // Takes the multi-date flag computed above, so this step has to stay after the
                // start and end date parsing.
                meetingModel.setEventsInMeeting(jEvento.getJSONArray("programma_evento"), meetingModel.isIs_multiple_dates());
            }


            // Read here, but only applied to visible near the end of the method.
            boolean boolIscrizione = true;
            if (jEvento.has("iscrizione")) {
                boolIscrizione = jEvento.getBoolean("iscrizione");
            }

            // Fills the location model whenever "sede" exists, even for webinars, and
            // independently of the display fields set in the non-webinar branch.
            if (jEvento.has("sede")) {
                meetingModel.setLocationData(jEvento.getJSONObject("sede"));
            }

            if (jEvento.has("padre")) {
                // Must be read before the "figli" and "tipo_evento" steps, which both depend on
                // the father flag.
                meetingModel.setFather(jEvento.getBoolean("padre"));
            }
            if (jEvento.has("max_new_subscriber")) {
                meetingModel.setMax_subscriber(jEvento.getString("max_new_subscriber"));
            }


            // Children are ignored unless "padre" was true, even when "figli" is present.
            if (meetingModel.isFather() && jEvento.has("figli")) {
                meetingModel.setSons(jEvento.getJSONArray("figli"));
            }

            if (jEvento.has("tipo_evento")) {
                if (isEvento) {
                    // Event-shaped input carries "tipo_evento" as a single object.
                    meetingModel.setMeeting_session_type(jEvento.getJSONObject("tipo_evento").getString("event_type_id"));
                } else {
                    // per un evento padre il tipo si trova nel secondo elemento
                    JSONArray array = jEvento.getJSONArray("tipo_evento");
                    // A father takes the type from index 1 and any other meeting from index 0. An
                    // array too short for the chosen index raises an exception that ends the parse
                    // at this point.
                    if (meetingModel.isFather()) {
                        meetingModel.setMeeting_session_type(array.getJSONObject(1).getString("event_type_id"));
                    } else {
                        meetingModel.setMeeting_session_type(array.getJSONObject(0).getString("event_type_id"));
                    }

                }
                // Makes sure the session type is not null once this branch completes.
                if (meetingModel.getMeeting_session_type() == null) {
                    meetingModel.setMeeting_session_type("");
                }
            }

            // Placed last, so the value from "iscrizione" is kept only if every step above
            // succeeded.
            meetingModel.setVisible(boolIscrizione);

            // details and image_size are not read from the input. They are reset to fixed values
            // here.
            meetingModel.setDetails("");
            meetingModel.setImage_size(0);


        } catch (JSONException | ArrayIndexOutOfBoundsException | ParseException e) {
            // Swallows the error. The partly built model is still returned and callers cannot tell
            // that parsing stopped early.
            e.printStackTrace();
        }

        return meetingModel;
    }

    /**
     * Replaces the schedule with one EventModel per array element. "event_program_id", "tipo" and
     * "luogo" are required, and the "IT" and "EN" titles are optional and default to "". On a bad
     * element, the entries built before it remain. Returns the same list that
     * getArray_schedule_events exposes.
     */
    public List<EventModel> setEventsInMeeting(JSONArray programma_evento, boolean multiDate) {
        try {

            array_schedule_events.clear();
            int size = programma_evento.length();
            JSONObject jEvent;
            for (int i = 0; i < size; i++) {
                jEvent = programma_evento.getJSONObject(i);
                String event_program_id = jEvent.getString("event_program_id");
                String tipo = jEvent.getString("tipo");
                String luogo = jEvent.getString("luogo");


                String ENG = "";
                String IT = "";
                if (jEvent.has("IT")) {
                    IT = jEvent.getJSONObject("IT").getString("title");
                }
                if (jEvent.has("EN")) {
                    ENG = jEvent.getJSONObject("EN").getString("title");
                }


                // Both dates default to the current time when their keys are missing.
                Date dateStart = new Date();
                Date dateStop = new Date();
                // The start time is set only when both "event_date" and "from_time" are present,
                // and it is parsed as one combined string.
                if (jEvent.has("event_date") && jEvent.has("from_time")) {
                    dateStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ITALY).parse(jEvent.getString("event_date") + " " + jEvent.getString("from_time"));
                }
                if (jEvent.has("to_time")) {
                    // "to_time" is parsed on its own, so the result carries only the time of day
                    // and not the day of "event_date".
                    dateStop = new SimpleDateFormat("HH:mm:ss", Locale.ITALY).parse(jEvent.getString("to_time"));
                }


                // Argument order matters: the stop date comes before multiDate and the start date
                // comes last.
                array_schedule_events.add(new EventModel(event_program_id, tipo, luogo, IT, ENG, dateStop, multiDate, dateStart));
            }


        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }
        return array_schedule_events;
    }

    /**
     * Set by setSons and read by callers that need the single child the user is subscribed to.
     */
    public MeetingModel getSubscribedSonMeetingModel() {
        return subscribedSonMeetingModel;
    }

    public void setSubscribedSonMeetingModel(MeetingModel subscribedSonMeetingModel) {
        this.subscribedSonMeetingModel = subscribedSonMeetingModel;
    }

    public String getRealSubID() {
        return realSubID;
    }

    public void setRealSubID(String realSubID) {
        this.realSubID = realSubID;
    }

    /**
     * Replaces the speaker id list with the integers in the array. A non-integer element stops the
     * loop, leaving the ids read before it. Returns the live field list.
     */
    public List<Integer> setSpeakersID(JSONArray array_del_JSONObjects) {
        try {
            array_speaker_id.clear();
            int size = array_del_JSONObjects.length();
            for (int i = 0; i < size; i++) {
                array_speaker_id.add(array_del_JSONObjects.getInt(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return array_speaker_id;
    }

    /**
     * Same replace-and-return behaviour as setSpeakersID, applied to array_tematic_area_idfk.
     */
    public List<Integer> setThematicAreaID(JSONArray array_del_JSONObjects) {
        try {
            array_tematic_area_idfk.clear();
            int size = array_del_JSONObjects.length();
            for (int i = 0; i < size; i++) {
                array_tematic_area_idfk.add(array_del_JSONObjects.getInt(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return array_tematic_area_idfk;
    }

    /**
     * Replaces the filter list with the string elements of the array. If an element fails, the
     * list keeps the elements read before it.
     */
    public List<String> setFiltersStrings(JSONArray array_del_JSONObjects) {
        try {
            array_main_extranet_filter.clear();
            int size = array_del_JSONObjects.length();
            for (int i = 0; i < size; i++) {
                array_main_extranet_filter.add(array_del_JSONObjects.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return array_main_extranet_filter;
    }

    /**
     * Writes only the keys that are present into the existing location object, so absent keys keep
     * any values from a previous call. Returns the same object as getMeetingLocationModel.
     */
    public MeetingLocationModel setLocationData(JSONObject locationObject) {

        try {
            if (locationObject.has("indirizzo")) {
                meetingLocationModel.setAddress(locationObject.getString("indirizzo"));
            }
            if (locationObject.has("nome")) {
                meetingLocationModel.setName(locationObject.getString("nome"));
            }
            if (locationObject.has("cap")) {
                meetingLocationModel.setCAP(locationObject.getString("cap"));
            }
            if (locationObject.has("citta")) {
                meetingLocationModel.setCity(locationObject.getString("citta"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return meetingLocationModel;
    }




    /**
     * Replaces the Italian thematic-area list. Each element must have both "area_tematiche_id" and
     * "title", otherwise the loop stops at that element.
     */
    public List<ThematicAreaModel> setThematicAreaIT(JSONArray array_del_JSONObjects) {
        try {
            array_thematic_area_IT.clear();
            int size = array_del_JSONObjects.length();
            for (int i = 0; i < size; i++) {
                JSONObject rel = array_del_JSONObjects.getJSONObject(i);
                String her_id = rel.getString("area_tematiche_id");
                String title = rel.getString("title");
                array_thematic_area_IT.add(new ThematicAreaModel(her_id, title));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return array_thematic_area_IT;
    }

    /**
     * English counterpart of setThematicAreaIT, filling array_thematic_area_EN with the same
     * rules.
     */
    public List<ThematicAreaModel> setThematicAreaEN(JSONArray array_del_JSONObjects) {
        try {
            array_thematic_area_EN.clear();
            int size = array_del_JSONObjects.length();
            for (int i = 0; i < size; i++) {
                JSONObject rel = array_del_JSONObjects.getJSONObject(i);
                String her_id = rel.getString("area_tematiche_id");
                String title = rel.getString("title");
                array_thematic_area_EN.add(new ThematicAreaModel(her_id, title));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return array_thematic_area_EN;
    }

    /**
     * Replaces the speaker list. "foto", "cognome", "event_speaker_id", "persona_id",
     * "stato_relatore" and "nome" are required for each element. The "IT" and "EN" blocks are
     * optional, but when present they must hold all three of "role", "description" and
     * "short_desc".
     */
    public List<SpeakerModel> setSpeakersForMeeting(JSONArray array_del_JSONObjects) {
        try {
            array_speakers.clear();
            int size = array_del_JSONObjects.length();
            for (int i = 0; i < size; i++) {
                JSONObject rel = array_del_JSONObjects.getJSONObject(i);
                // The photo always gets the fixed prefix, even when "foto" is an empty string.
                String her_photo = "https://media.events.example/" + rel.getString("foto");
                String her_surname = rel.getString("cognome");
                String her_id = rel.getString("event_speaker_id");
                String her_id_person = rel.getString("persona_id");
                String her_status = rel.getString("stato_relatore");
                String her_name = rel.getString("nome");
                // Name and surname are joined by a line break, for example nome "A" and cognome
                // "B" give "A\nB".
                String her_full_name = her_name + "\n" + her_surname;
                String her_role_IT = "";
                String her_about_IT = "";
                String her_short_IT = "";
                String her_role_EN = "";
                String her_about_EN = "";
                String her_short_EN = "";

                if (rel.has("IT")) {
                    JSONObject IT = rel.getJSONObject("IT");
                    her_role_IT = IT.getString("role");
                    her_about_IT = IT.getString("description");
                    her_short_IT = IT.getString("short_desc");

                }
                if (rel.has("EN")) {
                    JSONObject EN = rel.getJSONObject("EN");
                    her_role_EN = EN.getString("role");
                    her_about_EN = EN.getString("description");
                    her_short_EN = EN.getString("short_desc");
                }

                array_speakers.add(new SpeakerModel(her_photo, her_surname, her_id, her_id_person, her_status, her_name, her_full_name, her_role_IT, her_about_IT, her_short_IT, her_role_EN, her_about_EN, her_short_EN));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return array_speakers;
    }

    /**
     * Replaces the children with models built by createMeeting(son, true), so each son is read in
     * the event shape. "iscrizione" defaults to true and "stato_partecipante" defaults to "0".
     */
    public List<MeetingModel> setSons(JSONArray array_del_JSONObjects) {
        try {

            array_sons.clear();
            int size = array_del_JSONObjects.length();
            for (int i = 0; i < size; i++) {
                JSONObject son = array_del_JSONObjects.getJSONObject(i);

                boolean showThisSon = true;
                if (son.has("iscrizione")) {
                    showThisSon = son.getBoolean("iscrizione");
                }
                String her_status = "0";
                if (son.has("stato_partecipante")) {
                    her_status = son.getString("stato_partecipante");
                }

                //torna e setta il figlio a cui si e' iscritti
                if (her_status.equals("1") || her_status.equals("4")) {
                    // When several sons match, the last one wins because each match overwrites the
                    // field. This object is built by a separate call from the one added to
                    // array_sons below.
                    setSubscribedSonMeetingModel(MeetingModel.createMeeting(son, true));
                }
                // A son is listed if it is open for subscription or the user is already in it. For
                // example iscrizione false with status "4" is still listed, while iscrizione false
                // with status "0" is skipped.
                if (showThisSon || (her_status.equals("1") || her_status.equals("4"))) {
                    array_sons.add(MeetingModel.createMeeting(son, true));

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return array_sons;
    }

    /**
     * Returns the live list, so changes made by callers affect this model.
     */
    public ArrayList<MeetingModel> getArray_sons() {
        return array_sons;
    }

    public boolean isDate_undefined() {
        return date_undefined;
    }

    public void setDate_undefined(boolean date_undefined) {
        this.date_undefined = date_undefined;
    }

    /**
     * True only when "padre" was present and true in the input.
     */
    public boolean isFather() {
        return isFather;
    }

    public void setFather(boolean father) {
        isFather = father;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public Date getEnd_date() {
        return end_date;
    }

    public void setEnd_date(Date end_date) {
        this.end_date = end_date;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Live list filled by setEventsInMeeting.
     */
    public ArrayList<EventModel> getArray_schedule_events() {
        return array_schedule_events;
    }

    /**
     * Day-only value from "item_date", or null when that key is absent.
     */
    public java.util.Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }


    public boolean isIs_published() {
        return is_published;
    }

    public void setIs_published(boolean is_published) {
        this.is_published = is_published;
    }

    public String getStart_date_in_long() {
        return start_date_in_long;
    }

    public void setStart_date_in_long(String start_date_in_long) {
        this.start_date_in_long = start_date_in_long;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlatform_link() {
        return platform_link;
    }

    public void setPlatform_link(String platform_link) {
        this.platform_link = platform_link;
    }

    /**
     * "" when "tipo_evento" was present but gave no type, and null when the key is absent.
     */
    public String getMeeting_session_type() {
        return meeting_session_type;
    }

    public void setMeeting_session_type(String meeting_session_type) {
        this.meeting_session_type = meeting_session_type;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getMeeting_type_id() {
        return meeting_type_id;
    }

    public void setMeeting_type_id(String meeting_type_id) {
        this.meeting_type_id = meeting_type_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public boolean isUndefined_date() {
        return undefined_date;
    }

    public void setUndefined_date(boolean undefined_date) {
        this.undefined_date = undefined_date;
    }

    public ArrayList<Integer> getArray_speaker_id() {
        return array_speaker_id;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getNote_variations() {
        return note_variations;
    }

    public void setNote_variations(String note_variations) {
        this.note_variations = note_variations;
    }

    public boolean isUndefined_title() {
        return undefined_title;
    }

    public void setUndefined_title(boolean undefined_title) {
        this.undefined_title = undefined_title;
    }

    public String getMeeting_status_idfk() {
        return meeting_status_idfk;
    }

    public void setMeeting_status_idfk(String meeting_status_idfk) {
        this.meeting_status_idfk = meeting_status_idfk;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getBusiness_unit_idfk() {
        return business_unit_idfk;
    }

    public void setBusiness_unit_idfk(String business_unit_idfk) {
        this.business_unit_idfk = business_unit_idfk;
    }

    /**
     * Either the combined start day and time or the same object as getStart_only_date.
     */
    public java.util.Date getStart_date() {
        return start_date;
    }

    public void setStart_date(Date start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date_in_long() {
        return end_date_in_long;
    }

    public void setEnd_date_in_long(String end_date_in_long) {
        this.end_date_in_long = end_date_in_long;
    }

    public String getMax_subscriber() {
        return max_subscriber;
    }

    public void setMax_subscriber(String max_subscriber) {
        this.max_subscriber = max_subscriber;
    }

    public String getNotes_per_page() {
        return notes_per_page;
    }

    public void setNotes_per_page(String notes_per_page) {
        this.notes_per_page = notes_per_page;
    }


    public String getUrl_rewrited() {
        return url_rewrited;
    }

    public void setUrl_rewrited(String url_rewrited) {
        this.url_rewrited = url_rewrited;
    }

    /**
     * Returns array_tematic_area_idfk, the list filled by setThematicAreaID.
     */
    public ArrayList<Integer> getArray_tematic_area() {
        return array_tematic_area_idfk;
    }

    public String getMeeting_status_name() {
        return meeting_status_name;
    }

    public void setMeeting_status_name(String meeting_status_name) {
        this.meeting_status_name = meeting_status_name;
    }

    public String getMeeting_status_id() {
        return meeting_status_id;
    }

    public void setMeeting_status_id(String meeting_status_id) {
        this.meeting_status_id = meeting_status_id;
    }

    public String getAdd_participant() {
        return add_participant;
    }

    public void setAdd_participant(String add_participant) {
        this.add_participant = add_participant;
    }


    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public boolean isIs_limited() {
        return is_limited;
    }

    public void setIs_limited(boolean is_limited) {
        this.is_limited = is_limited;
    }

    /**
     * "1" or "0" after createMeeting, as derived from the participant keys.
     */
    public String getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(String subscribed) {
        this.subscribed = subscribed;
    }

    public ArrayList<ThematicAreaModel> getArray_thematic_area_IT() {
        return array_thematic_area_IT;
    }

    public ArrayList<ThematicAreaModel> getArray_thematic_area_EN() {
        return array_thematic_area_EN;
    }

    public String getUpdate_date_in_long() {
        return update_date_in_long;
    }

    public void setUpdate_date_in_long(String update_date_in_long) {
        this.update_date_in_long = update_date_in_long;
    }

    /**
     * Live speaker list filled by setSpeakersForMeeting.
     */
    public ArrayList<SpeakerModel> getArray_speakers() {
        return array_speakers;
    }

    public String getGoogle_calendar_code() {
        return google_calendar_code;
    }

    public void setGoogle_calendar_code(String google_calendar_code) {
        this.google_calendar_code = google_calendar_code;
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public void setMeeting_id(String meeting_id) {
        this.meeting_id = meeting_id;
    }

    public boolean isUndefined_location() {
        return undefined_location;
    }

    public void setUndefined_location(boolean undefined_location) {
        this.undefined_location = undefined_location;
    }

    public String getTitle_notes() {
        return title_notes;
    }

    public void setTitle_notes(String title_notes) {
        this.title_notes = title_notes;
    }

    public boolean isIs_webinar() {
        return is_webinar;
    }

    public void setIs_webinar(boolean is_webinar) {
        this.is_webinar = is_webinar;
    }

    public ArrayList<String> getArray_main_extranet_filter() {
        return array_main_extranet_filter;
    }

    public boolean isIs_subscription_open() {
        return is_subscription_open;
    }

    public void setIs_subscription_open(boolean is_subscription_open) {
        this.is_subscription_open = is_subscription_open;
    }

    public boolean isIs_subscription_to_session_open() {
        return is_subscription_to_session_open;
    }

    public void setIs_subscription_to_session_open(boolean is_subscription_to_session_open) {
        this.is_subscription_to_session_open = is_subscription_to_session_open;
    }

    public String getMax_guests() {
        return max_guests;
    }

    public void setMax_guests(String max_guests) {
        this.max_guests = max_guests;
    }

    public boolean isRequest_sub_to_speaker() {
        return request_sub_to_speaker;
    }

    public void setRequest_sub_to_speaker(boolean request_sub_to_speaker) {
        this.request_sub_to_speaker = request_sub_to_speaker;
    }

    public boolean isRequest_sub_in_admin() {
        return request_sub_in_admin;
    }

    public void setRequest_sub_in_admin(boolean request_sub_in_admin) {
        this.request_sub_in_admin = request_sub_in_admin;
    }

    public String getPartecipant_state() {
        return partecipant_state;
    }

    public void setPartecipant_state(String partecipant_state) {
        this.partecipant_state = partecipant_state;
    }

    public String getMeeting_state() {
        return meeting_state;
    }

    public void setMeeting_state(String meeting_state) {
        this.meeting_state = meeting_state;
    }

    /**
     * "WEB" for webinars, the "sede" city otherwise, and null when "is_webinar" was absent.
     */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Empty for meetings that are not webinars when "is_webinar" was present, and null when it was
     * absent.
     */
    public String getLink_webinar() {
        return link_webinar;
    }

    public void setLink_webinar(String remoteLink) {
        this.link_webinar = remoteLink;
    }

    public String getLink_auto_login() {
        return link_auto_login;
    }

    public void setLink_auto_login(String remoteLinkAutoLogin) {
        this.link_auto_login = remoteLinkAutoLogin;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Reflects "iscrizione" only after a complete parse. It is false when createMeeting stopped
     * early.
     */
    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getImage_size() {
        return image_size;
    }

    public void setImage_size(int image_size) {
        this.image_size = image_size;
    }

    /**
     * Same object that setLocationData updates and returns.
     */
    public MeetingLocationModel getMeetingLocationModel() {
        return meetingLocationModel;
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

    /**
     * Computed only when both the start and end days were parsed.
     */
    public boolean isIs_multiple_dates() {
        return is_multiple_dates;
    }

    public void setIs_multiple_dates(boolean is_multiple_dates) {
        this.is_multiple_dates = is_multiple_dates;
    }
}
