/*
 * Sends statistics events to Umeng through MobclickAgent. Two core methods build the attribute
 * map. The seven-argument onEvent packs action, id, type, extra and label under fixed keys. The
 * three-argument onEvent records a link click under the fixed event "slink_click". Every other
 * method here, whatever its name, forwards straight to one of these two and fills a missing label
 * with an empty string. Failures are caught and dropped, so a statistics error never reaches the
 * caller.
 */
package cn.ixrelix.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 页面和点击统计，发往友盟
 */
public class AnalyticsUtil {

    /**
     * @param event  统计事件id
     * @param action view / click
     * @param id     对象id
     * @param type   对象类型
     * @param extra  附加参数
     * @param label  具体点击位置
     */
    public static void onEvent(Context context, String event, String action, String id, String type, String extra,
                               String label) {
        // Any exception while building the map or inside MobclickAgent is swallowed, and the event
        // is simply lost.
        try {
            HashMap<String, String> map = new HashMap<>();
            // Null arguments go into the map as they are, under the same five keys every time.
            map.put("action", action);
            map.put("id", id);
            map.put("type", type);
            map.put("extra", extra);
            map.put("label", label);
            MobclickAgent.onEvent(context, event, map);
        } catch (Exception ex) {
        }
    }

    public static void onEvent(Context context, String event, String action, String id, String type, String extra) {
        // The label defaults to empty, so an event sent without a label is the same as one sent
        // with "".
        onEvent(context, event, action, id, type, extra, "");
    }

    /**
     * The flag marks an event sent from a channel open; Umeng has one way to send, so it sends the same.
     */
    public static void onEvent(Context context, String event, String action, String id, String type, String extra,
                               String label, boolean channel) {
        onEvent(context, event, action, id, type, extra, label);
    }

    /**
     * 统计链接点击
     *
     * @param slink 统计链接
     * @param from  所在页面
     */
    public static void onEvent(Context context, String slink, String from) {
        // Catches and drops failures the same way as the seven-argument onEvent.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("url", slink);
            map.put("from", from);
            // All link clicks share one event id, and only the url and from values in the map tell
            // them apart.
            MobclickAgent.onEvent(context, "slink_click", map);
        } catch (Exception ex) {
        }
    }

    /**
     * The trackEvent overloads match onEvent argument for argument, including the ignored channel
     * flag.
     */
    public static void trackEvent(Context context, String event, String action, String id, String type, String extra) {
        onEvent(context, event, action, id, type, extra);
    }

    public static void trackEvent(Context context, String event, String action, String id, String type, String extra,
                                  String label) {
        onEvent(context, event, action, id, type, extra, label);
    }

    public static void trackEvent(Context context, String event, String action, String id, String type, String extra,
                                  String label, boolean channel) {
        onEvent(context, event, action, id, type, extra, label, channel);
    }

    /**
     * Same as the seven-argument onEvent; the name only marks that a label is passed.
     */
    public static void trackEventWithLabel(Context context, String event, String action, String id, String type,
                                           String extra, String label) {
        onEvent(context, event, action, id, type, extra, label);
    }

    /**
     * logEvent, logEventWithTarget and recordEvent forward unchanged, and none of them adds
     * attributes of its own.
     */
    public static void logEvent(Context context, String event, String action, String id, String type, String extra) {
        onEvent(context, event, action, id, type, extra);
    }

    public static void logEvent(Context context, String event, String action, String id, String type, String extra,
                                String label) {
        onEvent(context, event, action, id, type, extra, label);
    }

    public static void logEventWithTarget(Context context, String event, String action, String id, String type,
                                          String extra, String label) {
        onEvent(context, event, action, id, type, extra, label);
    }

    public static void recordEvent(Context context, String event, String action, String id, String type, String extra) {
        onEvent(context, event, action, id, type, extra);
    }

    /**
     * The page-named methods send the page name as the event id; otherwise they send exactly what
     * onEvent sends.
     */
    public static void trackPage(Context context, String page, String action, String id, String type, String extra) {
        onEvent(context, page, action, id, type, extra);
    }

    public static void reportPageEvent(Context context, String page, String action, String id, String type,
                                       String extra) {
        onEvent(context, page, action, id, type, extra);
    }

    public static void trackPageEvent(Context context, String page, String action, String id, String type,
                                      String extra) {
        onEvent(context, page, action, id, type, extra);
    }

    /**
     * recordOpen, reportLinkClick, reportClick and trackLink all send a slink_click event carrying
     * only url and from.
     */
    public static void recordOpen(Context context, String slink, String from) {
        onEvent(context, slink, from);
    }

    public static void reportLinkClick(Context context, String slink, String from) {
        onEvent(context, slink, from);
    }

    public static void reportClick(Context context, String slink, String from) {
        onEvent(context, slink, from);
    }

    public static void trackLink(Context context, String slink, String from) {
        onEvent(context, slink, from);
    }
}
