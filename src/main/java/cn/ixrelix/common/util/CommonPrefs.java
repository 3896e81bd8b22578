/*
 * Reads and writes string settings in a private preferences file, looked up through the given
 * context on each call. A missing key yields defValue, and writes go through apply().
 */
package cn.ixrelix.common.util;

import android.content.Context;

/**
 * Shared settings of the common module.
 */
public class CommonPrefs {

    private static final String PREFS_NAME = "common_prefs";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
