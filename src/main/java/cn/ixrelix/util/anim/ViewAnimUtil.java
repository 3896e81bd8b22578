package cn.ixrelix.util.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrelix.callback.PlayerControlListener;

/**
 * View 动画
 */
public class ViewAnimUtil {

    /**
     * 转到 degrees 度，duration 为 0 时直接设置
     */
    public static void rotate(View view, Animator.AnimatorListener listener, int degrees, long duration) {
        if (view == null) {
            return;
        }
        if (duration <= 0) {
            view.setRotation(degrees);
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", view.getRotation(), degrees);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * 用提示文字替换信息栏 duration 毫秒，开始时 onPlay，恢复后 onPause
     */
    public static void animateAlert(final LinearLayout infoLayout, final TextView alertText, long duration,
                                    final PlayerControlListener listener) {
        if (listener != null) {
            listener.onPlay();
        }
        infoLayout.setVisibility(View.INVISIBLE);
        alertText.setVisibility(View.VISIBLE);
        alertText.setAlpha(0f);
        alertText.animate().alpha(1f).setDuration(300).start();
        alertText.postDelayed(() -> {
            alertText.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onPause();
            }
        }, duration);
    }
}
