package cn.ixrelix.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 消息入口上的小红点，收到 PointEvent 时显示或隐藏
 */
public class MessageAlertView extends FrameLayout {

    private View pointView;

    public MessageAlertView(Context context) {
        this(context, null);
    }

    public MessageAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF4A6E);
        pointView = new View(context);
        pointView.setBackgroundDrawable(dot);
        pointView.setVisibility(GONE);
        addView(pointView, new LayoutParams(size, size, Gravity.RIGHT | Gravity.TOP));
    }

    public void notifyPoint(PointEvent event) {
        pointView.setVisibility(event != null && event.show ? VISIBLE : GONE);
    }

    /**
     * 红点事件（EventBus）
     */
    public static class PointEvent {

        public boolean show;

        public PointEvent(boolean show) {
            this.show = show;
        }
    }
}
