package cn.ixrelix.common.ui.widget.swipeback;

/**
 * An activity that can be closed by swiping it away to the right.
 */
public interface SwipeBackCapable {

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeGestureEnabled(boolean enableGesture);

    /** Slides the activity out and finishes it. */
    void finishWithScroll();
}
