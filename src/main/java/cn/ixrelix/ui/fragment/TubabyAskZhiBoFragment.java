/*
 * Shows a horizontal strip of at most five live rooms from the room list API; a tap by a logged-in
 * user opens either a web page or a forum screen. loadRooms sets page by mode and sends a request
 * whose callbacks fill rooms, set hasLoaded and requestDone, then start refreshHandler. The
 * handler redraws the strip one second later and keeps redrawing every second while any room has
 * state 2; onDestroy cancels that loop. The strip is reloaded on resume once a first response has
 * arrived, and on an askliveRefresh event.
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
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.dao.ForumListBean;
import cn.ixrelix.feed.ForumListFeed;
import cn.ixrelix.ui.activity.chat.ForumTabActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.ui.adapter.ForumListAdapter;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.LoginUtil;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 问医生直播
 */
public class TubabyAskZhiBoFragment extends BaseHaoFragment {

    @Bind(R.id.rv_mian)
    RecyclerView lv_forum;

    private ForumListAdapter adapter;
    /**
     * Backing list for the adapter; loadRooms caps it at five entries.
     */
    private List<ForumListBean> rooms = new ArrayList<ForumListBean>();
    private int page = 1;
    /**
     * Set false when a request is sent and true when it completes; refreshHandler keeps its
     * one-second loop going only while this is true.
     */
    private boolean requestDone = false;
    /**
     * True after the first response of any kind; onResume reloads only once this is set.
     */
    private boolean hasLoaded = false;

    @Override
    protected void setupViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Items scroll horizontally, and setHasFixedSize tells RecyclerView that item changes
        // don't alter the list's own size.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv_forum.setLayoutManager(linearLayoutManager);
        lv_forum.setHasFixedSize(true);

        adapter = new ForumListAdapter(R.layout.item_ask_home_zhibo, rooms, true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 未登录时忽略点击
                if (!LoginUtil.isLoggedIn(context)) {
                    return;
                }

                // When the room name is present, it is used as the label of the tracking event.
                if (!TextUtils.isEmpty(rooms.get(position).getRoom_name())) {

                    /** 统计 查看聊天室列表  各个直播间list点击 */
                    EventTracker.reportEventWithType(context, "chatroom_list", rooms.get(position).getRoom_name());
                }

                // A room with a URL opens in the web activity with a title and a close button;
                // otherwise the room bean itself goes to the forum screen, which requires it to be
                // Parcelable.
                if (!TextUtils.isEmpty(rooms.get(position).getUrl())) {

                    Intent i = new Intent(context, BaseH5Activity.class);
                    i.putExtra(BaseH5Activity.EXTRA_URL, rooms.get(position).getUrl());
                    i.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                    i.putExtra(BaseH5Activity.EXTRA_SHOW_CLOSE, true);
                    startActivity(i);


                } else {

                    Intent intent = new Intent(context, ForumTabActivity.class);
                    intent.putExtra(ForumTabActivity.EXTRA_FORUM_BEAN, (Parcelable) rooms.get(position));
                    startActivity(intent);
                }


            }
        });


        lv_forum.setAdapter(adapter);


        // 0 is REFRESH, the only mode that lets the request use a cached response.
        loadRooms(0);
    }


    private static final int REFRESH = 0;
    private static final int LOAD_BEFORE = 1;
    private static final int SCROLL = 2;

    private void loadRooms(final int type) {
        boolean useCache = false;

        switch (type) {
            case REFRESH:
                // REFRESH skips the network check and allows a cached response.
                useCache = true;
                page = 1;
                break;
            case LOAD_BEFORE:
                if (!CommonUtil.isNetworkAvailable(context)) {
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
            case SCROLL:
                if (!CommonUtil.isNetworkAvailable(context)) {
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page++;
                break;
        }

        String url = ApiEndpoints.buildAppUrl("api/v1/user/room_list");
        HashMap<String, String> params = new HashMap<>();
        // Asks for 20 per page, though at most five results are kept.
        params.put("type", "");
        params.put("v", "1");
        params.put("page", "" + page);
        params.put("limit", "20");

        // Cleared before sending, so a redraw loop started by an earlier response stops
        // rescheduling until this request completes.
        requestDone = false;
        VolleyHttp.executeCachedRequest(ForumListFeed.class, appContext, url, params, "", useCache,
                "TubabyReproductiveFragment", new FeedCallback() {

                    @Override
                    public <T extends BaseFeed> boolean isHandled(T t) {
                        // Returns true only when there is no network.
                        return !CommonUtil.isNetworkAvailable(context);
                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T t) {
                        hasLoaded = true;
                        ForumListFeed feedBean = (ForumListFeed) t;
                        // A missing or empty data list becomes an empty list, so a refresh then
                        // clears the strip.
                        if (CommonUtil.isEmpty(feedBean.data)) {
                            feedBean.data = new ArrayList<ForumListBean>();
                        }

                        // Only the refresh modes change rooms; a SCROLL response is not added.
                        switch (type) {
                            case REFRESH:
                            case LOAD_BEFORE:

                                rooms.clear();

                                for (int i = 0; i < feedBean.data.size(); i++) {
                                    // Keeps indices 0 to 4; for example, 20 results leave 5 rooms.
                                    if (i > 4) {
                                        break;
                                    }
                                    rooms.add(feedBean.data.get(i));
                                }

                                break;
                        }
                        requestDone = true;
                        // Message 1 makes the handler redraw the strip one second later.
                        refreshHandler.sendEmptyMessageDelayed(1, 1000);
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T t) {
                        hasLoaded = true;
                        // A failure leaves rooms unchanged but still starts the redraw.
                        handleLoadState(type);
                        requestDone = true;
                        refreshHandler.sendEmptyMessageDelayed(1, 1000);

                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        hasLoaded = true;
                        handleLoadState(type);
                        requestDone = true;
                        refreshHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                });
    }

    private void handleLoadState(int type) {
        switch (type) {
            case REFRESH:
            case LOAD_BEFORE:

                break;
            case SCROLL:
                if (adapter != null) {
                    adapter.loadMoreComplete();
                }
                break;
        }
    }

    /**
     * Uses the looper of the thread that creates the fragment, so adapter updates run on that
     * thread.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && adapter != null) {
                adapter.notifyDataSetChanged();
                if (requestDone) {
                    boolean hasFinished = false;
                    for (ForumListBean bean : rooms) {
                        // While any room has state 2, the strip is redrawn once a second; when
                        // none has it, the loop stops.
                        if (bean.getState() == 2) {
                            hasFinished = true;
                            break;
                        }
                    }
                    if (hasFinished) {
                        refreshHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        /** 刷新有关直播 onresume 更新 */

        if (hasLoaded) {
            // Reloads with REFRESH so the strip picks up room changes; skipped until a first
            // response has arrived.
            loadRooms(REFRESH);
        }
    }

    @Override
    protected void onEvent(HaoEvent haoEvent) {
        super.onEvent(haoEvent);
        if (haoEvent.getEventType().equals("askliveRefresh")) {
            loadRooms(REFRESH);
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending messages so the repeating redraw loop does not outlive the fragment.
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ask_home_zhibo;
    }

    @Override
    protected boolean isEventEnabled() {
        return true;
    }
}
