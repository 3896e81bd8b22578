/*
 * Six public String fields with no logic, so jiuzhen_date is held as text, not as a date type.
 */
package cn.ixrelix.dao;

public class HospitalUserBean {
    public String user_id;
    public String user_name;
    public String user_avatar;
    public String user_phase;
    public String jiuzhen_date;
    public String doct_name;

}
