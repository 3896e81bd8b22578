/*
 * Forwards full-size and thumbnail loads to ImageLoader, which clears the view for an empty URL.
 */
package cn.ixrelix.common.util;

import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoUtil {

    public static void loadImage(SimpleDraweeView view, String url) {
        ImageLoader.loadImage(view, url);
    }

    public static void loadThumbnail(SimpleDraweeView view, String url) {
        ImageLoader.loadThumbnail(view, url);
    }
}
