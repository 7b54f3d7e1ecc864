package eu.garvania.mobile.utils;

import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;

import eu.garvania.mobile.model.User;
import eu.garvania.mobile.net.RequestHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds who asks to the server calls, and logs what the user views, downloads or plays.
 */
public class LogHelper {

    /**
     * Puts the stored user's ids (when a user is stored) and the app language into the request,
     * in place. Keys the caller puts afterwards replace these.
     */
    public static void addDefaultParameters(Context context, JSONObject jsonRequest) throws JSONException {
        // With no stored user, the three ids are left out and only the language is sent.
        User user = Preferences.getUserData(context);
        if (user != null) {
            jsonRequest.put("persona_id", user.getId());
            jsonRequest.put("incarico_id", user.getIdIncarico());
            jsonRequest.put("contratto_id", user.getContrattoId());
        }
        // lingua is a nested object, {"lingua":{"application":<language>}}, not a plain string.
        JSONObject lingua = new JSONObject();
        lingua.put("application", Preferences.getLanguage(context));
        jsonRequest.put("lingua", lingua);
    }

    /**
     * Posts one log record: the action ("view-page", "download" or "play"), its text (page title,
     * URL or video title) and the item id, left out when null. The answer and errors are ignored.
     */
    public static void sendLogGarvania(Context context, String action, String text, String itemId) {
        // A fresh token is fetched before every log. On a failed fetch the token is "", and the
        // log still goes out and fails silently.
        LoginHelper.getTokenString(context, token -> {
            try {
                final String tokenReturned = token.getString("token");

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("extranet", "sito_ldf");
                jsonRequest.put("action", action);
                jsonRequest.put("text", text);
                jsonRequest.put("item_id", itemId);
                // The default keys differ from the ones put above, so nothing here is overwritten.
                addDefaultParameters(context, jsonRequest);

                // Both listeners are empty, so a failed log never reaches the user and is not
                // retried here.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, "https://api-user.garvania.eu/v1/log", jsonRequest, response -> {
                }, error -> {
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
                // A token answer without "token" lands here, and the log is not sent.
                e.printStackTrace();
            }
        });
    }
}
