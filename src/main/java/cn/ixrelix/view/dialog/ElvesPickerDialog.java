/*
 * Single-wheel integer picker over [min, max] whose starting value is clamped into range; for
 * example, min 18, max 60, select 10 starts at 18. Both buttons only forward to the abstract
 * callbacks, with confirm passing the value as a decimal string. Neither button closes the dialog.
 */
package cn.ixrelix.view.dialog;

import android.content.Context;
import android.widget.LinearLayout;

import cn.ixrelix.widget.numberpicker.NumberPicker;

/**
 * 导诊中选择一个数值（如年龄），范围 [min, max]
 */
public abstract class ElvesPickerDialog extends PickerDialog {

    private int min;
    private int max;
    private int select;
    private NumberPicker picker;

    public ElvesPickerDialog(Context context, int min, int max, int select, String title) {
        super(context, title);
        this.min = min;
        this.max = max;
        this.select = Math.max(min, Math.min(max, select));
    }

    @Override
    protected void addPickers(LinearLayout container) {
        picker = new NumberPicker(context, min, max, select);
        container.addView(picker);
    }

    @Override
    protected void onLeftClick() {
        onCancel();
    }

    @Override
    protected void onConfirmClick() {
        onConfirm(String.valueOf(picker.getValue()));
    }

    public abstract void onConfirm(String value);

    public abstract void onCancel();
}
