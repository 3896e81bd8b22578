package cn.ixrelix.view.verticalopenview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 展开动画：从选中状态所在的位置（gravity 1 上 / 2 中 / 3 下）向上下两侧展开铺满，结束后回调
 */
public class VerticalOpenView extends View {

    private int gravity = 1;
    private float progress;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnOpenEndListener onOpenEndListener;
    private ValueAnimator animator;

    public VerticalOpenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    /**
     * 设置展开起点并开始展开
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onOpenEndListener != null) onOpenEndListener.onOpenEnd();
            }
        });
        animator.start();
    }

    public void setViewOpenEndListener(OnOpenEndListener listener) {
        this.onOpenEndListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() * gravity / 4f;
        float top = centerY * (1 - progress);
        float bottom = centerY + (getHeight() - centerY) * progress;
        canvas.drawRect(0, top, getWidth(), bottom, paint);
    }

    public interface OnOpenEndListener {
        void onOpenEnd();
    }
}
