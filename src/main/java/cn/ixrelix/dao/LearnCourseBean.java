/*
 * One course entry with an _id, a class_index string, an int index, a url and a desc, each behind
 * a getter and setter.
 */
package cn.ixrelix.dao;

public class LearnCourseBean {
    private String _id;
    /**
     * class_index is a String while index is an int. They are held separately, and nothing here
     * derives one from the other.
     */
    private String class_index;
    private int index;
    private String url;
    private String desc;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getClass_index() {
        return class_index;
    }

    public void setClass_index(String class_index) {
        this.class_index = class_index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
