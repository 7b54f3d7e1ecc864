/*
 * Checks that LogHelper.addDefaultParameters writes into the object it is given. It always adds
 * the saved language under lingua.application, and it adds the user's ids only once a user has
 * been saved in Preferences.
 */
package eu.garvania.mobile.utils;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.garvania.mobile.model.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LogHelperTest {

    @Test
    public void defaultParametersTellTheServerWhoAsksAndInWhichLanguage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject anonymous = new JSONObject();
        // The application's preferences start empty here, so this call shows the defaults: no
        // persona_id and language IT.
        LogHelper.addDefaultParameters(context, anonymous);
        assertFalse(anonymous.has("persona_id"));
        assertEquals("IT", anonymous.getJSONObject("lingua").getString("application"));

        User user = new User();
        user.setId("258589");
        user.setIdIncarico("280072");
        user.setContrattoId("1064");
        // The ids reach addDefaultParameters only through Preferences, since the call takes just
        // the context and the object to fill.
        Preferences.setUserData(context, user);
        Preferences.setLanguage(context, "EN");
        JSONObject request = new JSONObject().put("extranet", "sito_ldf");
        LogHelper.addDefaultParameters(context, request);

        // Comparing the whole string pins both the values and the key order. The caller's own key
        // comes first, then persona_id, incarico_id, contratto_id and the nested lingua. This
        // relies on the JSONObject keeping insertion order.
        assertEquals("{\"extranet\":\"sito_ldf\",\"persona_id\":\"258589\",\"incarico_id\":\"280072\","
                + "\"contratto_id\":\"1064\",\"lingua\":{\"application\":\"EN\"}}", request.toString());
    }
}
