// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): only the members this app calls.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the selected one sits in the middle between two divider lines, in the focus colour;
 * a vertical drag turns the wheel by whole items.
 */
public class WheelView extends View {
    private static final int VISIBLE_COUNT = 5;

    /** The divider lines above and below the selected item. */
    public static class LineConfig {
        private boolean visible = true;
        private int color = 0xFF83CDE6;
        private int alpha = 220;
        private float ratio = 0.1f;

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        /** Part of the width left free at each end of a line (0 to 0.5). */
        public void setRatio(float ratio) {
            this.ratio = ratio;
        }
    }

    /** Told of the new index each time the selection changes. */
    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int selectedIndex;
    private int textColorNormal = 0xFFBBBBBB;
    private int textColorFocus = 0xFF0288CE;
    private float textSize;
    private LineConfig lineConfig = new LineConfig();
    private boolean cycleDisable;
    private OnItemSelectListener onItemSelectListener;
    private float lastY;
    private float offset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> items, int selectedIndex) {
        this.items = items == null ? new ArrayList<String>() : items;
        this.selectedIndex = this.items.isEmpty() ? 0 : Math.max(0, Math.min(selectedIndex, this.items.size() - 1));
        this.offset = 0;
        requestLayout();
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    /** The colour of the selected item. */
    public void setTextColor(int textColorFocus) {
        this.textColorFocus = textColorFocus;
        invalidate();
    }

    public void setTextColor(int textColorNormal, int textColorFocus) {
        this.textColorNormal = textColorNormal;
        this.textColorFocus = textColorFocus;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    public void setLineConfig(LineConfig lineConfig) {
        this.lineConfig = lineConfig == null ? new LineConfig() : lineConfig;
        invalidate();
    }

    /** True: the wheel stops at its first and last item instead of going round. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    private float itemHeight() {
        return textSize * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_COUNT) + getPaddingTop() + getPaddingBottom();
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int size = items.size();
        for (int i = -VISIBLE_COUNT / 2 - 1; i <= VISIBLE_COUNT / 2 + 1 && size > 0; i++) {
            int index = selectedIndex + i;
            if (cycleDisable) {
                if (index < 0 || index >= size) {
                    continue;
                }
            } else {
                index = ((index % size) + size) % size;
            }
            textPaint.setColor(i == 0 ? textColorFocus : textColorNormal);
            canvas.drawText(items.get(index), centerX, centerY + i * itemHeight + offset + baseline, textPaint);
        }
        if (lineConfig.visible) {
            linePaint.setColor(lineConfig.color);
            linePaint.setAlpha(lineConfig.alpha);
            float startX = getWidth() * lineConfig.ratio;
            float endX = getWidth() - startX;
            canvas.drawLine(startX, centerY - itemHeight / 2, endX, centerY - itemHeight / 2, linePaint);
            canvas.drawLine(startX, centerY + itemHeight / 2, endX, centerY + itemHeight / 2, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float itemHeight = itemHeight();
                while (offset > itemHeight / 2 && moveBy(-1)) {
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && moveBy(1)) {
                    offset += itemHeight;
                }
                offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (onItemSelectListener != null) {
                    onItemSelectListener.onSelected(selectedIndex);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean moveBy(int step) {
        int next = selectedIndex + step;
        if (cycleDisable && (next < 0 || next >= items.size())) {
            return false;
        }
        selectedIndex = ((next % items.size()) + items.size()) % items.size();
        return true;
    }
}
