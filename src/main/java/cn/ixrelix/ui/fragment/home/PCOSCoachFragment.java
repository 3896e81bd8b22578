/*
 * Drives the PCOS coach grid and its side menu. bindPcosBean stores the bean and builds a six-cell
 * adapter that shows per-category counts. Taps on its cells open record activities or a weight
 * chart dialog. It also loads chart lists from LoginUtil when they are empty and rebuilds the
 * right-hand menu, so it needs rv_grid already bound, and before it runs right_btn does nothing.
 * The menu opens an intro page or a confirm dialog that posts pcos = 0 to the function switch,
 * while the weight dialog posts add or delete daily-record requests. Successful writes post a
 * HaoEvent named home_heart_num on the default EventBus.
 */
package cn.ixrelix.ui.fragment.home;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.fragment.BaseHaoFragment;
import cn.ixrelix.common.ui.view.dialog.ButtonDialog;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.dao.ActionItem;
import cn.ixrelix.dao.HomePcosBean;
import cn.ixrelix.ui.activity.home.CoachAllRecordActivity;
import cn.ixrelix.ui.activity.home.CoachStudyActivity;
import cn.ixrelix.ui.activity.home.FoodRecordActivity;
import cn.ixrelix.ui.activity.home.MedicineRecordActivity;
import cn.ixrelix.ui.activity.home.SportRecordActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.LoginUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.util.ToastUtil2;
import cn.ixrelix.view.dialog.ActionMenuDialog;
import cn.ixrelix.view.dialog.AnalyseDoubleDialog;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PCOSCoachFragment extends BaseHaoFragment {
    private static final String CLASS_TAG = "PCOSCoachFragment";

    /**
     * Chart data passed to the weight dialog; bindPcosBean fills these from LoginUtil only while
     * they are empty, so a later bind keeps lists that are already populated.
     */
    ArrayList<String> dateList;
    ArrayList<String> valueList;

    /**
     * Latest bean from bindPcosBean; its weight string serves as the record id for the weight
     * dialog's add and delete calls, and a null bean skips both.
     */
    HomePcosBean pcosBean;

    @Bind(R.id.rv_grid)
    RecyclerView rv_grid;

    /**
     * Rebuilt on every bindPcosBean; it is null before the first bind, in which case the right_btn
     * click is ignored.
     */
    ActionMenuDialog actionMenu;
    /**
     * Reassigned each time the end-plan dialog opens; the network callbacks of disablePcosPlan
     * dismiss whichever instance is current.
     */
    ButtonDialog confirmDialog;

    /**
     * Last feed returned by the pcos switch request, kept after the callback ends.
     */
    private BaseFeed response;

    private BaseQuickAdapter<String,BaseViewHolder> gridAdapter;
    /**
     * Ordered keys of the grid cells; the click handler maps a tapped position back to its key
     * through this list, so reordering it changes both what is shown and where each tap leads.
     */
    private List<String> gridKeys = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pcos_coach;
    }

    /**
     * Takes no arguments; data arrives later through bindPcosBean.
     */
    public static PCOSCoachFragment newInstance() {
        PCOSCoachFragment fragment = new PCOSCoachFragment();

        return fragment;
    }

    /**
     * Nothing is set up here; the grid and menu are built in bindPcosBean once data exists.
     */
    @Override
    protected void initViews() {

    }

    /**
     * 绑定pcos数据，同时自动展示
     */
    public void bindPcosBean(final HomePcosBean pcosBean1){
        // Keeps the bean for the weight dialog callbacks; the adapter below captures pcosBean1
        // directly, so each call builds a fresh adapter tied to its own bean.
        pcosBean = pcosBean1;
        // One cell layout serves every key; convert picks the label and icon per key, and for the
        // four counted categories it touches the count badge only when the count is positive. A
        // key not listed leaves the cell as inflated.
        gridAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pcos_coach) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                switch (item) {
                    case "study":
                        helper.setText(R.id.tv_name, "学习")
                                .setImageResource(R.id.iv_icon, R.drawable.ico_pcos_study);
                        if (pcosBean1 != null && pcosBean1.study > 0) {
                            helper.setGone(R.id.tv_message_count, true);
                            // Counts above 99 are written back into the bean as 99 before display,
                            // e.g. a study count of 150 is stored and shown as 99.
                            if (pcosBean1.study > 99) {
                                pcosBean1.study = 99;
                            }
                            helper.setText(R.id.tv_message_count, String.valueOf(pcosBean1.study));
                        }
                        break;
                    case "food":
                        helper.setText(R.id.tv_name, "饮食")
                                .setImageResource(R.id.iv_icon, R.drawable.ico_pcos_food);
                        if (pcosBean1 != null && pcosBean1.food > 0) {
                            helper.setGone(R.id.tv_message_count, true);
                            if (pcosBean1.food > 99) {
                                pcosBean1.food = 99;
                            }
                            helper.setText(R.id.tv_message_count, String.valueOf(pcosBean1.food));
                        }
                        break;
                    case "sport":
                        helper.setText(R.id.tv_name, "运动")
                                .setImageResource(R.id.iv_icon, R.drawable.ico_pcos_sport);
                        if (pcosBean1 != null && pcosBean1.sport > 0) {
                            helper.setGone(R.id.tv_message_count, true);
                            if (pcosBean1.sport > 99) {
                                pcosBean1.sport = 99;
                            }
                            helper.setText(R.id.tv_message_count, String.valueOf(pcosBean1.sport));
                        }
                        break;
                    case "medicine":
                        helper.setText(R.id.tv_name, "药物")
                                .setImageResource(R.id.iv_icon, R.drawable.ico_pcos_medicine);
                        if (pcosBean1 != null && pcosBean1.drug > 0) {
                            helper.setGone(R.id.tv_message_count, true);
                            if (pcosBean1.drug > 99) {
                                pcosBean1.drug = 99;
                            }
                            helper.setText(R.id.tv_message_count, String.valueOf(pcosBean1.drug));
                        }
                        break;
                    case "weight":
                        helper.setText(R.id.tv_name, "体重")
                                .setImageResource(R.id.iv_icon, R.drawable.ico_pcos_weight);
                        if(pcosBean1!=null){
                            // The checked mark's setGone flag follows whether a weight id is
                            // present: a non-empty weight passes true, an empty or null weight
                            // passes false.
                            helper.setGone(R.id.iv_checked,!TextUtils.isEmpty(pcosBean1.weight));
                        }
                        break;
                    case "all":
                        helper.setText(R.id.tv_name, "全部记录")
                                .setImageResource(R.id.iv_icon, R.drawable.ico_pcos_all);
                        break;
                }
            }
        };
        rv_grid.setAdapter(gridAdapter);
        // Four columns, so the six keys fill one full row and two cells of a second.
        rv_grid.setLayoutManager(new GridLayoutManager(context, 4));
        gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position outside gridKeys, e.g. position 6 with six keys
                // returns without any action.
                if (CommonUtil.isEmpty(gridKeys)
                        || gridKeys.size() <= position) {
                    return;
                }
                // Each key reports the same event id, with its Chinese label as the type, before
                // acting.
                String key = gridKeys.get(position);
                switch (key) {
                    case "study"://学习
                        EventTracker.reportEventWithType(context,
                                "home_pcos_record", "学习");
                        Intent studyIntent = new Intent(context,
                                CoachStudyActivity.class);
                        startActivity(studyIntent);
                        break;
                    case "food"://饮食
                        EventTracker.reportEventWithType(context,
                                "home_pcos_record", "饮食");
                        Intent foodIntent = new Intent(context,
                                FoodRecordActivity.class);
                        startActivity(foodIntent);
                        break;
                    case "sport"://运动
                        EventTracker.reportEventWithType(context,
                                "home_pcos_record", "运动");
                        Intent sportIntent = new Intent(context,
                                SportRecordActivity.class);
                        startActivity(sportIntent);
                        break;
                    case "medicine"://药物
                        EventTracker.reportEventWithType(context,
                                "home_pcos_record", "药物");
                        Intent medicineIntent = new Intent(context,
                                MedicineRecordActivity.class);
                        startActivity(medicineIntent);
                        break;
                    case "weight"://体重
                        EventTracker.reportEventWithType(context,
                                "home_pcos_record", "体重");
                        // Weight opens the chart dialog in place instead of an activity; the empty
                        // value makes the dialog start from its defaults.
                        showAnalyseDialog("", AnalyseDoubleDialog.AnalyseType.TIZHONG,
                                dateList, valueList);
                        break;
                    case "all"://全部记录
                        EventTracker.reportEventWithType(context,
                                "home_pcos_record", "全部记录");
                        Intent allIntent = new Intent(context,
                                CoachAllRecordActivity.class);
                        startActivity(allIntent);
                        break;
                }
            }
        });
        // Cleared and refilled on every bind so repeated calls don't append duplicate keys.
        gridKeys.clear();
        gridKeys.add("study");
        gridKeys.add("food");
        gridKeys.add("sport");
        gridKeys.add("medicine");
        gridKeys.add("weight");
        gridKeys.add("all");
        gridAdapter.setNewData(gridKeys);

        //列表为空时重新获取体重曲线数据
        if (CommonUtil.isEmpty(dateList)) {
            dateList = LoginUtil.getDateList();
        }
        if (CommonUtil.isEmpty(valueList)) {
            valueList = LoginUtil.getValueList();
        }

        // Replaces any earlier menu; until this first runs, the right_btn click has no menu to
        // show.
        showActionMenu();
    }

    @OnClick({R.id.right_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                if (actionMenu != null) {
                    actionMenu.show(v, true);
                }
                break;
        }
    }

    /**
     * 创建右侧 actionMenu
     */
    public void showActionMenu() {
        // Dismisses the previous menu so a rebind doesn't leave an old popup tied to the old
        // listener.
        if (actionMenu != null) {
            actionMenu.dismiss();
            actionMenu = null;
        }

        actionMenu = new ActionMenuDialog(context);
        actionMenu.setOnItemClickListener(new ActionMenuDialog.OnItemClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // Positions follow the addItem order below: 0 is the intro item and 1 the end-plan
                // item; other positions do nothing.
                if (position == 0) {
                    Intent intent = new Intent(context, BaseH5Activity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_URL, "https://web.example/article/info/59df51a85177dd0007f3de16");
                    // Opens the intro article in the in-app web activity with both extra flags
                    // set.
                    intent.putExtra(BaseH5Activity.EXTRA_FLAG_A, true);
                    intent.putExtra(BaseH5Activity.EXTRA_FLAG_B, true);
                    startActivity(intent);
                } else if (position == 1) {
                    showEndPlanDialog();
                }
            }
        });
        actionMenu.addItem(new ActionItem(context, "计划介绍"));
        actionMenu.addItem(new ActionItem(context, "结束计划"));
    }

    /**
     * 显示结束计划 dialog
     */
    private void showEndPlanDialog() {
        // The initWindow override is where this dialog starts disablePcosPlan, while cancel only
        // dismisses it.
        confirmDialog = new ButtonDialog(context) {
            @Override
            public void initWindow() {
                disablePcosPlan();
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        };
        confirmDialog.setTitle("结束计划");
        confirmDialog.setContent("确定要结束本次多囊助孕计划？\n结束后可以在个人—>设置—>功能开关 中再次打开哦~");
        confirmDialog.setRightText("确定");
        confirmDialog.setCancelText("取消");
        confirmDialog.show();
    }

    /**
     * 关闭多囊计划
     */
    private void disablePcosPlan() {
        // Without a login no request is sent, so the callbacks that dismiss confirmDialog never
        // run.
        if (!LoginUtil.isLogin(context)) {
            return;
        }

        HashMap<String, String> kvs = new HashMap<>();
        kvs.put("accesstoken", PrefsUtil.getString(context,
                "user_accesstoken", ""));
        // Sends pcos = 0 to the function switch endpoint with the saved access token, or an empty
        // token if none is stored.
        kvs.put("pcos", "0");

        VolleyHttp.postString(BaseFeed.class, requestContext,
                ApiPaths.buildApiUrl("/user/function_switch"), kvs, CLASS_TAG,
                new ResponseListener() {

                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        PCOSCoachFragment.this.response = response;
                        // Every callback dismisses the dialog first, so it closes whatever the
                        // outcome.
                        confirmDialog.dismiss();

                        // A non-null feed counts as success: the user gets the notice and
                        // home_heart_num is posted. A null feed falls back to the failure toast.
                        if (PCOSCoachFragment.this.response != null) {
                            //EventBus刷新热度
                            showToast("您已关闭多囊助孕计划，可在我的设置功能开关中开启");
                            org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("home_heart_num"));

                        } else {
                            ToastUtil2.show(context, "关闭失败");
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        PCOSCoachFragment.this.response = response;
                        confirmDialog.dismiss();

                        // Shows the server's message when there is one, else a generic failure
                        // toast.
                        if (PCOSCoachFragment.this.response != null
                                && !TextUtils.isEmpty(PCOSCoachFragment.this.response.msg)) {
                            showToast(PCOSCoachFragment.this.response.msg);
                        } else {
                            ToastUtil2.show(context, "关闭失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        confirmDialog.dismiss();
                        // Transport errors use the shared post_fail string rather than a server
                        // message.
                        ToastUtil2.show(context, context.getResources()
                                .getString(R.string.post_fail));
                    }
                });
    }

    /**
     * 显示体重等曲线图dialog
     */
    private void showAnalyseDialog(String value,
                                   AnalyseDoubleDialog.AnalyseType analyseType,
                                   ArrayList<String> dateList, ArrayList<String> valueList) {
        // These defaults apply when value is empty or unparsable: integer part 60, fraction 0. The
        // only caller passes "", so ly ends up 30.
        int intValue = 60;
        int floatValue = 0;
        // 将已有数值拆分为整数和小数部分
        if (!TextUtils.isEmpty(value)) {
            // Splits on a literal dot. "72.5" gives 72 and 5, so ly = 42 and floatValue = 5.
            // "72.50" gives floatValue 50, because the fraction is parsed as a whole integer. Two
            // dots yield three parts and keep the defaults.
            String[] v = value.split("\\.");
            switch (v.length) {
                case 1:
                    if (!TextUtils.isEmpty(v[0])) {
                        // A non-numeric part is logged and keeps its default, e.g. "abc" leaves
                        // intValue at 60.
                        try {
                            intValue = Integer.parseInt(v[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(v[0])) {
                        try {
                            intValue = Integer.parseInt(v[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(v[1])) {
                        try {
                            floatValue = Integer.parseInt(v[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
        // The dialog receives the integer part minus 30, so the default 60 becomes 30.
        int ly = intValue - 30;

        AnalyseDoubleDialog analyseDialog = new AnalyseDoubleDialog(context,
                analyseType, dateList, valueList, ly, floatValue, true) {

            @Override
            public void onConfirm(String value) {
                // The confirmed value is sent with the bean's weight as record id; an empty weight
                // is passed as "", which addDailyRecord leaves out of the request.
                if(pcosBean!=null){
                    addDailyRecord(TextUtils.isEmpty(pcosBean.weight)?"":pcosBean.weight, value);
                }
            }

            @Override
            public void onDelete() {
                // Delete needs an existing weight id; without one nothing is sent.
                if(pcosBean!=null && !TextUtils.isEmpty(pcosBean.weight)){
                    deleteDailyRecord(pcosBean.weight);
                }

            }
        };

        analyseDialog.show();
    }

    /**
     * 添加日历数据
     */
    private void addDailyRecord(String id, String val) {
        // When offline it only shows the no-network toast and sends nothing.
        if (!CommonUtil.isNetworkConnected(context)) {
            showToast(resourceContext.getString(R.string.no_net_connet));
            return;
        }

        HashMap<String, String> kvs = new HashMap<>();
        kvs.put("accesstoken",
                PrefsUtil.getString(context, "user_accesstoken", ""));
        // _id is included only when an id is known; an empty id leaves it out.
        if (!TextUtils.isEmpty(id)) {
            kvs.put("_id", id);
        }
        // date is the current date string from CommonUtil. sj_date is the current time in
        // milliseconds divided by 1000 with the remainder dropped, so 1500 ms becomes 1.
        kvs.put("date", CommonUtil.getCurrentDate());
        kvs.put("t", "21");
        kvs.put("sj_date", (System.currentTimeMillis() / 1000) + "");
        kvs.put("val", val);

        VolleyHttp.postString(BaseFeed.class, requestContext,
                ApiPaths.buildApiUrl("/user/daily_record/add"), kvs, CLASS_TAG,
                new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // A server message takes precedence over the default success toast;
                        // home_heart_num is posted afterwards either way.
                        if (response != null && response.msg != null) {
                            ToastUtil.showToast(context, response.msg);
                        } else {
                            showToast("添加成功");
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("home_heart_num"));
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        // Prefers the server's message and falls back to a generic failure toast;
                        // no event is posted on failure.
                        if (response != null && response.msg != null) {
                            showToast(response.msg);
                        } else {
                            showToast("添加失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        showToast("添加失败");
                    }
                });
    }

    /**
     * 删除日历数据
     */
    private void deleteDailyRecord(String id) {
        if (!CommonUtil.isNetworkConnected(context)) {
            showToast(resourceContext.getString(R.string.no_net_connet));
            return;
        }

        // Unlike add, delete shows a loading indicator, and each callback below hides it before
        // reporting.
        showLoading();
        HashMap<String, String> kvs = new HashMap<>();
        kvs.put("accesstoken",
                PrefsUtil.getString(context, "user_accesstoken", ""));
        // The only caller passes a non-empty weight, so _id is sent on that path.
        if (!TextUtils.isEmpty(id)) {
            kvs.put("_id", id);
        }

        VolleyHttp.postString(BaseFeed.class, requestContext,
                ApiPaths.buildApiUrl("/user/daily_record/delete"), kvs, CLASS_TAG,
                new ResponseListener() {

                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        hideLoading();
                        if (response != null && response.msg != null) {
                            ToastUtil.showToast(context, response.msg);
                        } else {
                            showToast("删除成功");
                        }
                        // Posts the same event as after an add, whether or not a server message
                        // was shown.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("home_heart_num"));
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        hideLoading();
                        if (response != null && response.msg != null) {
                            showToast(response.msg);
                        } else {
                            showToast("删除失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideLoading();
                        showToast("删除失败");
                    }
                });
    }


    @Override
    protected boolean isRegisterEventBus() {
        // Reports false to the base class; this fragment posts HaoEvent but declares no event
        // handler of its own.
        return false;
    }
}
