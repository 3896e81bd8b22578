/*
 * Shows a doctor's evaluation list, fetched by POST 20 items per page for the doctor id given to
 * newInstance and the current user's id. initView wires the refresh layout's pull-to-refresh and
 * load-more to loadData(1) and loadData(2), sets the adapter over the shared items list and starts
 * loadData(0). Each type code decides what happens when offline and which indicator finishLoad
 * stops afterwards. A successful response advances page and either replaces or extends items.
 * Requests carry TAG so that onStop can cancel them, and page analytics are bracketed by onResume
 * and onPause.
 */
package cn.ixrelix.ui.fragment.advisory;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.fragment.BaseScrollableFragment;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.ui.widget.refresh.RefreshListener;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.dao.TopicEvaluateBean;
import cn.ixrelix.feed.DoctorInfoFeed;
import cn.ixrelix.ui.activity.group.ExperienceDetailActivity;
import cn.ixrelix.ui.adapter.TopicEvaluateListAdapter;
import cn.ixrelix.util.CommonUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdviserDoctorInfoListFragment extends BaseScrollableFragment {

    @Bind(R.id.lv_main)
    ListView lv_main;

    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    private TopicEvaluateListAdapter adapter;

    private String doctorId = "";

    /**
     * Shared with the adapter and the click listener; click positions index into it directly.
     */
    private List<TopicEvaluateBean> items = new ArrayList();

    /**
     * Next page to request: reset to 1 for a first load or a successful refresh and raised by one only after a
     * successful response, so a failed load-more asks for the same page again.
     */
    private int page = 1;

    public static final String TAG = "AdviserDoctorInfoListFragment";

    public static AdviserDoctorInfoListFragment newInstance(String doctorId) {
        AdviserDoctorInfoListFragment f = new AdviserDoctorInfoListFragment();
        f.doctorId = doctorId;
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_list_refresh;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
            @Override
            public void onRefreshFinished() {

            }

            @Override
            public void onLoadMoreFinished() {

            }

            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                loadData(2);
            }
        });

        adapter = new TopicEvaluateListAdapter(activity, items);
        // Opens ExperienceDetailActivity with the clicked item's id as the topic_id extra.
        lv_main.setOnItemClickListener((parent, view, position, id) -> {

            Intent intent = new Intent();
            intent.setClass(activity,
                    ExperienceDetailActivity.class);
            intent.putExtra("topic_id", items
                    .get(position).id);
            activity.startActivity(intent);
        });
        lv_main.setAdapter(adapter);
        loadData(0);
    }

    private void loadData(final int type) {
        switch (type) {
            case 0:
                if (!CommonUtil.isNetworkConnected(activity)) {
                    // A first load while offline swaps the layout to a no-net view whose retry
                    // calls loadData(0) again.
                    refresh_Layout.showNoNet(view -> onNoNetRetry(view));
                    return;
                }
                refresh_Layout.showLoad();
                page = 1;
                break;
            case 1:
                if (!CommonUtil.isNetworkConnected(activity)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // A refresh asks for page 1; page itself is reset only when the refresh succeeds.
                break;
            case 2:
                if (!CommonUtil.isNetworkConnected(activity)) {
                    refresh_Layout.finishLoadMore();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // Load-more keeps page as it is, because the previous success already advanced it;
                // after page 1 succeeds, page is 2.
                break;
        }
        String url = ApiEndpoints.buildAppUrl("api/v1/doctor/homepage_guwen");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("doctor_id", doctorId);
        params.put("uid", CommonUserUtil.INSTANCE.getUid());
        params.put("page", (type == 1 ? 1 : page) + "");
        params.put("limit", "20");
        VolleyHttp.postString(DoctorInfoFeed.class, context, url, params, TAG, new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                page = (type == 1 ? 1 : page) + 1;
                finishLoad(type);
                DoctorInfoFeed result = (DoctorInfoFeed) feed;
                if (CommonUtil.isEmpty(result.diarys))
                    result.diarys = new ArrayList();
                // Load-more stays enabled only when a full page came back: 20 items allow it, 7
                // turn it off.
                refresh_Layout.setCanLoadMore(result.diarys.size() >= 20);
                switch (type) {
                    case 0:
                    case 1:
                    // Cases 0, 1 and 3 clear items and then fall through into case 2, so every
                    // type ends with addAll.
                    case 3:
                        items.clear();
                    case 2:
                        items.addAll(result.diarys);
                        break;
                }
                adapter.notifyDataSetChanged();
                // The empty view appears only when the whole list is empty after merging, not when
                // a later page comes back empty.
                if (CommonUtil.isEmpty(items)) {
                    refresh_Layout.showEmpty("暂时没有评价", null);
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                // Failures only stop the indicator; page and items stay as they were.
                finishLoad(type);
            }

            @Override
            public void onError(VolleyError error) {
                finishLoad(type);
            }
        });
    }

    private void onNoNetRetry(View view) {
        loadData(0);
    }

    private void finishLoad(int type) {
        // The layout field is null once the view is unbound, so a late callback returns here
        // without touching it.
        if (refresh_Layout == null)
            return;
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
    public View getScrollView() {
        return lv_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 友盟统计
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
        // Cancels the in-flight requests sent with TAG.
        VolleyHttp.cancelRequest(context,TAG);
    }
}
