/*
 * Keeps the app's settings and session in one private SharedPreferences file: the real-user flag,
 * the stored user, photo and username, the language choice and language lists, a day count and a
 * background timestamp. Every accessor reopens the file through getPreferences. Every write goes
 * through an editor finished with apply, so later reads see the value at once while the disk write
 * happens in the background. The language setters take JSON the caller already built, while the
 * getters parse it with Gson.
 */
package eu.garvania.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import eu.garvania.mobile.model.LanguageModel;
import eu.garvania.mobile.model.User;

import java.util.ArrayList;

/**
 * The app's SharedPreferences store. Objects are kept as Gson JSON; where callers write a value
 * under one name and read it under another, both methods use the same key.
 */
public class Preferences {

    /**
     * Name of the file on disk; renaming it would leave values stored under the old name unread.
     */
    private static final String PREFERENCES_NAME = "garvania_preferences";

    /**
     * Keys within that file; a getter and its setter must share one constant, so changing a key's
     * string strands whatever earlier runs stored.
     */
    private static final String IS_REAL = "is_real";
    private static final String USER_DATA = "user_data";
    private static final String USER_PHOTO = "user_photo";
    private static final String USER_USERNAME = "user_username";
    private static final String LANGUAGE = "language";
    private static final String LANGUAGE_DF = "language_df";
    private static final String LANGUAGE_ARRAY = "language_array";
    private static final String LANGUAGE_ID_LIST = "language_id_list";
    private static final String DAYS = "days";
    private static final String TIMESTAMP = "timestamp";

    /**
     * Fetched anew on each call rather than held in a field, so the class keeps no Context.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        // A null value removes the key, so the matching getter returns its default again.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getIsReal(Context context) {
        // An absent flag reads as false, so before anything is stored the user counts as not real.
        return getPreferences(context).getBoolean(IS_REAL, false);
    }

    public static void setIsReal(Context context, boolean isReal) {
        getPreferences(context).edit().putBoolean(IS_REAL, isReal).apply();
    }

    /**
     * Null until a user, real or guest, has been stored.
     */
    public static User getUserData(Context context) {
        // Stored text that is not valid JSON for User makes Gson throw instead of returning null.
        return new Gson().fromJson(getPreferences(context).getString(USER_DATA, null), User.class);
    }

    public static void setUserData(Context context, User user) {
        // Gson writes the user's fields; a null user is written as the text null, which
        // getUserData reads back as null.
        putString(context, USER_DATA, new Gson().toJson(user));
    }

    public static String getUserPhoto(Context context) {
        return getPreferences(context).getString(USER_PHOTO, null);
    }

    /**
     * Writes the key that getUserPhoto reads, despite the different method name.
     */
    public static void setUserProfileImg(Context context, String photoUrl) {
        putString(context, USER_PHOTO, photoUrl);
    }

    public static String getUserUsername(Context context) {
        return getPreferences(context).getString(USER_USERNAME, null);
    }

    public static void setUserUsername(Context context, String username) {
        putString(context, USER_USERNAME, username);
    }

    /**
     * The language code, "IT" until another is set.
     */
    public static String getLanguage(Context context) {
        return getPreferences(context).getString(LANGUAGE, "IT");
    }

    public static void setLanguage(Context context, String language) {
        putString(context, LANGUAGE, language);
    }

    public static LanguageModel getLanguageDF(Context context) {
        // Returns null while nothing is stored; the text is whatever setLanguageDF was given, so
        // it must match LanguageModel's fields.
        return new Gson().fromJson(getPreferences(context).getString(LANGUAGE_DF, null), LanguageModel.class);
    }

    public static void setLanguageDF(Context context, String languageJson) {
        // Stored without parsing, so malformed JSON only shows up when getLanguageDF reads it.
        putString(context, LANGUAGE_DF, languageJson);
    }

    /**
     * The server's language list as the JSON that setLanguageArray stored.
     */
    public static String getLanguageArrayString(Context context) {
        // Returns raw text rather than parsed objects; the empty-array default lets a caller parse
        // it without a null check.
        return getPreferences(context).getString(LANGUAGE_ARRAY, "[]");
    }

    public static void setLanguageArray(Context context, String languagesJson) {
        putString(context, LANGUAGE_ARRAY, languagesJson);
    }

    public static ArrayList<String> getLanguageIDList(Context context) {
        // The TypeToken carries the element type that erasure drops, so Gson builds an ArrayList
        // of String; with nothing stored, the "[]" default gives an empty list rather than null.
        return new Gson().fromJson(getPreferences(context).getString(LANGUAGE_ID_LIST, "[]"),
                new TypeToken<ArrayList<String>>() {}.getType());
    }

    public static void setLanguageIDList(Context context, String idListJson) {
        putString(context, LANGUAGE_ID_LIST, idListJson);
    }

    public static void setDays(Context context, int days) {
        getPreferences(context).edit().putInt(DAYS, days).apply();
    }

    /**
     * The time the app last went to the background, as set by setGarvaniaTimestamp.
     */
    public static long getTimestamp(Context context) {
        // Zero when nothing has been stored, which is earlier than any real clock time.
        return getPreferences(context).getLong(TIMESTAMP, 0);
    }

    public static void setGarvaniaTimestamp(Context context, long timestamp) {
        getPreferences(context).edit().putLong(TIMESTAMP, timestamp).apply();
    }
}
