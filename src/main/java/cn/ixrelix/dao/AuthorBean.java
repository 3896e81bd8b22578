/*
 * User profile summary that can be passed between components as a Parcelable: writeToParcel writes
 * the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package cn.ixrelix.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AuthorBean implements Parcelable {
    public String uid;
    public String loginname;
    public String avatar;
    public String dress_img;
    public String type;
    public String official;
    public String user_level_img;
    public boolean hide_info;
    public int louzhu;
    public PropBean prop;

    public AuthorBean() {
    }

    protected AuthorBean(Parcel in) {
        uid = in.readString();
        loginname = in.readString();
        avatar = in.readString();
        dress_img = in.readString();
        type = in.readString();
        official = in.readString();
        user_level_img = in.readString();
        // hide_info travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        hide_info = in.readByte() != 0;
        louzhu = in.readInt();
        // readValue rebuilds prop from the Serializable form writeValue chose for it, so PropBean
        // must stay Serializable; a null prop comes back as null.
        prop = (PropBean) in.readValue(AuthorBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must stay in step with the read at the same position in the Parcel
        // constructor; a new field has to be added to both at the same place.
        dest.writeString(uid);
        dest.writeString(loginname);
        dest.writeString(avatar);
        dest.writeString(dress_img);
        dest.writeString(type);
        dest.writeString(official);
        dest.writeString(user_level_img);
        dest.writeByte((byte) (hide_info ? 1 : 0));
        dest.writeInt(louzhu);
        dest.writeValue(prop);
    }

    public static final Creator<AuthorBean> CREATOR = new Creator<AuthorBean>() {
        @Override
        public AuthorBean createFromParcel(Parcel in) {
            return new AuthorBean(in);
        }

        @Override
        public AuthorBean[] newArray(int size) {
            return new AuthorBean[size];
        }
    };

    public static class PropBean implements Serializable {
        private String pendant;

        public String getPendant() {
            return pendant;
        }

        public void setPendant(String pendant) {
            this.pendant = pendant;
        }
    }
}
