package eu.garvania.mobile.net;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Result of one server call. Array answers arrive wrapped in an object; the error is null when
 * an OkHttp upload fails before any answer.
 */
public interface VolleyCallback {

    void onSuccessResponse(JSONObject result);

    /**
     * Check error for null before reading it, because an upload failure passes null.
     */
    void onErrorResponse(VolleyError error);
}
