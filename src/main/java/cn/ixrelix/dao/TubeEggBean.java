/*
 * Holds four string values and reports through isDataEmpty whether all of them are still unset.
 */
package cn.ixrelix.dao;

import android.text.TextUtils;

public class TubeEggBean {
    private String num;
    private String level;
    private String day;
    private String type;

    /**
     * True while none of the four values has been filled in.
     */
    public boolean isDataEmpty() {
        // TextUtils.isEmpty treats null and zero-length strings alike, so a bean whose four fields
        // are all null or blank counts as empty, while one filled field makes it false.
        return TextUtils.isEmpty(num) && TextUtils.isEmpty(level) && TextUtils.isEmpty(day) && TextUtils.isEmpty(type);
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
