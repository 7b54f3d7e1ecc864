/*
 * The feed site part of the stand-in REST server (see StandInServer): the do-login of
 * feed.garvania.eu that issues the feed token, and the feedldf.garvania.eu web services (feed list,
 * likes, insert/edit/translate, delete, admin check, languages, day, privacy and terms), answered
 * from Store as the app's code reads them.
 */
package eu.garvania.mobile.standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static eu.garvania.mobile.standin.Reply.obj;

final class FeedApi {

    private static final String UPLOADS = "https://feedldf.garvania.eu/uploads/";
    /** The keys every feed item carries as strings (InsertFeedFragment reads them unguarded). */
    private static final String[] FIELDS = {"id", "title", "creation_date", "image_garvania", "description", "redirect",
            "eventid", "documentid", "videoid", "inputid", "link", "creation_time"};

    private final Store store;

    FeedApi(Store store) {
        this.store = store;
    }

    /** Every feedldf call needs a token from do-login in its body (or form) field "token". */
    Reply handle(Request r) throws JSONException {
        JSONObject b = r.body;
        if (r.host.equals("feed.garvania.eu")) {
            JSONObject account = store.data.getJSONObject("feed_account");
            if (!r.path.equals("/webservice/do-login")) {
                return Reply.json(404, obj("success", false));
            }
            if (!account.getString("email").equals(b.optString("email")) || !account.getString("password").equals(b.optString("password"))) {
                return Reply.json(401, obj("success", false, "message", "Credenziali non valide"));
            }
            return Reply.json(obj("success", true, "token", store.issue(store.feedTokens, b.optString("email"))));
        }
        if (!store.feedTokens.containsKey(b.optString("token"))) {
            return Reply.json(401, obj("success", false, "message", "Token non valido"));
        }
        switch (r.path) {
            case "/webservice/get-privacy":
            case "/webservice/get-terms":
                String key = r.path.endsWith("privacy") ? "privacy" : "terms";
                JSONObject texts = store.data.getJSONObject(key);
                return Reply.json(obj("return", obj(key, texts.has(b.optString("lang")) ? texts.get(b.optString("lang")) : texts.opt("1"))));
            case "/webservice/get-day":
                return Reply.json(obj("day", store.data.getInt("day")));
            case "/webservice/get-all-language":
                return Reply.json(obj("success", true, "language", store.data.getJSONArray("languages")));
            case "/webservice/check-is-admin":
                JSONObject user = store.user("username", b.optString("username"));
                return Reply.json(obj("success", true, "is_admin", user != null && user.optBoolean("admin")));
            case "/webservice/get-feed":
                return feeds(b);
            case "/webservice/like":
                return like(b, true);
            case "/webservice/remove-like":
                return like(b, false);
            case "/webservice/delete-feed":
                JSONObject gone = store.find("feeds", "id", b.optString("id"));
                if (gone != null) {
                    JSONArray feeds = store.data.getJSONArray("feeds");
                    feeds.remove(Store.list(feeds).indexOf(gone));
                }
                return Reply.json(obj("success", gone != null));
            case "/webservice/return-feed":
                return translation(b);
            case "/webservice/insert-feed":
                return insert(r);
            default:
                return Reply.json(404, obj("success", false));
        }
    }

