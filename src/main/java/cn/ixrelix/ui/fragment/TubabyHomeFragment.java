/*
 * Shows the recommended home feed from "/user/recommand" in a vertical list under a header view,
 * 20 items per page. loadData is the single entry point: initView calls it with mode 0,
 * pull-to-refresh and a HomeTabClickEvent of type 1 call it with mode 1, and load-more calls it
 * with mode 2. The loading flag lets one request run at a time, and updateRefreshState clears it
 * again. On refresh, the last style-6 and style-7 placeholder entries are swapped for the first
 * advert and merck entries before the adapter shows them. A failed load-more rolls page back so
 * the same page is asked for again.
 */
package cn.ixrelix.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ToastErrorHandler;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.fragment.BaseHaoFragment;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.ui.widget.refresh.RefreshListener2;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.common.util.NetworkUtil;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.commonhyb.widget.highlight.GuideOverlay;
import cn.ixrelix.dao.LinkBean;
import cn.ixrelix.dao.event.HomeTabClickEvent;
import cn.ixrelix.feed.HomeFeedFeed;
import cn.ixrelix.ui.adapter.HomeFeedAdapter;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.view.AnimationFactory;
import cn.ixrelix.view.HomeHeadView;
import cn.ixrelix.view.recyclerview.BetterRecyclerView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TubabyHomeFragment extends BaseHaoFragment {

    public static final String TAG = "HybHomeFragment";
    public static final String GUIDE_TAG_KEY = "home_activity_guide_tag";
    @Bind(R.id.rv_tubaby_main)
    BetterRecyclerView rv_main;
    @Bind(R.id.refresh_tubaby_Layout)
    HybRefreshLayout refresh_Layout;

    /**
     * Set only by isHandled, once it has filled the list from mode-0 data.
     */
    private boolean initialLoaded = false;
    /**
     * The 1-based page last requested. Modes 0 and 1 reset it to 1, mode 2 raises it before
     * sending, and a failed mode-2 request puts it back.
     */
    private int page = 1;
    private LinkBean link;

    private HomeFeedAdapter feedAdapter;

    private List<MultiItemEntity> items;

    /**
     * While true, loadData ignores every call, including pull-to-refresh and load-more.
     * updateRefreshState, onStop and the no-network branches clear it.
     */
    private boolean loading;

    private TubabyHomeHeadFragment headFragment;
    private GuideOverlay highlightHelper;

    public static TubabyHomeFragment newInstance() {
        return new TubabyHomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tubaby_home;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void initView() {
        // Pull-to-refresh goes through loadData(1), so it is ignored while another load is in
        // flight.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
        items = new ArrayList<>();
        feedAdapter = new HomeFeedAdapter();
        feedAdapter.openLoadAnimation(new AnimationFactory());
        // Load-more goes through loadData(2), which raises page before sending.
        feedAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(2);
            }
        }, rv_main);
        HomeHeadView homeHeadView=new HomeHeadView(context);
        feedAdapter.addHeaderView(homeHeadView);

        // Looked up from the child fragment manager by R.id.hyb_home_head. The cast throws if that
        // container holds a fragment of another type.
        headFragment= (TubabyHomeHeadFragment) getChildFragmentManager().findFragmentById(R.id.hyb_home_head);
        rv_main.setAdapter(feedAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        feedAdapter.initListeners();


        // Requests the first page, and loadData shows the full-screen loading view.
        loadData(0);
    }

    /**
     * 获取首页推荐列表
     */
    protected void loadData(final int mode) {
        if (loading) {
            return;
        }
        // Set before the mode checks. Each early return below clears it again so later calls are
        // not blocked.
        loading = true;
        boolean results = false;
        switch (mode) {
            case 0:
                page = 1;
                results = true;
                refresh_Layout.showLoad();
                break;
            case 1:
                if (!NetworkUtil.isNetworkConnected(context)) {
                    loading = false;
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                // Modes 0 and 1 pass true as requestCached's fifth argument, and mode 2 passes
                // false.
                results = true;
                break;
            case 2:
                if (!NetworkUtil.isNetworkConnected(context)) {
                    loading = false;
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // Raised before sending. For example, after page 2 has loaded, load-more requests
                // 3, and a failure sets page back to 2 through requestedPage.
                page = page + 1;
                break;
        }

        // Captured per request, because page is a field that a later call can change before this
        // response's handlers run.
        final int requestedPage = page;
        Map<String, String> cParams = new HashMap<>();
        cParams.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        cParams.put("limit", "20");
        cParams.put("page", Integer.toString(page));
        cParams.put("v", CommonUtil.getAppVersion(context));
        VolleyHttp.requestCached(HomeFeedFeed.class,
                ApiPaths.buildApiUrl("/user/recommand", new String[0]),
                cParams,
                "home_feed_fragment",
                results,
                TAG,
                new ToastErrorHandler(requestContext) {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T t) {
                        HomeFeedFeed feed = (HomeFeedFeed) t;
                        updateRefreshState(mode);
                        // && binds tighter than ||, so this returns for any empty mode-0 result,
                        // and for an empty mode-1 result once initialLoaded is set. Both leave the
                        // list as it was. Otherwise the data is replaced by a new empty list, and
                        // the mode 2 branch ends load-more.
                        if (CommonUtil.isEmpty(feed.data)) {
                            if (mode == 0
                                    || mode == 1
                                    && initialLoaded) {
                                return;
                            }
                            feed.data = new ArrayList<>();
                        }

                        // The loop keeps the last index of each style, so at most one style-6 and
                        // one style-7 entry per page is replaced. A value of -1 means none.
                        int adPosition = -1;
                        int merckPosition = -1;
                        for (int i = 0; i < feed.data.size(); i++) {
                            if (feed.data.get(i).getStyle() == 6) {
                                adPosition = i;
                            } else if (feed.data.get(i).getStyle() == 7) {
                                merckPosition = i;
                            }
                        }
                        switch (mode) {
                            case 0:
                            case 1:
                                if (CommonUtil.isEmpty(feed.data)) return;
                                items.clear();
                                items.addAll(feed.data);
                                // 用广告数据替换 style 为 6、7 的占位条目
                                if (adPosition > -1) {
                                    // Example: styles [1,6,2,7,3] give adPosition 1 and
                                    // merckPosition 3. Removing index 1 leaves [1,2,7,3]. With an
                                    // advert, one is reinserted at 1 and the style-7 entry is back
                                    // at 3. Without one, merckPosition drops to 2 to follow it.
                                    items.remove(adPosition);
                                    if (CommonUtil.isNotEmpty(feed.advert_list))
                                        items.add(adPosition, feed.advert_list.get(0));
                                    else if (merckPosition > adPosition)
                                        merckPosition--;
                                }
                                if (merckPosition > -1) {
                                    // The style-7 placeholder is removed whether or not merck_list
                                    // has an entry to put in its place.
                                    items.remove(merckPosition);
                                    if (CommonUtil.isNotEmpty(feed.merck_list))
                                        items.add(merckPosition, feed.merck_list.get(0));
                                }

                                feedAdapter.B();
                                feedAdapter.notifyDataSetChanged();
                                // items becomes the adapter's data, and the list is then scrolled
                                // back to its first row so the new first page is visible.
                                feedAdapter.setNewData(items);

                                LinearLayoutManager lm = (LinearLayoutManager) rv_main.getLayoutManager();
                                if (lm != null) {
                                    lm.scrollToPositionWithOffset(0, 0);
                                }
                                break;
                            case 2:
                                // An empty page ends load-more without changing the list.
                                if (CommonUtil.isEmpty(feed.data)) {
                                    feedAdapter.loadMoreComplete();
                                    feedAdapter.loadMoreEnd();
                                    return;
                                }
                                // Only the style-6 placeholder is dropped here. No advert is
                                // inserted, and style-7 entries are appended as they are.
                                if (adPosition > -1) {
                                    feed.data.remove(adPosition);
                                }
                                feedAdapter.addData(feed.data);
                                feedAdapter.loadMoreComplete();
                                // A page shorter than the limit of 20 is treated as the last one.
                                if (feed.data.size() < 20) {
                                    feedAdapter.loadMoreEnd();
                                }
                                break;
                            default:
                                break;
                        }
                        // Shows the "no data" view only when adapter.getData() is empty after the
                        // update.
                        if (refresh_Layout != null) {
                            if (CommonUtil.isEmpty(feedAdapter.getData())) {
                                refresh_Layout.showEmpty("暂时没有数据", null);
                            } else {
                                refresh_Layout.hideLoad();
                            }
                        }
                    }

                    // Click target of the no-network view. It restarts from mode 0.
                    private void retryLoad(View view) {
                        loadData(0);
                    }

                    @Override
                    public <T extends BaseFeed> boolean isHandled(T t) {
                        HomeFeedFeed feed = (HomeFeedFeed) t;
                        if (mode == 0 && feed != null && !CommonUtil.isEmpty(feed.data)) {
                            updateRefreshState(mode);

                            int adPosition = -1;
                            int merckPosition = -1;
                            for (int i = 0; i < feed.data.size(); i++) {
                                if (feed.data.get(i).getStyle() == 6) {
                                    adPosition = i;
                                } else if (feed.data.get(i).getStyle() == 7) {
                                    merckPosition = i;
                                }
                            }
                            items.addAll(feed.data);
                            if (mode == 0) {
                                if (adPosition > -1) {
                                    items.remove(adPosition);
                                    if (CommonUtil.isNotEmpty(feed.advert_list))
                                        items.add(adPosition, feed.advert_list.get(0));
                                    else if (merckPosition > adPosition)
                                        merckPosition--;
                                }
                                if (merckPosition > -1) {
                                    items.remove(merckPosition);
                                    if (CommonUtil.isNotEmpty(feed.merck_list))
                                        items.add(merckPosition, feed.merck_list.get(0));
                                }
                            }

                            feedAdapter.B();
                            feedAdapter.notifyDataSetChanged();
                            feedAdapter.setNewData(items);

                            LinearLayoutManager lm = (LinearLayoutManager) rv_main.getLayoutManager();
                            if (lm != null) {
                                lm.scrollToPositionWithOffset(0, 0);
                            }
                            initialLoaded = true;
                        } else {
                            if (NetworkUtil.isNetworkConnected(context)) {
                                if (mode == 0)
                                    refresh_Layout.showLoad();
                            } else {
                                loading = false;
                                if (mode == 0)
                                    refresh_Layout.showNoNet(v -> retryLoad(v));
                            }

                        }
                        return !NetworkUtil.isNetworkConnected(context);
                    }

                    @Override
                    public <T extends BaseFeed> boolean handleResult(T t, boolean isCache) {
                        updateRefreshState(mode);
                        if (mode == 2) page = requestedPage - 1;
                        if (mode == 0 && refresh_Layout != null && CommonUtil.isEmpty(feedAdapter.getData())) {
                            refresh_Layout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData(mode);
                                }
                            });
                        } else if (mode == 2 && feedAdapter != null) {
                            feedAdapter.loadMoreEnd();
                        }
                        return true;
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        updateRefreshState(mode);
                        if (mode == 2) page = requestedPage - 1;
                    }
                });
    }

    /**
     * Clears loading and stops the indicator for the mode. When refresh_Layout is null it returns
     * before touching loading.
     */
    private void updateRefreshState(int mode) {
        if (refresh_Layout == null) return;
        loading = false;
        switch (mode) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 2:
                feedAdapter.loadMoreComplete();
                break;
            default:
                break;
        }
    }

    /**
     * Jumps to the first row without animating.
     */
    public void scrollToTop() {
        rv_main.scrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComin(HomeTabClickEvent event) {
        if (event.getType() == 1 && event.isShow()) {
            loadData(1);
        }
    }

    @Override
    protected void onHaoEvent(HaoEvent event) {
        String eventType = event.getEventType();
        switch (eventType) {
            case "punch_tip_end":
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Records a "home_index" view event each time the fragment becomes visible again.
        if (!hidden) {
            AnalyticsUtil.trackEvent(context,
                    "home_index", "view", "", "", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // "HybHomeFragment" equals TAG, which is passed to requestCached. Clearing loading
        // afterwards keeps later loadData calls from being ignored because of the cancelled
        // request.
        VolleyHttp.cancelRequest(requestContext, "HybHomeFragment");
        loading = false;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets rv_main and refresh_Layout to null. The response handlers check
        // refresh_Layout for null for this reason.
        ButterKnife.unbind(this);

    }


}
