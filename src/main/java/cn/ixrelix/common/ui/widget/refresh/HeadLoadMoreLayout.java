/*
 * Wraps one content child and, when that child is at its top and the user keeps dragging down,
 * pulls a loading header in from above and can start a load. onAttachedToWindow creates the header
 * and parks it above the top edge. onInterceptTouchEvent claims downward drags, and onTouchEvent
 * moves header and child together and settles both open or closed on release. The isLoading flag
 * is shared state: updateListener sets it, only finishLoadMore clears it, and while it is set
 * every touch is intercepted and no drag happens. autoLoadMore opens the header without a drag,
 * but only after attachment has created it.
 */
package cn.ixrelix.common.ui.widget.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.view.layout.ScrollableLayout;
import cn.ixrelix.common.util.CollectionUtil;

/**
 * 描述: 子布局到达顶部时继续下拉，触发加载更多的Layout
 */
public class HeadLoadMoreLayout extends FrameLayout {
    /**
     * Starts in dp and is converted to px once, on the first attach that creates the header; it is
     * both the header's hidden offset and the unit for drag limits.
     */
    protected float mHeadHeight = 50;
    private DecelerateInterpolator decelerateInterpolator;
    private View mChildView;
    private View mHeadView;
    @ColorInt
    private int color;
    private float mTouchStarY;
    private float mTouchNowY;
    /**
     * Becomes true only after the header exists, so autoLoadMore cannot animate a null header.
     */
    private boolean initFinish = false;
    private boolean canHeadLoadMore = true;
    protected boolean isLoading;

    private LoadMoreListener loadMoreListener;

    public HeadLoadMoreLayout(Context context) {
        this(context, null, 0);
        init(context);
    }

