/*
 * Shows search results for a keyword as a paged list of goods, services or both, with
 * pull-to-refresh and load-more. initViews connects the refresh listener and the adapter's
 * load-more listener to loadPage, then starts the first load. loadPage builds a search URL from
 * the keyword, the type and the page counter and hands it to VolleyHttp. Its callbacks fill or
 * extend the adapter and switch the refresh layout between loading, empty, error and no-network
 * views. pageIndex and isLoading are shared by every call: isLoading lets only one request run at
 * a time, and finishLoad clears it when any callback arrives.
 */
package cn.ixrelix.ui.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.fragment.BaseScrollableFragment;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.ui.widget.refresh.LayoutRefreshListener;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.NetworkUtil;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.feed.SearchResultFeed;
import cn.ixrelix.ui.adapter.ServiceOrGoodsAdapter;
import cn.ixrelix.view.ListLoadingView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;


public class SearchGoodsListFragment extends BaseScrollableFragment {

    /**
     * Passed to VolleyHttp as the tag of each search request.
     */
    public static final String TAG = "SearchGoodsListFragment";
    /**
     * Server page number of the latest request. It is reset to 1 for pages 0 and 1, raised by one
     * for a load-more and lowered again if that load-more fails, so after two successful
     * load-mores it is 3.
     */
    private int pageIndex = 1;
    /**
     * True from the start of loadPage until the first line of whichever callback answers; while it
     * is true, further loadPage calls return at once.
     */
    private boolean isLoading = false;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;


    /**
     * Sent URL-encoded as the title parameter and quoted in most of the empty-result messages.
     */
    private String keyword = "";
    /**
     * Sent as the type parameter and chooses which result list the adapter shows: goods, service,
     * or, for any other value, goods followed by services.
     */
    private String feedType = "goods";
    private ServiceOrGoodsAdapter goodsAdapter;


    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    /**
     * Sets keyword and type directly on the new fragment, before any load reads them.
     */
    public static SearchGoodsListFragment newInstance(String type, String keyword) {
        SearchGoodsListFragment instance = new SearchGoodsListFragment();
        instance.keyword = keyword;
        instance.feedType = type;
        return instance;
    }

