// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): only the members this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.qqtheme.framework.widget.WheelView;

import java.util.Calendar;

/**
 * Picks a date and a time of day (24 hours): year (in the set range), month, day, hour and minute wheels.
 * Submit hands the five values, all but the year as two digits, to the OnYearMonthDayTimePickListener.
 */
public class DateTimePicker extends WheelPicker {

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    private int startYear, endYear;
    private int selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute;
    private OnYearMonthDayTimePickListener onDateTimePickListener;
    private WheelView yearView, monthView, dayView, hourView, minuteView;

    /** mode: the wheels the caller asks for; this picker always shows all five. */
    public DateTimePicker(Activity activity, int mode) {
        super(activity);
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
        selectedHour = now.get(Calendar.HOUR_OF_DAY);
        selectedMinute = now.get(Calendar.MINUTE);
        startYear = selectedYear - 10;
        endYear = selectedYear + 10;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        selectedHour = hour;
        selectedMinute = minute;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.onDateTimePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = newRow();
        yearView = newWheel(row);
        addLabel(row, "年");
        monthView = newWheel(row);
        addLabel(row, "月");
        dayView = newWheel(row);
        addLabel(row, "日");
        hourView = newWheel(row);
        addLabel(row, "时");
        minuteView = newWheel(row);
        addLabel(row, "分");
        yearView.setOnItemSelectListener(index -> {
            selectedYear = startYear + index;
            refresh();
        });
        monthView.setOnItemSelectListener(index -> {
            selectedMonth = index + 1;
            refresh();
        });
        dayView.setOnItemSelectListener(index -> selectedDay = index + 1);
        hourView.setOnItemSelectListener(index -> selectedHour = index);
        minuteView.setOnItemSelectListener(index -> selectedMinute = index);
        refresh();
        return row;
    }

    private void refresh() {
        selectedYear = Math.max(startYear, Math.min(endYear, selectedYear));
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selectedYear, selectedMonth - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        selectedDay = Math.max(1, Math.min(days, selectedDay));
        yearView.setItems(numbers(startYear, endYear), selectedYear - startYear);
        monthView.setItems(numbers(1, 12), selectedMonth - 1);
        dayView.setItems(numbers(1, days), selectedDay - 1);
        hourView.setItems(numbers(0, 23), selectedHour);
        minuteView.setItems(numbers(0, 59), selectedMinute);
    }

    @Override
    protected void onSubmit() {
        if (onDateTimePickListener != null) {
            onDateTimePickListener.onDateTimePicked(String.valueOf(selectedYear), fillZero(selectedMonth),
                    fillZero(selectedDay), fillZero(selectedHour), fillZero(selectedMinute));
        }
    }
}
