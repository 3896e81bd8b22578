/*
 * Draws an on/off switch: a rounded track and a white knob placed by a position from 0 to 1. A
 * click or toggle flips the state at once and animates position to the new end over 200 ms,
 * redrawing on each frame, so isToggleOn reports the new state before the slide ends.
 */
package cn.ixrelix.widget.togglebutton.togglebutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击或 toggle() 切换，滑块带动画移动
 */
public class ToggleButton extends View {

    private static final int COLOR_ON = 0xFFFF6A8A;
    private static final int COLOR_OFF = 0xFFE5E5E5;

    private boolean toggleOn;
    /** 滑块位置，0 为关，1 为开 */
    private float position;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private ValueAnimator animator;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void toggle() {
        toggleOn = !toggleOn;
        // Cancelling and then starting from the current position lets a toggle in mid-slide
        // reverse smoothly.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(position, toggleOn ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30 dp, and resolveSize lets an exact or smaller parent size win.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        float radius = h / 2;
        rect.set(0, 0, w, h);
        // The track colour changes when the knob passes halfway.
        paint.setColor(position > 0.5f ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        float inset = h / 15;
        // The knob centre runs from radius to w minus radius: w 100, h 60 and position 0.5 give 30
        // + 40 × 0.5 = 50.
        float cx = radius + (w - h) * position;
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }
}
