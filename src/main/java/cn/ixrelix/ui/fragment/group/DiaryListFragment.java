/*
 * Shows a paged list of diary topics from the user diary endpoint, in a RecyclerView wrapped by a
 * refresh layout. Factory methods set the author, query or tab kind, and initView builds the
 * adapter and starts the first load. Every load path (initial, pull-to-refresh, load-more, retry,
 * empty-view click or a write-diary event) goes through loadPage with a type code. loadPage and
 * its response handler share the page counter and the adapter's data, whose last item is the
 * cursor for later pages. Requests tagged with TAG are cancelled in onStop.
 */
package cn.ixrelix.ui.fragment.group;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ToastErrorHandler;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.fragment.BaseScrollableFragment;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.ui.widget.refresh.RefreshListener2;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.common.util.NetworkUtil;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.dao.TopicInfoBean;
import cn.ixrelix.feed.GroupItemListFeed;
import cn.ixrelix.ui.adapter.TopicListAdapter5;
import cn.ixrelix.view.AnimationFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiaryListFragment extends BaseScrollableFragment {

    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    /**
     * Next page to request. Initial load and refresh reset it to 1, and each successful response
     * raises it by one, so load-more sends the following page. Example: the first load sends 1 and
     * leaves 2, then load-more sends 2 with a cursor.
     */
    private int page = 0;
    private String query;
    /**
     * When empty, the current user's id is sent as author_id instead.
     */
    private String authorId = "";
    /**
     * Selects the show_hide parameter and the empty-list wording: 0 by default, 1 from
     * newShowHideInstance, 2 for unpublished, 3 for published. Types 0 and 3 are treated alike.
     */
    private int tabType = 0;
    private TopicListAdapter5 adapter;
    /**
     * Notified only after an initial load (type 0) succeeds; it is null unless newAuthorInstance
     * set it.
     */
    private DiaryFeedListener listener;
    /**
     * Serves both as the request tag and as the key for cancellation in onStop.
     */
    public static final String TAG = "DiaryListFragment";
    private boolean loaded;

    /**
     * Author view: the given id replaces the current user as author_id, and the listener receives
     * the first page's feed.
     */
    public static DiaryListFragment newAuthorInstance(String authorId, DiaryFeedListener listener) {
        DiaryListFragment fragment = new DiaryListFragment();
        fragment.authorId = authorId;
        fragment.listener = listener;
        return fragment;
    }

    public static DiaryListFragment newPublishedInstance() {
        DiaryListFragment fragment = new DiaryListFragment();
        fragment.tabType = 3;
        return fragment;
    }

    public static DiaryListFragment newUnpublishedInstance() {
        DiaryListFragment fragment = new DiaryListFragment();
        fragment.tabType = 2;
        return fragment;
    }

    public static DiaryListFragment newShowHideInstance() {
        DiaryListFragment fragment = new DiaryListFragment();
        fragment.tabType = 1;
        return fragment;
    }

    /**
     * Only the query is kept, and it is sent as q when non-empty.
     */
    public static DiaryListFragment newTopicInstance(TopicInfoBean.ListTab tab, String query) {
        DiaryListFragment fragment = new DiaryListFragment();
        fragment.query = query;
        return fragment;
    }


    @Override
    protected void initView() {
        rv_main.setAdapter(adapter);
        // Pull-to-refresh reloads from page 1 and replaces the list.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }
        });
        adapter = new TopicListAdapter5();
        adapter.openLoadAnimation(new AnimationFactory());
        // Reaching the end of the list calls loadMore, which loads with type 2.
        adapter.setOnLoadMoreListener(this::loadMore, rv_main);
        adapter.bindToRecyclerView(rv_main);
        adapter.setItemClickListener(rv_main);
        rv_main.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background));
        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(activity));
        // Starts the initial load, which shows a full-screen loading state, or a no-network view
        // with retry.
        loadPage(0);
    }

    private void loadMore() {
        loadPage(2);
    }

    // type: 0 = initial load, 1 = pull to refresh, 2 = load more
    protected void loadPage(final int type) {
        // Each type checks the network first. Without it, nothing is sent: the initial load shows
        // a retry view, while refresh and load-more only close their indicator and show a toast.
        switch (type) {
            case 0:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    refresh_Layout.showNoNet(this::onRetryClick);
                    return;
                }
                page = 1;
                refresh_Layout.showLoad();
                break;
            case 1:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
            // Load-more keeps the page counter as the previous success left it.
            case 2:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    refresh_Layout.finishLoadMore();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }
        final String url = ApiPaths.buildApiUrl("/topic/user_diary_home", new String[0]);
        final Map<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        if (!TextUtils.isEmpty(query)) {
            params.put("q", query);
        }
        params.put("author_id", TextUtils.isEmpty(authorId) ? CommonUserUtil.INSTANCE.getUserId() : authorId);
        // when paging, the id of the last loaded topic is sent as cursor
        if (CollectionUtil.isNotEmpty(adapter.getData()) && page != 1) {
            // Example: with 20 items loaded, t_id is the id of the item at index 19.
            params.put("t_id", adapter.getItem(adapter.getData().size() - 1).id);
        }
        // A tabType outside 0–3 leaves show_hide out of the request.
        switch (tabType) {
            case 3:
            case 0:
                params.put("show_hide", "");
                break;
            case 1:
                params.put("show_hide", "1");
                break;
            case 2:
                params.put("show_hide", "2");
                break;
        }
        params.put("page", page + "");
        // The page size of 20 must match the size check in onSuccess that ends load-more.
        params.put("limit", "20");
        VolleyHttp.postStringWithHolder(GroupItemListFeed.class, url, params, TAG, new ToastErrorHandler(context) {
            @Override
            public <T extends BaseFeed> void onSuccess(T data) {
                GroupItemListFeed feed = (GroupItemListFeed) data;
                // Raised before the data is applied, so the next load-more asks for the following
                // page.
                page++;
                updateRefreshState(type);
                // A null or empty list is replaced with an empty list, so the adapter calls and
                // the size check below have a list to work on.
                if (CollectionUtil.isEmpty(feed.data)) {
                    feed.data = new ArrayList<>();
                }
                switch (type) {
                    case 0:
                        if (listener != null) {
                            listener.onFeedLoaded(feed);
                        }
                        // falls through: the first page also replaces the list
                    case 1:
                        adapter.setNewData(feed.data);
                        break;
                    case 2:
                        adapter.addData(feed.data);
                        adapter.loadMoreComplete();
                        break;
                }
                // Fewer than 20 items marks the last page and turns load-more off. Example: a
                // response of 7 items ends paging, while exactly 20 keeps it on, and the next load
                // may then return 0.
                if (feed.data.size() < 20) {
                    adapter.loadMoreEnd();
                }
                // The binder's unbind nulls the views, so a response that arrives after that skips
                // all layout updates.
                if (refresh_Layout != null) {
                    // If the list is still empty after this page, an empty view is shown. Its
                    // message depends on tabType, and clicking it repeats the same load type.
                    if (CollectionUtil.isEmpty(adapter.getData())) {
                        String s = "";
                        switch (tabType) {
                            case 0:
                            case 3:
                                s = "已公开的";
                                break;
                            case 1:
                                s = "";
                                break;
                            case 2:
                                s = "未公开的";
                                break;
                        }
                        refresh_Layout.showEmpty("暂时没有" + s + "日记", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadPage(type);
                            }
                        });
                    } else {
                        refresh_Layout.hideLoad();
                    }
                }
            }

            @Override
            public <T extends BaseFeed> boolean handleResult(T data, boolean showErrMsg) {
                updateRefreshState(type);
                if (type == 0) {
                    if (refresh_Layout != null) {
                        refresh_Layout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadPage(type);
                            }
                        });
                    }
                }
                return true;
            }
        });
    }

    private void onRetryClick(View view) {
        loadPage(0);
    }

    /**
     * Closes whichever indicator the load type opened: the loading view, the refresh header or the
     * load-more footer. Does nothing once the views are unbound.
     */
    private void updateRefreshState(int type) {
        if (refresh_Layout == null) {
            return;
        }
        loaded = true;
        switch (type) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 2:
                adapter.loadMoreComplete();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public View getScrollView() {
        return rv_main;
    }

    @Override
    protected void onHaoEvent(HaoEvent event) {
        String eventType = event.getEventType();
        switch (eventType) {
            case "user_write_diary":
                loadPage(0);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels requests tagged with TAG when the fragment stops.
        VolleyHttp.cancelRequest(context, TAG);
    }

    /**
     * Lets the host receive the first page's feed in an author view.
     */
    public interface DiaryFeedListener {
        void onFeedLoaded(GroupItemListFeed feed);
    }
}
