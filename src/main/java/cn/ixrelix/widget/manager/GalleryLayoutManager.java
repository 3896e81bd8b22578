/*
 * Lays items out in one row or column, snaps the item nearest the centre with a LinearSnapHelper,
 * reports it when scrolling stops, and re-transforms the items on every scroll and layout. attach
 * must be called first: it stores the RecyclerView, installs the snap helper and scroll listener,
 * and records the position to centre. After the first non-empty layout, a posted task centres that
 * position and reports it. Later selections come from scroll-idle events.
 */
package cn.ixrelix.widget.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 画廊式布局：条目停靠在中间，滚动停止时回调居中的条目；滚动时按离中心的距离变换各条目
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    private RecyclerView recyclerView;
    /**
     * Decides which view counts as centred, both for snapping and for dispatchSelected.
     */
    private LinearSnapHelper snapHelper = new LinearSnapHelper();
    private ItemTransformer itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Cleared after the first non-empty layout, so later layouts, such as data changes, do not
     * re-centre initialPosition.
     */
    private boolean firstLayout = true;
    private int initialPosition;

    /**
     * @param orientation 0 横向，1 纵向
     */
    public GalleryLayoutManager(int orientation) {
        // reverseLayout is false, so positions grow left to right or top to bottom.
        super(null, orientation, false);
    }

    /**
     * 绑定到 RecyclerView，并把 selectedPosition 滚到中间
     */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(this);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Reports only when scrolling comes to rest, so a fling reports the item it
                // settles on, not each item it passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) dispatchSelected();
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                transformItems();
            }
        });
        initialPosition = selectedPosition;
        // Only brings the item into view; the centring happens after the first layout, in
        // onLayoutCompleted.
        scrollToPosition(selectedPosition);
    }

    /**
     * 平滑滚动到 position，并停在中间
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Moves the view's centre onto the box's centre: with a box of 0 to 1000 and a
                // view of 100 to 300, dt = 500 - 200 = 300.
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Runs on layout as well, so items are scaled before any scroll happens.
        transformItems();
        if (firstLayout && getChildCount() > 0 && recyclerView != null) {
            firstLayout = false;
            // 首次布局后把目标条目对齐到中间
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after the layout pass has finished, so children have their final
                    // positions when scrollBy is called.
                    View snap = findViewByPosition(initialPosition);
                    // If initialPosition has no view laid out, the item already nearest the centre
                    // is snapped instead.
                    if (snap == null) snap = snapHelper.findSnapView(GalleryLayoutManager.this);
                    if (snap == null) return;
                    int[] distance = snapHelper.calculateDistanceToFinalSnap(GalleryLayoutManager.this, snap);
                    // distance holds x and y; the snap helper fills in the offset along the
                    // layout's orientation.
                    recyclerView.scrollBy(distance[0], distance[1]);
                    // The first selection is reported here directly rather than waiting for a
                    // scroll-idle event.
                    dispatchSelected();
                }
            });
        }
    }

    private void dispatchSelected() {
        View snap = snapHelper.findSnapView(this);
        // Nothing is reported when no child is near the centre or no listener is set.
        if (snap != null && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(recyclerView, snap, getPosition(snap));
        }
    }

    private void transformItems() {
        if (itemTransformer == null) return;
        boolean horizontal = getOrientation() == HORIZONTAL;
        float center = (horizontal ? getWidth() : getHeight()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = horizontal ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            float size = horizontal ? child.getWidth() : child.getHeight();
            // Example: width 1000 gives a centre of 500; a child spanning 600 to 800 has its
            // centre at 700 and size 200, so the fraction is 1.0. A child of size 0 gets 0, which
            // avoids dividing by zero.
            itemTransformer.transformItem(this, child, size == 0 ? 0 : (childCenter - center) / size);
        }
    }

    /**
     * @param fraction 条目中心离布局中心的距离，以条目尺寸为单位，左/上为负
     */
    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }
}
