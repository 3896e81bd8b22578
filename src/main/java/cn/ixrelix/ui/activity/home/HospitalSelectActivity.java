/*
 * Lets the user pick a hospital from a two-pane list, with provinces on the left and the chosen
 * province's hospitals on the right. The three int extras decide what a pick does: store it in
 * local history and hand it back over EventBus, update the user's phase hospital on the server, or
 * add it to a hospital group. Local history is read once at start; when it is non-empty, a
 * pseudo-province with id -1 is put at the top of the left list, and selecting it shows the
 * remembered hospitals with a clear-history footer. Hospital replies are matched against
 * currentProvinceId so that a late reply cannot overwrite the current list. A dialog reached from
 * the right title button accepts a typed hospital name, which then goes through the same selection
 * path.
 */
package cn.ixrelix.ui.activity.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.FeedCallback;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.ToastErrorHandler;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.commonhyb.util.DimenUtil;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.dao.DoctorProvinceBean;
import cn.ixrelix.dao.HospitalBean;
import cn.ixrelix.dao.greendao.HospitalSelectHistory;
import cn.ixrelix.dao.greendao.HospitalSelectHistoryDao;
import cn.ixrelix.feed.DoctorHopictalFeed;
import cn.ixrelix.feed.DoctorProvinceFeed;
import cn.ixrelix.ui.adapter.HospitalSelectLeftAdapter;
import cn.ixrelix.ui.adapter.HospitalSelectRightAdapter;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.JsonUtil;
import cn.ixrelix.util.LocationHelper;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.util.helper.HistoryHelper;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：选择 医院
 */

public class HospitalSelectActivity extends BaseTSwipActivity {

    /**
     * Equals HospitalSelectActivity.class.getSimpleName(), the tag every request here is sent
     * with, so onStop can cancel them all by this value.
     */
    public static final String TAG = "HospitalSelectActivity";


    public static final String TUBE_PERIOD_HOS_KEY = "tube_period_hos";//选择医院
    public static final String TUBE_PERIOD_HOS_EDIT_KEY = "tube_period_hos_edit";//编辑医院
    public static final String SELECT_HOS_GROUP_KEY = "select_hos_group";//选择医组
    @Bind(R.id.lv_left)
    ListView lv_left;

    @Bind(R.id.lv_right)
    ListView lv_right;

    @Bind(R.id.ll_main)
    LinearLayout ll_main;

    /**
     * Both adapters are built over the lists below and keep those same instances, so the lists are
     * only cleared and refilled in place, never reassigned.
     */
    private HospitalSelectLeftAdapter leftAdapter;
    private HospitalSelectRightAdapter rightAdapter;

    private List<DoctorProvinceBean> provinces = new ArrayList<>();
    private List<HospitalBean> hospitals = new ArrayList<>();
    /**
     * Filled once from the local history table in initClearHistoryView, newest first; it is
     * emptied only by the clear-history footer.
     */
    private List<HospitalBean> historyHospitals = new ArrayList<>();

    private int fromPeriod = 0; //1时保存当前医院，并配合自动定位
    private int editMode = 0; //0选择，1设置当前的
    private int groupMode = 0; //0选择，1添加到医组

    /**
     * Footer of the right list; it is visible only while the pseudo-province with id -1 is the one
     * shown.
     */
    private TextView clearHistoryView;

    /**
     * The province whose hospitals should be displayed; each hospital callback compares its own
     * provinceId with this before touching the list.
     */
    private int currentProvinceId;

