/*
 * A plain value object with getters only. Fields are set once through the five-argument
 * constructor; the empty constructor leaves the dates null and days, start and end at 0.
 */
package cn.ixrelix.widget.calendar.model;

import java.io.Serializable;

/**
 * 一个月经周期：起止日期（yyyy-MM-dd）、经期天数，以及起止日在日历中的下标
 */
public class CalendarDay implements Serializable {

    private String startDate;
    private String endDate;
    private int days;
    /**
     * start and end index the calendar, while startDate and endDate hold the same days as text.
     */
    private int start;
    private int end;

    public CalendarDay() {
    }

    public CalendarDay(String startDate, String endDate, int days, int start, int end) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.days = days;
        this.start = start;
        this.end = end;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getDays() {
        return days;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