    public HeadLoadMoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public HeadLoadMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (isInEditMode()) {
            return;
        }
        if (getChildCount() > 1) {
            throw new RuntimeException("HybRefreshLayout内只能有一个子布局");
        }
        // A factor of 10 makes the curve 1-(1-x)^20, which rises almost at once and then flattens,
        // so the drag resistance grows quickly.
        decelerateInterpolator = new DecelerateInterpolator(10);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The header is added later, so index 0 stays the content child.
        mChildView = getChildAt(0);
        if (mChildView == null) {
            return;
        }
        // Stops a re-attach from adding a second header or converting the height a second time.
        if (mHeadView != null) {
            return;
        }
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.hybrefresh_foot_loading, null);
        // Uses the colour stored by setHeadViewBgColor; a later call to that setter does not
        // recolour a header that already exists.
        mHeadView.setBackgroundColor(color);
        mHeadHeight = CollectionUtil.dip2px(getContext(), mHeadHeight);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        this.addView(mHeadView, layoutParams);
        // Moving it up by its own height hides it fully above the layout's top edge.
        mHeadView.setTranslationY(0 - mHeadHeight);
        initFinish = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting takes touches away from the child while loading, and onTouchEvent then
        // passes them to super, so nothing moves.
        if (isLoading) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStarY = event.getY();
                mTouchNowY = mTouchStarY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Without a listener, or with head loading turned off, drags are never taken from
                // the child.
                if (loadMoreListener == null || !canHeadLoadMore) {
                    return super.onInterceptTouchEvent(event);
                }
                float offsetY = event.getY() - mTouchStarY;
                // A positive offset means the finger moved down; the drag is taken only when the
                // child cannot scroll any further toward its top.
                if (offsetY > 0 && !canChildScrollDown()) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isLoading) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mTouchNowY = event.getY();
                float offsetY = mTouchNowY - mTouchStarY;
                // Clamps the drag to between 0 and twice the header height. With a 150 px header
                // and a 60 px drag: 60/150=0.4, 0.4/4=0.1, 1-0.9^20≈0.88, and 0.88*60/2≈26 px of
                // movement. A 300 px drag gives about 150 px, which is the most the child can
                // move.
                float distanceY = Math.max(0, Math.min(mHeadHeight * 2, offsetY));
                if (mChildView != null) {
                    float fraction = distanceY / mHeadHeight;
                    // 阻尼效果
                    fraction = decelerateInterpolator.getInterpolation(fraction / 4) * distanceY / 2;
                    ViewCompat.setTranslationY(mHeadView, fraction - mHeadHeight);
                    ViewCompat.setTranslationY(mChildView, fraction);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mChildView != null) {
                    float translationY = ViewCompat.getTranslationY(mChildView);
                    // The 10 px slack means a drag of roughly twice the header height is needed;
                    // anything shorter snaps back closed.
                    if (translationY >= mHeadHeight - 10) {
                        //移动头部
                        createAnimatorTranslationY(mHeadView, 0, 100);
                        //移动主体
                        createAnimatorTranslationY(mChildView, mHeadHeight, 100);
                        // The load starts as the opening animations begin, not after they finish.
                        updateListener();
                    } else {
                        createAnimatorTranslationY(mHeadView, 0 - mHeadHeight, 100);
                        createAnimatorTranslationY(mChildView, 0, 100);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Animates from the view's current translation, so a release continues from wherever the drag
     * left the view.
     */
    public void createAnimatorTranslationY(final View view, float endViewTranslationY, long time) {
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(view.getTranslationY(), endViewTranslationY);
        valueAnimator.setTarget(view);
        valueAnimator.setDuration(time).start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setTranslationY((Float) animation.getAnimatedValue());
            }
        });
    }

    /**
     * Returns true when the child can still scroll toward its top, that is when it is not yet at
     * its top; a missing child counts as being at the top.
     */
    public boolean canChildScrollDown() {
        if (mChildView == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < 14) {
            if (mChildView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) mChildView;
                // On old APIs a list is below its top if any item above the first is scrolled away
                // or the first row's top sits above the top padding.
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else if (mChildView instanceof ScrollableLayout) {
                // A ScrollableLayout decides for itself through isCanPullToRefresh.
                return !((ScrollableLayout) mChildView).isCanPullToRefresh();
            } else
                return ViewCompat.canScrollVertically(mChildView, -1) || mChildView.getScrollY() > 0;
        } else {
            if (mChildView instanceof ScrollableLayout) {
                return !((ScrollableLayout) mChildView).isCanPullToRefresh();
            } else
                return ViewCompat.canScrollVertically(mChildView, -1);
        }
    }

    private void updateListener() {

        // Set before notifying, so touches are already blocked and a finishLoadMore called from
        // the listener finds the flag set.
        isLoading = true;

        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    public void setHeadViewBgColor(@ColorInt int color) {
        this.color = color;
    }

    public void finishLoadMore() {
        // After a 500 ms delay the runnable checks isLoading, so a call while idle does nothing
        // and only the first of several calls closes the header.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoading) {
                    createAnimatorTranslationY(mChildView, 0, 400);
                    createAnimatorTranslationY(mHeadView, 0 - mHeadHeight, 400);

                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadComplete();
                    }

                    // Cleared when the 400 ms closing animations start, not when they end.
                    isLoading = false;
                }
            }
        }, 500);
    }

    /**
     * Passing null turns off drag interception in onInterceptTouchEvent.
     */
    public void setLayoutRefreshListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 是否可以在顶部下拉加载更多
     *
     * @param canHeadLoadMore true=可以加载 / 默认 = true
     */
    public void setCanHeadLoadMore(boolean canHeadLoadMore) {
        this.canHeadLoadMore = canHeadLoadMore;
    }

    public boolean isCanHeadLoadMore() {
        return canHeadLoadMore;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * 自动触发加载更多
     */
    public void autoLoadMore() {
        // Skipped while a load is running or before the first attach has built the header.
        if (isLoading || !initFinish) {
            return;
        }
        updateListener();
        createAnimatorTranslationY(mHeadView, 0, 300);
        createAnimatorTranslationY(mChildView, mHeadHeight, 300);
    }

    /**
     * onLoadMore fires when a load starts, from a release or autoLoadMore; onLoadComplete fires
     * from finishLoadMore's delayed runnable.
     */
    public interface LoadMoreListener {

        void onLoadMore();

        void onLoadComplete();
    }
}
