/*
 * Wraps one scrollable child with pull-down refresh, load-more at the bottom, and overlay pages
 * for loading, empty and no-network states. onAttachedToWindow adopts the first child and adds a
 * header parked one header height above the top. For a ListView on SDK above 18 it hooks a scroll
 * listener; otherwise it adds a footer parked one footer height below the bottom.
 * onInterceptTouchEvent claims downward drags once the child is at its top, and onTouchEvent moves
 * header and child together by a damped offset. On release the views either settle into a refresh
 * through updateListener or snap back. Callers end each cycle with finishRefresh or
 * finishLoadMore, which animate the views home and clear the isRefreshing and isLoadMoreing flags
 * that gate further gestures.
 */
package cn.ixrelix.common.ui.widget.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.view.layout.ScrollableLayout;
import cn.ixrelix.common.util.BitmapUtil;
import cn.ixrelix.common.util.CollectionUtil;

/**
 * 下拉刷新view
 */

public class HybRefreshLayout extends FrameLayout {

    private HeadView mHeadView;
    private FootView mFootView;
    /**
     * Null until onAttachedToWindow; only the first child is adopted.
     */
    private View mChildView; // ScrollView, ListView, RecyclerView, etc.
    /**
     * Set when load-more starts and cleared 100 ms after finishLoadMore; while set, neither the
     * drag check nor the scroll listener can start another load.
     */
    private boolean isLoadMoreing;
    private RefreshListener refreshListener;
    private DecelerateInterpolator decelerateInterpolator;
    private boolean canLoadMore = false;
    /**
     * True from updateListener until finishRefresh's delayed runnable; while set, touches are
     * intercepted and passed to super, so the content cannot be dragged or scrolled.
     */
    protected boolean isRefreshing;
    /**
     * Holds a dp value until onAttachedToWindow converts it to pixels, so reading it before attach
     * gives dp units.
     */
    protected float mHeadHeight = 120;
    private float mFootHeight = 50;
    private float mTouchStarY;
    private float mTouchNowY;
    private ListFootView listFootView;


    /**
     * Guards onAttachedToWindow so a re-attach does not add the header, footer and status views
     * twice or convert the heights again; autoRefresh and autoRefreshLoadMore also require it.
     */
    private boolean initFinish = false;
    /**
     * Tracks whether listFootView is currently inside the ListView, so add and remove are called
     * only when the setting changes.
     */
    private boolean hasFootView = false;

    public HybRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HybRefreshLayout(final Context context) {
        this(context, null, 0);
        init(context);
    }


