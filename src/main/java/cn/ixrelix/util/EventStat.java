/*
 * Sends one tool-page event with a plain label to Umeng, swallowing any exception so statistics
 * never disturb the caller.
 */
package cn.ixrelix.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 工具页事件统计
 */
public class EventStat {

    public static void onEvent(Context context, String eventId, String label) {
        try {
            MobclickAgent.onEvent(context, eventId, label);
        } catch (Exception ex) {
        }
    }
}
