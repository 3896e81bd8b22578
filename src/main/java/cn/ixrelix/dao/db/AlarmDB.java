/*
 * Persists one alarm as a LitePal row through DataSupport, storing the repeat days in the single
 * week column.
 */
package cn.ixrelix.dao.db;

import android.text.TextUtils;

import org.litepal.crud.DataSupport;

public class AlarmDB extends DataSupport {
    private String alarm_id;
    private String alarm_type;
    private String title;
    private String date;
    private String time;
    /**
     * week has no plain getter or setter; it is read and written only through the two array
     * methods.
     */
    private String week;
    private int isr;
    private boolean open;

    /**
     * Stores the repeat days as one comma-separated column.
     */
    public void setWeekForArray(String[] days) {
        // A null array stores an empty column; for example, {"1","3","5"} becomes "1,3,5". An
        // entry that contains a comma splits into extra days when read back.
        this.week = days == null ? "" : TextUtils.join(",", days);
    }

    public String[] getWeekForArray() {
        // An empty or null column gives a zero-length array, never null, and "1,3,5" gives three
        // entries. String.split drops trailing empty pieces.
        return TextUtils.isEmpty(week) ? new String[0] : week.split(",");
    }

    public String getAlarm_id() {
        return alarm_id;
    }

    public void setAlarm_id(String alarm_id) {
        this.alarm_id = alarm_id;
    }

    public String getAlarm_type() {
        return alarm_type;
    }

    public void setAlarm_type(String alarm_type) {
        this.alarm_type = alarm_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsr() {
        return isr;
    }

    public void setIsr(int isr) {
        this.isr = isr;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
