/*
 * Shows a sequence of onboarding steps over an activity: a dimming mask with a cut-out around a
 * target view, and a tip layout placed under it. Steps are added first. show then attaches one
 * shared MaskView to the content or decor view and, after a post so that layout is finished,
 * showStep draws the hole and inflates the tip for the step at index current. A click on the mask
 * goes to the listeners, or, when none is set, to dismiss, which advances current and either shows
 * the next step or removes the mask. current is the only progress state, and prepare resets it so
 * the steps can run again.
 */
package cn.ixrelix.commonhyb.widget.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.ixrelix.commonhyb.widget.highlight.callback.GuideCallbacks;
import cn.ixrelix.commonhyb.widget.highlight.interfaces.GuideInterface;
import cn.ixrelix.commonhyb.widget.highlight.interfaces.HighlightInterface;
import cn.ixrelix.commonhyb.widget.highlight.option.GuideOptions;
import cn.ixrelix.commonhyb.widget.highlight.position.GuideOffset;
import cn.ixrelix.commonhyb.widget.highlight.position.GuideShape;

/**
 * 新手引导：在界面上盖一层半透明遮罩，挖出要介绍的 View，并在旁边显示提示图。
 * 多个步骤依次显示；点击遮罩时通知监听，没有监听时自动进入下一步。dismiss 进入下一步，最后一步后移除。
 */
public class GuideOverlay {

    /**
     * Black at alpha 0xCC (204 of 255), so the screen behind stays faintly visible.
     */
    private static final int MASK_COLOR = 0xCC000000;

    /**
     * One step holds the view to highlight, the tip layout, the id of the image view inside it and
     * the image to put there, plus an optional offset, shape and options.
     */
    private static class Step {
        int targetId;
        int tipLayoutId;
        int tipImageId;
        int drawableRes;
        GuideOffset offset;
        GuideShape shape;
        GuideOptions options;
    }

    private final Context context;
    private final List<Step> steps = new ArrayList<>();
    /**
     * Index of the step being shown; it equals steps.size() once every step has been dismissed.
     */
    private int current;
    private boolean cancelable = true;
    private boolean animation;
    private boolean fullscreen;
    private boolean autoDismiss = true;
    private boolean autoRemove = true;
    private GuideCallbacks.OnDismissListener onDismissListener;
    private HighlightInterface.OnNextListener onNextListener;
    private GuideInterface.OnClickCallback onClickCallback;
    private MaskView maskView;

    public GuideOverlay(Context context) {
        this.context = context;
    }

    /**
     * A step gets either an offset or a shape; the public overloads pass null for the other.
     */
    private GuideOverlay add(int targetId, int tipLayoutId, int tipImageId, int drawableRes, GuideOffset offset,
                             GuideShape shape, GuideOptions options) {
        Step step = new Step();
        step.targetId = targetId;
        step.tipLayoutId = tipLayoutId;
        step.tipImageId = tipImageId;
        step.drawableRes = drawableRes;
        step.offset = offset;
        step.shape = shape;
        step.options = options;
        steps.add(step);
        return this;
    }

    public GuideOverlay addStep(int targetId, int tipLayoutId, int tipImageId, int drawableRes, GuideOffset offset,
                                GuideOptions options) {
        return add(targetId, tipLayoutId, tipImageId, drawableRes, offset, null, options);
    }

    public GuideOverlay addStep(int targetId, int tipLayoutId, int tipImageId, int drawableRes, GuideShape shape,
                                GuideOptions options) {
        return add(targetId, tipLayoutId, tipImageId, drawableRes, null, shape, options);
    }

    public GuideOverlay addTip(int targetId, int tipLayoutId, int tipImageId, int drawableRes, GuideOffset offset,
                               GuideOptions options) {
        // addTip, addTarget and addHighlight all do the same as addStep with an offset.
        return addStep(targetId, tipLayoutId, tipImageId, drawableRes, offset, options);
    }

    public GuideOverlay addTarget(int targetId, int tipLayoutId, int tipImageId, int drawableRes, GuideOffset offset,
                                  GuideOptions options) {
        return addStep(targetId, tipLayoutId, tipImageId, drawableRes, offset, options);
    }

    public GuideOverlay addHighlight(int targetId, int tipLayoutId, int tipImageId, int drawableRes,
                                     GuideOffset offset, GuideOptions options) {
        return addStep(targetId, tipLayoutId, tipImageId, drawableRes, offset, options);
    }

    /**
     * false 时返回键不关闭引导层
     */
    public GuideOverlay setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public GuideOverlay enableAnimation() {
        this.animation = true;
        return this;
    }

    /**
     * 遮罩盖住整个窗口（含状态栏区域），否则只盖内容区
     */
    public GuideOverlay setFullscreen() {
        this.fullscreen = true;
        return this;
    }

    /**
     * false 时点击遮罩只通知监听，不自动进入下一步
     */
    public GuideOverlay setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * false 时最后一步点击后不自动移除
     */
    public GuideOverlay setAutoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    /**
     * To run the steps again after the last one has been dismissed, call this before show, because
     * show does nothing while current is past the end.
     */
    public GuideOverlay prepare() {
        current = 0;
        return this;
    }

