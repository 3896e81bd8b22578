/*
 * Forwards a click event with all seven arguments, in order, to AnalyticsUtil.onEvent, adding no
 * logic of its own.
 */
package cn.ixrelix.util;

import android.content.Context;

/**
 * 点击统计
 */
public class StatsUtil {

    public static void onEvent(Context context, String event, String action, String id, String type, String extra,
                               String label) {
        AnalyticsUtil.onEvent(context, event, action, id, type, extra, label);
    }
}
