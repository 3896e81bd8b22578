/*
 * Animates one value toward each end value set, using a ValueAnimator with an overshoot
 * interpolator, and calls every added listener on each frame. Each animation starts from the
 * current value, so a change mid-flight continues from where the last one stopped.
 */
package cn.ixrelix.widget.togglebutton.rebound;

import android.animation.ValueAnimator;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 简化的弹簧：setEndValue 时用带回弹的插值动画从当前值过渡到目标值，每帧通知监听
 */
public class Spring {

    private SpringConfig config = SpringConfig.fromOrigamiTensionAndFriction(40, 7);
    private List<SimpleSpringListener> listeners = new ArrayList<>();
    private double currentValue;
    private ValueAnimator animator;

    public void setSpringConfig(SpringConfig config) {
        this.config = config;
    }

    public void addListener(SimpleSpringListener listener) {
        listeners.add(listener);
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public void setEndValue(double endValue) {
        // Cancelling first keeps two animators from writing currentValue at once.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat((float) currentValue, (float) endValue);
        // 张力决定回弹幅度，摩擦决定时长
        animator.setInterpolator(new OvershootInterpolator((float) (config.tension / 25)));
        // Duration is 2000 ms divided by friction, with a floor of 150 ms: the default friction 7
        // gives 285 ms, and friction below 1 counts as 1.
        animator.setDuration((long) Math.max(150, 2000 / Math.max(1, config.friction)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = (float) animation.getAnimatedValue();
                for (SimpleSpringListener listener : listeners) {
                    listener.onSpringUpdate(Spring.this);
                }
            }
        });
        animator.start();
    }
}