    public HybRefreshLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }


    private void init(final Context context) {
        if (isInEditMode()) {
            return;
        }

        if (getChildCount() > 1) {
            throw new RuntimeException("HybRefreshLayout内只能有一个子布局");
        }
        // A factor of 10 gives 1 - (1 - x)^20, which rises almost to 1 early; onTouchEvent uses it
        // to damp the pull.
        decelerateInterpolator = new DecelerateInterpolator(10);


        // The status views are inflated without a parent and kept GONE; onAttachedToWindow adds
        // them last so they draw above the child and header.
        loadView = (LinearLayout) View.inflate(context, R.layout.load_loading, null);
        loadView.setVisibility(GONE);

        emptyView = (FrameLayout) View.inflate(context, R.layout.load_empty, null);
        emptyView.setVisibility(GONE);


        noNetView = (LinearLayout) View.inflate(context, R.layout.load_no_net, null);
        noNetView.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (initFinish) return;

        // If there is no child yet, initFinish stays false and a later attach tries again.
        mChildView = getChildAt(0);
        if (mChildView == null) return;

        mHeadView = new HeadView(getContext());
        mFootView = new FootView(getContext());


        // 初始化 listview 的 footer
        listFootView = new ListFootView(getContext());

        // dp 转 px
        mHeadHeight = CollectionUtil.dp2px(getContext(), mHeadHeight);
        // These conversions run only once because initFinish guards this method.
        mFootHeight = CollectionUtil.dp2px(getContext(), mFootHeight);

        LayoutParams headParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headParams.gravity = Gravity.TOP;
        addView(mHeadView, headParams);
        // Parked one header height above the top; onTouchEvent keeps it at offset - mHeadHeight,
        // so its bottom edge follows the child's top edge.
        mHeadView.setTranslationY(0 - mHeadHeight);


        // For a ListView on SDK above 18, load-more is driven by scroll position and the
        // listFootView row; any other child uses the overlay mFootView and the drag check in
        // onInterceptTouchEvent.
        if (mChildView instanceof ListView && Build.VERSION.SDK_INT > 18) {
            // SDK > 18 的 listview 滚动到最后一条时加载更多
            ((ListView) mChildView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    Log.i("onScroll", firstVisibleItem + "," + visibleItemCount + "," + totalItemCount);


                    if (!canLoadMore || isLoadMoreing) {
                        return;
                    }

                    // The end is reached when the visible rows include the last one: with 10
                    // items, first visible 6 and 4 visible, 6 + 4 = 10 triggers. A listener must
                    // be set before load-more is enabled on such a ListView.
                    if (visibleItemCount + firstVisibleItem == totalItemCount) {
                        isLoadMoreing = true;
                        refreshListener.onLoadMore();
                    }
                }
            });
        } else {

            LayoutParams footParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            footParams.gravity = Gravity.BOTTOM;
            addView(mFootView, footParams);
            // Gravity BOTTOM plus a translation of mFootHeight places the footer just below the
            // visible area; soveLoadMoreLogic slides it up by mFootHeight and finishLoadMore
            // slides it back down.
            mFootView.setTranslationY(mFootHeight);
        }

        // 状态布局item
        if (!isInEditMode() && !initFinish) {
            addView(loadView);
            addView(emptyView);
            addView(noNetView);
        }

        initFinish = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // During a refresh every event is taken from the child.
        if (isRefreshing)
            return true;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both methods measure the drag from this start point.
                mTouchStarY = e.getY();
                mTouchNowY = mTouchStarY;
                break;
            case MotionEvent.ACTION_MOVE:

                // Without a listener, no pull handling happens and the layout behaves like a plain
                // FrameLayout.
                if (refreshListener == null) return super.onInterceptTouchEvent(e);

                // 判断是否拦截当前事件,交给自己处理:
                // 如果是向下滑:拦截
                // 如果是向上: 不拦截
                float currentY = e.getY();
                float distance = currentY - mTouchStarY;

                // A positive distance means the finger moved down; once this returns true, the
                // following MOVE events reach onTouchEvent.
                if (distance > 0 && !canChildScrollDown()) {
                    // 向下滑,并且子控件不能向下移动时,拦截
                    HeadView head = mHeadView;
                    if (head != null)
                        head.onBegin(this);
                    return true;
                } else if (distance < 0) {


                    // 向上滑
                    View child = mChildView;
                    if (child == null)
                        return super.onInterceptTouchEvent(e);
                    if (mFootView == null)
                        return super.onInterceptTouchEvent(e);
                    // 判断 child 是否可以向上滑动了
                    if (canLoadMore && !isLoadMoreing)
                        if (Build.VERSION.SDK_INT > 18 && child instanceof ListView) {
                            // 高端版设备listviews ,什么都不干
                        } else if (!canChildScrollUp()) {

                            // Load-more starts on an upward drag only when the child can no longer
                            // scroll toward its end.
                            soveLoadMoreLogic();
                        }


                }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent e) {
        if (isRefreshing) return super.onTouchEvent(e);

        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mTouchNowY = e.getY();
                float currentY = (mTouchNowY - mTouchStarY);
                // The drag is clamped to 0..2 * mHeadHeight. Example with mHeadHeight 300 px and a
                // 600 px drag: ratio (600 / 300) / 4 = 0.5, interpolation 1 - 0.5^20 ≈ 1, so
                // offset ≈ 300; the child moves 300 px and the header reaches translation 0.
                currentY = Math.max(0, Math.min(mHeadHeight * 2, currentY));

                if (mChildView != null) {

                    float offset = decelerateInterpolator.getInterpolation((currentY / mHeadHeight) / 4) * currentY / 2;
                    ViewCompat.setTranslationY(mHeadView, offset - mHeadHeight);
                    ViewCompat.setTranslationY(mChildView, offset);
                    // The fraction reaches 1 when the child has moved mHeadHeight / 2, the same
                    // point at which release starts a refresh.
                    mHeadView.onPull(this, (offset / mHeadHeight) * 2);

                    if (headScrollListener != null) {
                        // Receives the damped offset and 2 * mHeadHeight as the upper range.
                        headScrollListener.onHeadScroll(offset, mHeadHeight * 2);
                    }

                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 抬起手时,拉取数据, 或者 回到开始的位置

                if (mChildView != null) {

                    float translationY = ViewCompat.getTranslationY(mChildView);

                    // The decision uses the child's current translation, so a refresh needs a
                    // damped offset of at least half the header height.
                    if (translationY >= mHeadHeight / 2) {
                        // Refresh position: the child rests at half the header height and the
                        // header at minus half, so their edges still meet.
                        createAnimatorTranslationY(mHeadView, 0 - mHeadHeight / 2, 100);
                        createAnimatorTranslationY(mChildView, mHeadHeight / 2, 100);

                        // Sets isRefreshing, which blocks touch handling until finishRefresh.
                        updateListener();
                    } else {

                        createAnimatorTranslationY(mHeadView, 0 - mHeadHeight, 100);
                        createAnimatorTranslationY(mChildView, 0f, 100);

                        if (headScrollListener != null) {
                            // Reports offset 0 so the listener sees the pull end.
                            headScrollListener.onHeadScroll(0, mHeadHeight * 2);
                        }

                    }
                }
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }

    /**
     * Each call starts a separate 0..duration animator that writes translationY on every frame;
     * header and child are always moved in pairs with equal durations so they stay aligned.
     */
    public void createAnimatorTranslationY(final View view, float y, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(view.getTranslationY(), y);
        animator.setTarget(view);
        animator.setDuration(duration).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float cVal = (Float) valueAnimator.getAnimatedValue();
                view.setTranslationY(cVal);
            }
        });
    }

    /**
     * 子可以向下滚动吗
     *
     * @return true 可以, false 不可以
     */
    public boolean canChildScrollDown() {
        // Returns true when the child is not at its top (canScrollVertically -1); a
        // ScrollableLayout decides through isCanPullToRefresh instead.
        if (mChildView == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT < 14) {
            if (mChildView instanceof AbsListView) {
                AbsListView absListView = (AbsListView) mChildView;
                // On SDK below 14, a list counts as scrolled if its first visible position is past
                // 0 or its first row's top lies above the top padding; an empty list returns
                // false.
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else if (mChildView instanceof ScrollableLayout) {

                return !((ScrollableLayout) mChildView).isCanPullToRefresh();
            } else {
                return ViewCompat.canScrollVertically(mChildView, -1) || mChildView.getScrollY() > 0;
            }
        } else if (mChildView instanceof ScrollableLayout) {
            return !((ScrollableLayout) mChildView).isCanPullToRefresh();
        } else {
            return ViewCompat.canScrollVertically(mChildView, -1);
        }
    }


    /**
     * 子可以向上滚动吗
     *
     * @return true 可以, false 不可以
     */
    public boolean canChildScrollUp() {
        // Returns true while the child can still scroll toward its end (direction 1); false at the
        // bottom, which lets the drag check start load-more.
        if (mChildView == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT < 14) {
            if (mChildView instanceof AbsListView) {
                AbsListView absListView = (AbsListView) mChildView;
                if (absListView.getChildCount() > 0) {
                    int lastChildBottom = absListView.getChildAt(absListView.getChildCount() - 1)
                            .getBottom();

                    // On SDK below 14, the list is at its bottom when the last adapter item is
                    // visible and its bottom lies within the measured height.
                    return !(absListView.getLastVisiblePosition() ==
                            absListView.getAdapter().getCount() - 1 &&
                            lastChildBottom <= absListView.getMeasuredHeight());
                } else {
                    return false;
                }


            } else
                return ViewCompat.canScrollVertically(mChildView, 1) || mChildView.getScrollY() > 0;
        } else {
            return ViewCompat.canScrollVertically(mChildView, 1);
        }
    }


    /**
     * 开始刷新
     */
    public void updateListener() {
        // The flag is set before the callback, so touch blocking is already active when the
        // listener runs.
        isRefreshing = true;
        mHeadView.onRefreshing(this);
        if (refreshListener != null)
            refreshListener.onRefresh();
    }

    /**
     * 刷新完毕
     */
    public void finishRefresh() {
        // Waits 500 ms before collapsing. The isRefreshing check makes a call without an active
        // refresh, or a second call, do nothing.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isRefreshing) {
                    return;
                }
                createAnimatorTranslationY(mChildView, 0, 400);

                createAnimatorTranslationY(mHeadView, 0 - mHeadHeight, 400);
                mHeadView.onComlete(HybRefreshLayout.this);
                if (refreshListener != null)
                    refreshListener.onRefreshFinished();
                // Cleared last, which re-enables dragging.
                isRefreshing = false;
            }
        }, 500);
    }


    /**
     * 处理 上拉加载事件
     */
    private void soveLoadMoreLogic() {
        // The flag is set first so neither the drag check nor the scroll listener retriggers;
        // onLoadMore fires 500 ms later, after the 100 ms footer slide has finished.
        isLoadMoreing = true;
        mFootView.onBegin(this);
        mFootView.onRefreshing(this);

        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) {
                    refreshListener.onLoadMore();
                }
            }
        }, 500);


        // The move is relative: from its parked mFootHeight, the footer goes to translation 0,
        // fully in view.
        createAnimatorTranslationY(mFootView, mFootView.getTranslationY() - mFootHeight, 100);
    }

    /**
     * 加载完毕
     */
    public void finishLoadMore() {

        // Does nothing unless a load-more is in progress.
        if (isLoadMoreing) {
            // A ListView on SDK above 18 has no overlay footer to hide.
            if (Build.VERSION.SDK_INT > 18 && mChildView instanceof ListView) {
            } else {
                createAnimatorTranslationY(mFootView, mFootView.getTranslationY() + mFootHeight, 100);
                mFootView.onComlete(this);
            }

            if (refreshListener != null) {
                refreshListener.onLoadMoreFinished();
            }

            // The flag clears after 100 ms, matching the slide-down, so a drag during the
            // animation cannot start another load.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    isLoadMoreing = false;
                }
            }, 100);
        }

    }

    public void finishAll() {
        finishLoadMore();
        finishRefresh();

    }


    /**
     * 添加下拉监听
     */
    public void setLayoutRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    private HeadScrollListener headScrollListener;

    //增加下拉回调
    public void setOnRefreshHeadScrollListener(HeadScrollListener listener) {
        headScrollListener = listener;
    }

    public void setCanLoadMore(boolean b) {
        canLoadMore = b;

        // Before attach only the flag is stored, and onAttachedToWindow does not add the row
        // later, so the ListView footer row appears only if this is called after attach.
        if (mChildView != null && listFootView != null) {


            if (mChildView instanceof ListView && hasFootView != b && Build.VERSION.SDK_INT > 18) {

                if (b)
                    ((ListView) mChildView).addFooterView(listFootView);
                else
                    ((ListView) mChildView).removeFooterView(listFootView);

                hasFootView = b;
            }

        }
    }


    /**
     * 自动刷新
     */
    public void autoRefresh() {

        // Ignored before attach or during a refresh. Unlike the half-height rest position of a
        // manual pull, this moves the child a full header height and the header to 0.
        if (isRefreshing || !initFinish) {
            return;
        }

        updateListener();

        createAnimatorTranslationY(mHeadView, 0, 300);
        createAnimatorTranslationY(mChildView, mHeadHeight, 300);

    }

    public void autoRefreshLoadMore() {
        if (!canLoadMore || !initFinish) {
            // Throws when load-more is disabled or the layout is not attached yet.
            throw new RuntimeException("你需要设置isLoadMore为true");
        }
        if (isLoadMoreing) return;


        soveLoadMoreLogic();

    }

    /**
     * Receives the damped pull offset and 2 * mHeadHeight as its range.
     */
    public interface HeadScrollListener {
        void onHeadScroll(float offset, float upwardHeight);
    }

    private LinearLayout loadView;
    private FrameLayout emptyView;
    private LinearLayout noNetView;
    /**
     * Non-null only between showLoad and clearLoadingAnima.
     */
    private AnimationDrawable animationDrawable;

    /**
     * 隐藏 状态页面
     */
    public void hideLoad() {
        // Hides each overlay that is visible, and stops the loading animation only when the
        // loading overlay was shown.
        if (loadView.getVisibility() == View.VISIBLE) {
            loadView.setVisibility(GONE);

            clearLoadingAnima();
        }

        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(GONE);
        }

        if (noNetView.getVisibility() == View.VISIBLE) {
            noNetView.setVisibility(GONE);
        }


    }


    /**
     * 清除 加载动画
     */
    public void clearLoadingAnima() {
        if (animationDrawable == null) return;

        // Stops the animation, then detaches the callbacks of each frame and of the drawable
        // before dropping the reference; System.gc only requests a collection.
        animationDrawable.stop();
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            Drawable frame = animationDrawable.getFrame(i);
            frame.setCallback(null);
        }
        animationDrawable.setCallback(null);
        animationDrawable = null;

        System.gc();
    }

    /**
     * 显示 正在加载
     */
    public void showLoad() {


        // Each call decodes fresh bitmaps into a looping four-frame animation at 300 ms per frame,
        // a 1.2 s cycle.
        BitmapDrawable frame1 = new BitmapDrawable(getResources(), BitmapUtil.readBitmap(getContext(), R.drawable.loading_anim1));
        BitmapDrawable frame2 = new BitmapDrawable(getResources(), BitmapUtil.readBitmap(getContext(), R.drawable.loading_anim2));
        BitmapDrawable frame3 = new BitmapDrawable(getResources(), BitmapUtil.readBitmap(getContext(), R.drawable.loading_anim3));
        BitmapDrawable frame4 = new BitmapDrawable(getResources(), BitmapUtil.readBitmap(getContext(), R.drawable.loading_anim4));

        animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(frame1, 300);
        animationDrawable.addFrame(frame2, 300);
        animationDrawable.addFrame(frame3, 300);
        animationDrawable.addFrame(frame4, 300);


        ImageView loadingImageView = (ImageView) loadView.findViewById(R.id.loading_animimage);
        loadingImageView.setImageDrawable(animationDrawable);

        animationDrawable.setOneShot(false);
        animationDrawable.start();

        loadView.setVisibility(View.VISIBLE);

    }


    public void showEmpty(String message, OnClickListener listener) {
        emptyView.setVisibility(VISIBLE);

        // A null or empty message keeps the layout's default text.
        if (!TextUtils.isEmpty(message)) {
            ((TextView) emptyView.findViewById(R.id.message_info)).setText(message);
        }

        if (listener == null) return;
        // The listener goes on the whole overlay; passing null keeps any previous listener.
        emptyView.setOnClickListener(listener);
    }


    public void showNoNet(OnClickListener listener) {
        noNetView.setVisibility(VISIBLE);

        if (listener == null) return;
        // Here the listener is set only on the click_refresh child, not the whole overlay.
        noNetView.findViewById(R.id.click_refresh).setOnClickListener(listener);
    }


}
