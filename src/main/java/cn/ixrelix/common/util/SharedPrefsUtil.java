/*
 * Reads and writes strings in the app's default SharedPreferences file, which is shared with
 * anything else that uses PreferenceManager's defaults. Writes go through apply().
 */
package cn.ixrelix.common.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Strings kept in the default SharedPreferences.
 */
public class SharedPrefsUtil {

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }
}
