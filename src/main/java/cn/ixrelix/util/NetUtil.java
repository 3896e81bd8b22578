/*
 * Answers whether the device has a usable network by delegating to CommonUtil.isNetworkAvailable.
 */
package cn.ixrelix.util;

import android.content.Context;

/**
 * 网络状态
 */
public class NetUtil {

    public static boolean isNetConnected(Context context) {
        return CommonUtil.isNetworkAvailable(context);
    }
}
