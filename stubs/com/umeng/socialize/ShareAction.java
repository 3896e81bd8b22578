// Stand-in for Umeng share (com.umeng.socialize, not served by any registry): only the members this app calls. No share app is here.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * One share of a web page to a platform. As no share app is installed here, share() tells the listener the
 * share started and then that it failed.
 */
public class ShareAction {
    private final Activity activity;
    private UMShareListener callback;
    private UMWeb media;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        callback.onError(platform, new IllegalStateException("No app for " + platform + " is installed"));
    }
}
