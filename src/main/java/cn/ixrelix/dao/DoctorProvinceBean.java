/*
 * Pairs an int province id with its name; the constructor takes both, and the setters can change
 * either later.
 */
package cn.ixrelix.dao;

public class DoctorProvinceBean {
    private int province_id;
    private String province_name;

    /**
     * There is no no-argument constructor, so every new instance starts with both values given.
     */
    public DoctorProvinceBean(int province_id, String province_name) {
        this.province_id = province_id;
        this.province_name = province_name;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }
}
