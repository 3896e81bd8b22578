/*
 * Carries one set of stage, period, hospital, location and age values and implements Parcelable so
 * it can be passed between Android components. writeToParcel writes the nine fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. CREATOR uses that
 * constructor to rebuild instances.
 */
package cn.ixrelix.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class TubePeriodDialogBean implements Parcelable {
    private String stage_id;
    private String stage;
    private String phase_second;
    private int period_num;
    private String hospital;
    private String hospital_id;
    private String province;
    private String city;
    private int age;

    /**
     * No-argument constructor for building a bean field by field; the Parcel constructor is the
     * one CREATOR calls.
     */
    public TubePeriodDialogBean() {
    }

    public String getStage_id() {
        return stage_id;
    }

    public void setStage_id(String stage_id) {
        this.stage_id = stage_id;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getPhase_second() {
        return phase_second;
    }

    public void setPhase_second(String phase_second) {
        this.phase_second = phase_second;
    }

    public int getPeriod_num() {
        return period_num;
    }

    public void setPeriod_num(int period_num) {
        this.period_num = period_num;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Must read exactly the sequence writeToParcel writes, as string or int; for example,
     * period_num is the fourth item and is read with readInt. A new field must go in at the same
     * position in both methods, or every later value is read from the wrong slot.
     */
    protected TubePeriodDialogBean(Parcel in) {
        stage_id = in.readString();
        stage = in.readString();
        phase_second = in.readString();
        period_num = in.readInt();
        hospital = in.readString();
        hospital_id = in.readString();
        province = in.readString();
        city = in.readString();
        age = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stage_id);
        dest.writeString(stage);
        dest.writeString(phase_second);
        dest.writeInt(period_num);
        dest.writeString(hospital);
        dest.writeString(hospital_id);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeInt(age);
    }

    /**
     * Android looks up this public static CREATOR field by name to unparcel the class, and
     * newArray lets it build typed arrays of beans.
     */
    public static final Creator<TubePeriodDialogBean> CREATOR = new Creator<TubePeriodDialogBean>() {
        @Override
        public TubePeriodDialogBean createFromParcel(Parcel in) {
            return new TubePeriodDialogBean(in);
        }

        @Override
        public TubePeriodDialogBean[] newArray(int size) {
            return new TubePeriodDialogBean[size];
        }
    };
}