    @Override
    protected void initViews() {

        refresh_Layout.setLayoutRefreshListener(new LayoutRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh requests server page 1 again and, on success, replaces the list.
                loadPage(1);
            }
        });

        goodsAdapter = new ServiceOrGoodsAdapter();
        goodsAdapter.setKeyword(keyword);
        goodsAdapter.setLoadMoreView(new ListLoadingView());
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests the page after pageIndex and, on success, appends it to the
                // list.
                loadPage(2);
            }
        }, rv_main);

        goodsAdapter.openServiceOrGoodsDetail();

        rv_main.setAdapter(goodsAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(activity));
        rv_main.setHasFixedSize(true);
        // The initial load is the only kind that shows the full loading view, and the only kind
        // whose failure shows the error view with a retry.
        loadPage(0);
    }


    /**
     * page: 0 = initial load, 1 = pull to refresh, 2 = load more
     */
    protected void loadPage(int page) {
        // A request already in flight drops this call, so a refresh during a load-more, or a
        // load-more during a refresh, is ignored rather than queued.
        if (isLoading) return;
        isLoading = true;
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            // The flag is cleared here because no callback will arrive to clear it. The retry
            // always restarts with an initial load, whatever page was asked for, and pageIndex is
            // unchanged because the page step below has not run.
            isLoading = false;
            refresh_Layout.showNoNet(v -> onNoNetRetry(v));
            return;
        }

        // A page value other than 0, 1 or 2 leaves pageIndex as it is.
        if (page == 0) {
            pageIndex = 1;
            refresh_Layout.showLoad();
        } else if (page == 1) {
            pageIndex = 1;
        } else if (page == 2) {
            pageIndex += 1;
        }
        String keyword_utf8 = "";

        try {
            // If the encoding fails, the title parameter stays empty. Example: the keyword "a b"
            // is sent as "a+b".
            keyword_utf8 = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // Example: feedType "goods", pageIndex 3 and keyword "tea" give
        // type=goods&limit=20&page=3&title=tea after the base search path.
        String url = ApiPaths.buildApiUrl("/feed/search?") + "type=" + feedType + "&limit=20&page=" + pageIndex + "&title=" + keyword_utf8;
        VolleyHttp.getStringByUrl(SearchResultFeed.class, context, url, TAG, new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // Runs first, so isLoading is cleared and the indicator stopped even when a branch
                // below returns early.
                finishLoad(page);
                SearchResultFeed mFeed = (SearchResultFeed) response;
                if (mFeed == null) {
                    if (page == 2) {
                        goodsAdapter.loadMoreComplete();
                    }
                    // Only the initial load shows the error view here, and its retry reruns
                    // loadPage(0) because page is 0 in this branch. A refresh that gets no feed
                    // keeps the old list.
                    if (page == 0 && refresh_Layout != null) {
                        refresh_Layout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadPage(page);
                            }
                        });
                    }
                    return;
                } else {
                    if (page == 0) {
                        // For a single-type search, an empty first page shows the no-results
                        // message and returns before the adapter is touched; the mixed type skips
                        // this check.
                        if (TextUtils.equals(feedType, "service")) { //搜索服务
                            if (mFeed.data == null || CollectionUtil.isEmpty(mFeed.data.service)) {
                                if (refresh_Layout != null) {
                                    refresh_Layout.showEmpty("与“" + keyword + "“相关的服务很快就有了，先去看看别的吧~", null);
                                }
                                return;
                            }
                        } else if (TextUtils.equals(feedType, "goods")) { //搜索商品
                            if (mFeed.data == null || CollectionUtil.isEmpty(mFeed.data.goods)) {
                                if (refresh_Layout != null) {
                                    refresh_Layout.showEmpty("与“" + keyword + "“相关的商品很快就有了，先去看看别的吧~", null);
                                }
                                return;
                            }
                        }
                    }
                }

                // Absent data counts as no results: page 2 ends load-more, pages 0 and 1 clear
                // the list.
                if (mFeed.data == null) {
                    if (page == 2) {
                        goodsAdapter.loadMoreEnd();
                        return;
                    }
                    // Reached by a refresh, or by an initial load of the mixed type. The list is
                    // cleared, and the checks below then end load-more and show the empty view.
                    goodsAdapter.setNewData(null);
                } else {
                    // The server leaves an empty category out.
                    if (mFeed.data.goods == null) mFeed.data.goods = new ArrayList<>();
                    if (mFeed.data.service == null) mFeed.data.service = new ArrayList<>();
                }
                // Null data maps to -1, which matches no case, so the switch is skipped instead of
                // reading lists from a missing data object.
                switch (mFeed.data == null ? -1 : page) {
                    // Cases 0 and 1 both replace the list; for the mixed type the goods come first
                    // and the services are appended after them.
                    case 0:
                        if (TextUtils.equals(feedType, "goods")) {
                            goodsAdapter.setNewData(mFeed.data.goods);
                        } else if (TextUtils.equals(feedType, "service")) {
                            goodsAdapter.setNewData(mFeed.data.service);
                        } else {
                            goodsAdapter.setNewData(mFeed.data.goods);
                            goodsAdapter.addData(mFeed.data.service);
                        }
                        break;
                    case 1:
                        if (TextUtils.equals(feedType, "goods")) {
                            goodsAdapter.setNewData(mFeed.data.goods);
                        } else if (TextUtils.equals(feedType, "service")) {
                            goodsAdapter.setNewData(mFeed.data.service);
                        } else {
                            goodsAdapter.setNewData(mFeed.data.goods);
                            goodsAdapter.addData(mFeed.data.service);
                        }
                        break;
                    // Appends this page's rows and completes the load-more view so it can fire
                    // again; the end check below may then mark load-more as ended.
                    case 2:
                        if (TextUtils.equals(feedType, "goods")) {
                            goodsAdapter.addData(mFeed.data.goods);
                        } else if (TextUtils.equals(feedType, "service")) {
                            goodsAdapter.addData(mFeed.data.service);
                        } else {
                            goodsAdapter.addData(mFeed.data.goods);
                            goodsAdapter.addData(mFeed.data.service);
                        }
                        goodsAdapter.loadMoreComplete();
                        break;
                }
                // Checks this page's lists: load-more ends once a list has fewer than 20 rows;
                // the mixed type ends only when both lists do.
                boolean goodsEnded = mFeed.data == null || sizeOf(mFeed.data.goods) < 20;
                boolean serviceEnded = mFeed.data == null || sizeOf(mFeed.data.service) < 20;
                // Example: the mixed type with 20 goods and 5 services keeps load-more open,
                // because goods may still have more rows, while 12 goods and 5 services end it.
                if (TextUtils.equals(feedType, "goods") ? goodsEnded
                        : TextUtils.equals(feedType, "service") ? serviceEnded
                        : (goodsEnded && serviceEnded)) {
                    goodsAdapter.loadMoreEnd();
                }

                // Checks the adapter rather than this response, so a mixed search that is empty in
                // both lists also shows the message; the mixed type is worded as goods.
                if ((page == 0 || page == 1) && goodsAdapter.getData().size() == 0) {
                    // With an empty keyword, the generic no-data text is shown instead of a
                    // message that quotes the keyword.
                    if (!TextUtils.isEmpty(keyword)) {
                        if (refresh_Layout != null) {
                            String text = "商品";
                            if (TextUtils.equals(feedType, "service")) {
                                text = "服务";
                            }
                            refresh_Layout.showEmpty("与“" + keyword + "“相关的" + text + "很快就有了，先去看看别的吧~", null);
                        }
                    } else {
                        if (refresh_Layout != null) {
                            refresh_Layout.showEmpty("暂时没有数据", null);
                        }
                    }
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // Failure and error are handled alike. Only the initial load shows the error view
                // with a retry; a refresh just stops its indicator and keeps the current list.
                finishLoad(page);

                if (page == 0 && refresh_Layout != null) {
                    refresh_Layout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadPage(page);
                        }
                    });
                } else if (page == 2) {
                    // Undoes the increment made in loadPage, so the next load-more asks for the
                    // same server page. Example: a request for page 3 fails, pageIndex drops back
                    // to 2, and the next load-more requests 3 again.
                    pageIndex -= 1;
                    goodsAdapter.loadMoreComplete();
                }
            }


            @Override
            public void onError(VolleyError err) {
                // A transport-level error gets the same handling as onFailure.
                finishLoad(page);
                if (page == 0 && refresh_Layout != null) {
                    refresh_Layout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadPage(page);
                        }
                    });
                } else if (page == 2) {
                    pageIndex -= 1;
                    goodsAdapter.loadMoreComplete();
                }
            }

        });

    }


    /**
     * Restarts with an initial load, whichever page ran into the missing network.
     */
    private void onNoNetRetry(View v) {
        loadPage(0);
    }

    /**
     * Treats a null list as size 0.
     */
    private static int sizeOf(Collection<?> list) {
        return list == null ? 0 : list.size();
    }


    /**
     * Clears isLoading and stops the indicator for page 0 or 1; load-more is finished by the
     * adapter calls in the callbacks. After the views are unbound, this clears isLoading and
     * returns.
     */
    private void finishLoad(int page) {
        isLoading = false;
        if (refresh_Layout == null) return;
        switch (page) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
        }
    }

    /**
     * 提供给父布局需要使用的可滚动View
     */
    @Override
    public View getScrollableView() {
        return rv_main;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        // The layout must hold views with the ids rv_main and refresh_Layout, which the view
        // binder looks up as required.
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }
}
