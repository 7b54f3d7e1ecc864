/*
 * Checks that CustomJsonArrayRequest sends a JSON object as its body but expects a JSON array
 * back. An answer that is an object instead must come back as a ParseError, not as a result.
 */
package eu.garvania.mobile.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomJsonArrayRequestTest {

    @Test
    public void postsAnObjectAndReadsAnArrayAnswer() throws Exception {
        CustomJsonArrayRequest request = new CustomJsonArrayRequest(Request.Method.POST, "https://api-user.garvania.eu/v1/videos/sessione",
                new JSONObject().put("event_id", "7"), response -> { }, error -> { });
        // The body must be exactly the compact UTF-8 text of the object passed in. A single key
        // keeps this exact-string match free of key-order questions.
        assertEquals("{\"event_id\":\"7\"}", new String(request.getBody(), StandardCharsets.UTF_8));

        // parseNetworkResponse is called directly on a response built from bytes alone, so no
        // request queue or network is involved.
        Response<?> array = request.parseNetworkResponse(new NetworkResponse("[{\"title\":\"Keynote\"}]".getBytes(StandardCharsets.UTF_8)));
        assertEquals("Keynote", ((org.json.JSONArray) array.result).getJSONObject(0).getString("title"));

        // The same request is reused with a body that is an object where an array is expected. The
        // test requires an error on the response rather than a result.
        Response<?> object = request.parseNetworkResponse(new NetworkResponse("{\"error\":true}".getBytes(StandardCharsets.UTF_8)));
        assertTrue(object.error instanceof ParseError);
    }
}
