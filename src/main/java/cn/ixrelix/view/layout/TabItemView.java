package cn.ixrelix.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 底部工具栏的一项：上图标、下文字。图标和文字取布局中的 android:src 与 android:text。
 */
public class TabItemView extends LinearLayout {

    private ImageView iv_image;
    private TextView tv_text;
    private boolean itemEnabled = true;
    private String disabledHint;

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int size = (int) (22 * getResources().getDisplayMetrics().density + 0.5f);

        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        int image = ta.getResourceId(0, 0);
        CharSequence text = ta.getText(1);
        ta.recycle();

        iv_image = new ImageView(context);
        if (image != 0) iv_image.setImageResource(image);
        addView(iv_image, new LayoutParams(size, size));

        tv_text = new TextView(context);
        tv_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tv_text.setText(text);
        addView(tv_text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        tv_text.setText(text);
    }

    public void setImage(int resId) {
        iv_image.setImageResource(resId);
    }

    /**
     * @param colorRes 颜色资源 id，如 R.color.pink
     */
    public void setTextColor(int colorRes) {
        tv_text.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * 不可用时点击只提示 hint，不触发点击事件
     */
    public void setEnabled(boolean enabled, String hint) {
        this.itemEnabled = enabled;
        this.disabledHint = hint;
    }

    @Override
    public boolean performClick() {
        if (!itemEnabled) {
            Toast.makeText(getContext(), disabledHint, Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.performClick();
    }
}
