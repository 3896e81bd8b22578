/*
 * Public-field holder for one option's id, name, info and extra text.
 */
package cn.ixrelix.dao;

public class BingchengBean {
    public String opt_id;
    public String opt_name;
    public String opt_info;
    public String opt_other;

}
