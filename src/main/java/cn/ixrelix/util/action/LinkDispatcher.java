/*
 * Forwards a link, its title and image to LinkJumpUtil.dispatchLink, so empty links are ignored
 * the same way.
 */
package cn.ixrelix.util.action;

import android.content.Context;

/**
 * 广告链接跳转
 */
public class LinkDispatcher {

    public static void dispatchLink(Context context, String url, String title, String img) {
        LinkJumpUtil.dispatchLink(context, url, title, img);
    }
}
