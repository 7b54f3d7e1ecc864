/*
 * The api-user.garvania.eu part of the stand-in REST server (see StandInServer): tokens, login,
 * profile, meetings, subscriptions, participants, videos, documents, speakers, companies, likes,
 * views, the log and the feedback questionnaires, answered from Store as the app's code reads them.
 */
package eu.garvania.mobile.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static eu.garvania.mobile.standin.Reply.obj;

final class UserApi {

    private final Store store;

    UserApi(Store store) {
        this.store = store;
    }

    /**
     * Every /v1 call needs an app token of scope "api" as its Bearer, /feedback one of scope
     * "feedback" (401 otherwise). Fixed paths are matched before the /{id} ones.
     */
    Reply handle(Request r) throws JSONException {
        JSONObject b = r.body;
        if (r.path.equals("/v1/user/token")) {
            return token(b);
        }
        String scope = store.tokens.get(r.bearer("Authorization"));
        if (r.path.equals("/feedback")) {
            return "feedback".equals(scope) ? feedback(b) : unauthorized();
        }
        if (!"api".equals(scope)) {
            return unauthorized();
        }
        switch (r.path) {
            case "/v1/log":
                store.log.put(b);
                return Reply.json(obj("error", false));
            case "/v1/user/authenticate":
                return authenticate(b);
            case "/v1/user/get-profile":
                JSONObject user = store.user("username", b.optString("username"));
                return user == null ? notFound() : Reply.json(obj("error", false, "data", store.profile(user)));
            case "/v1/user/update":
                return update(r);
            case "/v1/user/upload-profile-picture":
                return picture(r);
            case "/v1/user/set-dislaimer":
                return disclaimer(b);
            case "/v1/incontri/prossimi":
            case "/v1/incontri/archivio":
            case "/v1/incontri/partecipazioni":
            case "/v1/incontri/iscrizioni":
            case "/v1/incontri/listing":
                return meetings(r.path.substring("/v1/incontri/".length()), b);
            case "/v1/iscrizioni/subscribe":
                return subscribe(b, true);
            case "/v1/iscrizioni/unsubscribe":
                return subscribe(b, false);
            case "/v1/iscrizioni/elenco-iscritti-sessione":
                return participants(b);
            case "/v1/videos/listing":
                return library("videos", b);
            case "/v1/docs/listing":
                return library("documenti", b);
            case "/v1/videos/sessione":
                return Reply.json(new JSONArray(ofSession("videos", b)));
            case "/v1/docs/sessione":
                return Reply.json(new JSONArray(ofSession("documenti", b)));
            case "/v1/contratti/aziende":
                return companies(b);
            default:
                break;
        }
        String[] part = r.path.split("/");
        if (part.length == 5 && part[3].equals("setlikes")) {
            return like(part[2], part[4], b);
        }
        if (part.length == 5 && part[3].equals("setshow")) {
            return view(part[2], part[4]);
        }
        return part.length == 4 ? single(part[2], part[3], b) : notFound();
    }

    private static Reply unauthorized() {
        return Reply.json(401, obj("error", true, "message", "Unauthorized"));
    }

    private static Reply notFound() {
        return Reply.json(404, obj("error", true, "message", "Not found"));
    }

    private Reply token(JSONObject b) {
        String scope = b.optString("scope");
        if (!b.optString("extranet").equals("sito_ldf") || !(scope.equals("api") || scope.equals("feedback"))) {
            return Reply.json(401, obj("error", true));
        }
        return Reply.json(obj("token", store.issue(store.tokens, scope)));
    }

    // ---- user ----------------------------------------------------------------------------------

    private Reply authenticate(JSONObject b) {
        JSONObject user = store.user("username", b.optString("username"));
        if (user == null || !user.optString("password").equals(b.optString("password"))) {
            return Reply.json(401, obj("error", true, "message", "Credenziali non valide"));
        }
        String token = store.issue(store.userTokens, user.optString("username"));
        return Reply.json(obj("error", false, "data", obj("userAuthToken", token)));
    }

    /** The user of the userAuthToken header, provided the body names the same username. */
    private JSONObject authUser(Request r) {
        String username = store.userTokens.get(r.bearer("userAuthToken"));
        return username != null && username.equals(r.body.optString("username")) ? store.user("username", username) : null;
    }

