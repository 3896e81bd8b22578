/*
 * Builds and starts property animations on Android views: scale pulses, fades, slides and
 * rotations, each made from ObjectAnimators grouped in AnimatorSets. Two-phase effects play one
 * set before another inside a third set. Where a callback is taken, only its onEnd is ever called,
 * and it is called on both end and cancel. Except in crossFade, the listener in two-phase effects
 * is attached to the phase that plays first, so onEnd fires at the midpoint, not when the whole
 * effect finishes. Methods without setDuration use the animators' default length of 300 ms per
 * phase.
 */
package cn.ixrelix.chat.widget.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Function:view上执行的一些动画效果
 */
public class ViewAnimHelper {
	/**
	 * 弹跳+渐变
	 * <p/>
	 * 弹跳+渐渐消失
	 * 
	 * @param view
	 *            目标控件
	 * @param callback
	 *            回调
	 */
	public static void bounceFadeScale(final View view, final AnimatorCallback callback) {
		// The first phase grows the view to 130% while fading it fully out, so at its end the view
		// is enlarged and invisible.
		AnimatorSet animatorSet_1 = new AnimatorSet();
		animatorSet_1.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.0f,
				1.3f), ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.3f),
				ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));

		// The second phase reverses the first, returning the view to scale 1.0 and alpha 1.
		AnimatorSet animatorSet_2 = new AnimatorSet();
		animatorSet_2.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.3f,
				1.0f), ObjectAnimator.ofFloat(view, "scaleY", 1.3f, 1.0f),
				ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));

		AnimatorSet animatorSetAll = new AnimatorSet();
		// play(a).before(b) starts b when a ends; with the default 300 ms per animator the whole
		// effect takes about 600 ms.
		animatorSetAll.play(animatorSet_1).before(animatorSet_2);

		animatorSetAll.start();

		// The listener is on the first phase, so onEnd runs at the 300 ms midpoint while the view
		// is at 1.3 scale and alpha 0. A cancel also routes to onEnd, so callers get the same
		// signal in both cases.
		animatorSet_1.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (callback != null) {
					callback.onEnd();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				if (callback != null) {
					callback.onEnd();
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}

	/**
	 * 两个控件淡入淡出切换
	 * 
	 * @param fromView
	 *            fromView
	 * @param toView
	 *            toView
	 */
	public static void crossFade(View fromView, View toView, AnimatorCallback callback) {
		// Returns without calling the callback when either view is null.
		if (fromView == null || toView == null) {
			return;
		}
		// toView is made visible at alpha 0 before anything runs, so it does not flash at full
		// opacity during the 200 ms fade-out of fromView.
		toView.setVisibility(View.VISIBLE);
		toView.setAlpha(0);

		// fromView is only faded to alpha 0; its visibility is left unchanged.
		AnimatorSet animatorSet_1 = new AnimatorSet();
		animatorSet_1.playTogether(ObjectAnimator.ofFloat(fromView, "alpha", 1f, 0f));
		animatorSet_1.setDuration(200);

		AnimatorSet animatorSet_2 = new AnimatorSet();
		animatorSet_2.playTogether(ObjectAnimator.ofFloat(toView, "alpha", 0f, 1f));
		animatorSet_2.setDuration(400);

		AnimatorSet animatorSetAll = new AnimatorSet();
		// The total run is 600 ms: a 200 ms fade-out, then a 400 ms fade-in.
		animatorSetAll.play(animatorSet_1).before(animatorSet_2);
		// The listener is on the combined set, so onEnd fires only after toView is fully shown;
		// the framework also calls onAnimationEnd after a cancel.
		animatorSetAll.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (callback != null) {
					callback.onEnd();
				}
			}
		});
		animatorSetAll.start();
	}

	/**
	 * xy轴缩放
	 * 
	 * @param view
	 *            目标view
	 */
	public static void pulseScale(View view, final AnimatorCallback callback) {
		// This is the same grow-then-shrink as bounceFadeScale, without touching alpha.
		AnimatorSet animatorSet_1 = new AnimatorSet();
		animatorSet_1.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.0f,
				1.3f), ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.3f));

		AnimatorSet animatorSet_2 = new AnimatorSet();
		animatorSet_2.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.3f,
				1.0f), ObjectAnimator.ofFloat(view, "scaleY", 1.3f, 1.0f));

		AnimatorSet animatorSetAll = new AnimatorSet();
		animatorSetAll.play(animatorSet_1).before(animatorSet_2);

		animatorSetAll.start();

		// onEnd fires when the view reaches 1.3 scale, halfway through the pulse.
		animatorSet_1.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (callback != null) {
					callback.onEnd();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				if (callback != null) {
					callback.onEnd();
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});

	}

	/**
	 * 弹跳+渐变
	 * <p/>
	 * 弹跳+渐渐消失
	 * 
	 * @param view
	 *            目标View
	 */
	public static void bounceAlphaPulse(View view) {
		// Alpha only dips to 0.5, so the view stays half visible at the peak of the 1.3 scale.
		AnimatorSet animatorSet_1 = new AnimatorSet();
		animatorSet_1.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.0f,
				1.3f), ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.3f),
				ObjectAnimator.ofFloat(view, "alpha", 1f, 0.5f));

		AnimatorSet animatorSet_2 = new AnimatorSet();
		animatorSet_2.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.3f,
				1.0f), ObjectAnimator.ofFloat(view, "scaleY", 1.3f, 1.0f),
				ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f));

		// There is no callback, so callers cannot tell when this effect finishes.
		AnimatorSet animatorSetAll = new AnimatorSet();
		animatorSetAll.play(animatorSet_1).before(animatorSet_2);

		animatorSetAll.start();
	}

	/**
	 * 弹跳+挤压
	 * 
	 * @param view
	 *            目标View
	 */
	public static void squashBounce(View view, final AnimatorCallback callback) {
		// animatorSet_1 grows the view from 0.7 to 1.0 and animatorSet_2 shrinks it from 1.0 to
		// 0.7; the combined set plays animatorSet_2 first.
		AnimatorSet animatorSet_1 = new AnimatorSet();
		animatorSet_1.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.7f,
				1.0f), ObjectAnimator.ofFloat(view, "scaleY", 0.7f, 1.0f));

		AnimatorSet animatorSet_2 = new AnimatorSet();
		animatorSet_2.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.0f,
				0.7f), ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.7f));

		AnimatorSet animatorSetAll = new AnimatorSet();
		// The order is shrink then grow, so the view starts at full size, squashes to 70% and
		// springs back.
		animatorSetAll.play(animatorSet_2).before(animatorSet_1);

		animatorSetAll.start();

		// The listener is on the shrink phase that plays first, so onEnd fires while the view is
		// at 0.7 scale.
		animatorSet_2.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (callback != null) {
					callback.onEnd();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				if (callback != null) {
					callback.onEnd();
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}

	/**
	 * 缩小淡出效果
	 * 
	 * @param view
	 *            目标View
	 * @param callback
	 *            回调
	 */
	public static void fadeOutShrink(View view, final AnimatorCallback callback, int durationTime) {

		// Scale and alpha both reach 0 together, and visibility stays VISIBLE, so the onEnd
		// callback is where a caller can hide or remove the view.
		AnimatorSet animatorSet_1 = new AnimatorSet();
		animatorSet_1.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.0f,
				0.0f), ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.0f),
				ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0f));
		// durationTime is in milliseconds and applies to each of the three animators.
		animatorSet_1.setDuration(durationTime);

		animatorSet_1.start();
		animatorSet_1.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (callback != null) {
					callback.onEnd();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				if (callback != null) {
					callback.onEnd();
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}

	/**
	 * 出现和消失的渐变
	 * 
	 * @param view
	 *            目标View
	 * @param callback
	 *            回调
	 * @param isEnd
	 *            true 时淡出消失，false 时淡入出现
	 */
	public static void fadeVisible(View view, boolean isEnd, final AnimatorCallback callback, int durationTime) {

		// The view is made visible even when fading out, so a hidden view is shown and then fades
		// from alpha 1. After a fade-out it remains VISIBLE at alpha 0.
		view.setVisibility(View.VISIBLE);

		AnimatorSet animatorSet_1 = new AnimatorSet();
		// When isEnd is true alpha goes from 1 to 0, and when false from 0 to 1; both run for
		// durationTime milliseconds.
		if (isEnd) {
			animatorSet_1.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0f));
		} else {
			animatorSet_1.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1.0f));
		}
		animatorSet_1.setDuration(durationTime);

		animatorSet_1.start();
		animatorSet_1.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (callback != null) {
					callback.onEnd();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				if (callback != null) {
					callback.onEnd();
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}

	/**
	 * 离开和进入效果动画 isShow 表示当前View是可视化 true 显示效果动画出现隐藏效果，
	 * 
	 * @param view
	 *            目标view
	 * @param callback
	 *            回调
	 * @param slide
	 *            上下移动内容
	 * @param durationTime
	 *            动画时间
	 * @param isShow
	 *            当前view是否是显示 true 显示
	 */
	public static void slideFade(View view, final AnimatorCallback callback, int slide, int durationTime, boolean isShow) {

		AnimatorSet animatorSet_1 = new AnimatorSet();
		// When isShow is true the view moves away by slide pixels along Y and dims to 20%; when
		// false the reverse runs. For example, slide 100 moves translationY from 100 to 0 while
		// alpha rises from 0.2 to 1. Alpha never drops below 0.2.
		if (isShow) {
			// 这个效果离开效果：
			// 位置从原位置移动 slide 距离
			// 透明度从100%到20%
			animatorSet_1.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0, slide),
					ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.2f));
		} else {
			// 这个效果是进入的效果：
			// 位置从 slide 偏移处移回原位置
			// 透明度从20%到100%
			animatorSet_1.playTogether(ObjectAnimator.ofFloat(view, "translationY", slide, 0),
					ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1f));
		}

		// Both animators share durationTime milliseconds.
		animatorSet_1.setDuration(durationTime);
		animatorSet_1.start();
		animatorSet_1.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (callback != null) {
					callback.onEnd();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				if (callback != null) {
					callback.onEnd();
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}

	/**
	 * 某个View 旋转效果动画
	 * 
	 * @param view
	 *            目标view
	 * @param callback
	 *            回调
	 * @param rotation
	 *            旋转的角度
	 */
	public static void rotateWithCallback(View view, final AnimatorCallback callback, int rotation) {
		AnimatorSet animatorSet_1 = new AnimatorSet();
		// Rotation always starts from 0, whatever the view's current angle, so rotation 180 turns
		// the view from its reset position on each call. With no setDuration it runs for 300 ms.
		animatorSet_1.playTogether(ObjectAnimator.ofFloat(view, "rotation", 0, rotation));

		animatorSet_1.start();
		animatorSet_1.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (callback != null) {
					callback.onEnd();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				if (callback != null) {
					callback.onEnd();
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}

	/**
	 * y轴翻滚效果，角度值
	 * 
	 * @param view
	 *            目标view
	 * @param sourceRotationY
	 *            初始角度
	 * @param endRotationY
	 *            终点角度
	 */
	public static void flipY(View view, float sourceRotationY, float endRotationY) {

		// Angles are in degrees; for example, 0 to 180 shows the view's back. The start value is
		// taken as given, not read from the view's current rotationY.
		ObjectAnimator flipAnim = ObjectAnimator.ofFloat(view, "rotationY", sourceRotationY, endRotationY);

		flipAnim.setDuration(300);
		flipAnim.start();
	}

	/**
	 * 渐入效果
	 * 
	 * @param view
	 *            目标view
	 */
	public static void fadeIn(View view) {

		// Visibility and alpha 0 are set before starting, so the 200 ms fade always begins from
		// fully transparent, even if the view was already shown.
		view.setVisibility(View.VISIBLE);
		view.setAlpha(0);

		AnimatorSet animatorSet_1 = new AnimatorSet();
		animatorSet_1.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
		animatorSet_1.setDuration(200);
		animatorSet_1.start();
	}
}
