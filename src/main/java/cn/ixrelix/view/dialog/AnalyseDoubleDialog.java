/*
 * Bottom picker for a measurement with one decimal place. It has an integer wheel over the type's
 * min..max, a 0-9 decimal wheel and a unit label, plus a line chart of earlier values above them
 * when there are at least two. The constructor only stores its arguments. addPickers, called from
 * PickerDialog.onCreate, builds the views, and confirm joins the two wheel values into a string
 * such as "62.5". The left button deletes or cancels depending on showDelete, and subclasses
 * supply onConfirm and onDelete.
 */
package cn.ixrelix.view.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixrelix.widget.numberpicker.NumberPicker;

import java.util.ArrayList;

/**
 * 记录一个带一位小数的数值（如体重），上方画出历史记录曲线。
 * 整数滚轮的初始位置是相对 type.min 的下标，小数滚轮为 0-9。
 */
public abstract class AnalyseDoubleDialog extends PickerDialog {

    /**
     * Each constant sets the title, the unit and the integer wheel range; TIZHONG spans 30 to 150
     * kg.
     */
    public enum AnalyseType {
        TIZHONG("体重", "kg", 30, 150);

        final String title;
        final String unit;
        final int min;
        final int max;

        AnalyseType(String title, String unit, int min, int max) {
            this.title = title;
            this.unit = unit;
            this.min = min;
            this.max = max;
        }
    }

    private AnalyseType type;
    private ArrayList<String> dateList;
    private ArrayList<String> valueList;
    /**
     * This holds an offset from type.min, not the value itself.
     */
    private int intIndex;
    private int floatValue;
    private boolean showDelete;
    private NumberPicker intPicker;
    private NumberPicker floatPicker;

    public AnalyseDoubleDialog(Context context, AnalyseType type, ArrayList<String> dateList,
                               ArrayList<String> valueList, int intIndex, int floatValue, boolean showDelete) {
        super(context, type.title);
        this.type = type;
        this.dateList = dateList;
        this.valueList = valueList;
        this.intIndex = intIndex;
        this.floatValue = floatValue;
        this.showDelete = showDelete;
    }

    @Override
    protected void addPickers(LinearLayout container) {
        leftView.setText(showDelete ? "删除" : "取消");
        container.setOrientation(LinearLayout.VERTICAL);
        // A single point cannot form a line, so the chart needs at least two values.
        if (valueList != null && valueList.size() > 1) {
            container.addView(new ChartView(context), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(120)));
        }
        LinearLayout pickers = new LinearLayout(context);
        // The offset is added to min and then clamped. With min 30, an offset of 32 selects 62,
        // and an offset of -5 clamps to 30.
        int value = Math.max(type.min, Math.min(type.max, type.min + intIndex));
        intPicker = new NumberPicker(context, type.min, type.max, value);
        // The decimal digit is clamped into 0-9.
        floatPicker = new NumberPicker(context, 0, 9, Math.max(0, Math.min(9, floatValue)));
        pickers.addView(intPicker);
        pickers.addView(newLabel("."));
        pickers.addView(floatPicker);
        pickers.addView(newLabel(type.unit));
        pickers.setGravity(android.view.Gravity.CENTER);
        container.addView(pickers);
    }

    @Override
    protected void onLeftClick() {
        dismiss();
        // When showDelete is false, this button just cancels and closes the dialog.
        if (showDelete) onDelete();
    }

    @Override
    protected void onConfirmClick() {
        dismiss();
        // The wheel values are joined as text; for example, 62 and 5 give "62.5".
        onConfirm(intPicker.getValue() + "." + floatPicker.getValue());
    }

    public abstract void onConfirm(String value);

    public abstract void onDelete();

    /** 历史数值折线，横轴为记录顺序，纵轴按最小/最大值缩放；首尾标注日期 */
    private class ChartView extends View {

        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ChartView(Context context) {
            super(context);
            paint.setColor(0xFFFF6A8A);
            paint.setStrokeWidth(dpToPx(2));
            paint.setTextSize(dpToPx(10));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Entries that are not numbers are plotted as 0 and still count toward the min/max
            // scaling.
            int n = valueList.size();
            float[] values = new float[n];
            float low = Float.MAX_VALUE, high = -Float.MAX_VALUE;
            for (int i = 0; i < n; i++) {
                try {
                    values[i] = Float.parseFloat(valueList.get(i));
                } catch (NumberFormatException e) {
                    values[i] = 0;
                }
                low = Math.min(low, values[i]);
                high = Math.max(high, values[i]);
            }
            float pad = dpToPx(16);
            float w = getWidth() - 2 * pad, h = getHeight() - 2 * pad;
            // A flat series would divide by zero; using a range of 1 draws it along the top.
            float range = high - low == 0 ? 1 : high - low;
            for (int i = 1; i < n; i++) {
                // Point i sits at x = pad + w·i/(n-1) and y = pad + h·(high - v)/range. The
                // highest value therefore touches the top padding and the lowest touches the
                // bottom; for values 60 and 62 with h = 100, y goes from pad+100 to pad.
                canvas.drawLine(pad + w * (i - 1) / (n - 1), pad + h * (high - values[i - 1]) / range,
                        pad + w * i / (n - 1), pad + h * (high - values[i]) / range, paint);
            }
            // Dates are only labelled when they match the values one-to-one. The first date is
            // left-aligned and the last is right-aligned to the chart's right edge.
            if (dateList != null && dateList.size() == n) {
                canvas.drawText(dateList.get(0), pad, getHeight() - pad / 4, paint);
                canvas.drawText(dateList.get(n - 1), pad + w - paint.measureText(dateList.get(n - 1)), getHeight() - pad / 4, paint);
            }
        }
    }
}
