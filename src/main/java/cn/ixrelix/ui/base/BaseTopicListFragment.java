package cn.ixrelix.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ToastErrorHandler;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.fragment.BaseScrollableFragment;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.ui.widget.refresh.RefreshListener2;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.NetworkUtil;
import cn.ixrelix.dao.TopicInfoBean;
import cn.ixrelix.feed.GroupItemListFeed;
import cn.ixrelix.ui.adapter.TopicListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A paged topic list with pull-to-refresh and load-more. Subclasses give the URL and request
 * parameters, and put each loaded page into listAdapter (onFeedLoaded for the first page, which
 * starts from an empty list; onFeedAppended for the next ones). General tabs show their last
 * cached first page while the network answer is on its way.
 */
public abstract class BaseTopicListFragment extends BaseScrollableFragment {

    public static final String TAG = "BaseTopicListFragment";

    /** Rows asked for per page; a shorter page is the last one. */
    private static final int PAGE_SIZE = 20;

    /** Load kinds passed to loadTopics. */
    protected static final int LOAD_FIRST = 0;
    protected static final int LOAD_REFRESH = 1;
    protected static final int LOAD_MORE = 2;

    /** Kind of list, set by the factory methods ("1": a group tab). */
    protected String typeId = "";
    /** Load as soon as the view exists instead of when the page is first shown. */
    protected boolean autoLoad;
    /** The page is the one the user sees. */
    protected boolean visible;
    /** Page the next request asks for, from 1. */
    protected int page = 1;
    /** Load kind of the request on its way, -1 when none. */
    private int loadingType = -1;
    /** onStop cancelled that request; onStart asks for it again. */
    private boolean loadCancelled;

    protected TopicListAdapter listAdapter;
    protected RecyclerView rv_main;
    protected HybRefreshLayout refresh_Layout;
    /** Header for pinned and featured topics (addJingHeader). */
    protected JingHeader jingHeader;

    private FloatingActionButton fab;
    /** Tags this fragment's requests, so stopping one page of a pager cancels only its own. */
    private final String requestTag = TAG + System.identityHashCode(this);

    public interface JingHeader {
        void initData(List<TopicInfoBean> topTopics, List<TopicInfoBean> jing);
    }

    // ---- what subclasses provide

    protected abstract String getUrl();

    /** A group tab (not a search or an author's list): its first page is cached. */
    protected abstract boolean isGeneralTab();

    /** Distinguishes the cached first pages of general tabs. */
    protected abstract String getCacheKey();

    /** The tab this list shows; null when it is not one tab (search results). */
    protected abstract TopicInfoBean.ListTab getListTab();

    protected abstract HashMap<String, String> getRequestParams();

    /** After every answer: show the empty state or the list. */
    protected abstract <T extends BaseFeed> void updateEmptyView(T feed);

    protected abstract void onFeedLoaded(GroupItemListFeed feed);

    protected abstract void onFeedAppended(GroupItemListFeed feed);

