/*
 * Checks that Preferences setters and getters with differing names share the same stored values:
 * photo, timestamp, language list, default language and language id list. It also checks that the
 * language is IT before anything is set.
 */
package eu.garvania.mobile.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void valuesSetUnderOneNameAreReadUnderTheOther() {
        Context context = RuntimeEnvironment.getApplication();
        // Runs before any setter, so it reads the built-in default.
        assertEquals("IT", Preferences.getLanguage(context));

        // The setter and getter names differ, for example setUserProfileImg against getUserPhoto
        // and setGarvaniaTimestamp against getTimestamp. Changing the key on one side only breaks
        // these assertions.
        Preferences.setUserProfileImg(context, "https://media.example/p.jpg");
        Preferences.setGarvaniaTimestamp(context, 1234L);
        Preferences.setLanguageArray(context, "[{\"id\":\"1\",\"name\":\"Italiano\",\"code\":\"IT\"}]");
        Preferences.setLanguageDF(context, "{\"id\":\"2\",\"name\":\"English\",\"code\":\"EN\"}");
        Preferences.setLanguageIDList(context, "[\"1\",\"2\"]");

        assertEquals("https://media.example/p.jpg", Preferences.getUserPhoto(context));
        assertEquals(1234L, Preferences.getTimestamp(context));
        // The language array comes back as the very string stored, not re-serialised.
        assertEquals("[{\"id\":\"1\",\"name\":\"Italiano\",\"code\":\"IT\"}]", Preferences.getLanguageArrayString(context));
        // The default language is stored as JSON text but read back as an object, so its code "EN"
        // must survive the parse.
        assertEquals("EN", Preferences.getLanguageDF(context).getCode());
        // The id list is stored as a JSON array string and read back as a List of strings in the
        // same order.
        assertEquals(Arrays.asList("1", "2"), Preferences.getLanguageIDList(context));
    }
}
