package cn.ixrelix.feed.chat;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * 融云讲座消息：内容以 JSON {"content": ..., "extra": ...} 收发
 */
@MessageTag(value = "HYB:Lecture", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class HYBLecture extends MessageContent {

    public String content;
    public String extra;

    public HYBLecture() {
    }

    public HYBLecture(byte[] data) {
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

    public static final Parcelable.Creator<HYBLecture> CREATOR = new Parcelable.Creator<HYBLecture>() {
        @Override
        public HYBLecture createFromParcel(Parcel source) {
            HYBLecture message = new HYBLecture();
            message.content = source.readString();
            message.extra = source.readString();
            return message;
        }

        @Override
        public HYBLecture[] newArray(int size) {
            return new HYBLecture[size];
        }
    };
}
