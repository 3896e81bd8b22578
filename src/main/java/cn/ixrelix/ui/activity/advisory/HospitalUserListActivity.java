/*
 * Lists the patients linked to one hospital page by page and opens a patient's profile on tap.
 * When SHOW_ADD_KEY is set, tv_ok is shown and opens UserInfoEditActivity for the same hospital.
 * readArguments fills hospital and showAdd, and initView builds an inline adapter and starts the
 * first load. All loads run through loadUsers, with mode 0 for first, 1 for refresh and 2 for
 * more. Modes 0 and 1 reset page, only a successful response advances it, and handleResult shows
 * an error view whose retry starts over at mode 0.
 */
package cn.ixrelix.ui.activity.advisory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.ToastErrorHandler;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.common.util.NetworkUtil;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.dao.HospitalBean;
import cn.ixrelix.dao.HospitalUserBean;
import cn.ixrelix.feed.HospitalDetailFeed;
import cn.ixrelix.ui.activity.my.UserInfoActivity;
import cn.ixrelix.util.CommonUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class HospitalUserListActivity extends BaseTSwipActivity {

    public static final String TAG = "HospitalUserListActivity";
    public static final String HOSPITAL_INFO_KEY = "hospital_info";
    public static final String SHOW_ADD_KEY = "show_add";

    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.tv_ok)
    TextView tv_ok;

    private BaseQuickAdapter<HospitalUserBean, BaseViewHolder> adapter;

    private HospitalBean hospital;
    /**
     * Next page to request. It starts at 1, is set back to 1 by modes 0 and 1, and rises by one
     * per successful response.
     */
    private int page = 1;

    private boolean showAdd = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hospital_user_list;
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
        showAdd = arg.getBoolean(SHOW_ADD_KEY, false);
    }

    @Override
    protected void initView() {
        setTitle("患友列表");

        if (showAdd)
            tv_ok.setVisibility(View.VISIBLE);
        else
            tv_ok.setVisibility(View.GONE);

        // Binds each patient row; the avatar is loaded only when user_avatar is non-empty.
        adapter = new BaseQuickAdapter<HospitalUserBean, BaseViewHolder>(R.layout.item_hos_user, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, HospitalUserBean item) {
                helper.setText(R.id.user_name_text, item.user_name);
                helper.setText(R.id.user_planse_text, item.user_phase);

                helper.setText(R.id.tv_seck_time, item.jiuzhen_date);
                helper.setText(R.id.tv_user_doctor, "主治医生" + item.doct_name);

                if (!TextUtils.isEmpty(item.user_avatar))
                    ((SimpleDraweeView) helper.getView(R.id.user_icon)).setImageURI(Uri.parse(item.user_avatar));

                // setGone(id, true) shows the divider and false hides it, so each row gets a
                // divider except the row that is currently last.
                helper.setGone(R.id.v_user_line, true);

                if (helper.getLayoutPosition() == adapter.getData().size() - 1)
                    helper.setGone(R.id.v_user_line, false);
            }
        };

        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(mContext, UserInfoActivity.class);

                HospitalUserBean entity = adapter.getItem(position);

                intent.putExtra("user_id", entity.user_id);

                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(() -> HospitalUserListActivity.this.onLoadMore(), rv_main);

        loadUsers(0);
    }

    private void onLoadMore() {
        // Posting to the RecyclerView's queue makes loadUsers(2) run after the adapter's load-more
        // callback has returned, not inside it.
        rv_main.post(() -> HospitalUserListActivity.this.loadMoreData());
    }

    private void loadMoreData() {
        loadUsers(2);
    }

    @OnClick(R.id.tv_ok)
    public void onViewClick() {
        // The literal key "hospital_info" holds the same value as HOSPITAL_INFO_KEY.
        Intent intent = new Intent(mContext, UserInfoEditActivity.class);

        intent.putExtra("hospital_info", hospital);

        startActivity(intent);
    }

    // mode: 0 initial load, 1 pull-to-refresh, 2 load more
    private void loadUsers(final int mode) {

        // Mode 0 sends the request without a network check. Modes 1 and 2 toast and return when
        // offline, and mode 2 keeps the page left by the last success.
        switch (mode) {

            case 0:
                page = 1;
                break;

            case 1:
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    showToast(mResources.getString(R.string.no_net_connet));

                    return;
                }

                // 加载前的准备
                page = 1;
                break;

            case 2:
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    showToast(mResources.getString(R.string.no_net_connet));

                    return;
                }
                break;

            default:
                break;
        }

        String url = ApiEndpoints.buildAppUrl("api/v1/doctor/homepage_hos");

        HashMap<String, String> p = new HashMap<>();

        // Example: after the first successful page, page is 2, so the next load-more asks for page
        // 2, limit 20, type user, for this hospital and the current uid.
        p.put("page", page + "");
        p.put("limit", 20 + "");
        p.put("hospital_id", hospital.getHospital_id());
        p.put("type", "user");
        p.put("uid", CommonUserUtil.INSTANCE.getUid());

        VolleyHttp.postStringWithHolder(HospitalDetailFeed.class, url, p, TAG, new ToastErrorHandler(mActivity) {
            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                HospitalDetailFeed feed = (HospitalDetailFeed) t;

                page += 1;

                // An empty result is replaced by a fresh ArrayList, so the adapter and the size
                // check below get a list object.
                if (CommonUtil.isEmpty(feed.users)) {
                    feed.users = new ArrayList<>();
                }

                switch (mode) {
                    case 0:
                    case 1:
                        adapter.setNewData(feed.users);
                        break;

                    case 2:
                        // Example: with 20 rows formerLast is 19. After appending, row 19 is
                        // rebound and, no longer last, shows its divider again. With no rows
                        // formerLast is -1 and nothing is rebound.
                        int formerLast = adapter.getData().size() - 1;
                        adapter.addData(feed.users);
                        if (formerLast >= 0)
                            adapter.notifyItemChanged(formerLast);
                        break;

                    default:
                        break;
                }

                // A batch shorter than the 20 requested ends loading more; a full one lets the
                // next page be asked for.
                if (feed.users.size() < 20)
                    adapter.loadMoreEnd();
                else
                    adapter.loadMoreComplete();

                // Shown only when the adapter ends up with no rows, such as a first load that
                // returns nobody.
                if (CommonUtil.isEmpty(adapter.getData()))
                    refresh_Layout.showEmpty("暂时没有患者", null);
            }

            @Override
            public <T extends BaseFeed> boolean handleResult(T t, boolean b) {
                // Puts an error view in the list area. Tapping it reruns the first load, so page
                // goes back to 1.
                refresh_Layout.showEmpty("出错咯。。。点击刷新试试？", v -> onRetryClick(v));

                return true;
            }

            private void onRetryClick(View v) {
                loadUsers(0);
            }
        });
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

        // Cancels this screen's pending requests, those tagged with TAG, once it stops.
        VolleyHttp.cancelRequest(mActivity, TAG);
    }

}
