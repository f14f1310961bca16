/*
 * Every accessor opens the same private file by name on each call, so any Context of the app sees
 * what another wrote. Writes use apply(): the in-memory value changes at once and the disk write
 * happens later, so callers get no report of a failed save.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and hand-offs between screens, all in one preferences file. Unset keys read
 * as 0, "" and false.
 */
public class SharedPreference {

    /**
     * Changing this name points every call at a new, empty file.
     */
    public static final String PREFS_NAME = "tamilcalender_prefs";

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }
}