    public GuideOverlay setOnDismissListener(GuideCallbacks.OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public GuideOverlay setOnNextListener(HighlightInterface.OnNextListener listener) {
        this.onNextListener = listener;
        return this;
    }

    public GuideOverlay setOnClickCallback(GuideInterface.OnClickCallback callback) {
        this.onClickCallback = callback;
        return this;
    }

    public boolean isShowing() {
        // True only while the mask is in a view tree; remove keeps the mask object so it can be
        // reused.
        return maskView != null && maskView.getParent() != null;
    }

    public void show() {
        // An Activity is needed to find the root and target views; otherwise nothing is shown.
        if (!(context instanceof Activity) || steps.isEmpty() || current >= steps.size()) {
            return;
        }
        Activity activity = (Activity) context;
        ViewGroup root = fullscreen ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        // The mask and its listeners are created once and reused for every step, so later steps
        // only replace the hole and the tip.
        if (maskView == null) {
            maskView = new MaskView(context);
            maskView.setOnClickListener(v -> onMaskClick());
            // Being focusable in touch mode lets the mask receive the back key through its key
            // listener.
            maskView.setFocusableInTouchMode(true);
            maskView.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                // The back key is always consumed, so the activity never sees it while the overlay
                // is up. It removes the overlay only on key release, and only when cancelable.
                if (cancelable && event.getAction() == KeyEvent.ACTION_UP) {
                    remove();
                }
                return true;
            });
        }
        // The mask is already attached from earlier steps, so only the first show adds it.
        if (maskView.getParent() == null) {
            root.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        maskView.requestFocus();
        // Posting waits for the mask to be laid out, so the positions read in showStep are final.
        maskView.post(() -> showStep(activity, steps.get(current)));
    }

    private void showStep(Activity activity, Step step) {
        if (maskView == null) {
            return;
        }
        // Clears the previous step's tip.
        maskView.removeAllViews();
        View target = activity.findViewById(step.targetId);
        RectF hole = new RectF();
        // If the target is not found the hole stays empty, so the whole area is dimmed and the tip
        // is placed from the top-left by the offset alone.
        if (target != null) {
            int[] loc = new int[2];
            int[] maskLoc = new int[2];
            target.getLocationInWindow(loc);
            maskView.getLocationInWindow(maskLoc);
            // Target bounds in the mask's coordinates: a 200 by 80 target at (100, 300) in the
            // window, under a mask at (0, 75), gives (100, 225, 300, 305).
            Rect r = new Rect(loc[0] - maskLoc[0], loc[1] - maskLoc[1], loc[0] - maskLoc[0] + target.getWidth(),
                    loc[1] - maskLoc[1] + target.getHeight());
            // A shape with a size replaces the bounds with a square of that side around the
            // target's centre; size 120 turns the example into (140, 205, 260, 325).
            if (step.shape != null && step.shape.getSize() > 0) {
                int half = step.shape.getSize() / 2;
                hole.set(r.centerX() - half, r.centerY() - half, r.centerX() + half, r.centerY() + half);
            } else {
                hole.set(r);
            }
            int padding = step.options == null ? 0 : step.options.getPadding();
            // A negative inset grows the hole by the padding on every side; padding 10 makes the
            // square (130, 195, 270, 335).
            hole.inset(-padding, -padding);
        }
        // A shape's radius wins over the options' radius, so a step with a shape ignores the
        // options for its corners.
        float radius = step.shape != null ? step.shape.radius : (step.options == null ? 0 : step.options.getRadius());
        maskView.setHole(hole, radius);

        // The mask is passed as parent only to resolve layout attributes; the tip is added below
        // with its own params.
        View tip = LayoutInflater.from(context).inflate(step.tipLayoutId, maskView, false);
        View image = tip.findViewById(step.tipImageId);
        if (image instanceof ImageView) {
            ((ImageView) image).setImageResource(step.drawableRes);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int dx = step.offset == null ? 0 : step.offset.x;
        int dy = step.offset == null ? 0 : step.offset.y;
        // The tip's top-left corner is the hole's bottom-left corner moved by the offset, kept no
        // less than 0; offset (-20, 12) on the padded square puts it at (110, 347).
        lp.leftMargin = Math.max(0, (int) hole.left + dx);
        lp.topMargin = Math.max(0, (int) hole.bottom + dy);
        maskView.addView(tip, lp);
        if (animation) {
            tip.setAlpha(0f);
            tip.animate().alpha(1f).setDuration(300).start();
        }
    }

    private void onMaskClick() {
        // Every listener that is set gets called, and any one of them stops the automatic step,
        // which leaves the caller to call dismiss.
        boolean notified = false;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
            notified = true;
        }
        if (onNextListener != null) {
            onNextListener.onNext();
            notified = true;
        }
        if (onClickCallback != null) {
            onClickCallback.onClick();
            notified = true;
        }
        // With autoDismiss false and no listeners, a click does nothing.
        if (!notified && autoDismiss) {
            dismiss();
        }
    }

    /**
     * 进入下一步；没有下一步时移除引导层
     */
    public void dismiss() {
        // Called again after the last step, this only raises current further; the mask stays up
        // when autoRemove is false.
        current++;
        if (current < steps.size()) {
            show();
        } else if (autoRemove) {
            remove();
        }
    }

    public void hide() {
        remove();
    }

    public void remove() {
        // Removes the mask but keeps current, so a later show resumes at the same step.
        if (maskView != null && maskView.getParent() != null) {
            ((ViewGroup) maskView.getParent()).removeView(maskView);
        }
    }

    private static class MaskView extends FrameLayout {

        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF hole = new RectF();
        private float radius;

        MaskView(Context context) {
            super(context);
            // FrameLayout skips onDraw by default; this turns it back on so the mask gets painted.
            setWillNotDraw(false);
            // A software layer gives the mask its own bitmap, so CLEAR erases only the mask's
            // pixels and the screen behind shows through the hole.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            maskPaint.setColor(MASK_COLOR);
            clearPaint.setColor(Color.TRANSPARENT);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void setHole(RectF rect, float radius) {
            hole.set(rect);
            this.radius = radius;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // This is drawn in onDraw, before the children, so the tip appears above the mask.
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            if (!hole.isEmpty()) {
                canvas.drawRoundRect(hole, radius, radius, clearPaint);
            }
        }
    }
}
