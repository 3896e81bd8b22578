/*
 * Shows hospital search results for a keyword as a paged list with pull-to-refresh and load-more,
 * with the type fixed to hospital and a single result list. initViews connects refresh to
 * loadPage(1) and load-more to loadPage(2), then starts with loadPage(0). loadPage builds the
 * search URL from the keyword and pageIndex, and its callbacks fill or extend hospitalAdapter and
 * switch the refresh layout's views. isLoading lets only one request run at a time, and finishLoad
 * clears it as each callback starts. pageIndex, isLoading and the adapter are protected, so
 * subclasses can read and change them.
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
import cn.ixrelix.ui.adapter.HospitalSearchAdapter;
import cn.ixrelix.view.ListLoadingView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;


public class SearchHospitalsListFragment extends BaseScrollableFragment {

    public static final String TAG = "SearchHospitalsListFragment";
    /**
     * Server page of the latest request: 1 after an initial load or refresh, plus one for each
     * load-more, and minus one when that load-more fails.
     */
    protected int pageIndex = 1;
    /**
     * Stays true while a request is in flight; loadPage returns at once while it is set.
     */
    protected boolean isLoading = false;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;


    /**
     * Sent URL-encoded as the title parameter and quoted in the empty-result messages.
     */
    private String keyword = "";
    protected HospitalSearchAdapter hospitalAdapter;


    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    public static SearchHospitalsListFragment newInstance(String keyword) {
        SearchHospitalsListFragment instance = new SearchHospitalsListFragment();
        instance.keyword = keyword;
        return instance;
    }

    @Override
    protected void initViews() {

        refresh_Layout.setLayoutRefreshListener(new LayoutRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh requests server page 1 again and replaces the list.
                loadPage(1);
            }
        });

        hospitalAdapter = new HospitalSearchAdapter();
        hospitalAdapter.setKeyword(keyword);
        hospitalAdapter.setLoadMoreView(new ListLoadingView());
        hospitalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests the page after pageIndex and appends it.
                loadPage(2);
            }
        }, rv_main);

        hospitalAdapter.openHospitalDetail();

        rv_main.setAdapter(hospitalAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(activity));
        rv_main.setHasFixedSize(true);
        // The initial load shows the full loading view, and on failure an error view with a retry.
        loadPage(0);
    }


    /**
     * page: 0 = initial load, 1 = pull to refresh, 2 = load more
     */
    protected void loadPage(int page) {
        if (isLoading) return;
        isLoading = true;
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            // Cleared here because no callback will come; the retry always restarts with an
            // initial load, and pageIndex is untouched because the page step below has not run.
            isLoading = false;
            refresh_Layout.showNoNet(v -> onNoNetRetry(v));
            return;
        }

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
            keyword_utf8 = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Example: keyword "tea" and pageIndex 2 give type=hospital&limit=20&page=2&title=tea
        // after the base search path.
        String url = ApiPaths.buildApiUrl("/feed/search?") + "type=" + "hospital" + "&limit=20&page=" + pageIndex + "&title=" + keyword_utf8;
        VolleyHttp.getStringByUrl(SearchResultFeed.class, context, url, TAG, new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // Runs first, so the flag and indicator are reset even when a branch below returns
                // early.
                finishLoad(page);
                SearchResultFeed mFeed = (SearchResultFeed) response;
                // A null feed shows the error view with a retry only on the initial load; a
                // refresh or load-more just returns.
                if (mFeed == null) {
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
                        // An empty first page shows the no-results message and returns before the
                        // adapter is touched.
                        if (mFeed.data == null || CollectionUtil.isEmpty(mFeed.data.hospital)) {
                            if (refresh_Layout != null) {
                                refresh_Layout.showEmpty("与“" + keyword + "“相关的医院很快就有了，先去看看别的吧~", null);
                            }
                            return;
                        }
                    }
                    // For a refresh or load-more, missing data leaves the list as it is; a
                    // load-more is also marked ended.
                    if (mFeed.data == null || mFeed.data.hospital == null) {
                        if (page == 2) {
                            hospitalAdapter.loadMoreEnd();
                        }
                        return;
                    }
                }

                // The initial load and refresh replace the list; load-more appends the rows and
                // completes the load-more view so it can fire again.
                switch (page) {
                    case 0:
                        hospitalAdapter.setNewData(mFeed.data.hospital);
                        break;
                    case 1:
                        hospitalAdapter.setNewData(mFeed.data.hospital);
                        break;
                    case 2:
                        hospitalAdapter.addData(mFeed.data.hospital);
                        hospitalAdapter.loadMoreComplete();
                        break;
                }

                // Only a refresh can get here with an empty list, since an empty initial load
                // returned above; setNewData has already cleared the list.
                if ((page == 0 || page == 1) && mFeed.data.hospital.size() == 0) {
                    if (!TextUtils.isEmpty(keyword)) {
                        if (refresh_Layout != null) {
                            refresh_Layout.showEmpty("与“" + keyword + "“相关的医院很快就有了，先去看看别的吧~", null);
                        }
                    } else {
                        if (refresh_Layout != null) {
                            refresh_Layout.showEmpty("暂时没有数据", null);
                        }
                    }
                }
                // A page shorter than the limit of 20 is taken as the last one. Example: 20 rows
                // keep load-more open, while 7 rows end it.
                if (mFeed.data.hospital.size() < 20) {
                    hospitalAdapter.loadMoreEnd();
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                finishLoad(page);

                // Only the initial load shows the error view; a refresh just stops its indicator
                // and keeps the current list.
                if (page == 0 && refresh_Layout != null) {
                    refresh_Layout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadPage(page);
                        }
                    });
                } else if (page == 2) {
                    // Undoes the increment made in loadPage, so the next load-more requests the
                    // same server page again.
                    pageIndex -= 1;
                    hospitalAdapter.loadMoreComplete();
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
                    hospitalAdapter.loadMoreComplete();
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
     * Clears isLoading and stops the indicator for page 0 or 1; load-more is finished in the
     * callbacks. After the views are unbound, this clears isLoading and returns.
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
