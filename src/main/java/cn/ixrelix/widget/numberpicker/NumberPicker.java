/*
 * Platform NumberPicker without typed input, plus a constructor that sets range and value
 * together.
 */
package cn.ixrelix.widget.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 数字滚轮；不可输入，只能滚动选择
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocking descendant focus keeps the inner text field from taking focus, so the value
        // changes only by scrolling.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public NumberPicker(Context context, int min, int max, int value) {
        this(context);
        setMinValue(min);
        setMaxValue(max);
        setValue(value);
    }
}
