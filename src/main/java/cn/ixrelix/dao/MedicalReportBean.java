/*
 * A report record with nine String fields that can be passed between Android components as a
 * Parcelable. Callers either build it empty and fill it through setters, or CREATOR rebuilds it
 * from a parcel through the protected Parcel constructor. The parcel format is positional:
 * writeToParcel writes the nine strings in one fixed order and the Parcel constructor reads them
 * back in that same order, so both lists must change together.
 */
package cn.ixrelix.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class MedicalReportBean implements Parcelable {
    private String id;
    private String title;
    /**
     * create_time_str is already text, and no date parsing or formatting happens in this class.
     */
    private String create_time_str;
    private String doct_name;
    private String user_name;
    private String report_url;
    private String question;
    private String analyse;
    private String reatement_idea;

    public MedicalReportBean() {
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

    public String getCreate_time_str() {
        return create_time_str;
    }

    public void setCreate_time_str(String create_time_str) {
        this.create_time_str = create_time_str;
    }

    public String getDoct_name() {
        return doct_name;
    }

    public void setDoct_name(String doct_name) {
        this.doct_name = doct_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnalyse() {
        return analyse;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }

    public String getReatement_idea() {
        return reatement_idea;
    }

    public void setReatement_idea(String reatement_idea) {
        this.reatement_idea = reatement_idea;
    }

    /**
     * Reads id first and reatement_idea last, matching writeToParcel. Swapping two lines here
     * would quietly move, for example, the question text into analyse, since both are Strings and
     * nothing raises an error.
     */
    protected MedicalReportBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        create_time_str = in.readString();
        doct_name = in.readString();
        user_name = in.readString();
        report_url = in.readString();
        question = in.readString();
        analyse = in.readString();
        reatement_idea = in.readString();
    }

    @Override
    public int describeContents() {
        // Returning 0 marks the parcel as free of file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and read back as null, so a partly filled
        // report comes back with the same fields unset.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(create_time_str);
        dest.writeString(doct_name);
        dest.writeString(user_name);
        dest.writeString(report_url);
        dest.writeString(question);
        dest.writeString(analyse);
        dest.writeString(reatement_idea);
    }

    public static final Creator<MedicalReportBean> CREATOR = new Creator<MedicalReportBean>() {
        @Override
        public MedicalReportBean createFromParcel(Parcel in) {
            return new MedicalReportBean(in);
        }

        @Override
        public MedicalReportBean[] newArray(int size) {
            // Allocates the array a Parcel list read fills in; its slots start null.
            return new MedicalReportBean[size];
        }
    };
}