    @Override
    protected void handleExtras(Bundle extras) {
        // An absent key reads as 0, so a plain launch without extras stores the pick in history
        // and returns it over EventBus.
        fromPeriod = extras.getInt(TUBE_PERIOD_HOS_KEY, 0);
        editMode = extras.getInt(TUBE_PERIOD_HOS_EDIT_KEY, 0);
        groupMode = extras.getInt(SELECT_HOS_GROUP_KEY, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hospital_select;
    }

    @Override
    protected void initData() {
        setTitle("选择医院");
        // With groupMode 1 the right title text is not set, so the free-typed hospital entry is
        // offered only in the other modes.
        if(groupMode==0){
            setRightText("其他医院");
        }
        EventTracker.reportEventWithType(context, "home_tube_tab", "试管医院");

        // Must run before loadProvinces: historyHospitals has to be filled before the province
        // callback decides whether to add the id -1 entry, and clearHistoryView must exist before
        // loadHospitalsByProvince toggles it.
        initClearHistoryView();

        leftAdapter = new HospitalSelectLeftAdapter(context, provinces);
        lv_left.setAdapter(leftAdapter);
        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against positions past the data, such as a header or footer row, and
                // against null entries.
                if (position >= provinces.size() || provinces.get(position) == null) {
                    return;
                }
                // The highlight is set before the request goes out, so the left list updates at
                // once even while the hospitals are still loading.
                leftAdapter.setSelectItem(position);
                leftAdapter.notifyDataSetChanged();
                loadHospitalsByProvince(provinces.get(position).getProvince_id());
            }
        });

        rightAdapter = new HospitalSelectRightAdapter(context, hospitals);
        lv_right.setAdapter(rightAdapter);

        lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= hospitals.size() || hospitals.get(position) == null) {
                    return;
                }

                selectHospital(hospitals.get(position));
            }
        });

        loadProvinces();
    }

    /**
     * The group branch is chosen by groupMode alone, whatever editMode is. In edit mode the history
     * branch is left to updatePhaseHospital, which finishes once the update succeeds.
     */
    private void selectHospital(HospitalBean hospital) {
        if (editMode == 1) {
            updatePhaseHospital(hospital);
        }
        // With editMode 1 and groupMode 0 nothing further runs here; the history write and finish
        // happen only after the server confirms the update.
        if(groupMode==1){
            addHospitalToGroup(hospital);
        }else if (editMode != 1) {
            //最近 需要去除重复的
            HistoryHelper.getDao(context).deleteInTx(HistoryHelper.getDao(context)
                    .queryBuilder().where(HospitalSelectHistoryDao.Properties.Hospital_name.eq(hospital
                            .getHospital_name())).build().list());
            HistoryHelper.getDao(context).insertOrReplace(hospital.getHistoryBean());

            //fromPeriod为1时需要保存当前医院
            if (fromPeriod == 1) {
                PrefsUtil.putString(context, "tube_hospital_info", JsonUtil.toJson(hospital
                        .getHistoryBean()));
            }
            // The chosen HospitalBean itself is posted, whereas the edit path posts a named
            // HaoEvent instead.
            EventBus.getDefault().post(hospital);

            finish();
        }
    }

    private void updatePhaseHospital(final HospitalBean hospital) {
        String url = ApiEndpoints.buildHostSUrl("api/v1/user/updatePhase", new String[0]);

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // p1 carries the phase stored in preferences, turned into a string by concatenation.
        params.put("p1", PrefsUtil.getPhase(context) + "");
        // Empty fields are left out of the request; a hospital typed into the dialog has id "", so
        // only tube_hospital is sent for it.
        if(!TextUtils.isEmpty(hospital.getHospital_name())){
            params.put("tube_hospital", hospital.getHospital_name());
        }

        if(!TextUtils.isEmpty(hospital.getHospital_id())){
            params.put("tube_hospital_id", hospital.getHospital_id());
        }

        VolleyHttp.postString(BaseFeed.class, appContext, url, params, HospitalSelectActivity.class
                .getSimpleName(), new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                //最近 需要去除重复的
                HistoryHelper.getDao(context).deleteInTx(HistoryHelper.getDao(context)
                        .queryBuilder().where(HospitalSelectHistoryDao.Properties.Hospital_name
                                .eq(hospital.getHospital_name
                                        ())).build().list());
                HistoryHelper.getDao(context).insertOrReplace(hospital.getHistoryBean());

                //fromPeriod为1时需要保存当前医院
                if (fromPeriod == 1) {
                    PrefsUtil.putString(context, "tube_hospital_info", JsonUtil.toJson(hospital
                            .getHistoryBean()));
                }
                EventBus.getDefault().post(new HaoEvent("home_tube_change_hospital"));
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                showToast(context.getResources().getString(R.string.update_fail));
            }

            @Override
            public void onError(VolleyError str) {
                showToast(context.getResources().getString(R.string.post_fail));
            }
        });
    }

    //添加医院到医组
    private void addHospitalToGroup(final HospitalBean hospital) {
        String url = ApiPaths.buildApiUrl("/topic/user_add_hosgroup", new String[0]);

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // Unlike updatePhaseHospital, every field is sent even when empty, so a typed hospital
        // goes out with hospital_id "".
        params.put("hospital_id",hospital.getHospital_id());
        params.put("hospital_name", hospital.getHospital_name());
        params.put("hospital_image", hospital.getHospital_img());

        VolleyHttp.postString(BaseFeed.class, appContext, url, params, HospitalSelectActivity.class
                .getSimpleName(), new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                EventBus.getDefault().post(new HaoEvent("add_hos_group"));
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                // The server's own msg is preferred; the generic update_fail text is used only
                // when the feed or its msg is null.
                if(feed!=null && feed.msg!=null){
                    showToast(feed.msg);
                }else{
                    showToast(context.getResources().getString(R.string.update_fail));
                }
            }

            @Override
            public void onError(VolleyError str) {
                showToast(context.getResources().getString(R.string.post_fail));
            }
        });
    }

    private void initClearHistoryView() {
        clearHistoryView = new TextView(context);

        clearHistoryView.setText("清空历史记录");
        clearHistoryView.setGravity(Gravity.CENTER);
        clearHistoryView.setTextSize(DimenUtil.x24.getValue());
        clearHistoryView.setTextColor(ContextCompat.getColor(context, R.color.light_notes_color));
        // AbsListView.LayoutParams is needed because the view becomes a ListView footer; the
        // height is 44dp converted to pixels.
        clearHistoryView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams
                .MATCH_PARENT, CommonUtil.dpToPx(context, 44.0F)));
        clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the table and the in-memory list, then drops index 0, which holds the id
                // -1 entry because the footer can only be seen while that entry is shown.
                HistoryHelper.getDao(context).deleteAll();
                historyHospitals.clear();
                provinces.remove(0);
                leftAdapter.notifyDataSetChanged();
                // After removing index 0 the first real province moves to the top, so its
                // hospitals replace the cleared history; that id is non-negative, so the footer is
                // hidden again.
                loadHospitalsByProvince(provinces.get(0).getProvince_id());
            }
        });

        // Added here, before initData calls lv_right.setAdapter, the order older ListView versions
        // require for footers.
        lv_right.addFooterView(clearHistoryView);

        List<HospitalSelectHistory> historyList = HistoryHelper.getDao(context).queryBuilder()
                .orderDesc(HospitalSelectHistoryDao.Properties.Select_time).list();
        if (CommonUtil.isEmpty(historyList)) {
            clearHistoryView.setVisibility(View.GONE);
        } else {
            for (HospitalSelectHistory history : historyList) {
                // Rows without a name are skipped; the id is copied as stored, so typed entries
                // keep an empty id.
                if (TextUtils.isEmpty(history.getHospital_name())) {
                    continue;
                }

                HospitalBean hospital = new HospitalBean(history.getHospital_id(), history
                        .getHospital_name());
                historyHospitals.add(hospital);
            }

        }
    }

    /**
     * 加载省份
     */
    private void loadProvinces() {
        if (!CommonUtil.isNetworkAvailable(context)) {
            // Offline, a retry listener that reruns loadProvinces is handed to showLoadingView and
            // no request is made.
            showLoadingView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadProvinces();
                }
            });
            return;
        }

        Class<DoctorProvinceFeed> cls = DoctorProvinceFeed.class;
        HashMap<String, String> params = new HashMap<>();

        final String url = ApiEndpoints.buildHostSUrl("api/follow/user/province", new String[0]);

        VolleyHttp.requestCached(cls, url, params, HospitalSelectActivity.class.getSimpleName(), new
                ToastErrorHandler(appContext) {


                    @Override
                    public <T extends BaseFeed> boolean isHandled(T t) {
                        DoctorProvinceFeed feed = (DoctorProvinceFeed)t;
                        if (feed == null || CommonUtil.isEmpty(feed.data)) {// 没有数据显示loading框
                            showProgressDialog();

                        } else {
                            provinces.clear();
                            provinces.addAll(feed.data);
                            if(CommonUtil.isNotEmpty(historyHospitals)){
                                provinces.add(0,new DoctorProvinceBean(-1,"最近"));
                            }
                            leftAdapter.notifyDataSetChanged();
                            loadHospitalsByProvince(provinces.get(0).getProvince_id());

                            if(CommonUtil.isEmpty(historyHospitals)){
                                initViews2();
                            }
                        }
                        // Returning false lets onSuccess still run for the same request, which
                        // hides the progress dialog and applies the data again.
                        return false;
                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T t) {
                        hideProgressDialogDelayed();
                        DoctorProvinceFeed feed = (DoctorProvinceFeed) t;
                        // Empty data is ignored here, so a list filled earlier by isHandled is not
                        // wiped.
                        if (!CommonUtil.isNotEmpty(feed.data)) {
                            return;
                        }
                        provinces.clear();
                        provinces.addAll(feed.data);
                        if(CommonUtil.isNotEmpty(historyHospitals)){
                            provinces.add(0,new DoctorProvinceBean(-1,"最近"));
                        }
                        leftAdapter.notifyDataSetChanged();
                        loadHospitalsByProvince(provinces.get(0).getProvince_id());

                        // Automatic location is attempted only when there is no history, so the
                        // recent entry stays selected when it exists.
                        if(CommonUtil.isEmpty(historyHospitals)){
                            initViews2();
                        }
                    }

                    @Override
                    public <T extends BaseFeed> boolean handleResult(T t, boolean isUI) {
                        // Returning true hides the progress dialog that isHandled may have shown
                        // for empty data.
                        hideProgressDialogDelayed();
                        return true;
                    }
                });
    }

    /**
     * 加载医院
     */
    private void loadHospitalsByProvince(final int provinceId) {
        // Set before any branch, so a reply for a province tapped earlier is discarded even when
        // the newer pick is the id -1 entry.
        currentProvinceId = provinceId;
        // A negative id marks the recent entry; history is shown from memory with no network call.
        if(provinceId<0){
            hospitals.clear();
            hospitals.addAll(historyHospitals);
            rightAdapter.notifyDataSetChanged();
            clearHistoryView.setVisibility(View.VISIBLE);
            return;
        }

        clearHistoryView.setVisibility(View.GONE);

        if (!CommonUtil.isNetworkAvailable(context)) {
            showLoadingView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadHospitalsByProvince(provinceId);
                }
            });
            return;
        }

        HashMap<String, String> params = new HashMap<>();

        final String url = ApiEndpoints.buildHostSUrl("api/follow/user/", new String[]{provinceId + ""});

        VolleyHttp.executeCachedRequest(DoctorHopictalFeed.class, appContext, url, params, "", true,
                HospitalSelectActivity.class.getSimpleName(), new
                        FeedCallback() {

                            @Override
                            public <T extends BaseFeed> boolean isHandled(T t) {
                                // Drops stale replies: tap province 3, then 5, and the late reply
                                // for 3 finds currentProvinceId 5 and is ignored.
                                if (provinceId != currentProvinceId) {
                                    return false;
                                }
                                DoctorHopictalFeed feed = (DoctorHopictalFeed)t;
                                if (feed == null || CommonUtil.isEmpty(feed.data)) {// 没有数据显示loading框
                                    showProgressDialog();

                                } else {
                                    hospitals.clear();
                                    hospitals.addAll(feed.data);
                                    rightAdapter.notifyDataSetChanged();
                                }
                                // Returning false keeps onSuccess in the chain, where the progress
                                // dialog is hidden and the list is filled again.
                                return false;
                            }

                            @Override
                            public <T extends BaseFeed> void onSuccess(T t) {
                                hideProgressDialogDelayed();

                                if (provinceId != currentProvinceId) {
                                    return;
                                }

                                DoctorHopictalFeed feed = (DoctorHopictalFeed) t;
                                // Empty data leaves the current list as it is rather than clearing
                                // it.
                                if (!CommonUtil.isNotEmpty(feed.data)) {
                                    return;
                                }

                                hospitals.clear();
                                hospitals.addAll(feed.data);
                                rightAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public <T extends BaseFeed> void onFailure(T t) {
                                hideProgressDialogDelayed();
                                showToast(context.getResources().getString(R.string.post_fail));
                            }

                            @Override
                            public void onError(VolleyError error) {
                                hideProgressDialogDelayed();
                                showToast(context.getResources().getString(R.string.post_fail));
                            }
                        }


        );
    }

    /**
     * 进行定位，进行当前位置的选取
     */
    private void initViews2() {
        // Location is used only when fromPeriod is 1.
        if(fromPeriod!=1){
            return;
        }
        LocationHelper.getInstance().start(context, new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(BDLocation bdLocation) {

            }

            @Override
            public void onProvince(String province) {
                if (!TextUtils.isEmpty(province)) {
                    int position = -1;
                    for (int i = 0; i < provinces.size(); i++) {
                        // The first province whose name is contained in the located string wins; a
                        // located "Xsheng" picks the entry named "X".
                        if (province.contains(provinces.get(i).getProvince_name())) {
                            position = i;
                            break;
                        }
                    }
                    if (position >= 0 && leftAdapter != null && provinces.size() > position) {
                        final int p = position;
                        // The selection is posted with runOnUiThread so the list view and adapter
                        // are changed on the UI thread whatever thread calls onProvince.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lv_left.setSelection(p);
                                lv_left.smoothScrollToPosition(p);
                                leftAdapter.setSelectItem(p);
                                leftAdapter.notifyDataSetChanged();
                                // This load updates currentProvinceId, so a reply still pending
                                // for the first province is discarded.
                                loadHospitalsByProvince(provinces.get(p).getProvince_id());
                            }
                        });
                    }
                }
            }
        });

    }

    @OnClick({  R.id.right_btn2
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.right_btn2: {
                showEditHospitalDialog();
                break;
            }
            default: {
                break;
            }
        }
    }

    private void showEditHospitalDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Back presses and outside touches do not close the dialog; only the confirm and cancel
        // buttons do.
        builder.setCancelable(false);
        View mView = LayoutInflater.from(context).inflate(R.layout.hasedit_dialog_layout, null);

        final AlertDialog mDialog = builder.create();
        mDialog.setView(getLayoutInflater().inflate(R.layout.hasedit_dialog_layout, null));
        mDialog.show();
        // After show the window content is replaced with mView, and every lookup and listener
        // below uses mView, so those are the widgets the user acts on.
        mDialog.getWindow().setContentView(mView);
        final EditText editText = (EditText) mView.findViewById(R.id.edit_textview);
        View tvRightText = mView.findViewById(R.id.tv_right_btn);
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank name shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    showToast("请输入医院名称");
                    return;
                }
                mDialog.dismiss();
                // The typed hospital has an empty id and goes through the same mode checks as a
                // picked one.
                selectHospital(new HospitalBean("",editText.getText().toString()));
            }
        });
        mView.findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        //设置标题
        ((TextView) mView.findViewById(R.id.title_text)).setText("医院名称");
    }

    /**
     * 重写这两个方法
     **/
    @Override
    public void onResume() {
        super.onResume();
        // Paired calls that report when this screen resumes and pauses to the Umeng analytics
        // library.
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
        // Cancels in-flight requests tagged with TAG, which matches the tag they were sent with,
        // so no callback reaches a stopped screen.
        VolleyHttp.cancelRequest(appContext, TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location lookup that initViews2 may have started.
        LocationHelper.getInstance().stop();
    }


    /**
     * Returns false, and onEventComming below is left empty; this screen only posts events.
     */
    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent event) {
    }

    @Override
    protected View getLoadingTargetView() {
        // ll_main, the root bound from activity_hospital_select, is handed to the base class as
        // the loading target view.
        return ll_main;
    }
}
