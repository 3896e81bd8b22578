/*
 * Holds one diary entry as ten string fields, each with a plain getter and setter and no
 * validation or conversion.
 */
package cn.ixrelix.dao;

public class TubeDiaryBean {
    private String diary_id;
    /**
     * diary_type is a string, not a number or enum, so comparisons against it must use equals.
     */
    private String diary_type;
    private String diary_content;
    /**
     * friendly_date and friendly_next_date are kept as the text given; nothing here parses them,
     * so they cannot be compared or sorted as dates without parsing them first.
     */
    private String friendly_date;
    private String friendly_next_date;
    private String bingli_name;
    private String bingli_info;
    /**
     * bingli_imgs is one string, not a list, so any split into separate images happens outside
     * this class.
     */
    private String bingli_imgs;
    private String money_id;
    /**
     * money is also a string, so arithmetic on it needs a parse that can fail on empty or
     * non-numeric text.
     */
    private String money;

    public String getDiary_id() {
        return diary_id;
    }

    public void setDiary_id(String diary_id) {
        this.diary_id = diary_id;
    }

    public String getDiary_type() {
        return diary_type;
    }

    public void setDiary_type(String diary_type) {
        this.diary_type = diary_type;
    }

    public String getDiary_content() {
        return diary_content;
    }

    public void setDiary_content(String diary_content) {
        this.diary_content = diary_content;
    }

    public String getFriendly_date() {
        return friendly_date;
    }

    public void setFriendly_date(String friendly_date) {
        this.friendly_date = friendly_date;
    }

    public String getFriendly_next_date() {
        return friendly_next_date;
    }

    public void setFriendly_next_date(String friendly_next_date) {
        this.friendly_next_date = friendly_next_date;
    }

    public String getBingli_name() {
        return bingli_name;
    }

    public void setBingli_name(String bingli_name) {
        this.bingli_name = bingli_name;
    }

    public String getBingli_info() {
        return bingli_info;
    }

    public void setBingli_info(String bingli_info) {
        this.bingli_info = bingli_info;
    }

    public String getBingli_imgs() {
        return bingli_imgs;
    }

    public void setBingli_imgs(String bingli_imgs) {
        this.bingli_imgs = bingli_imgs;
    }

    public String getMoney_id() {
        return money_id;
    }

    public void setMoney_id(String money_id) {
        this.money_id = money_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