    private Reply update(Request r) throws JSONException {
        JSONObject user = authUser(r);
        if (user == null) {
            return unauthorized();
        }
        JSONObject profile = user.getJSONObject("profile");
        for (String key : new String[]{"newsletter_note", "newsletter_ondemand", "newsletter_semestrale", "disclaimer",
                "cellulare_visibile", "email_visibile", "flag_termini_condizioni", "flag_privacy"}) {
            if (r.body.has(key)) {
                profile.put(key, r.body.getString(key));
            }
        }
        return Reply.json(obj("error", false));
    }

    private Reply picture(Request r) throws JSONException {
        JSONObject user = authUser(r);
        if (user == null) {
            return unauthorized();
        }
        Request.Part file = r.files.get("file");
        if (file == null || file.data.length == 0) {
            return Reply.json(obj("error", true, "message", "Nessun file"));
        }
        String name = store.upload(user.getJSONObject("profile").getString("persona_id"), file);
        user.getJSONObject("profile").put("foto", "img_persone/" + name);
        return Reply.json(obj("error", false, "data", obj("file", name)));
    }

    private Reply disclaimer(JSONObject b) throws JSONException {
        JSONObject user = store.user("persona_id", b.optString("persona_id"));
        if (user == null) {
            return Reply.json(obj("error", true));
        }
        JSONObject profile = user.getJSONObject("profile");
        profile.put("disclaimer", b.optString("informativa", "1"));
        profile.put("immagini", b.optString("immagini", "0"));
        return Reply.json(obj("error", false));
    }

    // ---- meetings and subscriptions ------------------------------------------------------------

    /**
     * The meeting listings: which meetings each one covers, then query, type and area filters,
     * paging and aggs counted over the covered meetings.
     */
    private Reply meetings(String listing, JSONObject b) throws JSONException {
        String persona = b.optString("persona_id");
        List<JSONObject> covered = new ArrayList<>();
        for (JSONObject m : store.all("incontri")) {
            JSONObject item = store.meeting(m, persona);
            String state = item.getString("stato_partecipante");
            boolean in;
            switch (listing) {
                case "prossimi":
                    in = !store.ended(m);
                    break;
                case "archivio":
                    in = store.ended(m);
                    break;
                case "partecipazioni":
                    in = state.equals("3");
                    break;
                case "iscrizioni":
                    in = state.equals("1") || state.equals("4");
                    break;
                default:
                    in = (!b.has("stato_partecipante") || state.equals(b.optString("stato_partecipante")))
                            && m.getString("start_date").compareTo(b.optString("data_da")) >= 0;
                    break;
            }
            if (in) {
                covered.add(item);
            }
        }
        covered.sort(Comparator.comparing(m -> m.optString("start_date") + m.optString("start_time")));
        if (!listing.equals("prossimi") && !listing.equals("iscrizioni")) {
            Collections.reverse(covered);
        }
        List<JSONObject> items = new ArrayList<>();
        String type = b.optString("tipologia");
        for (JSONObject m : covered) {
            boolean webinar = m.optBoolean("is_webinar");
            if (matches(m, b, "title", "note_titolo")
                    && !(type.equalsIgnoreCase("live") && webinar) && !(type.equalsIgnoreCase("webinar") && !webinar)
                    && anyIn(b.opt("area_geografica"), m.opt("area_geografica"))) {
                items.add(m);
            }
        }
        int webinars = 0;
        for (JSONObject m : covered) {
            webinars += m.optBoolean("is_webinar") ? 1 : 0;
        }
        JSONArray types = new JSONArray().put(obj("key", "0", "doc_count", webinars))
                .put(obj("key", "1", "doc_count", covered.size() - webinars));
        return page(b, items, obj("aggs_tipologia", types, "aggs_tematiche", areas(covered, "aree_tematiche", "aree_tematiche"),
                "aggs_geografiche", areas(covered, "area_geografica", "aree_geografiche")));
    }

