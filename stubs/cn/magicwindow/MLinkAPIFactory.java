// Stand-in for MagicWindow (cn.magicwindow, not served by any registry): only the members this app calls.
package cn.magicwindow;

import android.content.Context;

import cn.magicwindow.mlink.MLinkAPI;

public class MLinkAPIFactory {
    /** The one router of the app, whatever context it is asked with. */
    public static MLinkAPI createAPI(Context context) {
        return MLinkAPI.get(context);
    }
}
