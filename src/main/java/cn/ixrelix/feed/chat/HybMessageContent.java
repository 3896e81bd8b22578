/*
 * Shared content for the custom message types: two strings, content and extra, carried as UTF-8
 * JSON on the wire and as two strings in a Parcel. The byte[] constructor reverses encode(), and
 * the Parcel constructor reverses writeToParcel(); each pair must keep the same keys or field
 * order.
 */
package cn.ixrelix.feed.chat;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * 自定义融云消息的内容：以 JSON {"content": ..., "extra": ...} 收发
 */
public abstract class HybMessageContent extends MessageContent {

    public String content;
    public String extra;

    protected HybMessageContent() {
    }

    protected HybMessageContent(byte[] data) {
        try {
            // If the bytes or JSON cannot be read, the exception is only printed and both fields
            // stay null; a missing key gives an empty string from optString.
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            content = json.optString("content");
            extra = json.optString("extra");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    protected HybMessageContent(Parcel source) {
        // Read order must match writeToParcel: content first, then extra.
        content = source.readString();
        extra = source.readString();
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put drops the key when the value is null, so content "hi" with extra null
            // encodes as {"content":"hi"}, and decoding that gives extra as an empty string, not
            // null.
            json.put("content", content);
            json.put("extra", extra);
            return json.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
            // On a JSON or encoding failure the exception is printed and null is returned instead
            // of bytes.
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
}