    /**
     * Subscribes the person (persona_id) to a meeting or a father's session with guests, or takes
     * the subscription back. Without enough seats left the person goes on the waiting list
     * (state "4"); a session replaces a subscription to another session of the same father.
     */
    private Reply subscribe(JSONObject b, boolean on) throws JSONException {
        String persona = b.optString("persona_id");
        JSONObject event = store.event(b.optString("event_id"));
        if (event == null) {
            return notFound();
        }
        if (store.user("persona_id", persona) == null) {
            return Reply.json(obj("error", true, "data", "Utente non abilitato"));
        }
        String id = Store.eventId(event);
        JSONArray subscriptions = store.data.getJSONArray("iscrizioni");
        if (!on) {
            JSONObject s = store.subscription(id, persona);
            if (s != null && !s.optString("stato").equals("3")) {
                subscriptions.remove(Store.list(subscriptions).indexOf(s));
            }
            return Reply.json(obj("error", false, "data", "Iscrizione annullata"));
        }
        JSONObject father = store.fatherOf(event);
        int guests = b.optInt("numero_ospiti", 0);
        int maxGuests = event.optInt("massimo_ospiti", father == null ? 0 : father.optInt("massimo_ospiti", 0));
        if (event.optBoolean("padre") || !event.optBoolean("iscrizione", true) || store.ended(event)) {
            return Reply.json(obj("error", true, "data", "Iscrizioni chiuse"));
        }
        if (guests < 0 || guests > maxGuests) {
            return Reply.json(obj("error", true, "data", "Numero di ospiti non ammesso"));
        }
        List<String> replaced = new ArrayList<>();
        replaced.add(id);
        for (Object son : Store.list(father == null ? null : father.optJSONArray("figli"))) {
            replaced.add(((JSONObject) son).optString("event_id"));
        }
        for (String other : replaced) {
            JSONObject s = store.subscription(other, persona);
            if (s != null) {
                subscriptions.remove(Store.list(subscriptions).indexOf(s));
            }
        }
        int left = store.seatsLeft(event);
        boolean seat = left < 0 || left >= 1 + guests;
        subscriptions.put(obj("event_id", id, "persona_id", persona, "stato", seat ? "1" : "4", "ospiti", guests));
        return Reply.json(obj("error", false, "data", seat ? "Iscrizione confermata" : "Posti esauriti: sei in lista d'attesa"));
    }

    /** The people in the given state on the given meetings (and their sessions), by persona_id. */
    private Reply participants(JSONObject b) throws JSONException {
        Set<String> events = new HashSet<>();
        for (String id : values(b.opt("event_id"))) {
            events.add(id);
            JSONObject event = store.event(id);
            for (Object son : Store.list(event == null ? null : event.optJSONArray("figli"))) {
                events.add(((JSONObject) son).optString("event_id"));
            }
        }
        String state = b.optString("stato_partecipante", "3");
        String search = b.optString("search").trim();
        JSONObject result = new JSONObject();
        for (JSONObject s : store.all("iscrizioni")) {
            JSONObject person = store.person(s.optString("persona_id"));
            if (events.contains(s.optString("event_id")) && s.optString("stato").equals(state) && person != null
                    && Store.contains(person.optString("nome") + " " + person.optString("cognome") + " " + person.optString("azienda"), search)) {
                result.put(s.optString("persona_id"), person);
            }
        }
        return Reply.json(obj("error", false, "result", result));
    }

    // ---- videos, documents, single items, likes and views ---------------------------------------

    /** The video or document listing: query, language (lingua.filtro) and area filters, paging, aggs. */
    private Reply library(String key, JSONObject b) throws JSONException {
        String persona = b.optString("persona_id");
        JSONObject lingua = b.optJSONObject("lingua");
        String language = lingua == null ? "" : lingua.optString("filtro");
        List<JSONObject> covered = new ArrayList<>();
        for (JSONObject item : store.all(key)) {
            covered.add(key.equals("videos") ? store.video(item, persona) : store.document(item, persona));
        }
        covered.sort(Comparator.comparing((JSONObject item) -> item.optString("item_date")).reversed());
        List<JSONObject> items = new ArrayList<>();
        Map<String, Integer> languages = new LinkedHashMap<>();
        for (JSONObject item : covered) {
            languages.merge(item.optString("lingua"), 1, Integer::sum);
            if (matches(item, b, "title") && (language.isEmpty() || item.optString("lingua").equals(language))) {
                items.add(item);
            }
        }
        JSONArray languageAggs = new JSONArray();
        for (Map.Entry<String, Integer> entry : languages.entrySet()) {
            languageAggs.put(obj("key", entry.getKey(), "doc_count", entry.getValue()));
        }
        return page(b, items, obj("aggs_lingua", languageAggs, "aggs_tematiche", areas(covered, "aree_tematiche", "aree_tematiche")));
    }

