/*
 * Eight private fields, each with a getter and setter and no logic: _id, title, sub_title, img,
 * link, a friendly_date string and two int counts.
 */
package cn.ixrelix.dao;

public class HuoDongBean {
    private String _id;
    private String title;
    private String sub_title;
    private String img;
    private String link;
    /**
     * friendly_date is held as the text it was given; nothing here parses or formats a time from
     * it.
     */
    private String friendly_date;
    /**
     * reply_count and visit_count start at 0 and accept any int, including negatives, with no
     * check.
     */
    private int reply_count;
    private int visit_count;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getFriendly_date() {
        return friendly_date;
    }

    public void setFriendly_date(String friendly_date) {
        this.friendly_date = friendly_date;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public int getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(int visit_count) {
        this.visit_count = visit_count;
    }
}
