/*
 * Stores and reads single string values in the app's default SharedPreferences for the given
 * context.
 */
package cn.ixrelix.commonhyb.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 默认 SharedPreferences 读写
 */
public class PreferenceUtils {

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background, but a later getString in this process already
        // sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        // defValue comes back when the key was never stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }
}
