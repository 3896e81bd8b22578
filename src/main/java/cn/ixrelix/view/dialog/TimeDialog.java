/*
 * Picks an hour and minute in 24-hour form on top of a date taken from a seconds timestamp, and
 * reports the result through onConfirm. The date part of the initial timestamp is kept; only hour,
 * minute and second change. setClearText may be called before or after the picker is built,
 * because addPickers applies the text again.
 */
package cn.ixrelix.view.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 选择当天的时刻。确定回调 ("HH:mm", 年, 月, 秒级时间戳)；设置了清除文字时左按钮变为清除。
 */
public abstract class TimeDialog extends PickerDialog {

    private Calendar calendar = Calendar.getInstance();
    private TimePicker timePicker;
    private String clearText;

    /**
     * @param timestamp 初始时间，秒
     */
    public TimeDialog(Context context, String title, long timestamp) {
        super(context, title);
        // Converts the seconds timestamp to milliseconds for Calendar.
        calendar.setTimeInMillis(timestamp * 1000);
    }

    public void setClearText(String clearText) {
        this.clearText = clearText;
        // leftView is null until the pickers are built, which is why addPickers applies the text
        // as well.
        if (leftView != null) leftView.setText(clearText);
    }

    @Override
    protected void addPickers(LinearLayout container) {
        if (clearText != null) leftView.setText(clearText);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        container.addView(timePicker);
    }

    @Override
    protected void onLeftClick() {
        dismiss();
        // Without clear text, the left button only closes the dialog.
        if (clearText != null) {
            onClear();
        }
    }

    @Override
    protected void onConfirmClick() {
        dismiss();
        calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
        calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        calendar.set(Calendar.SECOND, 0);
        // 9:05 gives "09:05". Calendar months start at 0, so month index 2 becomes "03", and the
        // millisecond value is divided back to seconds.
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(calendar.getTime());
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.format(Locale.CHINA, "%02d", calendar.get(Calendar.MONTH) + 1);
        onConfirm(time, year, month, calendar.getTimeInMillis() / 1000);
    }

    public abstract void onConfirm(String time, String yyyy, String mm, long timestamp);

    public abstract void onClear();
}
