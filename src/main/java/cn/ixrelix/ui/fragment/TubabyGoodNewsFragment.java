/*
 * Shows a horizontal, paged list of topics from "/topic/index" and opens a topic's detail screen
 * when a row is tapped. initView builds the adapter over the topics list, wires load-more to
 * loadData(2) and starts with loadData(0). loadData turns the mode into a page reset, a network
 * check and a cache flag, then sends the request. Its success callback advances pageIndex, calls
 * updateRefresh to stop the matching indicator and merges the results into topics. pageIndex and
 * the adapter's last item carry over between calls, because later pages send both.
 */
package cn.ixrelix.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ToastErrorHandler;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.fragment.BaseHaoFragment;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.dao.TopicInfoBean;
import cn.ixrelix.feed.GroupItemListFeed;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;
import cn.ixrelix.ui.adapter.TopicInfoAdapter2;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.view.AnimationFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TubabyGoodNewsFragment extends BaseHaoFragment {
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.refresh_layout)
    HybRefreshLayout refresh_Layout;
    private TopicInfoAdapter2 adapter;
    /**
     * 1-based page number sent as "page". Modes 0, 1 and 3 reset it to 1. Every
     * successful response adds one.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_news;
    }

    /**
     * Backs the adapter. Mode 0 replaces its contents and mode 2 appends to it, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<TopicInfoBean> topics = new ArrayList<>();

    @Override
    protected void initView() {
        adapter = new TopicInfoAdapter2(R.layout.item_home_baoxi, topics);
        adapter.openLoadAnimation(new AnimationFactory());
        // loadMore is loadData(2). The last success has already advanced pageIndex, so load-more
        // asks for the next page.
        adapter.setOnLoadMoreListener(() -> loadMore(), rv_main);
        rv_main.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_main.setLayoutManager(linearLayoutManager);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position is used directly as an index into topics, so this guard avoids
                // calling get(i) on an empty list.
                if (CommonUtil.isEmpty(topics)) {
                    return;
                }
                Intent intent = new Intent(context, TopicDetailActivity.class);
                // The detail screen receives the tapped topic's id under the key "topic_id".
                intent.putExtra("topic_id", topics.get(i).id);
                startActivity(intent);
            }
        });
        // Mode 0 resets to page 1 and skips the network check.
        loadData(0);
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    private void loadMore() {
        loadData(2);
    }

    /**
     * 获取话题列表
     */
    private void loadData(final int mode) {
        // Passed to requestCached as its fifth argument. Only mode 0 sets it to true.
        boolean results = false;
        // initView uses 0 and load-more uses 2. Modes 1 and 3 also reset to page 1: 1 after a
        // network check, 3 after calling reload(). Any other value keeps pageIndex and sends the
        // request without a network check.
        switch (mode) {
            case 0:
                results = true;
                pageIndex = 1;
                break;
            case 1:
                // With no network, the pending refresh is stopped and no request is sent.
                // pageIndex is left as it was.
                if (!CommonUtil.isNetworkAvailable(context)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                pageIndex = 1;
                results = false;
                break;
            case 2:
                if (!CommonUtil.isNetworkAvailable(context)) {
                    refresh_Layout.finishLoadMore();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // Load-more keeps pageIndex, which already points at the next page.
                results = false;
                break;
            case 3:
                pageIndex = 1;
                reload();
                results = false;
                break;
        }

        String url = ApiPaths.buildApiUrl("/topic/index", new String[0]);
        Map<String, String> params = new HashMap<>();

        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // t_id is sent only after page 1, and only when adapter.getData() is non-empty. It carries the
        // id of the entry at its last index, so page 1 never sends t_id.
        if (CollectionUtil.isNotEmpty(adapter.getData()) && pageIndex != 1) {
            params.put("t_id", adapter.getItem(adapter.getData().size() - 1).id);
        }
        // A limit of 20 per page matches the size check in onSuccess that ends load-more.
        params.put("page", pageIndex + "");
        params.put("tab","pregnant");
        params.put("sort_phase","试管婴儿");
        params.put("sort_tab","all");
        params.put("limit", "20");
        VolleyHttp.requestCached(GroupItemListFeed.class,
                url,
                params,
                "haoyundiary",
                results,
                "TubabyGoodNewsFragment",
                new ToastErrorHandler(requestContext) {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T t) {
                        GroupItemListFeed feed = (GroupItemListFeed) t;
                        // Example: starting at 1, a mode 0 success leaves pageIndex at 2, the page
                        // that mode 2 then requests.
                        pageIndex++;
                        // Runs before the empty check, so the indicator stops even when no items
                        // arrive.
                        updateRefresh(mode);
                        // An empty response leaves the list as it was. It ends load-more, or shows
                        // the empty view when the list has no items.
                        if (CommonUtil.isEmpty(feed.data)) {
                            if (mode == 2) {
                                adapter.loadMoreEnd();
                            } else if (refresh_Layout != null && CommonUtil.isEmpty(adapter.getData())) {
                                refresh_Layout.showEmpty("暂时没有数据", null);
                            }
                            return;
                        }
                        // A success in mode 1 or 3 falls through to break or default and leaves
                        // topics unchanged.
                        switch (mode) {
                            case 0:
                                topics.clear();
                                topics.addAll(feed.data);
                                adapter.notifyDataSetChanged();
                                break;
                            case 1:
                                break;
                            case 2:
                                if (CommonUtil.isNotEmpty(feed.data)) {
                                    topics.addAll(feed.data);
                                    adapter.loadMoreComplete();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                                break;

                            default:
                                break;
                        }
                        adapter.notifyDataSetChanged();

                        // A page shorter than the limit is treated as the last one. For example,
                        // 13 items appended in mode 2 mark load-more as ended.
                        if (feed.data.size() < 20) {
                            adapter.loadMoreEnd();
                        }
                        // The response can arrive after the view is unbound, and unbinding leaves
                        // refresh_Layout null.
                        if (refresh_Layout != null) {
                            if (CommonUtil.isEmpty(adapter.getData())) {
                                refresh_Layout.showEmpty("暂时没有数据", null);
                            } else {
                                refresh_Layout.hideLoad();
                            }
                        }
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public <T extends BaseFeed> boolean handleResult(T t, boolean isCache) {

                        updateRefresh(mode);
                        if (t != null && !TextUtils.isEmpty(t.msg)) {
                            showToast(t.msg);
                        } else {
                            showToast("获取服务数据信息失败");
                        }
                        return true;
                    }

                    @Override
                    public <T extends BaseFeed> boolean isHandled(T t) {
                        return false;
                    }
                });
    }

    /**
     * Stops the indicator the mode started: the loading view for 0, pull-to-refresh for 1, and
     * both the layout's and the adapter's load-more for 2. Other modes do nothing. It returns at
     * once once the view is unbound.
     */
    private void updateRefresh(int mode) {
        if (refresh_Layout == null) return;
        switch (mode) {
            case 0:
                refresh_Layout.hideLoad();

                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 2:
                refresh_Layout.finishLoadMore();
                adapter.loadMoreComplete();
                break;
            default:
                break;
        }
    }


}
