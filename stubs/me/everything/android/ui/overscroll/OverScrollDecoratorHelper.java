// Stand-in for overscroll-decor (the served one takes AndroidX views; this app uses the support RecyclerView): only the members this app calls.
package me.everything.android.ui.overscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Sets up an iOS-style over-scroll on a RecyclerView: dragged on past its start or end, the list follows
 * the finger (at half the distance) and springs back when let go.
 */
public class OverScrollDecoratorHelper {
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    public static IOverScrollDecor setUpOverScroll(RecyclerView recyclerView, int orientation) {
        RecyclerViewDecor decor = new RecyclerViewDecor(recyclerView, orientation);
        recyclerView.addOnItemTouchListener(decor);
        return decor;
    }

    private static final class RecyclerViewDecor implements IOverScrollDecor, RecyclerView.OnItemTouchListener {
        static final int STATE_IDLE = 0;
        static final int STATE_DRAG_START_SIDE = 1;
        static final int STATE_DRAG_END_SIDE = 2;
        static final int STATE_BOUNCE_BACK = 3;
        /**
         * The list moves half the finger's distance here. The library's default bounce effect
         * instead divides the drag by a ratio of 3 past the edge.
         */
        static final float DRAG_RATIO = 0.5f;

        private final RecyclerView view;
        private final boolean horizontal;
        private final int touchSlop;
        private IOverScrollUpdateListener listener;
        private int state = STATE_IDLE;
        private boolean dragging;
        private float downPos;
        private float lastPos;
        private float offset;
        private ValueAnimator bounce;

        RecyclerViewDecor(RecyclerView view, int orientation) {
            this.view = view;
            this.horizontal = orientation == ORIENTATION_HORIZONTAL;
            this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        }

        @Override
        public void setOverScrollUpdateListener(IOverScrollUpdateListener listener) {
            this.listener = listener;
        }

        private float pos(MotionEvent e) {
            return horizontal ? e.getX() : e.getY();
        }

        private boolean canScroll(int direction) {
            return horizontal ? view.canScrollHorizontally(direction) : view.canScrollVertically(direction);
        }

        private void apply(int newState, float newOffset) {
            state = newState;
            offset = newOffset;
            if (horizontal) {
                view.setTranslationX(offset);
            } else {
                view.setTranslationY(offset);
            }
            if (listener != null) {
                listener.onOverScrollUpdate(this, state, offset);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downPos = lastPos = pos(e);
                    if (bounce != null) {
                        bounce.cancel();
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging) {
                        float delta = pos(e) - downPos;
                        if (Math.abs(delta) > touchSlop
                                && ((delta > 0 && !canScroll(-1)) || (delta < 0 && !canScroll(1)))) {
                            dragging = true;
                            lastPos = pos(e);
                            state = delta > 0 ? STATE_DRAG_START_SIDE : STATE_DRAG_END_SIDE;
                        }
                    }
                    return dragging;
                default:
                    return dragging;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    float next = offset + (pos(e) - lastPos) * DRAG_RATIO;
                    lastPos = pos(e);
                    if ((state == STATE_DRAG_START_SIDE && next <= 0) || (state == STATE_DRAG_END_SIDE && next >= 0)) {
                        dragging = false;
                        apply(STATE_IDLE, 0);
                    } else {
                        apply(state, next);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    bounceBack();
                    break;
                default:
                    break;
            }
        }

        private void bounceBack() {
            apply(STATE_BOUNCE_BACK, offset);
            bounce = ValueAnimator.ofFloat(offset, 0f);
            // Bounce-back always takes 300 ms here. The library works out the duration from the
            // offset and keeps it within fixed bounds.
            bounce.setDuration(300);
            bounce.addUpdateListener(animation -> apply(STATE_BOUNCE_BACK, (float) animation.getAnimatedValue()));
            bounce.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    apply(STATE_IDLE, 0);
                }
            });
            bounce.start();
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
