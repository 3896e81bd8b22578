// Stand-in for Huawei HMSAgent (not served by any registry): only the members this app calls.
package com.huawei.android.hms.agent;

import android.app.Application;

/** Huawei mobile services start-up: no Huawei services are here, so there is nothing to connect. */
public class HMSAgent {
    public static boolean init(Application application) {
        return false;
    }
}
