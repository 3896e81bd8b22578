/*
 * Searches users by keyword and shows them in a pull-to-refresh list, opening a user's profile on
 * tap. loadData is the single entry point for the initial load (type 0), pull refresh (type 1) and
 * load more (type 2). It checks connectivity, sets pageIndex, posts a search request, and on the
 * response ends the matching loading state through finishLoading and updates the shared
 * friendList. The handler is passed to the adapter so that it can show and dismiss the loading
 * dialog. Pending requests are tagged with TAG and cancelled in onStop.
 */
package cn.ixrelix.ui.fragment.group;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.fragment.BaseHaoFragment;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.ui.widget.refresh.RefreshListener;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.common.util.NetworkUtil;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.dao.FriendListBean;
import cn.ixrelix.feed.FriendListFeed;
import cn.ixrelix.ui.activity.my.UserInfoActivity;
import cn.ixrelix.ui.adapter.FriendListAdapter;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.ToastUtil2;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class UserSearchFragment extends BaseHaoFragment {
    public static final String TAG = "UserSearchFragment";
    /**
     * Message codes the handler reacts to: MSG_FIRST shows the loading dialog and MSG_NEXT
     * dismisses it.
     */
    public static final int MSG_FIRST = 5;
    public static final int MSG_NEXT = 6;


    @Bind(R.id.lv_main)
    ListView lv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;


    private FriendListAdapter adapter;
    private ArrayList<FriendListBean> friendList = new ArrayList<>();
    /**
     * Counts pages loaded so far; the request asks for pageIndex + 1, and each success advances
     * it.
     */
    private int pageIndex = 0;
    private String keyword = "";


    public static UserSearchFragment newInstance(String _keyword) {
        UserSearchFragment fragment = new UserSearchFragment();
        fragment.keyword = _keyword;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_list_refresh;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    @Override
    protected void initView() {
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                loadData(2);
            }

            @Override
            public void onRefreshFinished() {
            }

            @Override
            public void onLoadMoreFinished() {
            }
        });
        // The adapter holds the same friendList instance, so changes to that list appear after
        // notifyDataSetChanged.
        adapter = new FriendListAdapter(activity, friendList, handler, keyword);
        lv_main.setAdapter(adapter);
        lv_main.setOnItemClickListener((parent, view, position, l) -> onItemClick(parent, view, position, l));

        // The first load uses type 0, which shows the full-page loading view.
        loadData(0);
    }

    private void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Ignores positions beyond the loaded users, so no index lookup can go past the list.
        if (i >= friendList.size()) return;
        Intent in = new Intent(activity, UserInfoActivity.class);
        in.putExtra(UserInfoActivity.EXTRA_USER_ID, friendList.get(i).uid);
        activity.startActivity(in);

        //点击数据之后改变状态
        adapter.notifyDataSetChanged();
    }

    private void loadData(int type) {
        // This check returns before the switch, after ending the loading state for this type.
        if (!CommonUtil.isNetworkAvailable(activity)) {
            ToastUtil2.show(activity, getResources()
                    .getString(R.string.no_net_connet));
            finishLoading(type);
            return;
        }
        switch (type) {
            case 0:
                // For the initial load, no connection shows a no-network view whose retry runs
                // loadData(0) again.
                if (!NetworkUtil.isConnected((Context) activity)) {
                    refresh_Layout.showNoNet(v -> onRetryClick(v));
                    return;
                }
                refresh_Layout.showLoad();
                // Initial load and refresh reset to the first page; load more (case 2) keeps
                // pageIndex so it fetches the next one.
                pageIndex = 0;
                break;

            case 1:
                if (!NetworkUtil.isConnected((Context) activity)) {
                    refresh_Layout.finishRefresh();
                    return;
                }
                pageIndex = 0;
                break;

            case 2:
                if (!NetworkUtil.isConnected((Context) activity)) {
                    refresh_Layout.finishLoadMore();
                    return;
                }
                break;
        }
        final String url = ApiEndpoints.buildHostSUrl("api/v1/topic/search", new String[0]);

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // For example, refresh sets pageIndex to 0 and requests page 1; success makes it 1, so the
        // next load more requests page 2.
        params.put("page", (pageIndex + 1) + "");
        params.put("limit", 20 + "");
        params.put("search", keyword);
        params.put("flag", "user");

        VolleyHttp.postString(FriendListFeed.class, context, url, params, TAG,
                new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T result) {
                        FriendListFeed feed = (FriendListFeed) result;
                        // Advanced before the list is touched, so the next load more asks for the
                        // page after this one.
                        pageIndex++;
                        finishLoading(type);
                        // A null or empty result becomes an empty list, so the size check and
                        // addAll below still work; a page with fewer than 20 users then disables
                        // load more.
                        if (CommonUtil.isEmpty(feed.data)) {
                            feed.data = new ArrayList<FriendListBean>();
                        }

                        //只有数据满20条的时候上拉才有半部
                        refresh_Layout.setCanLoadMore(feed.data.size() >= 20);

                        // Cases 0 and 1 fall through to case 2: a first load or refresh clears the
                        // old results and then adds the new page, while load more only appends.
                        switch (type) {
                            case 0:
                            case 1:
                                friendList.clear();
                            case 2:
                                friendList.addAll(feed.data);
                                break;
                        }
                        adapter.notifyDataSetChanged();
                        // The empty message, quoting the keyword, appears only when the whole list
                        // is empty after this response, not when a later page adds nothing.
                        if (CollectionUtil.isEmpty(friendList)) {
                            //添加否空页面
                            refresh_Layout.showEmpty("与“" + keyword + "“相关的用户很快就有了，先去看看别的吧~", null);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T result) {
                        // Failures and errors only end the loading state; friendList and pageIndex
                        // stay unchanged, so the same page can be requested again.
                        finishLoading(type);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        finishLoading(type);
                    }
                });
    }

    private void onRetryClick(View view) {
        loadData(0);
    }

    /**
     * Passed to the adapter in initView, which lets adapter code drive the fragment's loading
     * dialog through these two message codes.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FIRST:
                    showLoadingDialog();
                    break;

                case MSG_NEXT:
                    dismissLoadingDialog();
                    break;
            }
        }
    };


    /**
     * 结束加载（下拉刷新/上拉加载更多）
     */
    private void finishLoading(int type) {
        // Returns when the layout is not bound, so a response that arrives after the views are
        // gone touches nothing.
        if (refresh_Layout == null) {
            return;
        }
        switch (type) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 2:
                refresh_Layout.finishLoadMore();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels every request tagged with TAG, so no load callbacks run once the fragment is
        // stopped.
        VolleyHttp.cancelRequest(context, TAG);
    }
}
