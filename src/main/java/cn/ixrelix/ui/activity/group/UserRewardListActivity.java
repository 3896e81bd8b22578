/*
 * Shows a paged list of rewards given on one topic, along with a running total, and lets the user
 * open a giver's profile or go to the reward screen. initData reads the topic, author and reward
 * permission from the extras before initViews builds the list and calls loadData(0). Each
 * successful response advances the shared page counter, so the first and the following pages
 * request consecutive page numbers. A refresh event reloads from page 1 and hides the reward
 * button. Requests carry TAG, so onStop can cancel any that are still pending.
 */
package cn.ixrelix.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ToastErrorHandler;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.common.util.NetworkUtil;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.dao.AuthorBean;
import cn.ixrelix.dao.RewardAuthorBean;
import cn.ixrelix.feed.UserRewardListFeed;
import cn.ixrelix.ui.activity.my.UserInfoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class UserRewardListActivity extends BaseTSwipActivity {
    public static final String TAG = "UserRewardListActivity";
    /**
     * Extra keys read in initData; onViewClick repeats the same literal strings when it forwards
     * the topic and author.
     */
    public static final String TOPIC_ID = "topic_id";
    public static final String CAN_REWARD = "can_reward";
    public static final String AUTHOR_INFO = "author_info";
    private AuthorBean author;
    private boolean canReward;
    private BaseQuickAdapter<RewardAuthorBean, BaseViewHolder> adapter;
    /**
     * Next page number to request; loadData(0) resets it to 1 and every successful response adds
     * 1.
     */
    private int page;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    private String topicId;
    @Bind(R.id.tv_reward)
    TextView tv_reward;
    @Bind(R.id.tv_score)
    TextView tv_score;

    public UserRewardListActivity() {
        this.topicId = "";
        // Starts non-null so the request body can read author.uid even before initData runs.
        this.author = new AuthorBean();
        this.canReward = false;
        this.page = 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_reward;
    }

    @Override
    protected void initData(Bundle bundle) {
        this.topicId = bundle.getString(TOPIC_ID, "");
        // A missing AUTHOR_INFO extra gives null, which is replaced with an empty AuthorBean so
        // later uid reads cannot throw.
        this.author = (AuthorBean) bundle.getParcelable(AUTHOR_INFO);
        if (this.author == null) {
            this.author = new AuthorBean();
        }
        this.canReward = bundle.getBoolean(CAN_REWARD, false);
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void onEventComming(HaoEvent haoEvent) {
        if (TextUtils.isEmpty(haoEvent.getEventType())) {
            return;
        }
        String eventType = haoEvent.getEventType();
        // 65535 is only a "no match" marker: the hash check is a quick pre-filter, and equals
        // confirms the match before case 0 is chosen.
        char c = 65535;
        if (eventType.hashCode() == 119330051 && eventType.equals("UserRewardListRefresh")) {
            c = 0;
        }
        switch (c) {
            case 0:
                // Clearing canReward before the reload means onSuccess hides tv_reward for the
                // rest of this screen's life.
                this.canReward = false;
                loadData(0);
                return;
            default:
                return;
        }
    }

    @Override
    protected void initViews() {
        setTitle("赞赏明细");
        this.adapter = new BaseQuickAdapter<RewardAuthorBean, BaseViewHolder>(R.layout.item_user_reward_list, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, RewardAuthorBean rewardAuthorBean) {
                // Rows with no author show an empty name and avatar; time, score and title are
                // always rebound.
                AuthorBean author = rewardAuthorBean.getAuthor();
                if (author != null) {
                    baseViewHolder.setText(R.id.tv_name, author.loginname);
                    ImageLoader.loadImage((SimpleDraweeView) baseViewHolder.getView(R.id.iv_avatar), author.avatar);
                } else {
                    baseViewHolder.setText(R.id.tv_name, "");
                    ((SimpleDraweeView) baseViewHolder.getView(R.id.iv_avatar)).setImageURI((android.net.Uri) null);
                }
                baseViewHolder.setText(R.id.tv_time, rewardAuthorBean.getFriendly_date()).setText(R.id.tv_score, "+" + rewardAuthorBean.getScore()).setText(R.id.tv_content, rewardAuthorBean.getTitle());
            }
        };
        this.rv_main.setLayoutManager(new LinearLayoutManager(this.context));
        this.rv_main.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes the adapter's getData() list; rows without an author do not open a
                // profile.
                AuthorBean itemAuthor = UserRewardListActivity.this.adapter.getData().get(i).getAuthor();
                if (itemAuthor == null) {
                    return;
                }
                Intent intent = new Intent(UserRewardListActivity.this.context, UserInfoActivity.class);
                intent.putExtra(UserInfoActivity.USER_ID, itemAuthor.uid);
                UserRewardListActivity.this.startActivity(intent);
            }
        });
        // Scrolling near the end of rv_main asks for the next page through loadNextPage.
        this.adapter.setOnLoadMoreListener(() -> loadNextPage(), this.rv_main);
        loadData(0);
    }

    private void loadNextPage() {
        loadData(2);
    }

    @OnClick({R.id.tv_reward})
    public void onViewClick() {
        Intent intent = new Intent(this.context, RewardDresserActivity.class);
        intent.putExtra("topic_id", this.topicId);
        intent.putExtra("author_info", this.author);
        this.context.startActivity(intent);
    }

    // loadMode 0 reloads from the first page, 2 appends the next page
    private void loadData(final int loadMode) {
        // A reload without a network shows the no-network view, whose retry calls loadData(0); a
        // next-page load without a network only shows a toast and keeps the current rows.
        switch (loadMode) {
            case 0:
                if (NetworkUtil.isConnected(this.context)) {
                    showLoading();
                    // Reset only on reload; mode 2 reuses the page value already advanced by the
                    // previous success.
                    this.page = 1;
                    break;
                } else {
                    showNoNetView(view -> onRetryClick(view));
                    return;
                }
            case 2:
                if (!NetworkUtil.isConnected(this.context)) {
                    showToast(this.resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }
        // The page size of 20 sent here must match the short-page check in onSuccess.
        VolleyHttp.postString(UserRewardListFeed.class, this.requestContext, ApiPaths.buildApiUrl("/topic/reward/list", new String[0]), new HashMap<String, String>() {
            {
                put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
                put("limit", "20");
                put("page", "" + UserRewardListActivity.this.page);
                put("topic_id", UserRewardListActivity.this.topicId);
                put("author_id", UserRewardListActivity.this.author.uid);
            }
        }, TAG, new ToastErrorHandler(this.requestContext) {
            @Override
            public <T extends BaseFeed> boolean handleResult(T t, boolean z) {
                // The error view only replaces the list while getData() is empty, and its retry repeats
                // the same loadMode; once rows exist, false is returned and the base handler deals
                // with the failure.
                if (!CollectionUtil.isNotEmpty(UserRewardListActivity.this.adapter.getData())) {
                    UserRewardListActivity.this.showErrorView("出错咯...点击刷新试试？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserRewardListActivity.this.loadData(loadMode);
                        }
                    });
                    return true;
                }
                return false;
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                // Example: reload sets page 1, success makes it 2, so the next loadNextPage
                // requests page 2 and its success makes it 3.
                UserRewardListActivity.this.page++;
                UserRewardListActivity.this.hideLoading();
                UserRewardListFeed userRewardListFeed = (UserRewardListFeed) t;
                // A null or empty data list becomes an empty list, so the size check below reads 0
                // instead of throwing.
                if (CollectionUtil.isEmpty(userRewardListFeed.data)) {
                    userRewardListFeed.data = new ArrayList<>();
                }
                // Modes 0 and 1 give the rows to a(List); mode 2 gives them to a(Collection) and
                // then calls loadMoreComplete().
                switch (loadMode) {
                    case 0:
                    case 1:
                        UserRewardListActivity.this.adapter.setNewData(userRewardListFeed.data);
                        break;
                    case 2:
                        UserRewardListActivity.this.adapter.addData(userRewardListFeed.data);
                        UserRewardListActivity.this.adapter.loadMoreComplete();
                        break;
                }
                // A page with fewer than the 20 requested rows, for example 7, triggers loadMoreEnd().
                if (userRewardListFeed.data.size() < 20) {
                    UserRewardListActivity.this.adapter.loadMoreEnd();
                }
                // The total comes from the response count, not from the rows loaded so far.
                UserRewardListActivity.this.tv_score.setText(userRewardListFeed.count + "好孕棒");
                // 0 and 8 are View.VISIBLE and View.GONE, so the reward button appears only while
                // canReward is true.
                UserRewardListActivity.this.tv_reward.setVisibility(UserRewardListActivity.this.canReward ? 0 : 8);
            }
        });
    }

    private void onRetryClick(View view) {
        loadData(0);
    }

    @Override
    protected View getContentView() {
        return this.rv_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests tagged TAG so no callback touches this screen after it stops.
        VolleyHttp.cancelRequest(this.requestContext, TAG);
    }
}
