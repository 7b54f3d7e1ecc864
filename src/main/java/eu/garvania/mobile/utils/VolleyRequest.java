/*
 * Static helpers that send the app's calls to two backend hosts and hand each answer to a
 * VolleyCallback. Nearly every method first asks LoginHelper for a token through getTokenString,
 * getTokenFeedbackString or getFEEDTokenString. Only inside that callback does it build the body,
 * wrap it in a Volley request, and queue it through RequestHandler; where used, the request's
 * getHeaders adds the token as a Bearer header. getFeedsToken alone skips the token step, and
 * updateProfilePic and insertFeed send OkHttp multipart forms instead, posting their results to
 * the main looper. A JSONException caught by a method's outer handler is only printed, so the
 * caller's callback is then never reached. Apart from the request queue, the only shared state
 * this class writes is Constants.subscriptions_changed.
 */
package eu.garvania.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import eu.garvania.mobile.R;
import eu.garvania.mobile.model.InsertFeedModel;
import eu.garvania.mobile.model.Photo;
import eu.garvania.mobile.model.User;
import eu.garvania.mobile.net.CustomJsonArrayRequest;
import eu.garvania.mobile.net.RequestHandler;
import eu.garvania.mobile.net.VolleyCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyRequest {

    /**
     * Authenticates a user by posting username and password, together with fixed extranet and
     * source values, once the app token is available. The credentials travel in the JSON body and
     * the app token in the Authorization header. The parsed JSON answer goes to
     * callback.onSuccessResponse unchanged, and a VolleyError is printed and then forwarded to
     * callback.onErrorResponse.
     */
    public static void performLogin(final Context context, final String username, final String password, final VolleyCallback callback) {
        // Nothing is built until LoginHelper hands back the token object. The request is assembled
        // and queued inside this callback, so it runs on whatever thread LoginHelper calls back
        // on, and performLogin itself returns right away.
        LoginHelper.getTokenString(context, token -> {
            try {
                // getString throws JSONException when the token object has no "token" key. The
                // outer catch then only prints it, so neither callback method runs and the caller
                // gets no answer at all.
                final String  tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/user/authenticate";

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("username", username);
                jsonRequest.put("password", password);
                jsonRequest.put("extranet", "sito_ldf");
                jsonRequest.put("fonte", "app_ldf_android");

                // JsonObjectRequest turns jsonRequest into its string body when it is constructed,
                // so every put has to happen before this line; a change made to jsonRequest
                // afterwards would not be sent. On success the parsed object is handed straight to
                // callback.onSuccessResponse.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                // The result reaches callback only after the queued request completes; nothing is
                // returned to the caller of performLogin.
                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Fetches the profile for username with the app token. When fonte is true the body also
     * carries the fixed source value; when it is false that key is left out entirely rather than
     * sent with an empty value.
     */
    public static void getUserData(final Context context, final String username, final boolean fonte, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                // Same token handling as performLogin: a missing "token" key ends the call
                // silently after the stack trace is printed.
                final String  tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/user/get-profile";

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("username", username);
                jsonRequest.put("versione", "v 1.3.9");
                jsonRequest.put("extranet", "sito_ldf");

                if (fonte) {
                    jsonRequest.put("fonte", "app_ldf_android");
                }

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Requests one page of upcoming meetings. Optional filters are added only when present: query
     * and filter when Util.isEmpty rejects them as empty, and the topic and area lists when they
     * are non-null. An empty list therefore still sends an empty array, while null omits the key.
     */
    public static void getFutureEvents(final Context context, String query, int page, int per_page, String filter, List<String> filter_dic_argomenti, List<String> filter_dic_area_geografica, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/incontri/prossimi";

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("extranet", "sito_ldf");
                // page and per_page go out as strings here, so page 2 becomes "2". The docs,
                // videos and other meeting listings send the same two values as JSON numbers.
                jsonRequest.put("page", String.valueOf(page));
                jsonRequest.put("per_page", String.valueOf(per_page));

                if(!Util.isEmpty(query)) {
                    jsonRequest.put("query", query);
                }

                if(!Util.isEmpty(filter)) {
                    // filter is compared with the localized R.string.live_live text. A match sends
                    // the fixed value "live", so the server gets the same value whatever the app
                    // language is; any other non-empty filter is forwarded unchanged.
                    if(filter.equals(context.getResources().getString(R.string.live_live))) {
                        jsonRequest.put("tipologia", "live");
                    } else {
                        jsonRequest.put("tipologia", filter);
                    }
                }

                if (filter_dic_argomenti != null) {
                    final JSONArray fav_argomenti = new JSONArray();
                    // Each entry must be a decimal integer string: Integer.parseInt turns ["3",
                    // "12"] into the array [3, 12]. A non-numeric entry throws
                    // NumberFormatException, which the JSONException handler below does not catch.
                    for (int i = 0; i < filter_dic_argomenti.size(); i ++) {
                        fav_argomenti.put(Integer.parseInt(filter_dic_argomenti.get(i)));
                    }
                    jsonRequest.put("area_tematica", fav_argomenti);
                }

                // Same conversion as the topic list, for geographic areas. Null skips the key, and
                // an empty list sends "area_geografica": [].
                if (filter_dic_area_geografica != null) {
                    final JSONArray fav_area_geografica = new JSONArray();
                    for (int i = 0; i < filter_dic_area_geografica.size(); i ++) {
                        fav_area_geografica.put(Integer.parseInt(filter_dic_area_geografica.get(i)));
                    }
                    jsonRequest.put("area_geografica", fav_area_geografica);
                }
                // LogHelper.addDefaultParameters receives the same body object after all the
                // filters have been put. Whatever it adds is therefore part of the string that the
                // next line builds.
                LogHelper.addDefaultParameters(context, jsonRequest);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };
                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Subscribes to or unsubscribes from an event. stato selects the endpoint, and id_macroevento
     * and numero_ospiti are sent in both cases, the guest count as a JSON number.
     */
    public static void updateSubscription(final Context context, final String id_macroevento, int numero_ospiti, final String stato, final VolleyCallback callback) {
        // The flag is set before the token is even requested. It becomes true on every call, also
        // when the request later fails or is never sent, so code that reads
        // Constants.subscriptions_changed learns only that a change was attempted.
        Constants.subscriptions_changed = true;
        LoginHelper.getTokenString(context, token -> {
            try {
                String  tokenReturned= token.getString("token");

                String url;
                // The comparison is exact: only "1" selects the subscribe path, while "0" or "01"
                // both select the unsubscribe path.
                if(stato.equals("1")) {
                    url = "https://api-user.garvania.eu/v1/iscrizioni/subscribe";
                } else {
                    url = "https://api-user.garvania.eu/v1/iscrizioni/unsubscribe";
                }

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("extranet", "sito_ldf");
                jsonRequest.put("event_id", id_macroevento);
                jsonRequest.put("numero_ospiti", numero_ospiti);

                LogHelper.addDefaultParameters(context, jsonRequest);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Asks for the participant list of one meeting. id_meeting is wrapped in a one-element array
     * because the same endpoint, also used by getParticipants, takes a list of event ids.
     */
    public static void participantRequest(final Context context, final int id_meeting, final boolean stato, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/iscrizioni/elenco-iscritti-sessione";

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("extranet", "sito_ldf");
                JSONArray arrayData = new JSONArray();
                arrayData.put(id_meeting);
                jsonRequest.put("event_id", arrayData);
                // The boolean picks the participant state: true sends "3" and false sends "1",
                // both as strings. getParticipants sends the number 3 for the same key.
                jsonRequest.put("stato_partecipante", stato ? "3" : "1");
                LogHelper.addDefaultParameters(context, jsonRequest);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };
                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Loads the videos of one meeting. It uses CustomJsonArrayRequest instead of
     * JsonObjectRequest, and the answer is wrapped so that the JSONObject-based VolleyCallback can
     * still receive it.
     */
    public static void videoMeetingRequest(final Context context, final String id_meeting, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/videos/sessione";

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("extranet", "sito_ldf");
                jsonRequest.put("event_id", id_meeting);

                LogHelper.addDefaultParameters(context, jsonRequest);
                // The answer is placed in a new JSONObject under the key "arrayName", and callers
                // read it back from that key. If the put fails, the exception is printed and the
                // callback still gets the object, only without that key.
                CustomJsonArrayRequest jsonObjectRequest = new CustomJsonArrayRequest(Method.POST, url, jsonRequest, response -> {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("arrayName", response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onSuccessResponse(jsonObject);
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onErrorResponse(error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Same flow as videoMeetingRequest, for a meeting's documents. The answer is wrapped under
     * "arrayName" in the same way, and errors are forwarded without being printed.
     */
    public static void docsMeetingRequest(final Context context, final String id_meeting, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/docs/sessione";

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("extranet", "sito_ldf");
                jsonRequest.put("event_id", id_meeting);

                LogHelper.addDefaultParameters(context, jsonRequest);
                // The wrapping must match videoMeetingRequest, because callers of both read the
                // list back through the same "arrayName" key.
                CustomJsonArrayRequest jsonObjectRequest = new CustomJsonArrayRequest(Method.POST, url, jsonRequest, response -> {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("arrayName", response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onSuccessResponse(jsonObject);
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onErrorResponse(error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Lists documents page by page, with page and per_page sent as JSON numbers. The default
     * parameters are added before the optional filters, and a non-empty lingua is nested as
     * {"filtro": lingua} under "lingua" rather than under the "application" key that the
     * suggestion calls use.
     */
    public static void getAllDocs(final Context context, String query, int page, int per_page, String lingua, List<String> filter_dic_argomenti, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/docs/listing";

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("extranet", "sito_ldf");
                jsonRequest.put("page", page);
                jsonRequest.put("per_page", per_page);

                // JSONObject.put replaces an existing key. If a key is put both by LogHelper here
                // and by the optional filters below, the value put below is the one that is sent.
                LogHelper.addDefaultParameters(context, jsonRequest);

                if(!Util.isEmpty(query)) {
                    jsonRequest.put("query", query);
                }

                if(!Util.isEmpty(lingua)) {
                    JSONObject jsonTemp = new JSONObject();
                    jsonTemp.put("filtro", lingua);
                    jsonRequest.put("lingua", jsonTemp);
                }

                // Only null skips the topic filter; an empty list still sends "area_tematica": [].
                // Entries must parse as integers, as in getFutureEvents.
                if (filter_dic_argomenti != null) {
                    final JSONArray fav_argomenti = new JSONArray();
                    for (int i = 0; i < filter_dic_argomenti.size(); i ++) {
                        fav_argomenti.put(Integer.parseInt(filter_dic_argomenti.get(i)));
                    }
                    jsonRequest.put("area_tematica", fav_argomenti);
                }

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Mirror of getAllDocs for the video listing. It has the same body layout, the same optional
     * filters, lingua nested under "filtro", and the default parameters added before the filters.
     */
    public static void getAllVideos(final Context context, String query, int page, int per_page, String lingua, List<String> filter_dic_argomenti, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/videos/listing";

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("extranet", "sito_ldf");
                jsonRequest.put("page", page);
                jsonRequest.put("per_page", per_page);

                LogHelper.addDefaultParameters(context, jsonRequest);

                if(!Util.isEmpty(query)) {
                    jsonRequest.put("query", query);
                }

                if(!Util.isEmpty(lingua)) {
                    JSONObject jsonTemp = new JSONObject();
                    jsonTemp.put("filtro", lingua);
                    jsonRequest.put("lingua", jsonTemp);
                }

                if (filter_dic_argomenti != null) {
                    final JSONArray fav_argomenti = new JSONArray();
                    for (int i = 0; i < filter_dic_argomenti.size(); i ++) {
                        fav_argomenti.put(Integer.parseInt(filter_dic_argomenti.get(i)));
                    }
                    jsonRequest.put("area_tematica", fav_argomenti);
                }

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Fetches one video by id, which appears both in the path and in the body. The body is filled
     * only when Preferences returns a user; without one, an empty JSON object is posted. lingua is
     * nested as {"application": lingua} and is put even when it is empty, unlike in the listing
     * calls.
     */
    public static void getVideo(final Context context, String id, String lingua, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/videos/" + id;

                User user = Preferences.getUserData(context);
                JSONObject jsonRequest = new JSONObject();
                if(user != null) {
                    jsonRequest.put("extranet", "sito_ldf");
                    jsonRequest.put("id", id);
                    jsonRequest.put("campo", "file_video_id");
                    jsonRequest.put("persona_id", user.getId());
                    jsonRequest.put("incarico_id", user.getIdIncarico());
                    jsonRequest.put("contratto_id", user.getContrattoId());
                    jsonRequest.put("fonte", "app_ldf_android");
                    // APP and delta are sent only by the three per-item calls getVideo,
                    // getSingleMeeting and getSingleDoc. delta is whatever
                    // Preferences.getTimestamp returns at the moment the token arrives.
                    jsonRequest.put("APP", 1);
                    jsonRequest.put("delta", Preferences.getTimestamp(context));

                    JSONObject jsonTemp = new JSONObject();
                    jsonTemp.put("application", lingua);
                    jsonRequest.put("lingua", jsonTemp);
                }

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Fetches one speaker by id, which is placed in the path. The body carries only the extranet
     * value plus whatever LogHelper adds to it.
     */
    public static void getSingleSpeaker(final Context context, String id, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/speakers/" + id;

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("extranet", "sito_ldf");

                LogHelper.addDefaultParameters(context, jsonRequest);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Lists meetings with participant state 3 from a fixed start date. It asks for up to 10000
     * items so that the whole result fits in one page. temi narrows the list by topic when it is
     * non-null, and each entry is parsed as an integer.
     */
    public static void getMyNetwork(final Context context, List<String> temi, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/incontri/listing";

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("extranet", "sito_ldf");
                jsonRequest.put("data_da", "2017-01-01");
                jsonRequest.put("per_page", 10000);
                jsonRequest.put("stato_partecipante", 3);

                if (temi != null) {
                    final JSONArray fav_argomenti = new JSONArray();
                    for (int i = 0; i < temi.size(); i ++) {
                        fav_argomenti.put(Integer.parseInt(temi.get(i)));
                    }
                    jsonRequest.put("area_tematica", fav_argomenti);
                }

                LogHelper.addDefaultParameters(context, jsonRequest);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Meeting search for suggestions. It sends text as the query, allows up to 1000 results, and
     * includes the source value; lingua, when non-empty, goes under "lingua" as {"application":
     * lingua}.
     */
    public static void getMeetingSuggestions(final Context context, String text, String lingua, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/incontri/listing";

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("extranet", "sito_ldf");
                // text is put as given. With org.json a null value removes the key, so a null text
                // sends no query key at all.
                jsonRequest.put("query", text);
                jsonRequest.put("per_page", 1000);
                jsonRequest.put("fonte", "app_ldf_android");

                if(!Util.isEmpty(lingua)) {
                    JSONObject jsonTemp = new JSONObject();
                    jsonTemp.put("application", lingua);
                    jsonRequest.put("lingua", jsonTemp);
                }

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                // Any suggestion request with the same tag that is still pending is cancelled
                // first, and Volley does not deliver answers of cancelled requests, so only the
                // newest text can reach callback. The cancel must come before the new request is
                // added, or the new request would cancel itself.
                final RequestQueue requestQueue = RequestHandler.getInstance(context).getRequestQueue(context);
                if (requestQueue != null) {
                    requestQueue.cancelAll("MEETING_SUGG");
                }

                // This tag is what the next call's cancelAll matches. Documents and videos use
                // their own tags, so the three suggestion searches never cancel each other.
                jsonObjectRequest.setTag("MEETING_SUGG");
                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Same cancel-and-replace flow as getMeetingSuggestions, over the document listing with the
     * DOC_SUGG tag. Unlike the meeting version, it sends no source value.
     */
    public static void getDocSuggestions(final Context context, String text, String lingua, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/docs/listing";

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("extranet", "sito_ldf");
                jsonRequest.put("query", text);
                jsonRequest.put("per_page", 1000);

                if(!Util.isEmpty(lingua)) {
                    JSONObject jsonTemp = new JSONObject();
                    jsonTemp.put("application", lingua);
                    jsonRequest.put("lingua", jsonTemp);
                }

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                final RequestQueue requestQueue = RequestHandler.getInstance(context).getRequestQueue(context);
                if (requestQueue != null) {
                    // Cancels only earlier document suggestion requests; a pending meeting or
                    // video suggestion keeps running.
                    requestQueue.cancelAll("DOC_SUGG");
                }

                jsonObjectRequest.setTag("DOC_SUGG");
                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Same pattern over the video listing, tagged VIDEO_SUGG, so a new video query drops the
     * previous pending one while leaving the other kinds alone.
     */
    public static void getVideoSuggestions(final Context context, String text, String lingua, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/videos/listing";

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("extranet", "sito_ldf");
                jsonRequest.put("query", text);
                jsonRequest.put("per_page", 1000);

                if(!Util.isEmpty(lingua)) {
                    JSONObject jsonTemp = new JSONObject();
                    jsonTemp.put("application", lingua);
                    jsonRequest.put("lingua", jsonTemp);
                }

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                final RequestQueue requestQueue = RequestHandler.getInstance(context).getRequestQueue(context);
                if (requestQueue != null) {
                    requestQueue.cancelAll("VIDEO_SUGG");
                }

                jsonObjectRequest.setTag("VIDEO_SUGG");
                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Lists participants with state 3 across several meetings at once, filtered by the search text
     * cerca. per_page 10000 asks for the whole list in one page.
     */
    public static void getParticipants(final Context context, final String cerca, final ArrayList<Integer> id_meeting, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/iscrizioni/elenco-iscritti-sessione";

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("extranet", "sito_ldf");
                jsonRequest.put("per_page", 10000);
                jsonRequest.put("stato_partecipante", 3);
                // cerca is put as given. A null value removes the key in org.json, so a null
                // search sends no search key.
                jsonRequest.put("search", cerca);

                // Each id in id_meeting is copied in order, so [4, 9] becomes "event_id": [4, 9],
                // and an empty list sends an empty array.
                final JSONArray arrayData = new JSONArray();
                for (int i = 0; i < id_meeting.size(); i ++) {
                    arrayData.put(id_meeting.get(i));
                }

                jsonRequest.put("event_id", arrayData);

                LogHelper.addDefaultParameters(context, jsonRequest);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };
                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Lists companies, with the search text added as query only when it is non-empty.
     */
    public static void getCompanies(final Context context, final String cerca, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/contratti/aziende";

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("extranet", "sito_ldf");

                if(!Util.isEmpty(cerca)) {
                    jsonRequest.put("query", cerca);
                }

                LogHelper.addDefaultParameters(context, jsonRequest);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Paged meeting list restricted to participant state 3. It uses the same optional query,
     * "live" mapping and topic and area arrays as getFutureEvents, but sends page and per_page as
     * JSON numbers.
     */
    public static void getParticipations(final Context context, final String query, int page, int per_page, String filter, List<String> filter_dic_argomenti, List<String> filter_dic_area_geografica, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/incontri/partecipazioni";

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("extranet", "sito_ldf");
                jsonRequest.put("stato_partecipante", 3);
                jsonRequest.put("page", page);
                jsonRequest.put("per_page", per_page);

                if(!Util.isEmpty(query)) {
                    jsonRequest.put("query", query);
                }

                if(!Util.isEmpty(filter)) {
                    // Same localized "live" mapping as in getFutureEvents: only the exact
                    // R.string.live_live text is replaced.
                    if(filter.equals(context.getResources().getString(R.string.live_live))) {
                        jsonRequest.put("tipologia", "live");
                    } else {
                        jsonRequest.put("tipologia", filter);
                    }
                }

                if (filter_dic_argomenti != null) {
                    final JSONArray fav_argomenti = new JSONArray();
                    for (int i = 0; i < filter_dic_argomenti.size(); i ++) {
                        fav_argomenti.put(Integer.parseInt(filter_dic_argomenti.get(i)));
                    }
                    jsonRequest.put("area_tematica", fav_argomenti);
                }

                if (filter_dic_area_geografica != null) {
                    final JSONArray fav_area_geografica = new JSONArray();
                    for (int i = 0; i < filter_dic_area_geografica.size(); i ++) {
                        fav_area_geografica.put(Integer.parseInt(filter_dic_area_geografica.get(i)));
                    }
                    jsonRequest.put("area_geografica", fav_area_geografica);
                }

                LogHelper.addDefaultParameters(context, jsonRequest);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };
                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Paged archive listing with the same optional filters as getFutureEvents and no participant
     * state. The default parameters are added after all the filters.
     */
    public static void getArchive(final Context context, String query, int page, int per_page, String filter, List<String> filter_dic_argomenti, List<String> filter_dic_area_geografica, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/incontri/archivio";

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("extranet", "sito_ldf");
                jsonRequest.put("page", page);
                jsonRequest.put("per_page", per_page);

                if(!Util.isEmpty(query)) {
                    jsonRequest.put("query", query);
                }

                if(!Util.isEmpty(filter)) {
                    if(filter.equals(context.getResources().getString(R.string.live_live))) {
                        jsonRequest.put("tipologia", "live");
                    } else {
                        jsonRequest.put("tipologia", filter);
                    }
                }

                if (filter_dic_argomenti != null) {
                    final JSONArray fav_argomenti = new JSONArray();
                    for (int i = 0; i < filter_dic_argomenti.size(); i ++) {
                        fav_argomenti.put(Integer.parseInt(filter_dic_argomenti.get(i)));
                    }
                    jsonRequest.put("area_tematica", fav_argomenti);
                }

                if (filter_dic_area_geografica != null) {
                    final JSONArray fav_area_geografica = new JSONArray();
                    for (int i = 0; i < filter_dic_area_geografica.size(); i ++) {
                        fav_area_geografica.put(Integer.parseInt(filter_dic_area_geografica.get(i)));
                    }
                    jsonRequest.put("area_geografica", fav_area_geografica);
                }

                LogHelper.addDefaultParameters(context, jsonRequest);

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Fetches the feedback questions for meeting id using the feedback token. The user is read
     * from Preferences before the token is requested, on the caller's thread, and its incarico id
     * is sent as "user". The language is fixed to "it".
     */
    public static void getFeedback(final Context context, String id, final VolleyCallback callback) {
        User user = Preferences.getUserData(context);
        // The token for both feedback calls comes from getTokenFeedbackString rather than
        // getTokenString, and is used for their Bearer header.
        LoginHelper.getTokenFeedbackString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/feedback";

                JSONObject jsonRequest = new JSONObject();

                jsonRequest.put("application", "sito_ldf");
                jsonRequest.put("method", "questions");
                jsonRequest.put("user", user.getIdIncarico());
                jsonRequest.put("idincontro", id);
                jsonRequest.put("lang", "it");

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };
                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Posts the answers map for meeting id. Unlike getFeedback, whose keys sit at the top level of
     * the body, the values here are nested under "params", with "method" set to "answers" next to
     * it.
     */
    public static void saveFeedback(final Context context, String id, Map<String, String> answers, final VolleyCallback callback) {
        User user = Preferences.getUserData(context);
        LoginHelper.getTokenFeedbackString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/feedback";


                JSONObject jsonRequest = new JSONObject();
                JSONObject param = new JSONObject();
                // The map's entries become the keys of the JSON object: a map holding "5" to "yes"
                // yields {"5":"yes"}, which is then nested under "answers".
                JSONObject answ = new JSONObject(answers);

                // This inner handler covers the puts below. A failure there is printed and the
                // request is still posted with whatever had been built so far, instead of being
                // skipped.
                try {

                    param.put("idincontro", id);
                    param.put("user", user.getIdIncarico());
                    param.put("application", "sito_ldf");
                    param.put("lang", "it");
                    param.put("answers", answ);

                    jsonRequest.put("method", "answers");
                    jsonRequest.put("params", param);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };
                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Sends the user's profile flags to the update endpoint. Two credentials go in the headers:
     * the caller's userToken under userAuthToken and the app token under Authorization, both with
     * the Bearer prefix.
     */
    public static void updateProfile(final Context context, final String userToken, User user, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");
                final String url = "https://api-user.garvania.eu/v1/user/update";

                JSONObject bodyData = new JSONObject();
                bodyData.put("extranet", "sito_ldf");
                // Every value comes straight from a User getter, and this method does no
                // conversion, so each flag is sent exactly as its getter returns it.
                bodyData.put("username", user.getUsername());
                bodyData.put("newsletter_note", user.getNewsletter_note());
                bodyData.put("newsletter_ondemand", user.getNewsletter_ondemand());
                bodyData.put("newsletter_semestrale", user.getNewsletter_semestrale());
                bodyData.put("disclaimer", user.getDisclaimer());
                bodyData.put("cellulare_visibile", user.getCell_visible());
                bodyData.put("email_visibile", user.getEmail_visible());
                bodyData.put("flag_termini_condizioni", user.getTc_flag());
                bodyData.put("flag_privacy", user.getPrivacy_flag());
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, bodyData, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("userAuthToken", "Bearer " + userToken);
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Uploads a profile picture as an OkHttp multipart form, since a Volley JsonObjectRequest can
     * carry only a JSON body. The text parts carry the username and persona id. The image part is
     * added only when bitmap is non-null, so a null bitmap posts the text parts alone.
     */
    public static void updateProfilePic(final Context context, final String userToken, User user, Bitmap bitmap, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {

            try {
                final String  tokenReturned= token.getString("token");
                MultipartBody.Builder requestBodyMultiPart = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("extranet", "sito_ldf")
                        .addFormDataPart("username", user.getUsername())
                        .addFormDataPart("persona_id", user.getId());
                if (bitmap !=null ) {

                    final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");

                    // Util.compressBitmap supplies the bytes. The part is named "file" with a
                    // fixed file name, and its media type is set to image/jpeg here.
                    byte[] bytes = Util.compressBitmap(bitmap);
                    requestBodyMultiPart.addFormDataPart("file",
                            "image_profile.jpeg",
                            RequestBody.create(bytes, MEDIA_TYPE_JPEG));
                }

                // Building the body fixes a multipart/form-data type with its boundary. OkHttp
                // sets the Content-Type header from that when the call is sent, replacing the JSON
                // value added in the builder below.
                RequestBody requestPart = requestBodyMultiPart.build();

                // building the request
                Request request = new Request.Builder()
                        .url("https://api-user.garvania.eu/v1/user/upload-profile-picture")
                        .post(requestPart)
                        .addHeader("Content-Type", "application/json")
                        .addHeader("userAuthToken", "Bearer " + userToken)
                        .addHeader("Authorization", "Bearer " + tokenReturned)
                        .build();


                // A new OkHttpClient is built for each upload, with its own connection pool and
                // dispatcher. enqueue runs the call on OkHttp's threads and returns at once.
                OkHttpClient client = new OkHttpClient();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        // onFailure covers network errors and cancellation. The listener is only
                        // told onErrorResponse(null), on the main looper, so callers of this
                        // method must accept a null error.
                        call.cancel();
                        new Handler(Looper.getMainLooper()).post(() -> callback.onErrorResponse(null));
                    }

                    @Override
                    public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                        // This callback runs on an OkHttp background thread; the answer is posted
                        // to the main thread, where Volley delivers too. callback.onSuccessResponse
                        // is reached only for a 2xx status whose body parses as a JSON object. Any
                        // other status is closed and reported as a null error.
                        if (response.isSuccessful()) {
                            // body().string() reads the whole body and closes it, so only the
                            // error branch needs the explicit close.
                            String myResponse = response.body().string();
                            try {
                                JSONObject obj = new JSONObject(myResponse);
                                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccessResponse(obj));
                            } catch (JSONException e) {
                                // A 2xx answer that is not a JSON object is only printed, and
                                // neither callback method is then called.
                                e.printStackTrace();
                            }
                        } else {
                            response.close();
                            new Handler(Looper.getMainLooper()).post(() -> callback.onErrorResponse(null));
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Fetches one meeting by id. The body is user-scoped like getVideo's but has no id or field
     * keys, and without a stored user an empty body is posted.
     */
    public static void getSingleMeeting(final Context context, String id, String lingua, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/incontri/" + id;

                User user = Preferences.getUserData(context);
                JSONObject jsonRequest = new JSONObject();
                if(user != null) {
                    jsonRequest.put("extranet", "sito_ldf");
                    jsonRequest.put("persona_id", user.getId());
                    jsonRequest.put("incarico_id", user.getIdIncarico());
                    jsonRequest.put("contratto_id", user.getContrattoId());
                    jsonRequest.put("fonte", "app_ldf_android");
                    jsonRequest.put("APP", 1);
                    jsonRequest.put("delta", Preferences.getTimestamp(context));

                    JSONObject jsonTemp = new JSONObject();
                    jsonTemp.put("application", lingua);
                    jsonRequest.put("lingua", jsonTemp);
                }

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Document counterpart of getSingleMeeting. The id goes in the path, and the user, source, APP
     * and delta keys go in the body only when Preferences has a user; lingua is nested under
     * "application".
     */
    public static void getSingleDoc(final Context context, String id, String lingua, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/docs/" + id;

                User user = Preferences.getUserData(context);
                JSONObject jsonRequest = new JSONObject();
                if(user != null) {
                    jsonRequest.put("extranet", "sito_ldf");
                    jsonRequest.put("persona_id", user.getId());
                    jsonRequest.put("incarico_id", user.getIdIncarico());
                    jsonRequest.put("contratto_id", user.getContrattoId());
                    jsonRequest.put("fonte", "app_ldf_android");
                    jsonRequest.put("APP", 1);
                    jsonRequest.put("delta", Preferences.getTimestamp(context));

                    JSONObject jsonTemp = new JSONObject();
                    jsonTemp.put("application", lingua);
                    jsonRequest.put("lingua", jsonTemp);
                }

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Paged list of meetings with participant state 1. It is otherwise built like
     * getParticipations, with the same optional query, "live" mapping and topic and area arrays.
     */
    public static void getSubscriptions(final Context context, String query, int page, int per_page, String filter, List<String> filter_dic_argomenti, List<String> filter_dic_area_geografica, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/incontri/iscrizioni";

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("extranet", "sito_ldf");
                jsonRequest.put("stato_partecipante", 1);
                jsonRequest.put("page", page);
                jsonRequest.put("per_page", per_page);

                if(!Util.isEmpty(query)) {
                    jsonRequest.put("query", query);
                }

                if(!Util.isEmpty(filter)) {
                    if(filter.equals(context.getResources().getString(R.string.live_live))) {
                        jsonRequest.put("tipologia", "live");
                    } else {
                        jsonRequest.put("tipologia", filter);
                    }
                }

                if (filter_dic_argomenti != null) {
                    final JSONArray fav_argomenti = new JSONArray();
                    for (int i = 0; i < filter_dic_argomenti.size(); i ++) {
                        fav_argomenti.put(Integer.parseInt(filter_dic_argomenti.get(i)));
                    }
                    jsonRequest.put("area_tematica", fav_argomenti);
                }

                if (filter_dic_area_geografica != null) {
                    final JSONArray fav_area_geografica = new JSONArray();
                    for (int i = 0; i < filter_dic_area_geografica.size(); i ++) {
                        fav_area_geografica.put(Integer.parseInt(filter_dic_area_geografica.get(i)));
                    }
                    jsonRequest.put("area_geografica", fav_area_geografica);
                }

                LogHelper.addDefaultParameters(context, jsonRequest);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Logs in to the feed service with account credentials read from string resources and returns
     * the answer unchanged. It is the only method here that needs no token first, so everything up
     * to queuing runs on the caller's thread. It also sends no Authorization header.
     */
    public static void getFeedsToken(final Context context, final VolleyCallback callback) {
        String url = "https://feed.garvania.eu/webservice/do-login";
        JSONObject data = new JSONObject();

        // If a put fails, the exception is printed and the request is still sent with whatever
        // data holds at that point.
        try{
            data.put("email", context.getString(R.string.feed_account_email));
            data.put("password", context.getString(R.string.feed_account_password));

        } catch (JSONException e){
            e.printStackTrace();
        }

        JsonObjectRequest mJsonRequest = new JsonObjectRequest(Method.POST, url, data, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                callback.onSuccessResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                callback.onErrorResponse(error);
            }
        })  {
            @Override
            public Map<String, String> getHeaders() {
                final Map<String,String> params = new HashMap<>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        RequestHandler.getInstance(context).addToRequestQueue(context, mJsonRequest);
    }

    /**
     * Fetches the privacy text for lang from the feed host. The feed token travels in the body
     * under "token", and the headers carry only the content type, unlike the feed calls that also
     * send the token as a Bearer header.
     */
    public static void getPrivacy(final Context context, String lang, final VolleyCallback callback) {
        // Every feed host call except getFeedsToken takes its token from getFEEDTokenString.
        LoginHelper.getFEEDTokenString(context, token -> {
            try {
                final String  tokenReturned = token.getString("token");
                String url = "https://feedldf.garvania.eu/webservice/get-privacy";
                JSONObject data = new JSONObject();

                // Inner try: a failed put is printed and the request still goes out. Only the
                // outer getString failure stops the call.
                try{
                    data.put("token", tokenReturned);
                    data.put("lang", lang);
                } catch (JSONException e){
                    e.printStackTrace();
                }
                JsonObjectRequest mJsonRequest = new JsonObjectRequest(Method.POST, url, data, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        callback.onSuccessResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        callback.onErrorResponse(error);
                    }
                })  {
                    @Override
                    public Map<String, String> getHeaders() {
                        final Map<String,String> params = new HashMap<>();
                        params.put("Content-Type", "application/json; charset=utf-8");
                        return params;
                    }
                };
                RequestHandler.getInstance(context).addToRequestQueue(context, mJsonRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Same shape as getPrivacy, for the terms text: token and lang go in the body, and there is no
     * Authorization header.
     */
    public static void getFeedTerms(final Context context, String lang, final VolleyCallback callback) {
        LoginHelper.getFEEDTokenString(context, token -> {
            try {
                final String tokenReturned= token.getString("token");
                String url = "https://feedldf.garvania.eu/webservice/get-terms";
                JSONObject data = new JSONObject();

                try{
                    data.put("token", tokenReturned);
                    data.put("lang", lang);
                } catch (JSONException e){
                    e.printStackTrace();
                }
                JsonObjectRequest mJsonRequest = new JsonObjectRequest(Method.POST, url, data, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        callback.onSuccessResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        callback.onErrorResponse(error);
                    }
                })  {
                    @Override
                    public Map<String, String> getHeaders() {
                        final Map<String,String> params = new HashMap<>();
                        params.put("Content-Type", "application/json; charset=utf-8");
                        return params;
                    }
                };
                RequestHandler.getInstance(context).addToRequestQueue(context, mJsonRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Loads feed items for the stored user. from and to are passed through as JSON numbers, along
     * with the search text and the language. The feed token is sent twice, in the body and as the
     * Bearer header.
     */
    public static void getFeed(final Context context, int from, int to, String search, String lingua, final VolleyCallback callback) {
        LoginHelper.getFEEDTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");

                String url = "https://feedldf.garvania.eu/webservice/get-feed";

                // Preferences.getUserData is read inside the token callback, so the id sent
                // belongs to whichever user is stored when the token arrives.
                User user = Preferences.getUserData(context);
                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("person", user.getId());
                jsonRequest.put("from", from);
                jsonRequest.put("to", to);
                // A null search removes the key under org.json rules, so no search value is sent.
                jsonRequest.put("search", search);
                jsonRequest.put("token", tokenReturned);
                jsonRequest.put("lang", lingua);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };
                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Posts the stored username and the feed token to the feed host's admin check and forwards the
     * answer unchanged. The default parameters are added after the two keys.
     */
    public static void getIsAdmin(final Context context, final VolleyCallback callback) {
        LoginHelper.getFEEDTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");
                String  name = Preferences.getUserData(context).getUsername();
                String url = "https://feedldf.garvania.eu/webservice/check-is-admin";
                JSONObject data = new JSONObject();
                try{
                    // A null username is sent as an empty string so that the key is always
                    // present; org.json would otherwise drop a null value.
                    data.put("username", name != null ? name : "");
                    data.put("token", tokenReturned);
                } catch (JSONException e){
                    e.printStackTrace();
                }

                LogHelper.addDefaultParameters(context, data);
                JsonObjectRequest mJsonRequest = new JsonObjectRequest(Method.POST, url, data, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        callback.onSuccessResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        callback.onErrorResponse(error);
                    }
                })  {
                    @Override
                    public Map<String, String> getHeaders() {
                        final Map<String,String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, mJsonRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Adds or removes the user's like on feed item id. action "1" picks the like path and "0" the
     * remove path. The body names the user by incarico id, username and name, and the token goes
     * in both the body and the header.
     */
    public static void setLikeFeed(final Context context, String id, String action, final VolleyCallback callback) {
        LoginHelper.getFEEDTokenString(context, token -> {

            // The user is read inside the token callback, before the try, so it reflects
            // Preferences at the moment the token arrives.
            User user = Preferences.getUserData(context);
            try {
                final String tokenReturned= token.getString("token");
                String url = "";
                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("idIncarico", user.getIdIncarico());
                jsonRequest.put("token", tokenReturned);
                jsonRequest.put("feedIdFk", id);
                jsonRequest.put("username", user.getUsername());
                jsonRequest.put("name", user.getName());

                if(action.equals("1")) {
                    url = "https://feedldf.garvania.eu/webservice/like";
                } else if(action.equals("0")) {
                    url = "https://feedldf.garvania.eu/webservice/remove-like";
                }

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Sets a like value on a meeting, video or document. type picks the path, with 1 for meetings,
     * 2 for videos and 3 for documents, and id is appended to it. For example, type 2 with id "15"
     * posts to the video setlikes path ending in "15". valore is sent as given, next to the user's
     * persona id.
     */
    public static void setLike(final Context context, String id, String valore, int type, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {

            User user = Preferences.getUserData(context);
            try {
                final String  tokenReturned= token.getString("token");

                String url="";
                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("persona_id", user.getId());
                jsonRequest.put("valore", valore);

                if(type == 1) { //meeting
                    url = "https://api-user.garvania.eu/v1/incontri/setlikes/";
                } else if(type == 2) {//video
                    url = "https://api-user.garvania.eu/v1/videos/setlikes/";
                } else if(type == 3) {//doc
                    url = "https://api-user.garvania.eu/v1/docs/setlikes/";
                }

                // The id is joined to the path here rather than sent in the body; the body holds
                // only persona_id and valore.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url + id, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Records a view on a meeting, video or document. It picks the path from type exactly as
     * setLike does and posts an empty JSON object, so only the path and the token carry
     * information.
     */
    public static void setHits(final Context context, String id, int type, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");

                String url="";
                JSONObject jsonRequest = new JSONObject();

                if(type == 1) { //meeting
                    url = "https://api-user.garvania.eu/v1/incontri/setshow/";
                } else if(type == 2) {//video
                    url = "https://api-user.garvania.eu/v1/videos/setshow/";
                } else if(type == 3) {//doc
                    url = "https://api-user.garvania.eu/v1/docs/setshow/";
                }

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url + id, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Deletes feed item id on the feed host, sending the token in both the body and the Bearer
     * header.
     */
    public static void deleteFeed(final Context context, String id, final VolleyCallback callback) {
        LoginHelper.getFEEDTokenString(context, token -> {
            try {
                final String tokenReturned= token.getString("token");
                String url = "https://feedldf.garvania.eu/webservice/delete-feed";
                JSONObject data = new JSONObject();
                try{
                    data.put("token", tokenReturned);
                    data.put("id", id);
                } catch (JSONException e){
                    e.printStackTrace();
                }
                JsonObjectRequest mJsonRequest = new JsonObjectRequest(Method.POST, url, data, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        callback.onSuccessResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        callback.onErrorResponse(error);
                    }
                })  {
                    @Override
                    public Map<String, String> getHeaders() {
                        final Map<String,String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };
                RequestHandler.getInstance(context).addToRequestQueue(context, mJsonRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Asks the feed host's day endpoint with only the token in the body and forwards its answer
     * unchanged.
     */
    public static void getDay(final Context context, final VolleyCallback callback) {
        LoginHelper.getFEEDTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");
                String url = "https://feedldf.garvania.eu/webservice/get-day";
                JSONObject data = new JSONObject();

                try{
                    data.put("token", tokenReturned);
                } catch (JSONException e){
                    e.printStackTrace();
                }

                JsonObjectRequest mJsonRequest = new JsonObjectRequest(Method.POST, url, data, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        callback.onSuccessResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        callback.onErrorResponse(error);
                    }
                })  {
                    @Override
                    public Map<String, String> getHeaders() {
                        final Map<String,String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };
                RequestHandler.getInstance(context).addToRequestQueue(context, mJsonRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Creates or edits a feed post as an OkHttp multipart form. The form holds fixed text fields
     * from model, optional ids and a link, numbered images and at most one document file. The feed
     * token is a form field, so no Authorization header is added, and the result comes back on the
     * main looper as in updateProfilePic.
     */
    public static void insertFeed(final Context context, String redirectValue, InsertFeedModel model, List<Photo> photoArrayList, Uri uri, final int type, final String language, String editFeedType, final VolleyCallback callback) {
        LoginHelper.getFEEDTokenString(context, token -> {
            try {
                final String  tokenReturned= token.getString("token");
                // The "type" form field is always "0". The method's type argument only picks the
                // file format further down.
                MultipartBody.Builder requestBodyMultiPart = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("token", tokenReturned)
                        .addFormDataPart("title", model.getTitle())
                        .addFormDataPart("description", model.getDescription())
                        .addFormDataPart("type", "0")
                        .addFormDataPart("redirect", redirectValue)
                        .addFormDataPart("languageidfk", language)
                        .addFormDataPart("creation_date", model.getCreationDate())
                        .addFormDataPart("image_garvania", model.getUse_ambro_image())
                        .addFormDataPart("creation_time", model.getCreationTime());

                // The clone part is added only when editFeedType is exactly "2". Every other value
                // posts the form without it.
                if( editFeedType.equals("2")) {//clone event
                    requestBodyMultiPart.addFormDataPart("clone", "1");
                }

                // Each optional id or the link is added only when Util.isEmpty rejects it as
                // empty, so a blank value sends no part at all rather than an empty one.
                if(!Util.isEmpty(model.getFeedID())) {
                    requestBodyMultiPart.addFormDataPart("id", model.getFeedID());
                }

                if(!Util.isEmpty(model.getEventID())) {
                    requestBodyMultiPart.addFormDataPart("eventid", model.getEventID());
                }

                if(!Util.isEmpty(model.getDocID())) {
                    requestBodyMultiPart.addFormDataPart("documentid", model.getDocID());
                }

                if(!Util.isEmpty(model.getVideoID())) {
                    requestBodyMultiPart.addFormDataPart("videoid", model.getVideoID());
                }

                if(!Util.isEmpty(model.getLink())) {
                    requestBodyMultiPart.addFormDataPart("link", model.getLink());
                }

                // Images are numbered by their list position, and null entries are skipped without
                // renumbering: [p0, null, p2] sends parts with index 0 and 2 and the files image_0
                // and image_2.
                if (photoArrayList.size() > 0) {
                    final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
                    for (int count = 0; count < photoArrayList.size(); count++) {
                        Photo image = photoArrayList.get(count);

                        if (image != null) {
                            byte[] bytes = Util.compressBitmap(image.getPhotoThumbnail());
                            requestBodyMultiPart.addFormDataPart("Feed[feed_images][" + count + "]",
                                    "image_" + count + ".jpeg",
                                    RequestBody.create(bytes, MEDIA_TYPE_JPEG));
                        }
                    }

                }

                // A file part is added only with a non-null uri and type 0 for PDF or 1 for
                // PowerPoint; any other type sends no file. Both formats read the bytes through
                // the same Util method under the part name "inputid", and differ only in file name
                // and media type.
                if (uri != null) {
                    if (type == 0) { //pdf
                        final MediaType MEDIA_TYPE_PDF = MediaType.parse("application/pdf");
                        byte[] bytes = Util.tasformPDFinByte(context, uri);
                        requestBodyMultiPart.addFormDataPart("inputid",
                                "file.pdf",
                                RequestBody.create(bytes, MEDIA_TYPE_PDF));
                    } else if (type == 1) {//ppt
                        final MediaType MEDIA_TYPE_PPT = MediaType.parse("application/vnd.ms-powerpoint");
                        byte[] bytes = Util.tasformPDFinByte(context, uri);
                        requestBodyMultiPart.addFormDataPart("inputid",
                                "file.ppt",
                                RequestBody.create(bytes, MEDIA_TYPE_PPT));
                    }
                }


                RequestBody requestPart = requestBodyMultiPart.build();

                // Only a content type is set as a header. OkHttp replaces it with the multipart
                // type of requestPart when the call is sent.
                Request request = new Request.Builder()
                        .url("https://feedldf.garvania.eu/webservice/insert-feed")
                        .post(requestPart)
                        .addHeader("Content-Type", "application/json")
                        .build();


                // Same callback handling as updateProfilePic: results and failures are posted to
                // the main looper, and failures report a null error.
                OkHttpClient client = new OkHttpClient();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        call.cancel();
                        new Handler(Looper.getMainLooper()).post(() -> callback.onErrorResponse(null));
                    }

                    @Override
                    public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                        // This callback runs off the main thread, and the answer is posted to it.
                        // Only a successful status with a JSON object body reaches
                        // onSuccessResponse; any other status is closed and reported as a null error.
                        if (response.isSuccessful()) {
                            String myResponse = response.body().string();
                            try {
                                JSONObject obj = new JSONObject(myResponse);
                                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccessResponse(obj));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            response.close();
                            new Handler(Looper.getMainLooper()).post(() -> callback.onErrorResponse(null));
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Fetches the list of feed languages, sending the token in both the body and the header.
     */
    public static void getLanguages(final Context context, final VolleyCallback callback) {
        LoginHelper.getFEEDTokenString(context, token -> {

            try {
                final String tokenReturned= token.getString("token");
                String url = "https://feedldf.garvania.eu/webservice/get-all-language";

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("token", tokenReturned);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        final Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Fetches feed item feedID in the language given by language. As in getPrivacy, the token is
     * sent only in the body, and the headers carry just the content type.
     */
    public static void getFeedTraslated(final Context context, String feedID, String language, final VolleyCallback callback) {
        LoginHelper.getFEEDTokenString(context, token -> {
            try {
                final String  tokenReturned = token.getString("token");

                String url = "https://feedldf.garvania.eu/webservice/return-feed";
                JSONObject data = new JSONObject();
                try{
                    data.put("token", tokenReturned);
                    data.put("id", feedID);
                    data.put("languageidfk", language);

                } catch (JSONException e){
                    e.printStackTrace();
                }
                JsonObjectRequest mJsonRequest = new JsonObjectRequest(Method.POST, url, data, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        callback.onSuccessResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        callback.onErrorResponse(error);
                    }
                })  {
                    @Override
                    public Map<String, String> getHeaders() {
                        final Map<String,String> params = new HashMap<>();
                        params.put("Content-Type", "application/json; charset=utf-8");
                        return params;
                    }
                };
                RequestHandler.getInstance(context).addToRequestQueue(context, mJsonRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Stores the user's disclaimer answers. "informativa" is always "1", and "immagini" reflects
     * valore, so true sends "1" and false sends "0". Without a stored user the body is posted
     * empty.
     */
    public static void setDisclaimer(final Context context, boolean valore, final VolleyCallback callback) {
        LoginHelper.getTokenString(context, token -> {

            try {
                final String  tokenReturned= token.getString("token");

                String url = "https://api-user.garvania.eu/v1/user/set-dislaimer";

                User user = Preferences.getUserData(context);
                JSONObject jsonRequest = new JSONObject();
                if(user != null) {
                    jsonRequest.put("extranet", "sito_ldf");
                    jsonRequest.put("persona_id", user.getId());
                    jsonRequest.put("incarico_id", user.getIdIncarico());
                    jsonRequest.put("contratto_id", user.getContrattoId());
                    jsonRequest.put("informativa", "1");
                    jsonRequest.put("immagini", valore ? "1" : "0");
                }

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonRequest, callback::onSuccessResponse, error -> {
                    error.printStackTrace();
                    callback.onErrorResponse(error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Content-Type", "application/json");
                        params.put("Authorization", "Bearer " + tokenReturned);
                        return params;
                    }
                };

                RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
