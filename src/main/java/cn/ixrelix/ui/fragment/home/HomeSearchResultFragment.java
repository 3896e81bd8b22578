/*
 * Shows the home search results for one keyword as stacked sections. loadData asks the feed search
 * endpoint for subjects, topics, articles, goods and services, then fills or hides each
 * SearchListView section. finishLoad, or the no-results path, then starts loadUsers, which posts a
 * second request for matching users and decides whether the empty message appears. The loading,
 * hasResults and feedFailed fields carry state from the first request into the second. Clicking a
 * section posts a tab-change event with the index of the matching search tab.
 */
package cn.ixrelix.ui.fragment.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.ui.fragment.BaseHaoFragment;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.ui.widget.refresh.RefreshListener2;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.common.util.NetworkUtil;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.dao.SearchResultBean;
import cn.ixrelix.feed.FriendListFeed;
import cn.ixrelix.feed.SearchResultFeed;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.view.layout.SearchListView;

import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeSearchResultFragment extends BaseHaoFragment implements View.OnClickListener {

    /**
     * These views are filled in by the ViewBinder and set back to null on unbind, so callbacks
     * must check refresh_Layout before touching any of them.
     */
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.slv_subject)
    SearchListView slv_subject;
    @Bind(R.id.slv_topic)
    SearchListView slv_topic;
    @Bind(R.id.slv_article)
    SearchListView slv_article;
    @Bind(R.id.slv_goods)
    SearchListView slv_goods;
    @Bind(R.id.slv_users)
    SearchListView slv_users;

    /**
     * Stays empty unless newInstance sets it, and then the search sends an empty title.
     */
    private String keyword = "";
    /**
     * Guards loadData so that a pull-to-refresh during a running feed request is dropped. Every
     * exit path of that request resets it.
     */
    private boolean loading = false;

    private static final String TAG = "HomeSearchResultFragmen";

    /**
     * Set by each feed section that gets data, then read by loadUsers. Both for the users
     * section's first argument and for whether the empty message is needed.
     */
    private boolean hasResults = false;

    /**
     * True when the first load's feed request failed and the retry prompt is shown. The users step
     * then shows that prompt's text again, keeping its retry.
     */
    private boolean feedFailed = false;

    public HomeSearchResultFragment() {
    }

    /**
     * Stores the keyword directly on the new instance, to be used by both the feed and the users
     * request.
     */
    public static HomeSearchResultFragment newInstance(String keyword) {
        HomeSearchResultFragment fragment = new HomeSearchResultFragment();
        fragment.keyword = keyword;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_search_result;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
        loadData(0);
    }

    /**
     * Resets the per-search flags before any request, so values from an earlier search cannot leak
     * into this one's empty-message decision.
     */
    protected void loadData(final int mode) {
        if (loading) return;
        loading = true;
        hasResults = false;
        feedFailed = false;
        // With no network, the flag is released at once and the no-network view retries as a first
        // load, not as a refresh.
        if (!NetworkUtil.isNetworkAvailable((Context) activity)) {
            loading = false;
            refresh_Layout.showNoNet(v -> this.onRetryClick(v));
            return;
        }
        if (mode == 0)
            refresh_Layout.showLoad();

        // Encodes the keyword for the query string, so a space becomes "+" and non-ASCII text
        // becomes percent-escaped UTF-8 bytes. If encoding threw, the title would stay empty.
        String keyWord = "";
        try {
            keyWord = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String url = ApiPaths.buildApiUrl("/feed/search?");
        url += "type=topic_main&limit=20&page=1&title=" + keyWord;

        VolleyHttp.getStringByUrl(SearchResultFeed.class, context, url, TAG, new ResponseListener() {

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                SearchResultFeed feed = (SearchResultFeed) response;

                // A response that arrives after unbind only releases the lock; no view is touched.
                if (refresh_Layout == null) {
                    loading = false;
                    return;
                }

                if (feed != null && feed.data != null) {
                    if (CommonUtil.isNotEmpty(feed.data.subjects)) {
                        slv_subject.initSubject(false, "", feed.data.subjects);
                        hasResults = true;
                    } else {
                        slv_subject.setVisibility(View.GONE);
                    }

                    if (CommonUtil.isNotEmpty(feed.data.topic)) {
                        // Each section's first argument is true when a section above it got data.
                        // With subjects empty and topics present, initTopic gets false and the
                        // article section then gets true.
                        slv_topic.initTopic(CommonUtil.isNotEmpty(feed.data.subjects), feed.data.topic, HomeSearchResultFragment.this, "home_topic");
                        hasResults = true;
                    } else {
                        slv_topic.setVisibility(View.GONE);
                    }

                    if (CommonUtil.isNotEmpty(feed.data.article)) {
                        slv_article.initArticle(CommonUtil.isNotEmpty(feed.data.subjects) || CommonUtil.isNotEmpty(feed.data.topic),
                                feed.data.article, HomeSearchResultFragment.this, "home_article");
                        hasResults = true;
                    } else {
                        slv_article.setVisibility(View.GONE);
                    }

                    // Goods and services share one section, goods first. For example, 2 goods and
                    // 3 services give a list of 5.
                    if (CommonUtil.isNotEmpty(feed.data.goods) || CommonUtil.isNotEmpty(feed.data.service)) {
                        List<SearchResultBean> list = new ArrayList<>();
                        if (CommonUtil.isNotEmpty(feed.data.goods)) list.addAll(feed.data.goods);
                        if (CommonUtil.isNotEmpty(feed.data.service)) list.addAll(feed.data.service);
                        slv_goods.initGoods(CommonUtil.isNotEmpty(feed.data.subjects)
                                || CommonUtil.isNotEmpty(feed.data.topic) || CommonUtil.isNotEmpty(feed.data.article), list, HomeSearchResultFragment.this, "home_goods");
                        hasResults = true;
                    } else {
                        slv_goods.setVisibility(View.GONE);
                    }

                    // When no feed section had data, the loading view is left up and loadUsers's
                    // callbacks hide it; otherwise finishLoad ends the loading state and then
                    // starts loadUsers.
                    if (hasResults)
                        finishLoad(mode);
                    else {
                        loading = false;
                        loadUsers();
                    }
                } else {
                    loading = false;
                    loadUsers();
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // Only a failed first load marks feedFailed. A failed refresh keeps the sections
                // already on screen and just ends the refresh.
                feedFailed = mode == 0;
                finishLoad(mode);
                if (mode == 0 && refresh_Layout != null)
                    refresh_Layout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(mode);
                        }
                    });
            }

            @Override
            public void onError(VolleyError error) {
                feedFailed = mode == 0;
                finishLoad(mode);
                if (mode == 0 && refresh_Layout != null)
                    refresh_Layout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(mode);
                        }
                    });
            }
        });
    }

    private void onRetryClick(View v) {
        loadData(0);
    }

    /**
     * Sends the raw keyword as a form field, unlike the encoded feed query, along with the stored
     * access token and a fixed page 1 of 20. Every callback ends both the loading view and the
     * refresh, because either mode can reach this step.
     */
    private void loadUsers() {
        String url = ApiEndpoints.buildUrl("api/v1/topic/search");
        HashMap<String, String> map = new HashMap<>();
        map.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        map.put("page", "1");
        map.put("limit", "20");
        map.put("search", keyword);
        map.put("flag", "user");

        VolleyHttp.postString(FriendListFeed.class, context, url, map, TAG, new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                if (refresh_Layout == null) return;
                refresh_Layout.hideLoad();
                refresh_Layout.finishRefresh();
                FriendListFeed feed = (FriendListFeed) response;
                // The users section is told whether any feed section is above it. Then hasResults
                // becomes true, so the empty message is only reached if slv_users is null.
                if (feed != null && !CommonUtil.isEmpty(feed.data)) {
                    if (slv_users != null) {
                        slv_users.initUsers(hasResults, feed.data, HomeSearchResultFragment.this, "home_user");
                        hasResults = true;
                    }
                    if (!hasResults) {
                        refresh_Layout.showEmpty(feedFailed ? "出错咯...点击刷新试试？" : "与“" + keyword + "“相关的内容很快就有了，先去看看别的吧~", null);
                    }
                } else {
                    if (slv_users != null)
                        slv_users.setVisibility(View.GONE);
                    if (!hasResults) {
                        refresh_Layout.showEmpty(feedFailed ? "出错咯...点击刷新试试？" : "与“" + keyword + "“相关的内容很快就有了，先去看看别的吧~", null);
                    }
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                if (refresh_Layout == null) return;
                refresh_Layout.hideLoad();
                refresh_Layout.finishRefresh();
                // The empty message appears only when no section has data. It shows the error text
                // if the first feed request failed, otherwise a message quoting the keyword.
                if (!hasResults) {
                    refresh_Layout.showEmpty(feedFailed ? "出错咯...点击刷新试试？" : "与“" + keyword + "“相关的内容很快就有了，先去看看别的吧~", null);
                }
                if (slv_users != null)
                    slv_users.setVisibility(View.GONE);
            }

            @Override
            public void onError(VolleyError error) {
                if (refresh_Layout == null) return;
                refresh_Layout.hideLoad();
                refresh_Layout.finishRefresh();
                if (!hasResults) {
                    refresh_Layout.showEmpty(feedFailed ? "出错咯...点击刷新试试？" : "与“" + keyword + "“相关的内容很快就有了，先去看看别的吧~", null);
                }
                if (slv_users != null)
                    slv_users.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Without a view it returns before releasing the loading flag or starting loadUsers. Otherwise
     * it ends the indicator that matches the mode and then chains the users request.
     */
    private void finishLoad(int mode) {
        if (refresh_Layout == null) return;
        loading = false;
        switch (mode) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
        }
        loadUsers();
    }

    // Switches to the search tab that matches the clicked section
    @Override
    public void onClick(View v) {
        // Sections carry their tag strings as view tags. "home_article" maps to tab 2, while an
        // unlisted tag such as one from the subject section leaves index 0. An empty or missing
        // tag posts nothing.
        String tag = (String) v.getTag();
        if (TextUtils.isEmpty(tag)) return;
        int tabIndex = 0;
        switch (tag) {
            case "home_topic":
                tabIndex = 1;
                break;
            case "home_article":
                tabIndex = 2;
                break;
            case "home_goods":
                tabIndex = 3;
                break;
            case "home_user":
                tabIndex = 4;
                break;
        }
        EventBus.getDefault().post(new HaoEvent("search_tab_change", tabIndex));
    }
}
