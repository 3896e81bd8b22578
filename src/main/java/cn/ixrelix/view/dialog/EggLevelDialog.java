/*
 * Three-wheel picker for a Gardner blastocyst grade. The first wheel is expansion 1-6, starting at
 * 4, and the other two are A-C wheels for inner cell mass and trophectoderm. Confirm closes the
 * dialog and joins the three choices; for example, wheels 4, 0, 1 give "4AB". The left button
 * closes the dialog and calls onCancel.
 */
package cn.ixrelix.view.dialog;

import android.content.Context;
import android.widget.LinearLayout;

import cn.ixrelix.widget.numberpicker.NumberPicker;

/**
 * 囊胚分级（Gardner）：扩张程度 1-6、内细胞团 A-C、滋养层 A-C，例如 "4AB"
 */
public abstract class EggLevelDialog extends PickerDialog {

    private static final String[] GRADES = {"A", "B", "C"};

    private NumberPicker expansionPicker;
    private NumberPicker icmPicker;
    private NumberPicker tePicker;

    public EggLevelDialog(Context context) {
        super(context, "胚胎级别");
    }

    @Override
    protected void addPickers(LinearLayout container) {
        expansionPicker = new NumberPicker(context, 1, 6, 4);
        icmPicker = newGradePicker();
        tePicker = newGradePicker();
        container.addView(expansionPicker);
        container.addView(icmPicker);
        container.addView(tePicker);
    }

    private NumberPicker newGradePicker() {
        // Wheel values 0-2 index GRADES, and the wheel shows those letters instead of numbers.
        NumberPicker picker = new NumberPicker(context, 0, GRADES.length - 1, 0);
        picker.setDisplayedValues(GRADES);
        return picker;
    }

    @Override
    protected void onLeftClick() {
        dismiss();
        onCancel();
    }

    @Override
    protected void onConfirmClick() {
        dismiss();
        onLevelSelected(expansionPicker.getValue() + GRADES[icmPicker.getValue()] + GRADES[tePicker.getValue()]);
    }

    public abstract void onLevelSelected(String level);

    public abstract void onCancel();
}
