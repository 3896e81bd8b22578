/*
 * Forwards an ad link and its source to AnalyticsUtil.trackLink unchanged.
 */
package cn.ixrelix.util;

import android.content.Context;

/**
 * 广告统计链接上报
 */
public class SlinkUtil {

    public static void report(Context context, String slink, String from) {
        AnalyticsUtil.trackLink(context, slink, from);
    }
}