    private List<JSONObject> ofSession(String key, JSONObject b) throws JSONException {
        JSONObject event = store.event(b.optString("event_id"));
        Set<String> ids = new HashSet<>();
        if (event != null) {
            ids.add(Store.eventId(event));
            for (Object son : Store.list(event.optJSONArray("figli"))) {
                ids.add(((JSONObject) son).optString("event_id"));
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : store.all(key)) {
            if (ids.contains(item.optString("event_id"))) {
                out.add(key.equals("videos") ? store.video(item, b.optString("persona_id")) : store.document(item, b.optString("persona_id")));
            }
        }
        return out;
    }

    /** /v1/incontri/{id} (a session's id gives its father), /v1/docs/{id}, /v1/videos/{id}, /v1/speakers/{id}. */
    private Reply single(String kind, String id, JSONObject b) throws JSONException {
        String persona = b.optString("persona_id");
        switch (kind) {
            case "incontri":
                JSONObject event = store.event(id);
                JSONObject meeting = event == null ? null : event.has("id") ? event : store.fatherOf(event);
                return meeting == null ? notFound() : Reply.json(obj("error", false, "data", store.meeting(meeting, persona)));
            case "docs":
                JSONObject doc = store.find("documenti", "doc_id", id);
                return doc == null ? notFound() : Reply.json(obj("error", false, "data", store.document(doc, persona)));
            case "videos":
                JSONObject video = store.find("videos", "id", id);
                if (video == null) {
                    return notFound();
                }
                // The titles come in the app's language first (InsertFeedFragment shows video_ln[0]).
                JSONObject out = store.video(video, persona).put("error", false);
                JSONObject lingua = b.optJSONObject("lingua");
                String code = lingua == null ? "" : lingua.optString("application");
                List<Object> titles = Store.list(video.optJSONArray("video_ln"));
                titles.sort(Comparator.comparing(t -> ((JSONObject) t).optString("lingua").equalsIgnoreCase(code) ? 0 : 1));
                return Reply.json(out.put("video_ln", new JSONArray(titles)));
            case "speakers":
                JSONObject speaker = store.speaker(id, "");
                return speaker == null ? notFound() : Reply.json(obj("error", false, "data", speaker));
            default:
                return notFound();
        }
    }

    /** The like is set (not toggled) to valore for the person; guests and unknown people cannot. */
    private Reply like(String kind, String id, JSONObject b) {
        String valore = b.optString("valore");
        if (item(kind, id) == null || store.user("persona_id", b.optString("persona_id")) == null
                || !(valore.equals("1") || valore.equals("0"))) {
            return Reply.json(obj("error", true));
        }
        String like = kind + "/" + id + "/" + b.optString("persona_id");
        if (valore.equals("1")) {
            store.likes.add(like);
        } else {
            store.likes.remove(like);
        }
        return Reply.json(obj("error", false));
    }

    /** One more view (or download) of the item. */
    private Reply view(String kind, String id) throws JSONException {
        JSONObject item = item(kind, id);
        if (item == null) {
            return notFound();
        }
        item.put("hits", String.valueOf(item.optInt("hits", 0) + 1));
        return Reply.json(obj("error", false));
    }

    /** The item a like or a view is about: meeting or session id, video id_for_like, doc_id. */
    private JSONObject item(String kind, String id) {
        switch (kind) {
            case "incontri":
                return store.event(id);
            case "videos":
                return store.find("videos", "id_for_like", id);
            case "docs":
                return store.find("documenti", "doc_id", id);
            default:
                return null;
        }
    }

    private Reply companies(JSONObject b) {
        JSONArray out = new JSONArray();
        for (JSONObject company : store.all("aziende")) {
            if (matches(company, b, "nome", "nome_intero")) {
                out.put(company);
            }
        }
        return Reply.json(obj("error", false, "data", out));
    }

    // ---- feedback ------------------------------------------------------------------------------

    /**
     * "questions": the meeting's questionnaire with the user's (incarico id) answers and whether
     * they were sent; "answers": stores them once, for a known user and a meeting with questions.
     */
    private Reply feedback(JSONObject b) throws JSONException {
        JSONObject questions = store.data.getJSONObject("feedback_questions");
        JSONObject answered = store.data.getJSONObject("feedback_answers");
        if (b.optString("method").equals("questions")) {
            JSONObject answers = answered.optJSONObject(b.optString("idincontro") + "/" + b.optString("user"));
            JSONArray list = new JSONArray();
            for (Object o : Store.list(questions.optJSONArray(b.optString("idincontro")))) {
                JSONObject q = Store.copy((JSONObject) o);
                String none = q.optString("type").equals("Star") ? "" : "null";
                list.put(q.put("answer", answers == null ? none : answers.optString(q.optString("id"), none)));
            }
            list.put(obj("Sent", answers == null ? "0" : "1"));
            return Reply.json(obj("result", new JSONArray().put(list)));
        }
        JSONObject p = b.optJSONObject("params");
        if (!b.optString("method").equals("answers") || p == null) {
            return Reply.json(obj("result", "unknown method"));
        }
        String key = p.optString("idincontro") + "/" + p.optString("user");
        JSONArray list = questions.optJSONArray(p.optString("idincontro"));
        if (list == null || store.user("incarico_id_fk", p.optString("user")) == null) {
            return Reply.json(obj("result", "no questionnaire"));
        }
        if (answered.has(key)) {
            return Reply.json(obj("result", "already sent"));
        }
        JSONObject given = p.optJSONObject("answers");
        JSONObject answers = new JSONObject();
        for (Object o : Store.list(list)) {
            JSONObject q = (JSONObject) o;
            String none = q.optString("type").equals("Star") ? "" : "null";
            boolean has = given != null && given.has(q.optString("id")) && !given.isNull(q.optString("id"));
            answers.put(q.optString("id"), has ? given.getString(q.optString("id")) : none);
        }
        answered.put(key, answers);
        return Reply.json(obj("result", "ok"));
    }

    // ---- shared --------------------------------------------------------------------------------

    /** Whether the query (if any) is in one of the fields and the item has one of the area_tematica filter ids. */
    private static boolean matches(JSONObject item, JSONObject b, String... fields) {
        String query = b.optString("query").trim();
        boolean found = query.isEmpty();
        for (String field : fields) {
            found |= !item.isNull(field) && Store.contains(item.optString(field), query);
        }
        return found && anyIn(b.opt("area_tematica"), item.opt("aree_tematiche"));
    }

    /** True when the filter is absent or empty, or shares a value with the item's value(s). */
    private static boolean anyIn(Object filter, Object have) {
        List<String> wanted = values(filter);
        if (wanted.isEmpty()) {
            return true;
        }
        wanted.retainAll(values(have));
        return !wanted.isEmpty();
    }

    private static List<String> values(Object value) {
        List<String> out = new ArrayList<>();
        if (value instanceof JSONArray) {
            for (Object o : Store.list((JSONArray) value)) {
                out.add(o.toString());
            }
        } else if (value != null && value != JSONObject.NULL) {
            out.add(value.toString());
        }
        return out;
    }

    /** aggs of an area field: [{key: id, doc_count, sub_aggs: [{key: name}]}] for the areas present. */
    private JSONArray areas(List<JSONObject> items, String field, String namesKey) throws JSONException {
        JSONObject names = store.data.getJSONObject(namesKey);
        JSONArray out = new JSONArray();
        for (Iterator<String> keys = names.keys(); keys.hasNext(); ) {
            String key = keys.next();
            int count = 0;
            for (JSONObject item : items) {
                count += values(item.opt(field)).contains(key) ? 1 : 0;
            }
            if (count > 0) {
                out.put(obj("key", key, "doc_count", count,
                        "sub_aggs", new JSONArray().put(obj("key", names.getString(key), "doc_count", count))));
            }
        }
        return out;
    }

    /** The LISTING envelope: page (from 1) of per_page items, the total and the aggs. */
    private static Reply page(JSONObject b, List<JSONObject> items, JSONObject aggs) {
        int perPage = Math.max(1, b.optInt("per_page", 20));
        int first = (Math.max(1, b.optInt("page", 1)) - 1) * perPage;
        JSONArray out = new JSONArray();
        for (int i = first; i < Math.min(items.size(), first + perPage); i++) {
            out.put(items.get(i));
        }
        return Reply.json(obj("error", false, "total", items.size(), "items", out, "aggs", aggs));
    }
}
