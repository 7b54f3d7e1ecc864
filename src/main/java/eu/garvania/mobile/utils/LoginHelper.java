package eu.garvania.mobile.utils;

import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import eu.garvania.mobile.net.RequestHandler;
import eu.garvania.mobile.net.VolleyCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the tokens the server calls carry, a new one for each call. The listener always gets
 * an object with "token": on a failed fetch it is "", so the call still goes out and its own
 * error (401 or the network failure) reaches the caller.
 */
public class LoginHelper {

    private static final String TOKEN_URL = "https://api-user.garvania.eu/v1/user/token";

    /**
     * The token of the api-user.garvania.eu /v1 calls.
     */
    public static void getTokenString(Context context, Response.Listener<JSONObject> listener) {
        // The two token kinds differ only in scope; the rest of the body is the same.
        requestToken(context, "api", listener);
    }

    /**
     * The token of the api-user.garvania.eu /feedback calls.
     */
    public static void getTokenFeedbackString(Context context, Response.Listener<JSONObject> listener) {
        requestToken(context, "feedback", listener);
    }

    /**
     * The token of the feedldf.garvania.eu calls, from the feed site's login.
     */
    public static void getFEEDTokenString(Context context, Response.Listener<JSONObject> listener) {
        VolleyRequest.getFeedsToken(context, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                listener.onResponse(result);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed feed login still answers the listener, with an empty token, so callers
                // are not left waiting.
                listener.onResponse(emptyToken());
            }
        });
    }

    private static void requestToken(Context context, String scope, Response.Listener<JSONObject> listener) {
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("extranet", "sito_ldf");
            jsonRequest.put("fonte", "app_ldf_android");
            jsonRequest.put("scope", scope);
        } catch (JSONException e) {
            // put throws only for non-finite numbers, so with these strings the request always
            // carries all three keys.
            e.printStackTrace();
        }
        // On success the server's object is passed through unchanged; only the error path builds
        // the "token" key itself.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, TOKEN_URL, jsonRequest, listener, error -> {
            error.printStackTrace();
            // Answering with an empty token, instead of dropping the callback, lets the caller's
            // own request fail visibly.
            listener.onResponse(emptyToken());
        });
        RequestHandler.getInstance(context).addToRequestQueue(context, jsonObjectRequest);
    }

    /**
     * A new object on each call, so one caller changing it cannot affect another.
     */
    private static JSONObject emptyToken() {
        JSONObject token = new JSONObject();
        try {
            token.put("token", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return token;
    }
}
