/*
 * Sends messages to android.util.Log at the info, debug, warn and error levels, one method per
 * level, and passes the tag through unchanged.
 */
package cn.ixrelix.common.util;

import android.util.Log;

/**
 * Log wrapper; a null message is logged as "null".
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
