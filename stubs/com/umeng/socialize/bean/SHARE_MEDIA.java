// Stand-in for Umeng share (com.umeng.socialize, not served by any registry): only the members this app calls. No share app is here.
package com.umeng.socialize.bean;

/** The platforms the app shares to. */
public enum SHARE_MEDIA {
    QQ,
    QZONE
}
