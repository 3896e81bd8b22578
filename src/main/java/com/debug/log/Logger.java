package com.debug.log;

import android.util.Log;

/**
 * Debug log lines of the network layer (requests, parameters, responses), written to the Android log.
 */
public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
