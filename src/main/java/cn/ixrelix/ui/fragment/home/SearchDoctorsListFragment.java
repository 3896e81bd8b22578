/*
 * Shows doctor search results for one keyword as a paged list with pull-to-refresh and load-more.
 * initViews connects the refresh listener and the adapter's load-more listener to loadData and
 * then starts the first load. loadData sets the page, builds the search URL with type=doctor and
 * sends it through VolleyHttp; the callbacks replace or extend the adapter's list and switch
 * refresh_Layout between loading, empty, error and no-network states. isLoading lets one request
 * run at a time and is cleared by onLoadFinished at the start of each callback, while pageNumber
 * moves forward for load-more and steps back when that page fails.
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
import cn.ixrelix.common.ui.widget.refresh.RefreshListener2;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.NetworkUtil;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.feed.SearchResultFeed;
import cn.ixrelix.ui.adapter.DoctorListAdapter;
import cn.ixrelix.view.ListLoadingView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SearchDoctorsListFragment extends BaseScrollableFragment {
    /**
     * Passed to VolleyHttp.getStringByUrl as the request tag.
     */
    public static final String TAG = "SearchDoctorsListFragment";

    /**
     * Page last requested, counting from 1; types 0 and 1 reset it to 1 and type 2 raises it
     * before the request is sent.
     */
    protected int pageNumber = 1;
    /**
     * Set at the start of loadData and cleared by onLoadFinished, or at once when there is no
     * network.
     */
    protected boolean isLoading = false;

    protected DoctorListAdapter adapter;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    /**
     * Search term sent as the title parameter and shown in the no-results message; it keeps its
     * default unless newInstance sets it.
     */
    private String keyword = "";
    @Bind(R.id.rv_main)
    RecyclerView rv_main;

    /**
     * The keyword is stored before the fragment is returned, so it is in place when initViews
     * hands it to the adapter and loadData encodes it.
     */
    public static SearchDoctorsListFragment newInstance(String keyword) {
        SearchDoctorsListFragment fragment = new SearchDoctorsListFragment();
        fragment.keyword = keyword;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain rv_main and refresh_Layout, which the view binder looks up as
        // required views.
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        // Pulling to refresh reloads page 1 and replaces the list.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });

        // Adapter
        adapter = new DoctorListAdapter();
        // The adapter gets the same keyword the request searches for.
        adapter.setKeyword(keyword);

        // Loading View
        adapter.setLoadMoreView(new ListLoadingView());
        // Load-more requests from the adapter fetch the next page through loadData(2).
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(2);
            }
        }, rv_main);
        adapter.openLoadAnimation();
        adapter.openDoctorDetail();

        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(activity));
        rv_main.setHasFixedSize(true);

        // The first load runs last, once adapter exists, because every response callback uses it.
        loadData(0);
    }

    // loadType: 0 = initial load, 1 = pull-to-refresh, 2 = load more
    protected void loadData(final int loadType) {
        // Overlapping calls are dropped, not queued. For example, pulling to refresh during a
        // pending load-more only stops the refresh indicator.
        if (isLoading) {
            if (loadType == 1) refresh_Layout.finishRefresh();
            return;
        }
        // Set before the network check; the no-network path clears it again so the retry button
        // can start a new load.
        isLoading = true;

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            isLoading = false;
            // The retry always starts a fresh initial load, whatever loadType was asked for here.
            refresh_Layout.showNoNet(this::onRetryClick);
            return;
        }

        switch (loadType) {
            case 0:
                // An initial load goes back to page 1 and shows the full-screen loading state,
                // which onLoadFinished hides.
                pageNumber = 1;
                refresh_Layout.showLoad();
                break;
            case 1:
                pageNumber = 1;
                break;
            case 2:
                // The page moves forward before the request, so from page 2 a load-more asks for
                // page 3; a failed load-more undoes this.
                pageNumber++;
                break;
        }

        String link = "";
        try {
            // Percent-encodes the keyword for the query string, for example a space becomes '+';
            // UTF-8 is a charset every Java platform supports.
            link = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // No extra path parts are passed; the query is appended by hand, and limit=20 matches the
        // page-size check in onSuccess.
        String url = ApiPaths.buildApiUrl("/feed/search?", new String[0]);
        // For page 2 and keyword "a b" this appends type=doctor&limit=20&page=2&title=a+b.
        url = url + "type=doctor&limit=20&page=" + pageNumber + "&title=" + link;

        VolleyHttp.getStringByUrl(
                SearchResultFeed.class,
                context,
                url,
                TAG,
                new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        // Runs first in each callback so isLoading is already false when a retry
                        // click calls loadData again.
                        onLoadFinished(loadType);

                        final SearchResultFeed searchResultFeed
                                = (SearchResultFeed) feed;

                        // A missing feed is handled like a failure: an initial load shows a retry
                        // message, a load-more steps the page back, and a refresh keeps its list.
                        if (searchResultFeed == null) {
                            if (loadType == 0) {
                                if (refresh_Layout != null)
                                    refresh_Layout.showEmpty(
                                            "出错咯...点击刷新试试？",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // loadType is 0 here, so the retry shows the loading
                                                    // state again and starts from page 1.
                                                    loadData(loadType);
                                                }
                                            }
                                    );
                            } else if (loadType == 2) {
                                // Undoes the increment made in loadData so the next load-more asks
                                // for the same page again.
                                pageNumber--;
                                adapter.loadMoreComplete();
                            }
                            return;
                        }

                        // The initial load treats null data as empty. An empty first page shows
                        // the no-results message and leaves the adapter untouched.
                        if (loadType == 0
                                && (searchResultFeed.data == null
                                || CollectionUtil.isEmpty(searchResultFeed.data.doctor))) {
                            if (refresh_Layout != null)
                                refresh_Layout.showEmpty(
                                        "与“" + keyword + "“相关的医生很快就有了，先去看看别的吧~",
                                        null
                                );
                            return;
                        }

                        // Only a refresh or a load-more reaches here with null data; a refresh
                        // keeps its list and a load-more marks the end.
                        if (searchResultFeed.data == null) {
                            if (loadType == 2) adapter.loadMoreEnd();
                            return;
                        }
                        // The server leaves an empty category out.
                        if (searchResultFeed.data.doctor == null)
                            searchResultFeed.data.doctor = new ArrayList<>();

                        // Types 0 and 1 replace the list, while type 2 appends to it.
                        switch (loadType) {
                            case 0:
                            case 1:
                                // A refresh drops every page loaded before and shows page 1 alone.
                                adapter.setNewData(searchResultFeed.data.doctor);
                                break;
                            case 2:
                                adapter.addData(searchResultFeed.data.doctor);
                                // Ends the load-more indicator so the adapter can ask for the next
                                // page.
                                adapter.loadMoreComplete();
                                break;
                        }

                        // An empty replaced list gets a no-results message, worded with the
                        // keyword when there is one.
                        if ((loadType == 0 || loadType == 1)
                                && searchResultFeed.data.doctor.size() == 0) {
                            if (!TextUtils.isEmpty(keyword)) {
                                if (refresh_Layout != null)
                                    refresh_Layout.showEmpty("与“" + keyword + "“相关的医生很快就有了，先去看看别的吧~",
                                            null);
                            } else {
                                if (refresh_Layout != null)
                                    refresh_Layout.showEmpty("暂时没有数据",
                                            null);

                            }
                        }

                        // A page shorter than the limit of 20 is the last. Example: a full page of
                        // 20 leaves load-more open, and if the next page has 0 items it is
                        // appended empty and loadMoreEnd then stops further requests.
                        if (searchResultFeed.data.doctor.size() < 20) {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T feed) {
                        // Only the initial load shows the retry message; a failed refresh keeps
                        // the list already on screen.
                        onLoadFinished(loadType);

                        if (loadType == 0) {
                            if (refresh_Layout != null)
                                refresh_Layout.showEmpty(
                                        "出错咯...点击刷新试试？",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                loadData(loadType);
                                            }
                                        }
                                );
                        } else if (loadType == 2) {
                            // Back to the last page that loaded, for example from 3 to 2, so the
                            // next load-more retries page 3.
                            pageNumber--;
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Volley network and HTTP errors get the same handling as onFailure.
                        onLoadFinished(loadType);

                        if (loadType == 0) {
                            if (refresh_Layout != null)
                                refresh_Layout.showEmpty(
                                        "出错咯...点击刷新试试？",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                loadData(loadType);
                                            }
                                        }
                                );
                        } else if (loadType == 2) {
                            pageNumber--;
                            adapter.loadMoreComplete();
                        }
                    }
                }
        );
    }


    /**
     * Used by the no-network view; it always restarts with an initial load.
     */
    private void onRetryClick(View v) {
        loadData(0);
    }


    /**
     * After the views are unbound, refresh_Layout is null and this returns after clearing
     * isLoading, without touching the views. Type 2 has no indicator to stop here.
     */
    private void onLoadFinished(int loadType) {
        isLoading = false;
        if (refresh_Layout == null) return;

        switch (loadType) {
            case 0:
                // Ends the full-screen loading state that case 0 of loadData showed.
                refresh_Layout.hideLoad();
                break;
            case 1:
                // Stops the pull-to-refresh indicator started by the user's pull.
                refresh_Layout.finishRefresh();
                break;
        }
    }

    @Override
    public View getScrollableView() {
        // Returns the list view, which is null once the view binder has unbound it.
        return rv_main;
    }

    @Override
    public void onStop() {
        // Adds nothing to the base class's onStop.
        super.onStop();
    }
}
