/*
 * The in-memory data of the stand-in REST server (see StandInServer): the seed of
 * stubs/server/data.json, changed in place by the calls, plus the tokens issued, the likes, the
 * uploaded files and the log. It also shapes meetings, videos, documents, speakers and people the
 * way the app's parsers read them, for the person asking.
 */
package eu.garvania.mobile.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Store {

    final LocalDate today = LocalDate.now();
    final JSONObject data;
    /** App tokens from /v1/user/token and their scope ("api" or "feedback"). */
    final Map<String, String> tokens = new HashMap<>();
    /** userAuthToken from /v1/user/authenticate and the username it was issued to. */
    final Map<String, String> userTokens = new HashMap<>();
    /** Tokens from the feed site's do-login and the account they were issued to. */
    final Map<String, String> feedTokens = new HashMap<>();
    /** "incontri|videos|docs / item id / persona_id" of every like. */
    final Set<String> likes = new HashSet<>();
    /** Uploaded files by their path on the stand-in's hosts. */
    final Map<String, Reply> uploads = new HashMap<>();
    final JSONArray log = new JSONArray();
    private int uploadCount;

    private Store(JSONObject data) throws JSONException {
        this.data = data;
        for (Object like : list(data.getJSONArray("likes"))) {
            likes.add((String) like);
        }
    }

    /** Reads the seed, writing {today±N} as the date N days from today. */
    static Store load() throws IOException, JSONException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\\{today([+-]\\d+)?\\}").matcher(text);
        StringBuffer resolved = new StringBuffer();
        LocalDate today = LocalDate.now();
        while (m.find()) {
            m.appendReplacement(resolved, today.plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1))).toString());
        }
        m.appendTail(resolved);
        return new Store(new JSONObject(resolved.toString()));
    }

    String issue(Map<String, String> into, String value) {
        String token = UUID.randomUUID().toString();
        into.put(token, value);
        return token;
    }

    /** Keeps an uploaded file, served back at /uploads/<name>; returns its new name. */
    String upload(String prefix, Request.Part part) {
        String name = prefix + "-" + (++uploadCount) + part.filename.replaceFirst("^[^.]*", "");
        uploads.put("/uploads/" + name, new Reply(200, part.type, part.data));
        return name;
    }

    // ---- lookups -------------------------------------------------------------------------------

    static List<Object> list(JSONArray array) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            out.add(array.opt(i));
        }
        return out;
    }

    /** The objects of the seed list key. */
    List<JSONObject> all(String key) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list(data.optJSONArray(key))) {
            out.add((JSONObject) o);
        }
        return out;
    }

    JSONObject find(String key, String field, String value) {
        for (JSONObject o : all(key)) {
            if (o.optString(field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The seed user whose username (field "username") or profile field has the value, or null. */
    JSONObject user(String field, String value) {
        for (JSONObject u : all("users")) {
            String have = field.equals("username") ? u.optString(field) : u.optJSONObject("profile").optString(field);
            if (value != null && !value.isEmpty() && have.equals(value)) {
                return u;
            }
        }
        return null;
    }

    /** The profile as get-profile answers it: the contract's end date decides contratto_attivo. */
    JSONObject profile(JSONObject user) throws JSONException {
        JSONObject p = copy(user.getJSONObject("profile"));
        JSONObject contract = find("aziende", "contratto_id", p.getString("contratto_id_fk"));
        String end = contract == null ? "" : contract.optString("end_data");
        boolean active = !end.isEmpty() && !LocalDate.parse(end).isBefore(today);
        p.put("data_scadenza", end.isEmpty() ? today.minusDays(1).toString() : end);
        p.put("contratto_attivo", active ? "1" : "0");
        return p;
    }

    /** A meeting or a session (a son inside a father's figli) by its id. */
    JSONObject event(String id) {
        for (JSONObject m : all("incontri")) {
            if (m.optString("id").equals(id)) {
                return m;
            }
            for (Object son : list(m.optJSONArray("figli"))) {
                if (((JSONObject) son).optString("event_id").equals(id)) {
                    return (JSONObject) son;
                }
            }
        }
        return null;
    }

    JSONObject fatherOf(JSONObject son) {
        for (JSONObject m : all("incontri")) {
            if (list(m.optJSONArray("figli")).contains(son)) {
                return m;
            }
        }
        return null;
    }

    static String eventId(JSONObject event) {
        return event.has("id") ? event.optString("id") : event.optString("event_id");
    }

    boolean ended(JSONObject event) {
        return LocalDate.parse(event.optString("end_date", event.optString("start_date"))).isBefore(today);
    }

    /** The subscription record of persona on the event, or null. */
    JSONObject subscription(String eventId, String persona) {
        for (JSONObject s : all("iscrizioni")) {
            if (s.optString("event_id").equals(eventId) && s.optString("persona_id").equals(persona)) {
                return s;
            }
        }
        return null;
    }

    String state(String eventId, String persona) {
        JSONObject s = subscription(eventId, persona);
        return s == null ? "0" : s.optString("stato");
    }

    /** Seats left (confirmed subscribers and their guests taken off), or -1 when unlimited. */
    int seatsLeft(JSONObject event) {
        if (!event.has("posti")) {
            return -1;
        }
        int left = event.optInt("posti");
        for (JSONObject s : all("iscrizioni")) {
            if (s.optString("event_id").equals(eventId(event)) && s.optString("stato").equals("1")) {
                left -= 1 + s.optInt("ospiti");
            }
        }
        return Math.max(left, 0);
    }

    boolean liked(String kind, String id, String persona) {
        return likes.contains(kind + "/" + id + "/" + persona);
    }

    // ---- shapes the app parses -----------------------------------------------------------------

    static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    /**
     * A meeting as MeetingModel.createMeeting reads it, with the asker's like and subscription
     * state; a father takes the state of the session the person is subscribed to.
     */
    JSONObject meeting(JSONObject m, String persona) throws JSONException {
        JSONObject out = copy(m);
        String id = m.getString("id");
        out.put("event_id", id);
        out.put("item_date", m.getString("start_date"));
        out.put("like", liked("incontri", id, persona) ? "1" : "0");
        String state = state(id, persona);
        JSONArray sons = new JSONArray();
        for (Object o : list(m.optJSONArray("figli"))) {
            JSONObject son = copy((JSONObject) o);
            String sonState = state(son.getString("event_id"), persona);
            son.put("stato_partecipante", sonState);
            int left = seatsLeft(son);
            son.put("max_new_subscriber", left < 0 ? "" : String.valueOf(left));
            sons.put(son);
            if (state.equals("0")) {
                state = sonState;
            }
        }
        if (m.has("figli")) {
            out.put("figli", sons);
        }
        out.put("stato_partecipante", state);
        out.put("partecipato", state);
        int left = seatsLeft(m);
        out.put("max_new_subscriber", left < 0 ? "" : String.valueOf(left));
        JSONArray speakers = new JSONArray();
        for (Object speaker : list(m.optJSONArray("relatori"))) {
            speakers.put(speaker(speaker.toString(), id + speaker));
        }
        out.put("relatori", speakers);
        return out;
    }

    JSONObject speaker(String persona, String eventSpeakerId) throws JSONException {
        JSONObject s = find("relatori", "persona_id", persona);
        return s == null ? null : copy(s).put("event_speaker_id", eventSpeakerId);
    }

    /** The first session of the item's meeting, as docs_sessioni / videos_sessioni carry it. */
    JSONArray sessions(JSONObject item) {
        JSONObject event = item.has("event_id") ? event(item.optString("event_id")) : null;
        return event == null ? new JSONArray()
                : new JSONArray().put(Reply.obj("title", event.optString("title"), "event_id", eventId(event)));
    }

    JSONObject video(JSONObject v, String persona) throws JSONException {
        JSONObject out = copy(v);
        out.put("like", liked("videos", v.getString("id_for_like"), persona) ? "1" : "0");
        out.put("videos_sessioni", sessions(v));
        return out;
    }

    JSONObject document(JSONObject d, String persona) throws JSONException {
        JSONObject out = copy(d);
        out.put("id", Integer.parseInt(d.getString("doc_id")));
        out.put("like", liked("docs", d.getString("doc_id"), persona) ? "1" : "0");
        out.put("docs_sessioni", sessions(d));
        return out;
    }

    /** A member of the network: a seed user (from the profile) or another seed person. */
    JSONObject person(String persona) throws JSONException {
        JSONObject u = user("persona_id", persona);
        if (u == null) {
            return find("persone", "persona_id", persona);
        }
        JSONObject p = u.getJSONObject("profile");
        return Reply.obj("persona_id", persona, "nome", p.getString("nome"), "cognome", p.getString("cognome"),
                "azienda", p.getString("azienda"), "posizione", p.getString("ruolo_aziendale"),
                "show_cell", p.getString("cellulare_visibile"), "cell", p.getString("cell"),
                "show_email", p.getString("email_visibile"), "email", p.getString("email_principale"));
    }

    static boolean contains(String text, String query) {
        return text.toLowerCase(Locale.ITALY).contains(query.toLowerCase(Locale.ITALY));
    }
}
