/*
 * Plain chat message type registered under HYB:Msg, counted as unread and persisted; all field
 * handling is inherited from HybMessageContent.
 */
package cn.ixrelix.feed.chat;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 融云自定义会话消息
 */
@MessageTag(value = "HYB:Msg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class HybMessage extends HybMessageContent {

    public HybMessage() {
    }

    /**
     * Decodes received bytes via the parent's JSON parsing of content and extra.
     */
    public HybMessage(byte[] data) {
        super(data);
    }

    private HybMessage(Parcel source) {
        super(source);
    }

    /**
     * Parcelable factory that rebuilds instances through the private Parcel constructor.
     */
    public static final Parcelable.Creator<HybMessage> CREATOR = new Parcelable.Creator<HybMessage>() {
        @Override
        public HybMessage createFromParcel(Parcel source) {
            return new HybMessage(source);
        }

        @Override
        public HybMessage[] newArray(int size) {
            return new HybMessage[size];
        }
    };
}
