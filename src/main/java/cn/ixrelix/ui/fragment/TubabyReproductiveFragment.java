/*
 * Shows a paged list of forum rooms in a RecyclerView, fetched with a cached request 20 items at a
 * time, and opens a tapped room either as a web page or as a forum tab screen. initView wires the
 * adapter and starts the first load. loadData picks the page and loading style from a type code (0
 * first load, 1 refresh, 2 next page) and fills the shared forumList from the response. Every
 * response then posts a message to handler, which redraws the list each second while polling is on
 * and some item still has state 2. onResume reloads from page 1 once any earlier request has
 * answered.
 */
package cn.ixrelix.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.FeedCallback;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.fragment.BaseHaoFragment;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.dao.ForumListBean;
import cn.ixrelix.feed.ForumListFeed;
import cn.ixrelix.ui.activity.chat.ForumTabActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.ui.adapter.ForumListAdapter;
import cn.ixrelix.util.LoginUtil;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.view.AnimationFactory;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TubabyReproductiveFragment extends BaseHaoFragment {


    /**
     * Filled in by TubabyReproductiveFragment$$ViewBinder from R.id.rv_mian and set back to null
     * on unbind.
     */
    @Bind(R.id.rv_mian)
    RecyclerView lv_forum;

    /**
     * Backing list shared by the adapter, the click handler and the polling handler; click
     * positions index straight into it, so it must stay in the same order as the adapter rows.
     */
    private List<ForumListBean> forumList = new ArrayList<>();

    /**
     * Page number sent with each request: 1 for a first load or refresh, raised by one before each
     * load-more request.
     */
    private int page = 1;

    private ForumListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_reproductive;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        lv_forum.setLayoutManager(new LinearLayoutManager(activity));
        lv_forum.setHasFixedSize(true);
        adapter = new ForumListAdapter(R.layout.item_home_reproductive, forumList, false);
        adapter.openLoadAnimation(new AnimationFactory());
        // Every load-more request from the adapter asks for the next page through loadData(2).
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //加载更多数据
                loadData(2);
            }
        }, lv_forum);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Taps are dropped whenever LoginUtil.checkLogin returns false, so neither the
                // event report nor navigation happens.
                if (!LoginUtil.checkLogin(activity))
                    return;

                // The room name is reported only when it is non-empty, so rows without a name open
                // without a tracking event.
                if (!TextUtils.isEmpty(forumList.get(position).getRoom_name())) {
                    EventTracker.reportEventWithType(activity, "chatroom_list", forumList.get(position).getRoom_name());
                }

                // A non-empty URL takes priority: the row opens in BaseH5Activity with share and
                // title shown; otherwise the bean itself is passed to ForumTabActivity.
                if (!TextUtils.isEmpty(forumList.get(position).getUrl())) {
                    Intent intent = new Intent(activity, BaseH5Activity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_URL, forumList.get(position).getUrl());
                    intent.putExtra(BaseH5Activity.EXTRA_SHOW_SHARE, true);
                    intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, ForumTabActivity.class);
                    // The cast needs ForumListBean to be Parcelable, otherwise it throws
                    // ClassCastException at tap time.
                    intent.putExtra(ForumTabActivity.EXTRA_FORUM_BEAN, (Parcelable) forumList.get(position));
                    startActivity(intent);
                }

            }
        });
        lv_forum.setAdapter(adapter);
        // The first load uses type 0, which shows the loading dialog and skips the network check
        // that refresh and load-more make.
        loadData(0);
    }

    /**
     * 拉区首页的数据
     *
     * @param type 是下拉刷新还是上拉加载更多
     */
    private void loadData(final int type) {
        // Only type 0 turns the loading dialog on.
        boolean isShowLoadingDialog = false;
        switch (type) {
            case 0:
                page = 1;
                isShowLoadingDialog = true;
                break;
            case 1:
                // Refresh and load-more stop with a toast when offline, leaving page and the list
                // untouched.
                if (!CommonUtil.isNetworkConnected(activity)) {
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
            case 2:
                if (!CommonUtil.isNetworkConnected(activity)) {
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // page is raised before the request is sent: after the first page it becomes 2,
                // and each further load-more adds one.
                page++;
                break;
        }
        String url = ApiEndpoints.buildAppUrl("api/v1/user/room_list");
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "");
        params.put("v", "1");
        params.put("page", page + "");
        params.put("limit", "20");
        // Polling is paused while the request is in flight, so a pending tick redraws once but
        // schedules nothing more; each callback below turns it back on and posts a fresh tick.
        isPolling = false;
        VolleyHttp.executeCachedRequest(ForumListFeed.class, context, url, params, "", isShowLoadingDialog, "TubabyReproductiveFragment", new FeedCallback() {
            @Override
            public <T extends BaseFeed> boolean isHandled(T feed) {
                // Returns true exactly when the device reports no network connection.
                return !CommonUtil.isNetworkConnected(activity);
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                // needRefresh is set on every outcome, so onResume reloads page 1 from then on,
                // but never before the first request has answered.
                needRefresh = true;
                finishLoad(type);
                ForumListFeed mForumListFeed = (ForumListFeed) feed;
                // A missing or empty data list is replaced by an empty one, so the addAll calls
                // below never see null.
                if (CommonUtil.isEmpty(mForumListFeed.data))
                    mForumListFeed.data = new ArrayList<>();
                switch (type) {
                    case 0:
                    case 1:
                        forumList.clear();
                        for (int i = 0; i < 1; i++) {
                            forumList.addAll(mForumListFeed.data);
                        }
                        adapter.setNewData(forumList);
                        break;
                    case 2:
                        forumList.addAll(mForumListFeed.data);
                        break;
                }
                // Checked after every response against the whole list's size and the page just
                // received: a non-empty page leaving 20 or 40 items skips the call, while 35
                // (35 % 20 = 15) or an empty page make it.
                if (forumList.size() % 20 != 0 || CommonUtil.isEmpty(mForumListFeed.data)) {
                    adapter.loadMoreEnd();
                }
                isPolling = true;
                // The first tick fires one second later; handler decides how long the ticks
                // continue.
                handler.sendEmptyMessageDelayed(1, 1000);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                if (type == 2) {
                    page--;
                }
                needRefresh = true;
                finishLoad(type);
                isPolling = true;

                handler.sendEmptyMessageDelayed(1, 1000);

            }

            @Override
            public void onError(VolleyError error) {
                if (type == 2) {
                    page--;
                }
                needRefresh = true;
                finishLoad(type);
                isPolling = true;
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        });
    }

    /**
     * 停止加载更多
     */
    private void finishLoad(int type) {
        // Only load-more (type 2) has anything to end here; types 0 and 1 leave the switch with no
        // effect.
        switch (type) {
            case 2:
                if (adapter != null) {
                    adapter.loadMoreComplete();
                }
                break;
        }
    }

    /**
     * 是否继续轮询刷新帖子状态
     */
    private boolean isPolling = false;
    /**
     * Stays false until the first request answers; from then on onResume reloads from page 1.
     */
    private boolean needRefresh = false;

    /**
     * Built with the no-argument constructor, so it delivers messages on the thread that created
     * the fragment; message 1 is the only one handled.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        // A new tick is scheduled only while isPolling is true and at least one
                        // item has state 2; once none is left, or a request is in flight, the
                        // one-second chain stops until the next response posts a new tick.
                        if (isPolling) {
                            // 还有状态为2的帖子时继续刷新
                            boolean stauts2 = false;
                            for (ForumListBean bean : forumList) {
                                if (bean.getState() == 2) {
                                    stauts2 = true;
                                    break;
                                }
                            }
                            if (stauts2) {
                                handler.sendEmptyMessageDelayed(1, 1000);
                            }
                        }
                    }
                    break;
            }
        }

        ;
    };


    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // Type 0 again: page goes back to 1 and the list is replaced, with the loading dialog
            // shown.
            loadData(0);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
