/*
 * Holds one configuration option as id, name and desc strings.
 */
package cn.ixrelix.dao;

public class TubeConfigBean {
    public String id;
    public String name;
    public String desc;

}
