package cn.ixrelix.feed.chat;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * 融云通知类消息（不计未读）：内容以 JSON {"content": ..., "extra": ...} 收发
 */
@MessageTag(value = "HYB:NotifyMsg", flag = MessageTag.ISPERSISTED)
public class HYBNotifyMessage extends MessageContent {

    public String content;
    public String extra;

    public HYBNotifyMessage() {
    }

    public HYBNotifyMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            content = json.optString("content");
            extra = json.optString("extra");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            json.put("extra", extra);
            return json.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(extra);
    }

    public static final Parcelable.Creator<HYBNotifyMessage> CREATOR = new Parcelable.Creator<HYBNotifyMessage>() {
        @Override
        public HYBNotifyMessage createFromParcel(Parcel source) {
            HYBNotifyMessage message = new HYBNotifyMessage();
            message.content = source.readString();
            message.extra = source.readString();
            return message;
        }

        @Override
        public HYBNotifyMessage[] newArray(int size) {
            return new HYBNotifyMessage[size];
        }
    };
}
