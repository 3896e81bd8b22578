/*
 * Lecture message type registered with the RongCloud IM library under the tag HYB:Lecture, both
 * counted as unread and persisted; all content coding is inherited from HybMessageContent.
 */
package cn.ixrelix.feed.chat;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 融云讲座消息
 */
@MessageTag(value = "HYB:Lecture", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class HYBLecture extends HybMessageContent {

    public HYBLecture() {
    }

    /**
     * Builds the message from received bytes through the parent's JSON decoding.
     */
    public HYBLecture(byte[] data) {
        super(data);
    }

    private HYBLecture(Parcel source) {
        super(source);
    }

    /**
     * Parcelable factory that rebuilds instances through the private Parcel constructor.
     */
    public static final Parcelable.Creator<HYBLecture> CREATOR = new Parcelable.Creator<HYBLecture>() {
        @Override
        public HYBLecture createFromParcel(Parcel source) {
            return new HYBLecture(source);
        }

        @Override
        public HYBLecture[] newArray(int size) {
            return new HYBLecture[size];
        }
    };
}
