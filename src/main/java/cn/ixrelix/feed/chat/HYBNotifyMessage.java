/*
 * Notify message type registered under HYB:NotifyMsg with only the persisted flag, so it is stored
 * but, unlike the other HYB message types, not counted as unread.
 */
package cn.ixrelix.feed.chat;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 融云通知类消息（不计未读）
 */
@MessageTag(value = "HYB:NotifyMsg", flag = MessageTag.ISPERSISTED)
public class HYBNotifyMessage extends HybMessageContent {

    public HYBNotifyMessage() {
    }

    /**
     * Builds the message from received bytes through the shared JSON decoding in
     * HybMessageContent.
     */
    public HYBNotifyMessage(byte[] data) {
        super(data);
    }

    private HYBNotifyMessage(Parcel source) {
        super(source);
    }

    /**
     * Required Parcelable factory; it delegates to the private Parcel constructor above.
     */
    public static final Parcelable.Creator<HYBNotifyMessage> CREATOR = new Parcelable.Creator<HYBNotifyMessage>() {
        @Override
        public HYBNotifyMessage createFromParcel(Parcel source) {
            return new HYBNotifyMessage(source);
        }

        @Override
        public HYBNotifyMessage[] newArray(int size) {
            return new HYBNotifyMessage[size];
        }
    };
}
