// Stand-in for MagicWindow (cn.magicwindow, not served by any registry): only the members this app calls.
package cn.magicwindow.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface MLinkCallback {
    /** paramMap: the link's query parameters (String to String). */
    void execute(Map paramMap, Uri universalLink, Context context);
}
