// Stand-in for the Baidu location and map SDK (not served by any registry): only the members this app calls. No fix is ever reported.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
