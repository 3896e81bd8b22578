// Stand-in for MagicWindow (cn.magicwindow, not served by any registry): only the members this app calls.
package cn.magicwindow.mlink;

import android.content.Context;

/** Result of looking for a link deferred through the app store. */
public interface YYBCallback {
    void onSuccess();

    void onFailed(Context context);
}
