// Stand-in for the Baidu location and map SDK (not served by any registry): only the members this app calls. No fix is ever reported.
package com.baidu.mapapi;

import android.content.Context;

/** Map SDK start-up: keeps the coordinate type; there is nothing else to set up. */
public class SDKInitializer {
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
