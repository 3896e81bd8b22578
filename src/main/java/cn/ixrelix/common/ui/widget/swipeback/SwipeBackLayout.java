/*
 * A FrameLayout that attachToActivity places between the decor view and its first child. A
 * ViewDragHelper with DragCallback lets only that content be dragged, only from the left edge, and
 * only between 0 and the layout width. When a drag starts, the activity is made translucent; on
 * release the content settles either fully off to the right or back to 0. computeScroll drives the
 * settling, and reaching the full width finishes the activity with no transition.
 * scrollToFinishActivity uses the same slide.
 */
package cn.ixrelix.common.ui.widget.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content; dragging from the left edge moves the content right, and letting
 * go past a third of the width (or with a rightward fling) finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Fraction of the width: at 1080px wide, a release past 324px finishes the activity.
     */
    private static final float FINISH_THRESHOLD = 0.3f;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View contentView;
    /**
     * When false, both touch methods return false, so touches reach the content untouched.
     */
    private boolean enableGesture = true;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * Moves the decor view's content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // The theme's window background resource, if any, is read here.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (background != 0) {
            // The background moves onto the content, so it slides with the content while the
            // window is transparent.
            decorChild.setBackgroundResource(background);
        }
        // The child is removed first because a view can have only one parent.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    /** Slides the content out to the right, then finishes the activity. */
    public void scrollToFinishActivity() {
        // Before attachToActivity there is no content to slide, so the activity finishes at once
        // with no animation.
        if (contentView == null) {
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        // computeScroll drives the slide after the invalidate; reaching the full width triggers
        // the finish in onViewPositionChanged.
        dragHelper.smoothSlideViewTo(contentView, getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        // An IllegalArgumentException from the drag helper is treated as not intercepting, so the
        // children keep the event.
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        // Returning true keeps the rest of the gesture coming to this layout.
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Each call advances the settling by one step; true means more steps remain, so another
        // frame is requested.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only a pointer that started on the left edge can capture the content, so drags
            // elsewhere stay with the content's own views.
            return child == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the drag helper treat horizontal movement as a drag.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The content can move neither left of its start nor past the right edge.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING && activity != null) {
                // The translucent switch happens as dragging starts, so whatever lies under the
                // activity can show as the content moves.
                SwipeBackUtils.convertActivityToTranslucent(activity);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // This runs for drags and for settling alike; the isFinishing check stops a second
            // finish when the position is reported again at full width, and no exit animation
            // plays because the content is already off screen.
            if (left >= getWidth() && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = getWidth();
            // Any rightward velocity finishes the activity: at 1080px wide, a release at left 400
            // with no velocity finishes because 400 > 324, while a leftward fling released at 200
            // returns to 0.
            boolean finish = xvel > 0 || releasedChild.getLeft() > width * FINISH_THRESHOLD;
            dragHelper.settleCapturedViewAt(finish ? width : 0, 0);
            invalidate();
        }
    }
}
