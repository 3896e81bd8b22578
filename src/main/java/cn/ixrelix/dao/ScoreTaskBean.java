/*
 * Holds one score task as plain mutable fields, each with a getter and setter, and checks or
 * derives nothing. It implements Serializable so an instance can be put whole into a Bundle or
 * Intent extra.
 */
package cn.ixrelix.dao;

import java.io.Serializable;

public class ScoreTaskBean implements Serializable {
    private String msg;
    private String btn_name;
    private String url;
    private int score;
    /**
     * my_count and max_count are independent ints; no setter compares them, so callers must not
     * assume my_count stays at or below max_count.
     */
    private int my_count;
    private int max_count;
    private int new_task;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBtn_name() {
        return btn_name;
    }

    public void setBtn_name(String btn_name) {
        this.btn_name = btn_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getMy_count() {
        return my_count;
    }

    public void setMy_count(int my_count) {
        this.my_count = my_count;
    }

    public int getMax_count() {
        return max_count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public int getNew_task() {
        return new_task;
    }

    public void setNew_task(int new_task) {
        this.new_task = new_task;
    }
}
