/*
 * Wraps the library's date wheel so callers get one three-string callback in either mode; the type
 * given to the constructor picks both the wheel columns and the listener adapter.
 */
package cn.ixrelix.commonhyb.widget.wheelpicker;

import android.app.Activity;

import cn.qqtheme.framework.picker.DatePicker;

/**
 * 日期滚轮：type 0 选年月日，type 1 选年月（回调的 day 为空串）
 */
public class HybDatePicker extends DatePicker {

    public interface OnDateSelectedListener {
        void onDateSelected(String year, String month, String day);
    }

    /**
     * Kept so setOnDatePickListener can pick the listener interface that matches the columns
     * chosen in the constructor; any value other than 1 means year-month-day.
     */
    private final int type;

    public HybDatePicker(Activity activity, int type) {
        super(activity, type == 1 ? YEAR_MONTH : YEAR_MONTH_DAY);
        this.type = type;
    }

    public void setOnDateSelectedListener(final OnDateSelectedListener listener) {
        if (type == 1) {
            setOnDatePickListener(new OnYearMonthPickListener() {
                @Override
                public void onDatePicked(String year, String month) {
                    listener.onDateSelected(year, month, "");
                }
            });
        } else {
            setOnDatePickListener(new OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    listener.onDateSelected(year, month, day);
                }
            });
        }
    }
}
