// Stand-in for the Sobot customer-service SDK (not served by any registry): only the members this app calls.
package com.sobot.chat;

import android.content.Context;

/** No customer-service connection is here, so there are never unread messages. */
public class SobotApi {
    public static void initSobotSDK(Context context, String appKey, String partnerId) {
    }

    public static int getUnreadMsg(Context context, String partnerId) {
        return 0;
    }
}
