/*
 * Describes one sign-in reward as six string fields with getters and setters. It implements
 * Serializable so it can be passed whole through an Intent or Bundle, and SignInBean holds one in
 * its reward field.
 */
package cn.ixrelix.dao;

import java.io.Serializable;

public class SignInRewardBean implements Serializable {
    private String name;
    private String title;
    private String show_img;
    /**
     * take_way, take_url and take_url_name are free strings; no method here checks them against
     * each other or parses take_url.
     */
    private String take_way;
    private String take_url;
    private String take_url_name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShow_img() {
        return show_img;
    }

    public void setShow_img(String show_img) {
        this.show_img = show_img;
    }

    public String getTake_way() {
        return take_way;
    }

    public void setTake_way(String take_way) {
        this.take_way = take_way;
    }

    public String getTake_url() {
        return take_url;
    }

    public void setTake_url(String take_url) {
        this.take_url = take_url;
    }

    public String getTake_url_name() {
        return take_url_name;
    }

    public void setTake_url_name(String take_url_name) {
        this.take_url_name = take_url_name;
    }
}
