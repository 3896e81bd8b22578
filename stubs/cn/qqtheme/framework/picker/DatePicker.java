// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): only the members this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.qqtheme.framework.widget.WheelView;

import java.util.Calendar;

/**
 * Picks a date between the range start and end: year, month and day wheels (mode YEAR_MONTH_DAY, 0) or year
 * and month only (mode YEAR_MONTH, 1). Submit hands the picked values, months and days as two digits, to the
 * listener set with setOnDatePickListener.
 */
public class DatePicker extends WheelPicker {
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    /** Marker of the two listener kinds. */
    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    private final int mode;
    private int startYear = 1970, startMonth = 1, startDay = 1;
    private int endYear = 2050, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private OnDatePickListener onDatePickListener;
    private WheelView yearView, monthView, dayView;

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.onDatePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = newRow();
        yearView = newWheel(row);
        addLabel(row, "年");
        monthView = newWheel(row);
        addLabel(row, "月");
        // Any mode other than YEAR_MONTH_DAY gets only year and month wheels; this stub has no
        // month-and-day mode (2) and no listener for it, both of which AndroidPicker's DatePicker
        // has.
        if (mode == YEAR_MONTH_DAY) {
            dayView = newWheel(row);
            addLabel(row, "日");
        }
        yearView.setOnItemSelectListener(index -> {
            selectedYear = startYear + index;
            refresh();
        });
        monthView.setOnItemSelectListener(index -> {
            selectedMonth = firstMonth() + index;
            refresh();
        });
        if (dayView != null) {
            dayView.setOnItemSelectListener(index -> selectedDay = firstDay() + index);
        }
        refresh();
        return row;
    }

    private int firstMonth() {
        return selectedYear == startYear ? startMonth : 1;
    }

    private int lastMonth() {
        return selectedYear == endYear ? endMonth : 12;
    }

    private int firstDay() {
        return selectedYear == startYear && selectedMonth == startMonth ? startDay : 1;
    }

    private int lastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selectedYear, selectedMonth - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return selectedYear == endYear && selectedMonth == endMonth ? Math.min(endDay, max) : max;
    }

    /** Keeps the selection inside the range and fills the wheels for it. */
    private void refresh() {
        selectedYear = Math.max(startYear, Math.min(endYear, selectedYear));
        selectedMonth = Math.max(firstMonth(), Math.min(lastMonth(), selectedMonth));
        selectedDay = Math.max(firstDay(), Math.min(lastDay(), selectedDay));
        yearView.setItems(numbers(startYear, endYear), selectedYear - startYear);
        monthView.setItems(numbers(firstMonth(), lastMonth()), selectedMonth - firstMonth());
        if (dayView != null) {
            dayView.setItems(numbers(firstDay(), lastDay()), selectedDay - firstDay());
        }
    }

    @Override
    protected void onSubmit() {
        if (yearView != null) {
            refresh();
        }
        String year = String.valueOf(selectedYear);
        String month = fillZero(selectedMonth);
        if (onDatePickListener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(year, month, fillZero(selectedDay));
        } else if (onDatePickListener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) onDatePickListener).onDatePicked(year, month);
        }
    }
}
