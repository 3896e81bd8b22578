// Stand-in for Umeng share (com.umeng.socialize, not served by any registry): only the members this app calls. No share app is here.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** The share SDK's per-app entry: takes activity results and releases its state (it holds none here). */
public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
