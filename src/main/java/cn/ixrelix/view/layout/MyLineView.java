/*
 * Lays out a horizontal row in code: a title that fills the remaining width, a right-aligned
 * value, and a chevron glyph. The title and the value's hint come from the XML text and hint
 * attributes in the constructor, and the setters replace them later. setArrowOrientation turns the
 * chevron by rotating it.
 */
package cn.ixrelix.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一行：左侧标题、右侧内容和箭头。左侧标题取布局中的 android:text，右侧提示取 android:hint。
 */
public class MyLineView extends LinearLayout {

    /**
     * setArrowOrientation recognises only these four values; any other value points the arrow
     * right.
     */
    public static final int ARROW_LEFT = 1;
    public static final int ARROW_UP = 2;
    public static final int ARROW_RIGHT = 3;
    public static final int ARROW_DOWN = 4;

    private TextView tv_left;
    private TextView tv_right;
    private TextView tv_arrow;

    public MyLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15 dp in pixels. It is used as side padding, halved as the arrow's left gap, and tripled
        // as the minimum height: at density 3 that is 45 px of padding and 135 px of height. Top
        // and bottom padding stay as the XML set them.
        int padding = (int) (15 * getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        setMinimumHeight(padding * 3);

        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        // Both values are read before recycle. An attribute missing from the XML yields null,
        // which leaves that view without text.
        CharSequence left = ta.getText(0);
        CharSequence hint = ta.getText(1);
        ta.recycle();

        tv_left = newText(0xFF333333);
        tv_left.setText(left);
        addView(tv_left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tv_right = newText(0xFF999999);
        tv_right.setHint(hint);
        tv_right.setGravity(Gravity.RIGHT);
        addView(tv_right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tv_arrow = newText(0xFFBBBBBB);
        tv_arrow.setText("›");
        tv_arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv_arrow.setPadding(padding / 2, 0, 0, 0);
        addView(tv_arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView newText(int color) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Every text in the row is kept to a single line.
        textView.setSingleLine(true);
        return textView;
    }

    public void setLeftText(String text) {
        tv_left.setText(text);
    }

    public void setRightText(String text) {
        tv_right.setText(text);
    }

    /**
     * @param orientation ARROW_LEFT(1) / ARROW_UP(2) / ARROW_RIGHT(3) / ARROW_DOWN(4)
     */
    public void setArrowOrientation(int orientation) {
        // The glyph points right at rotation 0, so down is 90, left 180 and up 270 degrees.
        // ARROW_RIGHT and unknown values reset it to 0.
        switch (orientation) {
            case ARROW_LEFT:
                tv_arrow.setRotation(180);
                break;
            case ARROW_UP:
                tv_arrow.setRotation(270);
                break;
            case ARROW_DOWN:
                tv_arrow.setRotation(90);
                break;
            default:
                tv_arrow.setRotation(0);
                break;
        }
    }
}
