package cn.ixrelix.common.ui.view.layout;

import android.view.View;

/**
 * Knows which inner view scrolls now, for a ScrollableLayout to tell whether that view is at its top.
 * The view comes from the current ScrollHelper (e.g. the visible pager fragment) or is set directly.
 */
public class ScrollListenerHolder {

    /** Something (a page) that has a vertically scrolling view. */
    public interface ScrollHelper {
        View getScrollTarget();
    }

    private ScrollHelper scrollHelper;
    private View scrollableView;

    public void setScrollHelper(ScrollHelper helper) {
        this.scrollHelper = helper;
    }

    public void setCurrentContainer(ScrollHelper helper) {
        setScrollHelper(helper);
    }

    public void setCurrentScrollableContainer(ScrollHelper helper) {
        setScrollHelper(helper);
    }

    public void setScrollableView(View view) {
        this.scrollableView = view;
        this.scrollHelper = null;
    }

    public View getScrollableView() {
        return scrollHelper != null ? scrollHelper.getScrollTarget() : scrollableView;
    }

    /** True when the scrolling view cannot scroll further up (or there is none). */
    public boolean isTop() {
        View view = getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
