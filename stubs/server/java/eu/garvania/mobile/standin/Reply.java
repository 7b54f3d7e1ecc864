/*
 * One answer of the stand-in REST server (see StandInServer): status, content type and body, and
 * the small JSON builders the handlers share.
 */
package eu.garvania.mobile.standin;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

final class Reply {

    final int status;
    final String type;
    final byte[] body;

    Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    /** A JSON object or array with status 200. */
    static Reply json(Object json) {
        return json(200, json);
    }

    static Reply json(int status, Object json) {
        return new Reply(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON object of the given key, value pairs, in that order; a null value leaves its key out. */
    static JSONObject obj(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.putOpt((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }
}
