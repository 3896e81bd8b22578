/*
 * Shows a paged ranking list for one tab from the dresser ranking endpoint, with a follow button
 * on each row. initView sets up the adapter, row binding and child click handling, then starts the
 * first load. Initial load, pull-to-refresh, load-more, retry and the public reload all pass
 * through loadPage with a type code, sharing the page counter with its response handler. Follow
 * clicks go to toggleFollow, which flips the row's flag once the server accepts and then redraws
 * the list. Analytics page timing runs from onResume to onPause, and tagged requests are cancelled
 * in onStop.
 */
package cn.ixrelix.ui.fragment.group;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.ToastErrorHandler;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.fragment.BaseScrollableFragment;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.ui.widget.refresh.RefreshListener2;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.common.util.NetworkUtil;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.dao.AuthorBean;
import cn.ixrelix.dao.DresserRankBean;
import cn.ixrelix.feed.DresserRankFeed;
import cn.ixrelix.ui.activity.my.UserInfoActivity;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.view.AnimationFactory;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DresserRankFragment extends BaseScrollableFragment {

    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    /**
     * Created in initView; the click handlers read rows from its data list by position.
     */
    private BaseQuickAdapter<DresserRankBean, BaseViewHolder> adapter;
    /**
     * Trophy icons for ranks 1 to 3, indexed by layout position modulo 3.
     */
    private int[] rankIcons = {R.drawable.ico_jiangbei_one, R.drawable.ico_jiangbei_two, R.drawable.ico_jiangbei_three};

    /**
     * Sent as the tab parameter; it stays "pre" unless a factory sets it.
     */
    private String tab = "pre";
    /**
     * When false, no pull-to-refresh listener is registered.
     */
    private boolean refreshEnabled = true;
    private boolean whiteBackground = false;
    /**
     * Next page to request. Initial load and refresh reset it to 1, and each successful response
     * raises it by one.
     */
    private int page = 1;
    public static final String TAG = "DresserRankFragment";

    /**
     * Standard variant with pull-to-refresh and the default background, showing the given ranking
     * tab.
     */
    public static DresserRankFragment newTabInstance(String tab) {
        DresserRankFragment fragment = new DresserRankFragment();
        fragment.tab = tab;
        return fragment;
    }

    /**
     * Embedded variant with no pull-to-refresh and a white list background.
     */
    public static DresserRankFragment newFollowInstance(String tab) {
        DresserRankFragment fragment = new DresserRankFragment();
        fragment.refreshEnabled = false;
        fragment.whiteBackground = true;
        fragment.tab = tab;
        return fragment;
    }

    @Override
    protected void initView() {
        if (refreshEnabled) {
            refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
                @Override
                public void onRefresh() {
                    loadPage(1);
                }
            });
        }
        if (whiteBackground) {
            rv_main.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }
        // Binds one row. Avatar, dress image and name come from the author and are skipped when
        // the author is null; counts, rank and the follow button are always set. Example: position
        // 0 shows the first trophy, while position 4 hides the icon and shows "5".
        adapter = new BaseQuickAdapter<DresserRankBean, BaseViewHolder>(R.layout.item_dresser_rank, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, DresserRankBean item) {
                AuthorBean author = item.getAuthor();
                if (author != null) {
                    ImageLoader.loadAvatar((SimpleDraweeView) helper.getView(R.id.iv_avatar), author.avatar);
                    ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_dresser), author.dress_img);
                    helper.setText(R.id.tv_name, author.loginname);
                }
                // the first three ranks show a trophy icon instead of the number
                helper.setText(R.id.tv_topic, "发帖 " + item.getTopic())
                        .setText(R.id.tv_topic_jing, "精华 " + item.getTopic_jing())
                        .setText(R.id.tv_reply, "回帖 " + item.getReply())
                        .setGone(R.id.iv_gift, helper.getLayoutPosition() < 3)
                        .setGone(R.id.iv_rank, helper.getLayoutPosition() < 3)
                        .setImageResource(R.id.iv_rank, rankIcons[helper.getLayoutPosition() % 3])
                        .setGone(R.id.tv_rank, helper.getLayoutPosition() >= 3)
                        .setText(R.id.tv_rank, String.valueOf(helper.getLayoutPosition() + 1))
                        .addOnClickListener(R.id.tv_follow).addOnClickListener(R.id.ll_main);
                // An is_concern of 1 shows the gray followed style; any other value shows the pink
                // follow style.
                if (item.getIs_concern() == 1) {
                    helper.setText(R.id.tv_follow, "已关注")
                            .setTextColor(R.id.tv_follow, ContextCompat.getColor(mContext, R.color
                                    .light_notes_color))
                            .setBackgroundRes(R.id.tv_follow, R.drawable.frame_circular_gray);
                } else {
                    helper.setText(R.id.tv_follow, "关注")
                            .setTextColor(R.id.tv_follow, ContextCompat.getColor(mContext, R.color.pink))
                            .setBackgroundRes(R.id.tv_follow, R.drawable.frame_circular_pink_light);
                }
            }
        };
        adapter.openLoadAnimation(new AnimationFactory());
        adapter.setOnLoadMoreListener(this::loadMore, rv_main);
        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(activity));
        // A row click opens the author's profile, and a follow-button click toggles following. Any
        // exception, such as a row without an author, is caught and ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    switch (view.getId()) {
                        case R.id.ll_main:
                            Intent intent = new Intent(activity, UserInfoActivity.class);
                            intent.putExtra(UserInfoActivity.USER_ID, DresserRankFragment.this.adapter.getData().get(
                                    position).getAuthor().uid);
                            startActivity(intent);
                            break;
                        case R.id.tv_follow:
                            toggleFollow(DresserRankFragment.this.adapter.getData().get(
                                    position));
                            break;
                    }
                } catch (Exception e) {

                }
            }
        });
        // Starts the first load as soon as the views are set up.
        loadPage(0);
    }

    private void loadMore() {
        loadPage(2);
    }

    // type: 0 = initial load, 1 = pull to refresh, 2 = load more
    private void loadPage(final int type) {
        // Without network, nothing is sent: the initial load shows a retry view, refresh closes
        // its header and shows a toast, and load-more only shows a toast.
        switch (type) {
            case 0:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    refresh_Layout.showNoNet(this::onRetryClick);
                    return;
                }
                refresh_Layout.showLoad();
                page = 1;
                break;
            case 1:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
            // Load-more keeps the page left by the previous success.
            case 2:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
        }
        final String url = ApiPaths.buildApiUrl("/topic/dresser/paihang", new String[0]);
        final Map<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("tab", tab);
        params.put("page", page + "");
        // The page size of 20 matches the size check in onSuccess that ends load-more.
        params.put("limit", "20");
        VolleyHttp.postString(DresserRankFeed.class, context, url, params, TAG,
                new ToastErrorHandler(context) {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T data) {
                        // Raised first so the next load-more asks for the following page. Example:
                        // after the initial load succeeds, page is 2.
                        page++;
                        updateRefreshState(type);
                        DresserRankFeed feed = (DresserRankFeed) data;
                        // Null or empty data is replaced with an empty list, so the adapter calls
                        // and the size check below have a list to work on.
                        if (CollectionUtil.isEmpty(feed.data)) {
                            feed.data = new ArrayList<>();
                        }
                        switch (type) {
                            case 0:
                            case 1:
                                // Initial load and refresh replace the rows, while load-more
                                // appends them and closes the footer.
                                adapter.setNewData(feed.data);
                                break;
                            case 2:
                                adapter.addData(feed.data);
                                adapter.loadMoreComplete();
                        }
                        // A page with fewer than 20 rows is the last one, so load-more is turned
                        // off.
                        if (feed.data.size() < 20) {
                            adapter.loadMoreEnd();
                        }
                        // With no rows at all, an empty message is shown with no click handler.
                        if (CollectionUtil.isEmpty(adapter.getData())) {
                            refresh_Layout.showEmpty("还没有排行哟~", null);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> boolean handleResult(T data, boolean showErrMsg) {
                        // If rows are already shown, only this load type's indicator is closed and
                        // false is returned. If the list is empty, an error view that repeats the
                        // same load type is shown and true is returned.
                        if (CollectionUtil.isNotEmpty(adapter.getData())) {
                            updateRefreshState(type);
                            return false;
                        }
                        if (refresh_Layout != null) {
                            refresh_Layout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadPage(type);
                                }
                            });
                        }

                        return true;
                    }
                });
    }

    private void onRetryClick(View view) {
        loadPage(0);
    }

    /**
     * Closes the indicator that the load type opened; does nothing once the views are unbound.
     */
    private void updateRefreshState(int type) {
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
                adapter.loadMoreComplete();
                break;
        }
    }

    /**
     * Decides the direction from the current flag: 1 unfollows, anything else follows. The token
     * is read from preferences, not from CommonUserUtil.
     */
    private void toggleFollow(final DresserRankBean bean) {
        final boolean follow = bean.getIs_concern() != 1;
        // The loading indicator stays up until one of the three callbacks below dismisses it.
        showLoading();
        final Map<String, String> params = new HashMap<>();
        String token = PrefsUtil.getString(activity, "user_accesstoken", "");
        params.put("accesstoken", token);
        // The author's uid identifies whom to follow or unfollow. A null author throws here, and
        // the click handler catches the exception.
        params.put("uid", bean.getAuthor().uid);
        String url = follow ? ApiPaths.buildApiUrl("/user/relation/add", new String[0])
                : ApiPaths.buildApiUrl("/user/relation/cancel", new String[0]);
        VolleyHttp.postString(BaseFeed.class, context, url, params, TAG, new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T data) {
                dismissLoading();
                // The flag changes only after the server accepts, and the whole list is redrawn so
                // the button style follows it.
                bean.setIs_concern(follow ? 1 : 0);
                adapter.notifyDataSetChanged();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T data) {
                dismissLoading();
                if (data != null && !TextUtils.isEmpty(data.msg)) {
                    showToast(data.msg);
                } else {
                    showToast(follow ? "添加关注失败" : "取消关注失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoading();
                showToast(follow ? "添加关注失败" : "取消关注失败");
            }
        });
    }

    /**
     * Lets a host rerun the initial load, which resets to page 1 and replaces the list.
     */
    public void reload() {
        loadPage(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public View getScrollView() {
        // Exposes the list as the scrollable view for the base class.
        return rv_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing under TAG starts here and ends in onPause.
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
        // Cancels requests tagged with TAG, including follow requests, when the fragment stops.
        VolleyHttp.cancelRequest(context, TAG);
    }
}
