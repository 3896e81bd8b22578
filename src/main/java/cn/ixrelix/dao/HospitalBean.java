/*
 * A hospital id, name and image that can travel between Android components as a Parcelable and can
 * produce a HospitalSelectHistory row. The Parcel constructor reads the three strings in the same
 * order that writeToParcel writes them, and CREATOR is how Android rebuilds an instance. Changing
 * one order without the other would put values into the wrong fields, with no error, since all
 * three are Strings.
 */
package cn.ixrelix.dao;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixrelix.dao.greendao.HospitalSelectHistory;

public class HospitalBean implements Parcelable {
    private String hospital_id;
    private String hospital_name;
    private String hospital_img;

    public HospitalBean() {
    }

    /**
     * Leaves hospital_img null; only the id and name are needed by getHistoryBean.
     */
    public HospitalBean(String hospital_id, String hospital_name) {
        this.hospital_id = hospital_id;
        this.hospital_name = hospital_name;
    }

    /**
     * The row kept in the recent-hospital history, stamped with the time of this choice.
     */
    public HospitalSelectHistory getHistoryBean() {
        // hospital_img is not passed on, so the history row keeps only id, name and time. Each
        // call reads the clock again rather than reusing an earlier stamp.
        return new HospitalSelectHistory(null, hospital_id, hospital_name, System.currentTimeMillis());
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getHospital_img() {
        return hospital_img;
    }

    public void setHospital_img(String hospital_img) {
        this.hospital_img = hospital_img;
    }

    protected HospitalBean(Parcel in) {
        // readString gives back null for a string that was written as null, so unset fields come
        // through the round trip as null.
        hospital_id = in.readString();
        hospital_name = in.readString();
        hospital_img = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hospital_id);
        dest.writeString(hospital_name);
        dest.writeString(hospital_img);
    }

    public static final Creator<HospitalBean> CREATOR = new Creator<HospitalBean>() {
        @Override
        public HospitalBean createFromParcel(Parcel in) {
            return new HospitalBean(in);
        }

        @Override
        public HospitalBean[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new HospitalBean[size];
        }
    };
}
