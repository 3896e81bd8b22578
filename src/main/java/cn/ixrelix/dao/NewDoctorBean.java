/*
 * Three public doctor Strings, doct_id, doct_name and doct_pro, in a Serializable class.
 */
package cn.ixrelix.dao;

import java.io.Serializable;

public class NewDoctorBean implements Serializable {
    public String doct_id;
    public String doct_name;
    public String doct_pro;

}
