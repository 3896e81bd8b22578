/*
 * Shows a home list of video items in a refreshable RecyclerView, fed by paged requests to the
 * "/user/recommand" endpoint through VolleyHttp.requestCached. loadData takes a load type (0 for
 * the first load with a loading view, 1 for refresh(), 2 for the adapter's load-more) and adjusts
 * the shared page counter to match. The shared isLoading flag drops a load while another one runs.
 * Each response row becomes one URL string, which convert binds into a JZVideoPlayer item. The
 * handler callbacks clear isLoading through finishLoading, roll back page on failed load-more, and
 * set the empty, error or no-network state.
 */
package cn.ixrelix.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ToastErrorHandler;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.fragment.BaseScrollableFragment;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.common.util.NetworkUtil;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.feed.HomeFeedFeed;
import cn.ixrelix.ui.activity.home.VideoDetailActivity;
import cn.ixrelix.ui.fragment.HomeFragment;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.view.CustomLoadMoreView;
import cn.ixrelix.view.JZVideoPlayerListener;
import cn.ixrelix.view.recyclerview.BetterRecyclerView;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页视频模块
 */
public class HomeVideoFragment extends BaseScrollableFragment {
    /**
     * Also used as the request tag, so onStop can cancel exactly the requests that loadData
     * started.
     */
    public static final String TAG = "HomeVideoFragment";
    /**
     * Filled by the generated ViewBinder and set to null on unbind, which is why the request
     * callbacks check refresh_Layout for null.
     */
    @Bind(R.id.refresh_Layout)
    protected HybRefreshLayout refresh_Layout;
    @Bind(R.id.rv_main)
    protected BetterRecyclerView rv_main;
    /**
     * Created in setupViews and holding String video URLs; loadData's callbacks use it without a
     * null check in most branches, so setupViews must run first.
     */
    private BaseQuickAdapter adapter;
    /**
     * Set at the start of every loadData call and cleared in finishLoading, the no-network branches
     * and onStop, so a second load is ignored while one is running.
     */
    private boolean isLoading;
    /**
     * 判断第一次是否加载视频
     */
    private boolean hasLoadedFeed = false;
    /**
     * A 1-based page number sent as the "page" parameter; types 0 and 1 reset it to 1, type 2
     * increments it, and a failed load-more rolls it back.
     */
    private int page = 1;
    /**
     * Set by refresh() and cleared right after its first call, so it fires once, on the next
     * successful type 0 or 1 load that fills the list.
     */
    private HomeFragment.ScrollToTopListener loadCallback;

    public static HomeVideoFragment newInstance() {
        HomeVideoFragment f = new HomeVideoFragment();
        return f;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_better;
    }

