/*
 * Holds one subject as a public _id and name pair, with no logic.
 */
package cn.ixrelix.dao;

public class SubjectInfoBean {
    public String _id;
    public String name;

}