    /** Feeds in the language id lang whose title or description holds search, newest first, items from..to-1. */
    private Reply feeds(JSONObject b) throws JSONException {
        String lang = b.optString("lang");
        String search = b.optString("search").trim();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject f : store.all("feeds")) {
            if ((lang.isEmpty() || f.optString("languageidfk").equals(lang))
                    && (Store.contains(f.optString("title"), search) || Store.contains(f.optString("description"), search))) {
                found.add(f);
            }
        }
        found.sort(Comparator.comparing((JSONObject f) -> f.optString("creation_date") + " " + f.optString("creation_time")).reversed());
        JSONObject user = store.user("persona_id", b.optString("person"));
        String incarico = user == null ? "" : user.getJSONObject("profile").getString("incarico_id_fk");
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, b.optInt("from", 0)); i < Math.min(found.size(), b.optInt("to", found.size())); i++) {
            out.put(item(found.get(i), incarico));
        }
        return Reply.json(obj("success", true, "total", found.size(), "feed", out));
    }

    /**
     * A feed as return-feed and get-feed give it: its fields, the languages of its translations,
     * its images (plus the linked item's when image_garvania is "1"), the detail of the linked
     * meeting, document or video, and the likes (like: whether incarico likes it).
     */
    private JSONObject item(JSONObject f, String incarico) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : FIELDS) {
            out.put(key, f.optString(key));
        }
        out.putOpt("extension", f.opt("extension"));
        JSONArray translations = new JSONArray();
        for (JSONObject g : store.all("feeds")) {
            if (g.optString("gruppo").equals(f.optString("gruppo"))) {
                translations.put(g.optString("languageidfk"));
            }
        }
        out.put("traductions", translations);
        JSONArray images = new JSONArray();
        for (Object path : Store.list(f.optJSONArray("images"))) {
            images.put(obj("path", path, "form", true));
        }
        String image = null;
        switch (f.optString("redirect")) {
            case "1":
                JSONObject meeting = store.find("incontri", "id", f.optString("eventid"));
                if (meeting != null) {
                    out.put("detail_event", event(meeting));
                    image = "https://media.events.example/" + meeting.optString("photo");
                }
                break;
            case "2":
                JSONObject doc = store.find("documenti", "doc_id", f.optString("documentid"));
                if (doc != null) {
                    JSONArray authors = new JSONArray();
                    for (Object o : Store.list(doc.optJSONArray("autori"))) {
                        JSONObject a = (JSONObject) o;
                        authors.put(obj("photo", "", "persona_id", a.optString("docs_author_id"),
                                "fullname", a.optString("nome") + " " + a.optString("cognome"),
                                "doc_type", doc.optBoolean("is_external_url") ? "1" : "0"));
                    }
                    out.put("detail_document", obj("autori", authors));
                    image = "https://cdn.example/attachments/preview/" + doc.optString("preview");
                }
                break;
            case "3":
                JSONObject video = store.find("videos", "id", f.optString("videoid"));
                if (video != null) {
                    JSONArray authors = new JSONArray();
                    for (Object o : Store.list(video.optJSONArray("relatori"))) {
                        JSONObject a = (JSONObject) o;
                        authors.put(obj("fullname", a.optString("nome") + " " + a.optString("cognome")));
                    }
                    out.put("detail_video", obj("autori", authors));
                    image = video.optString("image");
                }
                break;
            default:
                break;
        }
        if (image != null && f.optString("image_garvania").equals("1")) {
            images.put(obj("path", image, "form", false));
        }
        out.put("images", images);
        JSONArray likes = f.optJSONArray("likes");
        out.put("like", Store.list(likes).contains(incarico) ? "1" : "0");
        out.put("likes", likes == null ? 0 : likes.length());
        return out;
    }

    /** detail_event of a linked meeting; types names its kinds (its sessions' for a father). */
    private JSONObject event(JSONObject m) throws JSONException {
        JSONArray speakers = new JSONArray();
        for (Object id : Store.list(m.optJSONArray("relatori"))) {
            JSONObject s = store.find("relatori", "persona_id", id.toString());
            if (s != null) {
                speakers.put(obj("photo", s.optString("foto"), "persona_id", id, "fullname", s.optString("nome") + " " + s.optString("cognome")));
            }
        }
        List<Object> kinds = m.optBoolean("padre") ? new ArrayList<>() : Store.list(m.optJSONArray("tipo_evento"));
        for (Object son : Store.list(m.optJSONArray("figli"))) {
            kinds.add(((JSONObject) son).opt("tipo_evento"));
        }
        List<String> types = new ArrayList<>();
        for (Object kind : kinds) {
            String id = ((JSONObject) kind).optString("event_type_id");
            String name = id.equals("6") ? "webinar" : id.equals("2") || id.equals("7") ? "videoconferenza" : "dal vivo";
            if (!types.contains(name)) {
                types.add(name);
            }
        }
        JSONArray tipo = m.getJSONArray("tipo_evento");
        JSONObject sede = m.optJSONObject("sede");
        return obj("start_date", m.opt("start_date"), "start_time", m.opt("start_time"), "end_date", m.opt("end_date"),
                "end_time", m.opt("end_time"),
                "type_event", tipo.getJSONObject(m.optBoolean("padre") ? 1 : 0).optString("event_type_id"),
                "date_undefined", m.optBoolean("data_da_definire") ? "1" : "0", "is_webinar", m.optBoolean("is_webinar") ? "1" : "0",
                "sede_name", sede == null ? "" : sede.optString("nome"), "autori", speakers, "types", new JSONArray(types));
    }

    /** Sets (like) or removes the like of the user incarico on the feed; guests cannot. */
    private Reply like(JSONObject b, boolean on) {
        JSONObject f = store.find("feeds", "id", b.optString("feedIdFk"));
        String incarico = b.optString("idIncarico");
        if (f == null || store.user("incarico_id_fk", incarico) == null) {
            return Reply.json(obj("success", false));
        }
        JSONArray likes = f.optJSONArray("likes");
        int at = Store.list(likes).indexOf(incarico);
        if (on && at < 0) {
            likes.put(incarico);
        } else if (!on && at >= 0) {
            likes.remove(at);
        }
        return Reply.json(obj("success", true));
    }

    /** The feed in the language languageidfk when translated into it, otherwise the feed itself. */
    private Reply translation(JSONObject b) throws JSONException {
        JSONObject f = store.find("feeds", "id", b.optString("id"));
        if (f == null) {
            return Reply.json(obj("success", false));
        }
        return Reply.json(obj("success", true, "feed", item(version(f, b.optString("languageidfk")), "")));
    }

    /** The feed of f's gruppo in the language id lang, or f itself when the gruppo has none in it. */
    private JSONObject version(JSONObject f, String lang) {
        JSONObject version = f;
        for (JSONObject g : store.all("feeds")) {
            if (g.optString("gruppo").equals(f.optString("gruppo")) && g.optString("languageidfk").equals(lang)) {
                version = g;
            }
        }
        return version;
    }

    /**
     * The multipart insert: no id creates a feed, id changes its version in languageidfk (itself
     * when its gruppo has none), id with clone=1 makes its translation in languageidfk. The images
     * sent replace the feed's; a file part (inputid) becomes the feed's file.
     */
    private Reply insert(Request r) throws JSONException {
        JSONObject b = r.body;
        JSONObject source = b.has("id") ? store.find("feeds", "id", b.optString("id")) : null;
        if (b.optString("title").trim().isEmpty() || (b.has("id") && source == null)) {
            return Reply.json(obj("success", false));
        }
        JSONObject f = source;
        if (source == null || b.optString("clone").equals("1")) {
            int max = 0;
            for (JSONObject g : store.all("feeds")) {
                max = Math.max(max, g.optInt("id"));
            }
            String id = String.valueOf(max + 1);
            f = obj("id", id, "gruppo", source == null ? id : source.getString("gruppo"), "likes", new JSONArray(),
                    "inputid", source == null ? "" : source.optString("inputid"), "extension", source == null ? null : source.opt("extension"));
            store.data.getJSONArray("feeds").put(f);
        } else {
            f = version(source, b.optString("languageidfk"));
        }
        for (String key : new String[]{"title", "description", "type", "redirect", "languageidfk", "creation_date", "image_garvania",
                "creation_time", "eventid", "documentid", "videoid", "link"}) {
            f.put(key, b.optString(key));
        }
        JSONArray images = new JSONArray();
        Request.Part file = null;
        for (Map.Entry<String, Request.Part> part : r.files.entrySet()) {
            if (part.getKey().startsWith("Feed[feed_images]")) {
                images.put(UPLOADS + store.upload("feed-" + f.getString("id"), part.getValue()));
            } else if (part.getKey().equals("inputid")) {
                file = part.getValue();
            }
        }
        f.put("images", images);
        if (file != null) {
            f.put("inputid", UPLOADS + store.upload("feed-" + f.getString("id"), file));
            f.put("extension", file.filename.replaceFirst("^.*\\.", ""));
        } else if (!f.getString("redirect").equals("4")) {
            f.put("inputid", "");
            f.remove("extension");
        }
        return Reply.json(obj("success", true));
    }
}