    @Override
    protected void setupViews() {
        refresh_Layout.setLayoutRefreshListener(null);
        // convert binds the item's URL to the player; the thumbnail, duration, title, avatar and
        // text fields are set from constants, so every row looks the same apart from its URL.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_video_list, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {

                JZVideoPlayerListener jzVideoPlayer = helper.getView(R.id.video_player);
                jzVideoPlayer.setUp(item, 1, "");
                Glide.with(mContext).load("http://img.video-app.example/materiels/2018/6/86ad165b-16e0-4fff-9521-746bcdb16786.png").into(jzVideoPlayer.thumbImageView);
                jzVideoPlayer.tv_duration.setText("05:15");
                // Hides the v_top view only for the row at layout position 0 and shows it for
                // every other row.
                helper.setGone(R.id.v_top, helper.getLayoutPosition() == 0);
                helper.setText(R.id.tv_title, "开讲啦|如何正确调理子宫内膜薄------让宝宝安心留下来");
                ImageLoader.display((SimpleDraweeView) helper.getView(R.id.iv_avatar), "http://img.video-app.example/article/2018/04/10/1IK2IrsMPXN7.jpg@!article-header");
                helper.setText(R.id.tv_author, "王敏");
                helper.setText(R.id.tv_author_info, "主任医师");
                helper.setText(R.id.tv_play_count, "2万次播放");
            }
        };
        // Every item opens VideoDetailActivity without extras, so the clicked position i has no
        // effect.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(context,VideoDetailActivity.class);
                startActivity(intent);
            }
        });
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Every load-more request goes through loadData(2); passing rv_main ties the trigger to
        // scrolling in this list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(2);
            }
        }, rv_main);
        rv_main.setAdapter(adapter);

        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setHasFixedSize(true);
        rv_main.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            // Release the playing video once its item leaves the list, unless it is shown in fullscreen
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Children with no video_player view return null here, and those are skipped.
                JZVideoPlayer jzVideoPlayer = view.findViewById(R.id.video_player);
                if (jzVideoPlayer != null) {
                    // Releases playback only if the detached row's player holds the source now
                    // playing, so scrolling other rows away keeps the video running.
                    if (cn.jzvd.JZUtils.dataSourceObjectsContainsUri(jzVideoPlayer.dataSourceObjects, cn.jzvd.JZMediaManager.getCurrentDataSource())) {
                        if (JZVideoPlayerManager.getCurrentJzvd() != null && JZVideoPlayerManager.getCurrentJzvd().currentScreen != 2) {
                            JZVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });
        // These are static fields, so they set the orientations for every JZVideoPlayer in the
        // process.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Runs last, after the adapter and layout manager exist, because the response callbacks
        // use both.
        loadData(0);
    }

    @Override
    protected boolean needLazyLoad() {
        return false;
    }

    protected void loadData(final int loadType) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Passed unchanged to requestCached; it is true for types 0 and 1 and false for load-more.
        boolean isRead = false;
        switch (loadType) {
            case 0:
                page = 1;
                // Type 0 skips the network check; a failure with no network is handled in
                // isHandled, which shows the no-network view.
                refresh_Layout.showLoad();
                isRead = true;
                break;
            case 1:
                if (!NetworkUtil.isConnected(context)) {
                    // Stops the refresh indicator before returning, because no callback will
                    // arrive to stop it.
                    refresh_Layout.finishRefresh();
                    showMessage(resources.getString(R.string.no_net_connet));
                    isLoading = false;
                    return;
                }
                isRead = true;
                page = 1;
                break;
            case 2:
                if (!NetworkUtil.isConnected(context)) {
                    showMessage(resources.getString(R.string.no_net_connet));
                    isLoading = false;
                    return;
                }
                // Advances before the request is sent; for example, page 3 becomes a request for
                // page 4.
                page++;
                break;
            // Any other type keeps page and isRead as they are and still sends the request.
            default:
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("limit", "20");
        params.put("page", Integer.toString(page));
        // Captures the page number for this request; the failure callbacks roll page back only
        // when it still equals this value.
        final int requestPage = page;
        params.put("v", CommonUtil.getVersionName(context));
        VolleyHttp.requestCached(HomeFeedFeed.class, ApiPaths.getUrl("/user/recommand"), params, "home_feed_fragment", isRead, TAG, new ToastErrorHandler(ctx) {

            @Override
            public <T extends BaseFeed> boolean isHandled(T result) {

                HomeFeedFeed response = (HomeFeedFeed) result;
                // Fills the list here only for type 0 with non-empty data; it also sets
                // hasLoadedFeed, and no other code does.
                if (loadType == 0 && response != null && !CommonUtil.isEmpty(response.data)) {
                    finishLoading(loadType);
                    List<String> list = new ArrayList<>();
                    // Builds one entry per response row: 20 rows give 20 identical URL strings,
                    // and the rows' contents are not read.
                    for (int i = 0; i < response.data.size(); i++) {
                        list.add("http://img.video-app.example/video/chat_room_video14.mp4");
                    }
                    adapter.B();
                    adapter.notifyDataSetChanged();
                    adapter.setNewData(list);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rv_main.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                    hasLoadedFeed = true;
                } else {
                    // Without a network it clears isLoading and, for type 0, shows a no-network
                    // view whose retry restarts a type 0 load.
                    if (!NetworkUtil.isConnected(context)) {
                        isLoading = false;
                        if (loadType == 0) {
                            refresh_Layout.showNoNet(this::onRetry);
                        }
                    } else {
                        if (loadType == 0) {
                            refresh_Layout.showLoad();
                        }
                    }
                }
                // Returns true exactly when no network is connected, whichever branch ran above.
                return !NetworkUtil.isConnected(context);
            }

            private void onRetry(View v) {
                loadData(0);
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                HomeFeedFeed response = (HomeFeedFeed) result;
                // Called first so that isLoading is cleared even on the early returns below.
                finishLoading(loadType);
                if (CommonUtil.isEmpty(response.data)) {
                    // On empty data, type 0 stops here, type 1 stops only after a feed has loaded,
                    // and other types go on with an empty list.
                    if (loadType == 0 || (loadType == 1 && hasLoadedFeed)) {
                        return;
                    }
                    // Replaces the empty data with an empty list, so size() below yields 0 and
                    // builds no entries.
                    response.data = new ArrayList<>();
                }
                List<String> list = new ArrayList<>();
                for (int i = 0; i < response.data.size(); i++) {
                    list.add("http://img.video-app.example/video/chat_room_video14.mp4");
                }
                switch (loadType) {
                    case 0:
                    case 1:
                        // An empty refresh returns here, so the rows already shown are never
                        // cleared by it.
                        if (CommonUtil.isEmpty(response.data)) {
                            return;
                        }
                        adapter.B();
                        adapter.notifyDataSetChanged();
                        adapter.setNewData(list);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_main.getLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.scrollToPositionWithOffset(0, 0);
                        }
                        if (loadCallback != null) {
                            loadCallback.onScrollToTop();
                            loadCallback = null;
                        }
                        break;
                    case 2:
                        // An empty page ends load-more, so the adapter stops asking for more
                        // pages.
                        if (CommonUtil.isEmpty(response.data)) {
                            adapter.loadMoreComplete();
                            adapter.loadMoreEnd();
                            return;
                        }
                        adapter.addData(list);
                        adapter.loadMoreComplete();
                        // A page shorter than the limit of 20 takes this branch; for example, 13
                        // rows are appended and then adapter.loadMoreEnd() runs. A full page of 20 skips it.
                        if (response.data.size() < 20) {
                            adapter.loadMoreEnd();
                        }
                        break;
                }
                // Ends on the empty view when the adapter holds no rows, and otherwise hides the
                // loading view.
                if (refresh_Layout != null) {
                    if (CommonUtil.isEmpty(adapter.getData())) {
                        refresh_Layout.showEmpty("暂时没有数据", null);
                    } else {
                        refresh_Layout.hideLoad();
                    }
                }
            }

            @Override
            public <T extends BaseFeed> boolean handleResult(T result, boolean fromServer) {
                finishLoading(loadType);
                // For example, load-more from page 1 sets page to 2; if it fails while page is
                // still 2, page returns to 1 and the next load-more asks for page 2 again. If a
                // refresh reset page meanwhile, the values differ and page is left alone.
                if (loadType == 2 && page == requestPage) {
                    page = requestPage - 1;
                }
                if (loadType == 0 && refresh_Layout != null) {
                    if (CommonUtil.isEmpty(adapter.getData())) {
                        // The retry calls loadData(loadType), which is 0 in this branch, so it
                        // reloads from the first page.
                        refresh_Layout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadData(loadType);
                            }
                        });
                    }
                } else if (loadType == 2 && adapter != null) {
                    adapter.loadMoreEnd();
                }
                // Returns true on every path.
                return true;
            }

            @Override
            public void onError(VolleyError error) {
                finishLoading(loadType);
                if (loadType == 2 && page == requestPage) {
                    page = requestPage - 1;
                }
            }
        });
    }

    /**
     * Returns early once the views are unbound, and in that case isLoading keeps its current
     * value.
     */
    private void finishLoading(int loadType) {
        if (refresh_Layout == null) {
            return;
        }
        isLoading = false;
        switch (loadType) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 2:
                // onSuccess calls loadMoreComplete again for type 2 after it appends rows.
                adapter.loadMoreComplete();
                break;
        }
    }

    /**
     * Jumps to the first row without animation, and does nothing before the views are bound.
     */
    public void scrollToTop() {
        if (rv_main != null) {
            rv_main.scrollToPosition(0);
        }
    }

    /**
     * The callback is stored before loadData(1) runs; if a load is already running, loadData
     * returns at once and the callback waits for the next successful type 0 or 1 load.
     */
    public void refresh(HomeFragment.ScrollToTopListener callback) {
        loadCallback = callback;
        loadData(1);
    }

    /**
     * Returns the same list view as getScrollableView.
     */
    @Override
    public View getContentView() {
        return rv_main;
    }

    @Override
    protected View getScrollableView() {
        return rv_main;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sends the view event every time the fragment becomes visible again, but not when it is
        // hidden.
        if (!hidden) {
            AnalyticsUtil.trackEvent(context, "home_index", "view", "", "", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears isLoading after cancelling, because a cancelled Volley request delivers no
        // callback, and without this the flag would block every later load.
        VolleyHttp.cancelRequest(ctx, TAG);
        isLoading = false;
    }
}
