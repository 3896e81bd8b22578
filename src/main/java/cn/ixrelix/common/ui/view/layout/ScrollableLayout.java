/*
 * Lets a header scroll away above content by moving this layout's own scroll offset. onMeasure
 * measures the header with no height limit, takes its height as the scroll range maxY and makes
 * the layout maxY taller than the space it is given. dispatchTouchEvent sees every event before
 * the children. During a vertical drag it moves the header when dragging up and the header is not
 * fully hidden, or dragging down when it is not fully shown and the holder reports its top. It
 * cancels the children when it takes over and sends them a new down when it hands the drag back.
 * Every offset change goes through scrollTo, which clamps it, records it in currentY and reports
 * it.
 */
package cn.ixrelix.common.ui.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header that scrolls away before the content below it
 * scrolls: dragging up first hides the header, and dragging down shows it again once the inner
 * scrolling view (see getHelper) is at its top. The rest of the children fill the height left
 * when the header is hidden.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    /**
     * Decides whether a downward drag may reveal the header; callers set its current page or view
     * through getHelper.
     */
    private final ScrollListenerHolder helper = new ScrollListenerHolder();
    private final int touchSlop;
    private OnScrollListener onScrollListener;
    /**
     * Header height, which is the scroll range; it stays 0 until the first measure and also when
     * there are no children.
     */
    private int maxY;
    /**
     * Clamped scroll offset in 0..maxY, written only in scrollTo, which scrollBy also reaches.
     */
    private int currentY;
    private float downX;
    private float downY;
    private float lastY;
    /**
     * Set once per gesture, after the finger moves past the slop more vertically than
     * horizontally; it stays set until the next down.
     */
    private boolean verticalDrag;
    /**
     * True while the current gesture moves the header instead of the children.
     */
    private boolean headerDragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollListenerHolder getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /** True when the header is fully shown and the inner view is at its top. */
    public boolean isCanPullToRefresh() {
        // With the header partly hidden or the inner view scrolled, a downward drag belongs to
        // this layout or to the inner view.
        return currentY == 0 && helper.isTop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            // The UNSPECIFIED height lets the header take its full natural height whatever limit
            // the parent gives.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = header.getMeasuredHeight();
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // For example, with 1000px available and a 300px header, the layout is measured 1300px
            // tall, so with the header scrolled out 1000px below it are visible.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
        } else {
            // When the parent gives no height limit, there is nothing to extend and the layout
            // measures normally.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = y;
                lastY = y;
                verticalDrag = false;
                headerDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: lastY 500 and y 480 give dy 20, which scrolls
                // the header 20px up.
                float dy = lastY - y;
                lastY = y;
                if (!verticalDrag) {
                    float totalY = Math.abs(y - downY);
                    // With a slop of 8, 10px vertical and 3px horizontal movement counts as a
                    // vertical drag; once true, the test is not repeated.
                    verticalDrag = totalY > touchSlop && totalY > Math.abs(ev.getX() - downX);
                }
                if (verticalDrag) {
                    // Upward drags hide the header until currentY reaches maxY; downward drags
                    // reveal it only when the inner view is at its top, so the content scrolls
                    // back first.
                    boolean moveHeader = (dy > 0 && currentY < maxY) || (dy < 0 && currentY > 0 && helper.isTop());
                    if (moveHeader) {
                        if (!headerDragging) {
                            headerDragging = true;
                            // A one-time cancel stops the children's press or drag while the
                            // header moves.
                            dispatchToChildren(ev, MotionEvent.ACTION_CANCEL);
                        }
                        // Rounding drops sub-pixel steps (dy 0.4 moves nothing), and returning
                        // true keeps the event from the children.
                        scrollBy(0, Math.round(dy));
                        return true;
                    } else if (headerDragging) {
                        // the header reached its end: the children take over from here
                        headerDragging = false;
                        // A synthetic down starts a fresh gesture in the children at the current
                        // point, so the inner view continues the drag.
                        dispatchToChildren(ev, MotionEvent.ACTION_DOWN);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The end of a header drag is consumed, so the children, which were cancelled,
                // never receive a stray up.
                if (headerDragging) {
                    headerDragging = false;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void dispatchToChildren(MotionEvent ev, int action) {
        // The copy is changed instead of the caller's event, and it is recycled after use.
        MotionEvent event = MotionEvent.obtain(ev);
        event.setAction(action);
        super.dispatchTouchEvent(event);
        event.recycle();
    }

    @Override
    public void scrollTo(int x, int y) {
        // For example, with maxY 300, scrollTo(0, 350) settles at 300 and scrollTo(0, -20) at 0;
        // the listener is called even when the offset does not change.
        int clamped = Math.max(0, Math.min(y, maxY));
        super.scrollTo(x, clamped);
        currentY = clamped;
        if (onScrollListener != null) {
            onScrollListener.onScroll(currentY, maxY);
        }
    }
}
