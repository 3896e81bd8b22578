/*
 * Shows a hospital's topic and diary posts as a paged list with pull-to-refresh and load-more, and
 * opens the matching detail screen when a post is tapped. readArguments takes the hospital, and
 * initView checks it, wires the refresh layout and adapter, and starts the first load. Every load
 * runs through loadTopics. Its mode (0 first load, 1 refresh, 2 more) decides the offline
 * handling, whether page resets, and whether results replace or extend the list. finishLoading
 * then closes the matching indicator.
 */
package cn.ixrelix.ui.activity.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.ui.widget.refresh.RefreshListener;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.common.util.NetworkUtil;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.dao.HospitalBean;
import cn.ixrelix.dao.TopicEvaluateBean;
import cn.ixrelix.feed.TopicEvaluateFeed;
import cn.ixrelix.ui.activity.group.DiaryDetailActivity;
import cn.ixrelix.ui.activity.group.ExperienceDetailActivity;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;
import cn.ixrelix.ui.adapter.TopicEvaluateAdapter;
import cn.ixrelix.view.AnimationFactory;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class HospitalTopicListActivity extends BaseTSwipActivity {

    /**
     * Attached to every request in loadTopics and passed to VolleyHttp.cancelRequest in onStop.
     */
    public static final String TAG = "HospitalTopicListActivity";
    public static String HOSPITAL_INFO_KEY = "hospital_info";
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    private HospitalBean hospital;
    /**
     * Next page to ask for. It is 0 until a first load or refresh sets it to 1, then rises by one
     * per successful response, so it reads 2 after the first page arrives.
     */
    private int page = 0;
    private TopicEvaluateAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void readArguments(Bundle arg) {
        hospital = arg.getParcelable(HOSPITAL_INFO_KEY);
    }

    @Override
    protected void initView() {
        // No request can be built without a hospital id, so the screen closes and returns before
        // wiring views or loading anything.
        if (hospital == null || TextUtils.isEmpty(hospital.getHospital_id())) {
            finish();
            return;
        }

        setTitle(hospital.getHospital_name());

        // Pulling down refreshes (mode 1) and pulling up loads more (mode 2); the finished
        // callbacks need no work.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                loadTopics(1);
            }

            @Override
            public void onLoadMore() {
                loadTopics(2);
            }

            @Override
            public void onRefreshFinished() {

            }

            @Override
            public void onLoadMoreFinished() {

            }
        });

        adapter = new TopicEvaluateAdapter();
        adapter.openLoadAnimation(new AnimationFactory());
        // The adapter's own end-of-list trigger also asks for the next page, via onLoadMore and
        // mode 2.
        adapter.setOnLoadMoreListener(() -> HospitalTopicListActivity.this.onLoadMore(), rv_main);
        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                TopicEvaluateBean entity = (TopicEvaluateBean) baseQuickAdapter.getItem(position);

                Intent intent = new Intent();

                // The all and help tabs both open TopicDetailActivity, and every handled case
                // passes the post id under topic_id.
                switch (entity.getListTab()) {
                    case all:
                        intent.setClass(mContext, TopicDetailActivity.class);
                        intent.putExtra("topic_id", entity.id);
                        break;

                    case diary:
                        intent.setClass(mContext, ExperienceDetailActivity.class);
                        intent.putExtra("topic_id", entity.id);
                        break;

                    case help:
                        intent.setClass(mContext, TopicDetailActivity.class);
                        intent.putExtra("topic_id", entity.id);
                        break;

                    case newdiary:
                        intent.setClass(mContext, DiaryDetailActivity.class);
                        intent.putExtra("topic_id", entity.id);
                        break;

                    default:
                        break;
                }

                startActivity(intent);

            }
        });

        // Mode 0 uses the full-screen loading and no-network views rather than the pull
        // indicators.
        loadTopics(0);
    }

    private void onLoadMore() {
        loadTopics(2);
    }

    // mode: 0 initial load, 1 pull-to-refresh, 2 load more
    private void loadTopics(final int mode) {
        // When offline, mode 0 swaps in a no-network view whose retry repeats mode 0, while modes
        // 1 and 2 stop their indicator and toast. Modes 0 and 1 reset page to 1; mode 2 sends
        // whatever page the last success left.
        switch (mode) {

            case 0:
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    refresh_Layout.showNoNet(v -> HospitalTopicListActivity.this.onRetryClick(v));
                    return;
                }

                refresh_Layout.showLoad();

                page = 1;

                break;

            case 1:
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    refresh_Layout.finishRefresh();

                    showToast(mResources.getString(R.string.no_net_connet));

                    return;
                }

                // 加载前的准备
                page = 1;
                break;

            case 2:
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    refresh_Layout.finishLoadMore();

                    showToast(mResources.getString(R.string.no_net_connet));

                    return;
                }
                break;

            default:
                break;
        }

        String url = ApiPaths.buildApiUrl("/topic/diary/list");

        HashMap<String, String> p = new HashMap<>();

        p.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // Example: after a successful first load page is 2, so a load-more posts page 2 with limit
        // 20.
        p.put("page", page + "");
        p.put("limit", "20");
        p.put("hospital_id", hospital.getHospital_id());

        VolleyHttp.postString(TopicEvaluateFeed.class, mActivity, url, p, TAG, new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                TopicEvaluateFeed feed = (TopicEvaluateFeed) t;

                // page moves only here, so a failed or errored request leaves it unchanged and the
                // same page is asked for again.
                page += 1;

                finishLoading(mode);

                // A result that CollectionUtil reports empty is replaced by a new ArrayList.
                // setNewData then clears the old rows on an empty refresh, and the size check
                // below has a list to read.
                if (CollectionUtil.isEmpty(feed.data)) {
                    feed.data = new ArrayList<>();
                }

                switch (mode) {
                    case 0:
                    case 1:
                        adapter.setNewData(feed.data);
                        break;

                    case 2:
                        adapter.addData(feed.data);
                        adapter.loadMoreComplete();
                        break;

                    default:
                        break;
                }

                // Only a batch shorter than the 20 requested reaches adapter.loadMoreEnd().
                if (feed.data.size() < 20)
                    adapter.loadMoreEnd();

                // Only an adapter with no rows at all gets the empty view, for example after a
                // first load or refresh that returns zero posts.
                if (CollectionUtil.isEmpty(adapter.getData()))
                    refresh_Layout.showEmpty("暂时没有数据", null);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T t) {
                // Failure and error here only close the indicator for the mode.
                finishLoading(mode);
            }

            @Override
            public void onError(VolleyError volleyError) {
                finishLoading(mode);
            }
        });

    }

    private void onRetryClick(View v) {
        loadTopics(0);
    }

    /**
     * Mode 0 hides the full-screen loader, mode 1 stops the pull-down, and mode 2 stops the
     * pull-up and the adapter's load-more footer.
     */
    private void finishLoading(int mode) {
        // The binder's unbind sets refresh_Layout to null, so a response arriving after that
        // returns here.
        if (refresh_Layout == null)
            return;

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

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are reported to the analytics agent in pairs.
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

        // Cancels the pending requests tagged with TAG when the screen stops.
        VolleyHttp.cancelRequest(mActivity, TAG);
    }

}
