/*
 * Three private hospital fields with getters and setters. The view type is derived from whether
 * hospital_id is set, so one class serves both kinds of row without a stored type field.
 */
package cn.ixrelix.dao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HosGroupBean implements MultiItemEntity {
    private String hospital_id;
    private String hospital_name;
    private String hospital_image;

    /**
     * 1 for a hospital group, 0 for the add-hospital title row that has none.
     */
    @Override
    public int getItemType() {
        // The test is for null only, so setting hospital_id back to null turns a row that reported
        // 1 into type 0 again.
        return hospital_id != null ? 1 : 0;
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

    public String getHospital_image() {
        return hospital_image;
    }

    public void setHospital_image(String hospital_image) {
        this.hospital_image = hospital_image;
    }
}
