package com.logging.util;

import android.util.Log;

/**
 * Debug log lines, written to the Android log.
 */
public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
