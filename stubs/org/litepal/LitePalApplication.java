// Stand-in for LitePal (not served by any registry): only the members this app calls.
package org.litepal;

import android.app.Application;
import android.content.Context;

/** The application base class: keeps the application as the context LitePal opens its database with. */
public class LitePalApplication extends Application {
    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
