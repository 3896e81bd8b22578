/*
 * Room listing entry that can be parceled: plain accessors for its fields, plus a writeToParcel
 * and Parcel-constructor pair that must agree on field order, with CREATOR as the entry point the
 * platform uses to rebuild it. zhibo_type is the only public field and has no accessor.
 */
package cn.ixrelix.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ForumListBean implements Parcelable {
    private String id;
    private String room_name;
    private String url;
    /**
     * Raw int state; no values are defined in this class.
     */
    private int state;
    private String show_img;
    public String zhibo_type;
    private List<NewDoctorBean> doctors;
    private int online_user_count;
    private String start_time;

    /**
     * Needed to build instances outside the parcel path, because declaring the Parcel constructor
     * removes the implicit default one.
     */
    public ForumListBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getShow_img() {
        return show_img;
    }

    public void setShow_img(String show_img) {
        this.show_img = show_img;
    }

    public List<NewDoctorBean> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<NewDoctorBean> doctors) {
        this.doctors = doctors;
    }

    public int getOnline_user_count() {
        return online_user_count;
    }

    public void setOnline_user_count(int online_user_count) {
        this.online_user_count = online_user_count;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    protected ForumListBean(Parcel in) {
        id = in.readString();
        room_name = in.readString();
        url = in.readString();
        state = in.readInt();
        show_img = in.readString();
        zhibo_type = in.readString();
        // Generics are erased, so this cast is unchecked; the list's elements are whatever
        // writeValue stored for doctors.
        doctors = (List<NewDoctorBean>) in.readValue(ForumListBean.class.getClassLoader());
        online_user_count = in.readInt();
        start_time = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with the Parcel constructor: id, room_name, url, state,
        // show_img, zhibo_type, doctors, online_user_count, start_time; swapping two writes would
        // hand values to the wrong fields, for example state would be read from a string's slot.
        dest.writeString(id);
        dest.writeString(room_name);
        dest.writeString(url);
        dest.writeInt(state);
        dest.writeString(show_img);
        dest.writeString(zhibo_type);
        dest.writeValue(doctors);
        dest.writeInt(online_user_count);
        dest.writeString(start_time);
    }

    /**
     * Android finds this static field by name to recreate the object; newArray sizes arrays for
     * lists of parcels.
     */
    public static final Creator<ForumListBean> CREATOR = new Creator<ForumListBean>() {
        @Override
        public ForumListBean createFromParcel(Parcel in) {
            return new ForumListBean(in);
        }

        @Override
        public ForumListBean[] newArray(int size) {
            return new ForumListBean[size];
        }
    };
}
