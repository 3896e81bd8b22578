// Stand-in for RongCloud IMLib (not served by any registry): only the members this app calls. No IM server is connected.
package io.rong.imlib.model;

import android.os.Parcelable;

/** Content of a message: sent as the bytes encode() gives, received through a (byte[]) constructor. */
public abstract class MessageContent implements Parcelable {
    public abstract byte[] encode();
}
