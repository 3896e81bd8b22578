/*
 * Same forwarding as SlinkUtil: the link and its source go straight to AnalyticsUtil.trackLink.
 */
package cn.ixrelix.util;

import android.content.Context;

/**
 * 广告统计链接上报
 */
public class StatisticsUtil {

    public static void reportLink(Context context, String slink, String from) {
        AnalyticsUtil.trackLink(context, slink, from);
    }
}
