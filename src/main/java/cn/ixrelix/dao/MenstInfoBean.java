/*
 * Three public String fields, menst_pre, menst_day and menst_cycle, kept as text with no parsing.
 */
package cn.ixrelix.dao;

public class MenstInfoBean {
    public String menst_pre;
    public String menst_day;
    public String menst_cycle;

}
