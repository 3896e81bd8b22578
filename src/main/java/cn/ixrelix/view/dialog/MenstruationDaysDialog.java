/*
 * Two-wheel picker for a range of days, laid out as the unit label, the min wheel, "至", the max
 * wheel and "天". The wheels run 1-60 when the unit is "周期" and 1-15 otherwise, starting at the
 * stored min and max capped at that top value. Confirm reports the range in ascending order plus
 * its integer midpoint; the left button only closes.
 */
package cn.ixrelix.view.dialog;

import android.content.Context;
import android.widget.LinearLayout;

import cn.ixrelix.widget.numberpicker.NumberPicker;

/**
 * 天数范围：最少天数到最多天数，确定时回调 (min, max, 平均天数)
 */
public abstract class MenstruationDaysDialog extends PickerDialog {

    private int min;
    private int max;
    private String unit;
    private NumberPicker minPicker;
    private NumberPicker maxPicker;

    /**
     * @param days 当前天数，仅在 min、max 无效时用作两端的初值
     * @param unit 滚轮旁的说明，如“天数”“周期”
     */
    public MenstruationDaysDialog(Context context, int min, int max, int days, String unit) {
        super(context, "");
        // A min or max that is not positive falls back to days.
        this.min = min > 0 ? min : days;
        this.max = max > 0 ? max : days;
        this.unit = unit;
    }

    @Override
    protected void addPickers(LinearLayout container) {
        int upper = "周期".equals(unit) ? 60 : 15;
        minPicker = new NumberPicker(context, 1, upper, Math.min(min, upper));
        maxPicker = new NumberPicker(context, 1, upper, Math.min(max, upper));
        container.addView(newLabel(unit));
        container.addView(minPicker);
        container.addView(newLabel("至"));
        container.addView(maxPicker);
        container.addView(newLabel("天"));
    }

    @Override
    protected void onLeftClick() {
        dismiss();
    }

    @Override
    protected void onConfirmClick() {
        // The wheels may be crossed, so the values are reordered; for example, 7 and 4 give (4, 7,
        // 5), since (4+7)/2 truncates to 5.
        int low = Math.min(minPicker.getValue(), maxPicker.getValue());
        int high = Math.max(minPicker.getValue(), maxPicker.getValue());
        onConfirm(low, high, (low + high) / 2);
    }

    public abstract void onConfirm(int min, int max, int days);

    /**
     * 滚轮数值变化的回调，供子类实现
     */
    public abstract void onValueChanged(NumberPicker picker, int oldVal, int newVal);
}