    // ---- set-up

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected boolean isLazyLoad() {
        return !autoLoad;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        rv_main = (RecyclerView) view.findViewById(R.id.rv_main);
        refresh_Layout = (HybRefreshLayout) view.findViewById(R.id.refresh_Layout);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView() {
        listAdapter = new TopicListAdapter();
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setAdapter(listAdapter);
        listAdapter.bindItemClick(rv_main);
        addJingHeader();
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadTopics(LOAD_MORE);
            }
        }, rv_main);
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadTopics(LOAD_REFRESH);
            }
        });
        attachFab();
        loadTopics(LOAD_FIRST);
    }

    /**
     * Pinned topics, then the featured ones (feed.jing), in rows above the list that open as its
     * rows do. A first page (the list was just emptied) sets them; a later page only when it has some.
     */
    private void addJingHeader() {
        TopicListAdapter headerAdapter = new TopicListAdapter();
        RecyclerView header = new RecyclerView(context);
        header.setLayoutManager(new LinearLayoutManager(context));
        header.setAdapter(headerAdapter);
        headerAdapter.bindItemClick(header);
        listAdapter.addHeaderView(header);
        jingHeader = (topTopics, jing) -> {
            List<TopicInfoBean> rows = new ArrayList<>(topTopics);
            if (jing != null) {
                rows.addAll(jing);
            }
            if (CollectionUtil.isEmpty(listAdapter.getData()) || !rows.isEmpty()) {
                headerAdapter.setNewData(rows);
            }
        };
    }

    /** The button hides while the list scrolls down and comes back when it scrolls up. */
    public void setFab(FloatingActionButton fab) {
        this.fab = fab;
        attachFab();
    }

    private void attachFab() {
        if (fab != null && rv_main != null) {
            fab.attachToRecyclerView(rv_main);
        }
    }

    // ---- loading

    /**
     * type: LOAD_FIRST (full-page loader), LOAD_REFRESH (pull to refresh) or LOAD_MORE (next page).
     */
    protected void loadTopics(final int type) {
        if (listAdapter == null || refresh_Layout == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            switch (type) {
                case LOAD_FIRST:
                    refresh_Layout.showNoNet(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadTopics(LOAD_FIRST);
                        }
                    });
                    break;
                case LOAD_REFRESH:
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    break;
                default:
                    listAdapter.loadMoreComplete();
                    showToast(resources.getString(R.string.no_net_connet));
                    break;
            }
            return;
        }
        if (type != LOAD_MORE) {
            page = 1;
        }
        if (type == LOAD_FIRST) {
            refresh_Layout.showLoad();
        }
        ToastErrorHandler handler = new ToastErrorHandler(requestContext) {
            @Override
            public <T extends BaseFeed> boolean isHandled(T cached) {
                // the cached first page shows until the network answer replaces it
                if (cached != null && type == LOAD_FIRST && refresh_Layout != null
                        && CollectionUtil.isEmpty(listAdapter.getData())) {
                    listAdapter.setNewData(new ArrayList<TopicInfoBean>());
                    onFeedLoaded((GroupItemListFeed) cached);
                    refresh_Layout.hideLoad();
                }
                return false;
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T data) {
                if (refresh_Layout == null) {
                    return;
                }
                GroupItemListFeed feed = (GroupItemListFeed) data;
                if (feed.data == null) {
                    feed.data = new ArrayList<>();
                }
                page++;
                finishLoading(type);
                if (type == LOAD_MORE) {
                    onFeedAppended(feed);
                } else {
                    listAdapter.setNewData(new ArrayList<TopicInfoBean>());
                    onFeedLoaded(feed);
                }
                if (feed.data.size() < PAGE_SIZE) {
                    listAdapter.loadMoreEnd();
                }
                updateEmptyView(feed);
            }

            @Override
            public <T extends BaseFeed> boolean handleResult(T response, boolean isError) {
                if (refresh_Layout == null) {
                    return true;
                }
                finishLoading(type);
                updateEmptyView(response);
                return false;
            }
        };
        loadingType = type;
        if (isGeneralTab()) {
            VolleyHttp.requestCached(GroupItemListFeed.class, getUrl(), getRequestParams(), getCacheKey(),
                    type != LOAD_MORE, requestTag, handler);
        } else {
            VolleyHttp.postStringWithHolder(GroupItemListFeed.class, getUrl(), getRequestParams(), requestTag, handler);
        }
    }

    private void finishLoading(int type) {
        loadingType = -1;
        switch (type) {
            case LOAD_FIRST:
                refresh_Layout.hideLoad();
                break;
            case LOAD_REFRESH:
                refresh_Layout.finishRefresh();
                break;
            default:
                listAdapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // answers arriving after this see the views gone
        rv_main = null;
        refresh_Layout = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (loadCancelled) {
            loadCancelled = false;
            loadTopics(loadingType);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        VolleyHttp.cancelRequest(requestContext, requestTag);
        loadCancelled = loadingType >= 0;
    }

    @Override
    public View getScrollTarget() {
        return rv_main;
    }
}
