/*
 * An id, title and content that can cross Android component boundaries as a Parcelable. It is
 * built either through the empty constructor and setters, or by CREATOR reading a parcel.
 */
package cn.ixrelix.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemSelectBean implements Parcelable {
    private String id;
    private String title;
    private String content;

    public ItemSelectBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Reads fields in exactly the order that writeToParcel writes them: id, then title, then
     * content. A new field has to go at the same position in both places.
     */
    protected ItemSelectBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
    }

    public static final Creator<ItemSelectBean> CREATOR = new Creator<ItemSelectBean>() {
        @Override
        public ItemSelectBean createFromParcel(Parcel in) {
            return new ItemSelectBean(in);
        }

        @Override
        public ItemSelectBean[] newArray(int size) {
            // Allocation only, with every element null until filled.
            return new ItemSelectBean[size];
        }
    };
}
