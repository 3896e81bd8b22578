// Stand-in for Umeng share (com.umeng.socialize, not served by any registry): only the members this app calls. No share app is here.
package com.umeng.socialize.media;

import android.content.Context;

/** An image given by its URL. */
public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
