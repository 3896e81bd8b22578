// Stand-in for MagicWindow (cn.magicwindow, not served by any registry): only the members this app calls.
package cn.magicwindow;

import android.app.Application;

/** Session statistics: none are kept here. */
public class Session {
    public static void setAutoSession(Application application) {
    }
}
