/*
 * Course detail model with text fields, a position and count, a status code and two nested lists:
 * lessons as LearnCourseBean entries and users as AuthorBean entries. All state is plain fields
 * behind getters and setters, so the lists stay null and the ints stay 0 until set.
 */
package cn.ixrelix.dao;

import java.util.List;

public class CourseDetailBean {
    private String class_id;
    private String title;
    private String desc;
    private String class_desc;
    private String current;
    private String image;
    private String class_url;
    /**
     * index and class_count are independent ints; nothing here checks index against class_count or
     * keeps them in step.
     */
    private int index;
    private int class_count;
    /**
     * Raw int status; no values are defined in this class.
     */
    private int status;
    /**
     * getClass_arr returns this list itself, so changes made through the returned list show up in
     * this bean.
     */
    private List<LearnCourseBean> class_arr;
    private List<AuthorBean> punch_user;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getClass_desc() {
        return class_desc;
    }

    public void setClass_desc(String class_desc) {
        this.class_desc = class_desc;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getClass_url() {
        return class_url;
    }

    public void setClass_url(String class_url) {
        this.class_url = class_url;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getClass_count() {
        return class_count;
    }

    public void setClass_count(int class_count) {
        this.class_count = class_count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<LearnCourseBean> getClass_arr() {
        return class_arr;
    }

    public void setClass_arr(List<LearnCourseBean> class_arr) {
        this.class_arr = class_arr;
    }

    public List<AuthorBean> getPunch_user() {
        return punch_user;
    }

    public void setPunch_user(List<AuthorBean> punch_user) {
        this.punch_user = punch_user;
    }
}
