/*
 * Shows a paged, vertically scrolling feed of ask-doctor topics with pull-to-refresh and
 * load-more. Every load goes through loadPage, whose mode (REFRESH, LOAD_BEFORE, SCROLL) decides
 * how page is set and which refresh widget is reset. The response then either replaces askDocs or
 * appends to it, and the adapter is told. The adapter and the click handler share askDocs, so list
 * positions map straight to its entries. Failures only reset the widgets and, for scrolling, step
 * page back so the same page is requested again.
 */
package cn.ixrelix.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.fragment.BaseScrollableFragment;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.util.NetworkUtil;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.dao.AskDocBean;
import cn.ixrelix.feed.AskdocFeed;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;
import cn.ixrelix.ui.adapter.AskDoctorAdapter;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.util.action.LinkJumpUtil;
import cn.ixrelix.view.AnimationFactory;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 问医生fragment
 */
public class TubabyAskFragment extends BaseScrollableFragment {

    @Bind(R.id.rv_ask)
    RecyclerView rvAsk;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refreshLayout;

    /**
     * Number of the last requested page: 1 after either refresh mode, raised by one for each
     * load-more.
     */
    private int page;
    private AskDoctorAdapter adapter;
    /**
     * Shared by the adapter and the click handler; it is only cleared and appended to, never
     * reassigned.
     */
    public ArrayList<AskDocBean> askDocs = new ArrayList<AskDocBean>();
    private String url;
    private List<String> tags;
    /**
     * When false, loadPage adds tags to the request URL; tags is read only in that case.
     */
    private boolean noTags = true;


    /**
     * Use this factory when the feed should be filtered; with noTags false, tags must be non-null
     * because loadPage iterates over it.
     */
    public static TubabyAskFragment newInstanceWithTags(List<String> tags, boolean noTags) {
        TubabyAskFragment f = new TubabyAskFragment();
        f.tags = tags;
        f.noTags = noTags;
        return f;
    }

    /**
     * tags stays null here, and loadPage reads it only when noTags is false.
     */
    public static TubabyAskFragment newInstance(boolean noTags) {
        TubabyAskFragment f = new TubabyAskFragment();
        f.noTags = noTags;
        return f;
    }

