/*
 * Drives VolleyRequest.performLogin and updateProfilePic against StandInServer, which is reset
 * before each test. Each call only stores what its callback receives in a one-slot array. await
 * then runs the main looper and sleeps in turns until that slot is filled or about ten seconds
 * pass. The checks cover a login that yields a non-empty userAuthToken, a wrong password that
 * yields a 401 VolleyError, and a refused picture upload that reaches onErrorResponse.
 */
package eu.garvania.mobile.utils;

import com.android.volley.VolleyError;

import eu.garvania.mobile.model.User;
import eu.garvania.mobile.net.VolleyCallback;
import eu.garvania.mobile.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VolleyRequestLoginTest {

    @Before
    public void startServer() {
        // Runs before every test, so logins and uploads in one test do not carry over into
        // another.
        StandInServer.reset();
    }

    @Test
    public void theRightPasswordLogsInWithAUserToken() throws Exception {
        Object answer = login("Garvania2026!");

        JSONObject result = (JSONObject) answer;
        assertFalse(result.getBoolean("error"));
        // error false alone is not enough: the token must also be present and non-empty.
        assertFalse(result.getJSONObject("data").getString("userAuthToken").isEmpty());
    }

    @Test
    public void aWrongPasswordIsRefusedWith401() throws Exception {
        Object answer = login("wrong");

        assertTrue(answer instanceof VolleyError);
        // networkResponse is set only when the server actually answered. A timeout would already
        // have failed the instanceof check above, since the slot would still be null.
        assertEquals(401, ((VolleyError) answer).networkResponse.statusCode);
    }

    @Test
    public void aPictureUploadRefusedByTheServerReportsAnError() throws Exception {
        User user = new User();
        user.setUsername("mario.rossi");
        user.setId("1");
        // A one-element array serves as a mutable holder, because the anonymous callback can only
        // capture effectively final locals.
        Object[] answer = new Object[1];
        // No picture is passed (null) and the token is "expired". Only which callback fires is
        // checked.
        VolleyRequest.updateProfilePic(RuntimeEnvironment.getApplication(), "expired", user, null, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                answer[0] = result;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A marker string is stored instead of the error, because only the branch taken
                // matters here.
                answer[0] = "error";
            }
        });
        await(answer);

        // If neither callback ran before the time limit, the slot is still null and this fails.
        assertEquals("error", answer[0]);
    }

    /** Logs mario.rossi in through the app's request and returns what its callback got. */
    private static Object login(String password) throws InterruptedException {
        // The slot stays null until a callback writes it. await treats null as "no answer yet", so
        // a callback must never store null.
        Object[] answer = new Object[1];
        VolleyRequest.performLogin(RuntimeEnvironment.getApplication(), "mario.rossi", password, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                answer[0] = result;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                answer[0] = error;
            }
        });
        return await(answer);
    }

    private static Object await(Object[] answer) throws InterruptedException {
        // At most 200 rounds of 50 ms each, about ten seconds, stopping as soon as the slot is
        // filled.
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            // Volley delivers callbacks on the main looper, which Robolectric runs only when
            // idled. Without this call neither callback would ever run.
            ShadowLooper.idleMainLooper();
            // The sleep gives Volley's network threads time to finish the real HTTP exchange
            // between idles.
            Thread.sleep(50);
        }
        // Returns null if time ran out with no answer.
        return answer[0];
    }
}
