/*
 * Static wrappers around one private SharedPreferences file, reached through the application
 * context so any Context can be passed. Each getter returns the given default when the key is
 * absent, and each setter writes one value with apply(). clearTodayRecord works on a second,
 * separate file that none of the setters here write to.
 */
package cn.ixrelix.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value settings, kept in one SharedPreferences file.
 */
public class AppPrefs {

    private static final String PREFS_NAME = "app_prefs";
    /** Values that only hold for the current day; cleared when the date changes. */
    private static final String TODAY_PREFS_NAME = "app_prefs_today";

    /**
     * Goes through the application context so that passing an Activity does not tie the store to
     * it; every call looks up the same named file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * apply() updates the in-memory copy at once, so a read right after sees the new value, while
     * the write to disk happens in the background.
     */
    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * Empties only the per-day file; nothing in the main file changes.
     */
    public static void clearTodayRecord(Context context) {
        context.getApplicationContext().getSharedPreferences(TODAY_PREFS_NAME, Context.MODE_PRIVATE)
                .edit().clear().apply();
    }
}