    @Override
    protected void setupViews() {

        adapter = new AskDoctorAdapter(askDocs);
        adapter.openLoadAnimation(new AnimationFactory());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 2 is SCROLL: fetch the next page and append it.
                loadPage(2);
            }
        });

        rvAsk.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAsk.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                // Clicks are ignored while askDocs is empty.
                if (!CommonUtil.isEmpty(askDocs)) {
                    // Items with a URL are dispatched through LinkJumpUtil as links; items without
                    // one open the topic detail screen by their id.
                    if (askDocs.get(position).getUrl() != null) {

                        AnalyticsUtil.reportClick(context, askDocs.get(position).getSlink(), "home_index");
                        LinkJumpUtil.dispatchLink(context, askDocs.get(position).getUrl(), askDocs.get(position).getTitle(), askDocs.get(position).getImages());

                        /** 统计  问医生feed流广告位点击 */
                        EventTracker.reportEventWithType(context, "doct_home__feed_advertisement_click", "问医生feed流广告点击");
                    } else {
                        Intent intent = new Intent(context, TopicDetailActivity.class);
                        intent.putExtra("topic_id", askDocs.get(position).getId());
                        startActivity(intent);

                        /** 统计 问医生feed流点击 */
                        EventTracker.reportEventWithType(context, "doct_home__feed_click", "问医生feed流点击");
                    }
                }


            }
        });
        /** 加载页面 */
        loadPage(1);
    }

    /**
     * Load modes passed to loadPage and handed on to the callbacks, so each response resets the
     * matching widget.
     */
    private static final int REFRESH = 0;
    private static final int LOAD_BEFORE = 1;
    private static final int SCROLL = 2;

    private void loadPage(final int refreshType) {
        String userId = PrefsUtil.getString(context, "user_id", "");
        switch (refreshType) {
            case REFRESH:
                // Without a network, a full refresh shows the no-network state, whose retry button
                // reruns REFRESH; no request is sent.
                if (!NetworkUtil.isConnected(context)) {
                    refreshLayout.showNoNet(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            retryLoad(v);
                        }
                    });
                    return;
                }
                // REFRESH restarts from page 1 and shows the full-screen loading state, which
                // updateRefreshState hides later.
                page = 1;
                refreshLayout.showLoad();
                break;
            case LOAD_BEFORE:
                // Pull-to-refresh without a network just closes the refresh indicator and shows a
                // toast.
                if (!NetworkUtil.isConnected(context)) {
                    refreshLayout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // The first load from setupViews also takes this path, so it shows no loading
                // overlay.
                page = 1;
                break;
            case SCROLL:
                if (!NetworkUtil.isConnected(context)) {
                    refreshLayout.finishLoadMore();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // Incremented before the request; onLoadFailed undoes it if the request fails.
                page++;
                break;
        }



        // Each tag is URL-encoded on its own and joined with a literal comma; for example, tags
        // [a, b c] give tags=a,b%20c.
        if (!noTags) {
            String str = new String();
            for (int i = 0; i < tags.size(); i++) {
                if (i != tags.size() - 1) {
                    str += Uri.encode(tags.get(i)) + ",";
                } else {
                    str += Uri.encode(tags.get(i));
                }
            }

            url = "https://cloud.service.example/forum/topic/hsyclist?userId=" + userId + "&page=" + page + "&size=20&from=app&seekHelpType=doctor&tags=" + str;
        } else {
            url = "https://cloud.service.example/forum/topic/hsyclist?userId=" + userId + "&page=" + page + "&size=20&from=app&seekHelpType=doctor";
        }

        // refreshType is final so the callbacks know which widget to reset and whether to replace
        // or append.
        VolleyHttp.getStringByUrl(AskdocFeed.class, context, url, "ask", new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T object) {
                hideLoading();
                AskdocFeed feedBean = (AskdocFeed) object;
                // Resets the widget before the list changes, in both the replace and the append
                // case.
                updateRefreshState(refreshType);
                switch (refreshType) {
                    case LOAD_BEFORE:
                    case REFRESH:
                        // Both refresh modes replace the whole list; a null feed leaves it empty.
                        askDocs.clear();
                        if (feedBean != null) {
                            askDocs.addAll(feedBean.data);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case SCROLL:
                        // In append mode, an empty page calls loadMoreEnd so the adapter stops
                        // requesting further pages.
                        adapter.loadMoreComplete();
                        if (CommonUtil.isNotEmpty(feedBean.data)) {
                            askDocs.addAll(feedBean.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.loadMoreEnd();
                        }
                        break;
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T object) {
                onLoadFailed(refreshType);
            }

            @Override
            public void onError(VolleyError volleyError) {
                onLoadFailed(refreshType);
            }
        });

    }

    /**
     * 重新加载
     *
     * @param v
     */
    private void retryLoad(View v) {
        loadPage(REFRESH);
    }

    /**
     * Example: a load-more of page 3 fails and page goes back to 2, so the next scroll asks for
     * page 3 again.
     */
    private void onLoadFailed(int refreshType) {
        hideLoading();
        updateRefreshState(refreshType);
        if (refreshType == SCROLL) {
            page--;
        }
    }


    /**
     * 更新刷新状态
     *
     * @param refreshType
     */
    private void updateRefreshState(int refreshType) {
        // unbind sets refreshLayout to null, so a response arriving after that must not touch it.
        if (refreshLayout == null) {
            return;
        }
        switch (refreshType) {
            case REFRESH:
                refreshLayout.hideLoad();
                break;
            case LOAD_BEFORE:
                refreshLayout.finishRefresh();
                break;
            case SCROLL:
                // Load-more has no refresh-layout state, because its footer belongs to the
                // adapter.
                adapter.loadMoreComplete();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tubaby_ask;
    }

    /**
     * 置顶滚动事件
     */
    public void scrollToTop() {
        // rvAsk is null before views are bound and after unbinding.
        if (rvAsk != null) {
            rvAsk.scrollToPosition(0);
        }
    }

    @Override
    protected boolean isEventEnabled() {
        return true;
    }

    @Override
    protected void onEvent(HaoEvent event) {
        super.onEvent(event);
        // An askRefresh event reloads from page 1 and shows the full loading state.
        if (event.getEventType().equals("askRefresh")) {
            loadPage(REFRESH);
        }
    }

    @Override
    public View getScrollableView() {
        return rvAsk;
    }

}
