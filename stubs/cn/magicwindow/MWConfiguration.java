// Stand-in for MagicWindow (cn.magicwindow, not served by any registry): only the members this app calls.
package cn.magicwindow;

import android.content.Context;

public class MWConfiguration {
    private final Context context;

    public MWConfiguration(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
