/*
 * Lets a user fill in details for one of three states passed in through extras (0 preparing, 1
 * tube, 2 pregnant), then either sends a phase update to the server or saves the phase locally and
 * opens login. initData relabels and hides the same five StateItemView rows to suit the state, and
 * each row click opens a dialog, a date or region picker, or another screen. The rows' right text
 * holds the chosen values. commit treats a row as required only while it is shown, and isFilled
 * decides whether its text is a real value or still a placeholder. For state 1, tubePeriodInfo
 * gathers stage, cycle count, city and hospital from dialog callbacks, EventBus events and the
 * region picker. In visitor mode it is handed to login. initData relies on state and isChangePhase
 * already holding the values set in handleExtras.
 */
package cn.ixrelix.ui.activity.login;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseAppCompatActivity;
import cn.ixrelix.common.ui.view.dialog.ButtonDialog;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.common.util.Logger;
import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.commonhyb.util.AppConfig;
import cn.ixrelix.commonhyb.util.AppInitializer;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.commonhyb.widget.wheelpicker.HybDatePicker;
import cn.ixrelix.commonhyb.widget.wheelpicker.RegionPickerTask;
import cn.ixrelix.commonhyb.widget.wheelpicker.WheelPickerFactory;
import cn.ixrelix.dao.HospitalBean;
import cn.ixrelix.dao.ItemSelectBean;
import cn.ixrelix.dao.TubeConfigBean;
import cn.ixrelix.dao.TubePeriodDialogBean;
import cn.ixrelix.dao.event.StageSelectEvent;
import cn.ixrelix.dao.greendao.HospitalSelectHistory;
import cn.ixrelix.feed.TubeConfigFeed;
import cn.ixrelix.ui.activity.group.PostTopicActivity;
import cn.ixrelix.ui.activity.home.HospitalSelectActivity;
import cn.ixrelix.ui.activity.other.ItemSelectActivity;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.JsonUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.util.action.IntentExtras;
import cn.ixrelix.view.dialog.MenstruationDaysDialog;
import cn.ixrelix.view.dialog.SingleChoiceDialog;
import cn.ixrelix.view.layout.StateItemView;
import cn.ixrelix.view.verticalopenview.VerticalOpenView;
import cn.ixrelix.widget.numberpicker.NumberPicker;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StateDetailActivity extends BaseAppCompatActivity {
    /**
     * Extras key for state. initData treats any value other than 1 or 2 the same as 0, but
     * onViewClick acts only on exact 0, 1 or 2.
     */
    public final static String STATE = "STATE";
    /**
     * TAG also labels the Volley requests, so onStop can cancel both the config fetch and the
     * phase update by this one tag.
     */
    private final static String TAG = "StateDetailActivity";
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.ll_login)
    LinearLayout ll_login;
    @Bind(R.id.open_view)
    VerticalOpenView open_view;
    @Bind(R.id.ll_state_detail)
    LinearLayout ll_state_detail;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_subtitle)
    TextView tv_subtitle;
    @Bind(R.id.siv_state)
    StateItemView siv_state;
    @Bind(R.id.siv_period_day)
    StateItemView siv_period_day;
    @Bind(R.id.siv_menstrual_cycle)
    StateItemView siv_menstrual_cycle;
    @Bind(R.id.siv_last_period)
    StateItemView siv_last_period;
    @Bind(R.id.siv_prepare_pregnant_date)
    StateItemView siv_prepare_pregnant_date;
    /**
     * Created on the first successful update that moves into the pregnant state, then reused. Its
     * dismiss listener is what finishes the activity on that path.
     */
    private ButtonDialog reportDialog;
    //0：备孕，1：试管，2：怀孕
    private int state = 0;
    /**
     * Built by initPhaseDialogs or initTubeState depending on state, and shown when the status row
     * is clicked in states 0 and 1.
     */
    private SingleChoiceDialog phaseDialog;
    /**
     * Labels for phaseDialog. SingleChoiceDialog reports a 1-based index, so the handlers read
     * phaseOptions[which - 1].
     */
    private String[] phaseOptions;
    /**
     * Created only in visitor mode for the preparing state. In change mode this and
     * cycleDaysDialog stay null, and the null checks in onViewClick make clicks on those rows do
     * nothing.
     */
    private MenstruationDaysDialog periodDaysDialog;
    private MenstruationDaysDialog cycleDaysDialog;
    /**
     * True when the screen is opened to change an existing phase. It selects between the server
     * update and the local-save-then-login branch in commit, and it hides extra rows.
     */
    private boolean isChangePhase = false;
    //试管人会用到的属性
    private TubePeriodDialogBean tubePeriodInfo = null;
    /**
     * Rebuilt from the cached tube config on every click of the stage row. The index carried by an
     * "item_choice" event is looked up in this list, so its order must match the list sent to
     * ItemSelectActivity.
     */
    private ArrayList<ItemSelectBean> stageItems;
    /**
     * Current province and city, used as the region picker's starting position. setRegion replaces
     * it, and choosing the first tube option resets it to the default.
     */
    private String[] region = {"北京市", "北京市"};
    /**
     * Created only after the second tube option is picked outside change mode. Until then,
     * clicking the cycle-count row in state 1 does nothing.
     */
    private SingleChoiceDialog periodNumDialog;
    /**
     * Holds the strings "0" to "20". It is filled once and then reused by periodNumDialog.
     */
    private ArrayList<String> periodNumList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_state_detail;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        // In visitor mode the back arrow is hidden and the login shortcut shown instead. In change
        // mode both keep their layout defaults.
        if (!isChangePhase) {
            iv_back.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
        }
        // Every branch relabels the same five rows. The row ids keep their preparing-state names
        // even where the labels say something else.
        switch (state) {
            case 1:
                open_view.setGravity(2);
                tv_title.setText("试管婴儿");
                tv_subtitle.setText("全程记录试管经历，获取专属试管顾问指导~");
                siv_state.setLeftText("当前状态");
                siv_state.setRightText("选择");
                siv_period_day.setLeftText("当前阶段");
                siv_period_day.setRightText("选择");
                // For tube, only the status row starts visible. The stage, cycle-count, city and
                // hospital rows appear only after the second status option is picked.
                siv_period_day.setVisibility(View.GONE);
                siv_menstrual_cycle.setLeftText("经历周期数");
                siv_menstrual_cycle.setRightText("选择");
                siv_menstrual_cycle.setVisibility(View.GONE);
                siv_last_period.setLeftText("生活城市");
                siv_last_period.setRightText("选择");
                siv_last_period.setVisibility(View.GONE);
                siv_prepare_pregnant_date.setVisibility(View.GONE);
                // The last row becomes the hospital row for tube. Its click opens
                // HospitalSelectActivity, and the value comes back through onHospitalEvent.
                siv_prepare_pregnant_date.setLeftText("就诊医院");
                siv_prepare_pregnant_date.setRightText("选择");
                initTubeState();
                break;
            case 2:
                open_view.setGravity(3);
                tv_title.setText("我怀孕了");
                tv_subtitle.setText("记录预产期，及时了解宝宝状态~");
                // When pregnant, siv_state holds the last period date and siv_period_day the due
                // date. Their "年 / 月 / 日" placeholder counts as unfilled in isFilled.
                siv_state.setLeftText("末次月经时间");
                siv_state.setRightText("年 / 月 / 日");
                siv_period_day.setLeftText("预产期");
                siv_period_day.setRightText("年 / 月 / 日");
                siv_menstrual_cycle.setVisibility(View.GONE);
                siv_last_period.setVisibility(View.GONE);
                siv_prepare_pregnant_date.setVisibility(View.GONE);
                initPregnantState();
                break;
            default:
                open_view.setGravity(1);
                // In change mode a preparing user sees only the status row and the start-date row.
                // The hidden rows are then skipped by commit's checks, and initPhaseDialogs leaves
                // their dialogs null.
                if (isChangePhase) {
                    siv_period_day.setVisibility(View.GONE);
                    siv_menstrual_cycle.setVisibility(View.GONE);
                    siv_last_period.setVisibility(View.GONE);
                }
                initPhaseDialogs();
                break;
        }
        // The detail block fades from fully transparent to opaque over one second, once the open
        // animation reports that it has ended.
        open_view.setViewOpenEndListener(new VerticalOpenView.OnOpenEndListener() {
            @Override
            public void onOpenEnd() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(ll_state_detail, "alpha", 0.0f, 1.0f);
                animator.setDuration(1000);
                animator.start();
            }
        });

        // The same state-to-name mapping is used again in commit for the completion event.
        String statename;
        if (state == 1)
            statename = "tube";
        else if (state == 2)
            statename = "pregnant";
        else
            statename = "prepare";
        AnalyticsUtil.trackEvent(context, "state_detail", "view",
                "", "", "", statename);
    }

    /**
     * 初始化准备怀孕相关数据
     */
    private void initPhaseDialogs() {
        // Preparing has two status options. For example, picking the second (which = 2) shows
        // "治疗备孕" and saves it under user_phase_second.
        phaseOptions = new String[]{"自然备孕", "治疗备孕"};
        phaseDialog = new SingleChoiceDialog(this, "当前状态", phaseOptions) {
            @Override
            public void onItemSelected(int which) {
                dismiss();
                siv_state.setRightText(phaseOptions[which - 1]);
                PrefsUtil.putString(dialogContext, "user_phase_second", siv_state.getRightText());
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        };

        if (!isChangePhase) {
            // 初始化经期天数设定框
            periodDaysDialog = new MenstruationDaysDialog(this, PrefsUtil
                    .getPeriodMin(this, 4), PrefsUtil
                    .getPeriodMax(this, 6), PrefsUtil.getPeriodDays(this, 5), "天数") {
                @Override
                public void onConfirm(int min, int max, int days) {
                    PrefsUtil.setPeriodMin(StateDetailActivity.this, min);
                    PrefsUtil.setPeriodMax(StateDetailActivity.this, max);
                    PrefsUtil.setPeriodDays(StateDetailActivity.this, days);
                    // If min equals max, only days is shown, for example "5 天". Otherwise the
                    // range is shown, for example min 4 and max 6 give "4-6 天".
                    if (min == max)
                        siv_period_day.setRightText(days + " 天");
                    else
                        siv_period_day.setRightText(min + "-" + max + " 天");
                    dismiss();
                }

                @Override
                public void onValueChanged(NumberPicker picker, int oldVal,
                                           int newVal) {
                    dismiss();
                }
            };
            periodDaysDialog.setTitle("经期天数");

            // 初始化周期天数设定框
            cycleDaysDialog = new MenstruationDaysDialog(this, PrefsUtil
                    .getCycleMin(this), PrefsUtil
                    .getCycleMax(this), PrefsUtil.getCycleDays(this), "周期") {

                @Override
                public void onConfirm(int min, int max, int days) {
                    PrefsUtil.setCycleMin(StateDetailActivity.this, min);
                    PrefsUtil.setCycleMax(StateDetailActivity.this, max);
                    PrefsUtil.setCycleDays(StateDetailActivity.this, days);
                    if (min == max)
                        siv_menstrual_cycle.setRightText(days + " 天");
                    else
                        siv_menstrual_cycle.setRightText(min + "-" + max + " 天");
                    dismiss();
                }

                @Override
                public void onValueChanged(NumberPicker picker, int oldVal,
                                           int newVal) {
                    dismiss();

                }
            };
            cycleDaysDialog.setTitle("周期天数");
        }
    }


    /**
     * 初始化试管期数据
     */
    private void initTubeState() {
        // tubePeriodInfo and stageItems are created only here, so the tube-only handlers depend on
        // this method having run.
        tubePeriodInfo = new TubePeriodDialogBean();
        stageItems = new ArrayList<>();
        phaseOptions = new String[]{"想要做试管", "正在做试管"};
        phaseDialog = new SingleChoiceDialog(this, "当前状态", phaseOptions) {
            @Override
            public void onItemSelected(int which) {
                dismiss();
                siv_state.setRightText(phaseOptions[which - 1]);
                PrefsUtil.putString(dialogContext, "user_phase_second", siv_state.getRightText());
                // The selected label is written to the row, to prefs and to tubePeriodInfo, so all
                // three hold the same value.
                tubePeriodInfo.setPhase_second(phaseOptions[which - 1]);
                // Picking the first option hides the hospital row. Because the next test fails,
                // the else branch below also runs and clears the other tube rows.
                if (which == 1) {
                    siv_prepare_pregnant_date.setVisibility(View.GONE);
                }
                // Only the second option outside change mode reveals the stage, cycle-count, city
                // and hospital rows. Any choice in change mode falls through to the else branch.
                if (which == 2 && !isChangePhase) {
                    siv_prepare_pregnant_date.setVisibility(View.VISIBLE);
                    siv_period_day.setVisibility(View.VISIBLE);
                    siv_menstrual_cycle.setVisibility(View.VISIBLE);
                    siv_last_period.setVisibility(View.VISIBLE);
                    // Builds the 21 values 0 to 20 once. The list is kept and reused on later
                    // visits to this branch.
                    if (CommonUtil.isEmpty(periodNumList)) {
                        periodNumList = new ArrayList<>();
                        for (int i = 0; i < 21; i++) {
                            periodNumList.add(String.valueOf(i));
                        }
                    }
                    if (periodNumDialog == null) {
                        periodNumDialog = new SingleChoiceDialog(StateDetailActivity.this, "已经历周期数", periodNumList) {
                            @Override
                            public void onItemSelected(int which) {
                                dismiss();
                                // The dialog index is 1-based, so which = 1 shows "0" and stores a
                                // period_num of 0.
                                siv_menstrual_cycle.setRightText(periodNumList.get(which - 1));
                                tubePeriodInfo.setPeriod_num(Integer.parseInt(periodNumList.get(which - 1)));
                            }

                            @Override
                            public void onCancel() {
                                dismiss();
                            }
                        };
                    }
                } else {
                    // Resets each hidden row to the "选择" placeholder and blanks the matching
                    // tubePeriodInfo fields. This way a hidden row leaves no leftover value in the
                    // bean sent at commit.
                    siv_period_day.setVisibility(View.GONE);
                    siv_period_day.setRightText("选择");
                    tubePeriodInfo.setStage_id("");
                    tubePeriodInfo.setStage("");

                    siv_menstrual_cycle.setVisibility(View.GONE);
                    siv_menstrual_cycle.setRightText("选择");
                    tubePeriodInfo.setPeriod_num(0);

                    siv_last_period.setVisibility(View.GONE);
                    siv_last_period.setRightText("选择");
                    // The region goes back to its default so the next picker opens at the start
                    // position.
                    region = new String[]{"北京市", "北京市"};
                    tubePeriodInfo.setProvince("");
                    tubePeriodInfo.setCity("");
                }
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        };

        // The tube config is fetched when there is no cached copy, or when the AppInitializer flag
        // asks for a refresh.
        if (TextUtils.isEmpty(PrefsUtil.getString(context, "tube_config_info", ""))
                || AppInitializer.isFlagSet(context.getApplicationContext(), AppInitializer.TUBE_CONFIG_FLAG)) {
            VolleyHttp.getStringByUrl(TubeConfigFeed.class, appContext, "http://s.example/public/app/res/shiguan_flow.json", TAG, new ResponseListener() {
                @Override
                public <T extends BaseFeed> void onSuccess(T feed) {
                    TubeConfigFeed tubeConfigFeed = (TubeConfigFeed) feed;
                    // Only a non-null feed clears the flag and is cached as JSON under
                    // tube_config_info. Errors and failures are ignored, so the flag stays set and
                    // the fetch is tried again on the next visit.
                    if (tubeConfigFeed != null) {
                        AppInitializer.clearFlag(context, AppInitializer.TUBE_CONFIG_FLAG);
                        PrefsUtil.putString(context, "tube_config_info", JsonUtil.toJson(tubeConfigFeed));
                    }
                }

                @Override
                public void onError(VolleyError arg0) {
                }

                @Override
                public <T extends BaseFeed> void onFailure(T feed) {
                }
            });
        }
    }

    /**
     * 初始化我怀孕了相关数据
     */
    private void initPregnantState() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        // Events with no type are dropped before the switch.
        if (event == null || TextUtils.isEmpty(event.getEventType()))
            return;
        switch (event.getEventType()) {
            case "NewLoginActivity_finish":
                finish();
                break;
            case "item_choice"://试管选择阶段特有
                try {
                    // "item_choice" carries the picked index as a String. A missing or non-numeric
                    // value throws and is swallowed by the catch, so the row stays unchanged.
                    int which = Integer.valueOf((String) event.getData());
                    // This guard skips out-of-range indices. For example, with 3 items an index of
                    // 3 is ignored. Unlike the dialogs, this index is 0-based.
                    if (stageItems.size() > which) {
                        ItemSelectBean selectItem = stageItems.get(which);
                        siv_period_day.setRightText(selectItem.getTitle());
                        tubePeriodInfo.setStage_id(selectItem.getId());
                        tubePeriodInfo.setStage(selectItem.getTitle());
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean hospitalBean) {
        // A null bean or an empty hospital name leaves the row and tubePeriodInfo unchanged.
        if (hospitalBean == null || TextUtils.isEmpty(hospitalBean.getHospital_name()))
            return;
        siv_prepare_pregnant_date.setRightText(hospitalBean.getHospital_name());
        // Writes into tubePeriodInfo, which exists only in state 1. The hospital screen is opened
        // only from that state.
        tubePeriodInfo.setHospital(hospitalBean.getHospital_name());
        tubePeriodInfo.setHospital_id(hospitalBean.getHospital_id());
    }

    @OnClick({R.id.iv_back, R.id.tv_commit, R.id.siv_state, R.id.siv_period_day
            , R.id.siv_menstrual_cycle, R.id.siv_last_period, R.id.siv_prepare_pregnant_date
            , R.id.ll_login})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_login:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("get_code_type", 2);
                startActivity(intent);
                AnalyticsUtil.trackEvent(context, "direct_login", "click", "", "", "", "state_selection");
                break;
            case R.id.siv_state:
                // In state 2 the status row is the last-period date, so it opens a date picker
                // preset to the row's current text.
                if (state == 2) {
                    HybDatePicker hybDatePicker = WheelPickerFactory.createHybDatePicker(this, 0, siv_state.getRightText());
                    hybDatePicker.setOnDateSelectedListener((String year, String month, String day) -> {
                        String timeStr = year + "-" + month + "-" + day;
                        if (TextUtils.isEmpty(timeStr)) {
                            return;
                        }
                        // Counts whole days from the picked date to now. For example, a date 300
                        // days ago gives 300, which is over 280 and is rejected. A future date
                        // gives a negative count, so it passes this test and is caught by the next
                        // one.
                        long interval = ((System.currentTimeMillis() - CommonUtil.parseDateMillis(timeStr)) / 24 / 3600 / 1000);
                        if (interval > 280) {
                            showToast("末次月经时间超出范围");
                        } else if (System.currentTimeMillis() < CommonUtil
                                .parseDateMillis(timeStr)) {
                            showToast("末次月经时间不能在今天之后");
                        } else {
                            MobclickAgent.onEvent(context, "reg_menst_confirm");
                            // Before saving, the period and cycle prefs are reset to fixed values:
                            // 5 days for period and 28 for cycle, with min, max and days all
                            // equal.
                            PrefsUtil.setPeriodDays(context, 5); // default
                            PrefsUtil.setPeriodMin(context, 5);
                            PrefsUtil.setPeriodMax(context, 5);
                            PrefsUtil.setCycleDays(context, 28); // default
                            PrefsUtil.setCycleMin(context, 28);
                            PrefsUtil.setCycleMax(context, 28);
                            PrefsUtil.setLastPeriodDate(context, timeStr);
                            PrefsUtil.putString(context, "yu_chang_count_down", timeStr);

                            siv_state.setRightText(timeStr);
                            // The due date comes from CommonUtil.getDueDateBase after the last
                            // period date has been stored. It is written both to true_yuchan_date
                            // and to the due-date row.
                            timeStr = CommonUtil.secondsToDate(CommonUtil.getDueDateBase(context));
                            PrefsUtil.putString(context, "true_yuchan_date", timeStr);
                            siv_period_day.setRightText(timeStr);
                        }
                    });
                    hybDatePicker.setTitleText("末次月经时间");
                    hybDatePicker.show();
                } else {
                    // In states 0 and 1 the status row opens phaseDialog, which the null check
                    // guards.
                    if (phaseDialog != null)
                        phaseDialog.show();
                }
                break;
            case R.id.siv_period_day:
                if (state == 0) {
                    if (periodDaysDialog != null)
                        periodDaysDialog.show();
                } else if (state == 1) {
                    // The stage list is rebuilt from the cached tube config on every click. An
                    // empty or missing config sends an empty list. The pick comes back as an
                    // "item_choice" event handled in onEventComming.
                    Intent itemIntent = new Intent(this, ItemSelectActivity.class);
                    itemIntent.putExtra("type_single", true);
                    stageItems.clear();
                    TubeConfigFeed feed = PrefsUtil.getTubeConfig(context);
                    if (feed != null && !CollectionUtil.isEmpty(feed.data)) {
                        for (TubeConfigBean bean : feed.data) {
                            ItemSelectBean item = new ItemSelectBean();
                            item.setTitle(bean.name);
                            item.setContent(bean.desc);
                            item.setId(bean.id);
                            stageItems.add(item);
                        }
                    }
                    itemIntent.putParcelableArrayListExtra("select_items", stageItems);
                    itemIntent.putExtra("item_select_title", "当前阶段");
                    startActivity(itemIntent);
                } else if (state == 2) {
                    // The due-date picker has no range check here. Any picked date is saved to
                    // true_yuchan_date and shown in the row.
                    HybDatePicker hybDatePickerPlusOne = WheelPickerFactory.createHybDatePickerPlusOne(this, 0, siv_period_day.getRightText());
                    hybDatePickerPlusOne.setOnDateSelectedListener(new HybDatePicker.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(String year, String month, String day) {
                            String timeStr = year + "-" + month + "-" + day;
                            PrefsUtil.putString(context, "true_yuchan_date", timeStr);
                            siv_period_day.setRightText(timeStr);

                        }
                    });
                    hybDatePickerPlusOne.setTitleText("预产期");
                    hybDatePickerPlusOne.show();

                }
                break;
            case R.id.siv_menstrual_cycle:
                if (state == 0) {
                    if (cycleDaysDialog != null)
                        cycleDaysDialog.show();
                } else if (state == 1) {
                    if (periodNumDialog != null)
                        periodNumDialog.show();
                }
                break;
            case R.id.siv_last_period:
                if (state == 0) {
                    HybDatePicker hybDatePicker = WheelPickerFactory.createHybDatePicker(this, 0, siv_last_period.getRightText());
                    hybDatePicker.setOnDateSelectedListener(new HybDatePicker.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(String year, String month, String day) {
                            String timeStr = year + "-" + month + "-" + day;
                            // A pick is rejected when compareDate reports today as earlier than
                            // the picked date. Otherwise it is saved as the last period date.
                            if (CommonUtil.compareDate(CommonUtil.today(), timeStr) < 0) {
                                ToastUtil.showToast(StateDetailActivity.this, "请选择今天以前的时间");
                            } else {
                                AppConfig.counterTwo = 1;
                                PrefsUtil.setLastPeriodDate(StateDetailActivity.this, timeStr);
                                siv_last_period.setRightText(timeStr);
                            }
                        }
                    });
                    hybDatePicker.setTitleText("上次月经日期");
                    hybDatePicker.show();
                } else if (state == 1) {
                    // The picker opens at the current region and hands its result to setRegion,
                    // which checks the array shape.
                    RegionPickerTask regionPickerTask = new RegionPickerTask(this, true, region1 -> {
                        setRegion(region1);
                    });
                    regionPickerTask.execute(region[0], region[1]);
                }
                break;
            case R.id.siv_prepare_pregnant_date:
                if (state == 0) {
                    // For preparing, this row is the start date. It is saved under beiyun_date and
                    // shown in the row as soon as it is picked.
                    HybDatePicker hybDatePicker1 = WheelPickerFactory.createHybDatePicker(this, 0, siv_prepare_pregnant_date.getRightText());
                    hybDatePicker1.setOnDateSelectedListener(new HybDatePicker.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(String year, String month, String day) {
                            String timeStr = year + "-" + month + "-" + day;
                            PrefsUtil.putString(StateDetailActivity.this, "beiyun_date", timeStr);
                            siv_prepare_pregnant_date.setRightText(timeStr);
                        }
                    });
                    hybDatePicker1.setTitleText("开始备孕日期");
                    hybDatePicker1.show();
                } else if (state == 1) {
                    startActivity(new Intent(StateDetailActivity.this, HospitalSelectActivity.class));
                }
                break;
            case R.id.tv_commit:
                // The summary string is built only for the debug log below and has no effect on
                // what commit sends.
                StringBuilder sb = new StringBuilder();
                // isShown is false if the row or any of its ancestors is not visible, so hidden
                // rows are left out of the log.
                if (siv_state.isShown()) {
                    sb.append(siv_state.getLeftText() + ": "
                            + siv_state.getRightText() + "\n");
                }
                if (siv_period_day.isShown()) {
                    sb.append(siv_period_day.getLeftText() + ": "
                            + siv_period_day.getRightText() + "\n");
                }
                if (siv_menstrual_cycle.isShown()) {
                    sb.append(siv_menstrual_cycle.getLeftText() + ": "
                            + siv_menstrual_cycle.getRightText() + "\n");
                }
                if (siv_last_period.isShown()) {
                    sb.append(siv_last_period.getLeftText() + ": "
                            + siv_last_period.getRightText() + "\n");
                }
                if (siv_prepare_pregnant_date.isShown()) {
                    sb.append(siv_prepare_pregnant_date.getLeftText() + ": "
                            + siv_prepare_pregnant_date.getRightText() + "\n");
                }
                if (state == 1) {
                    sb.append(tubePeriodInfo.toString());
                }
                // These tracking events fire on every press of commit, even when commit's
                // validation rejects the form afterwards.
                if (siv_state.getRightText().equals("想要做试管")) {
                    EventTracker.reportEventWithType(context, "want_test_tube", "想要做试管");
                }
                if (siv_state.getRightText().equals("正在做试管")) {
                    EventTracker.reportEventWithType(context, "in_test_tube", "正在做试管");
                }
                Logger.debug(TAG, "onViewClick: commit msg = " + sb);
                commit();
                break;
        }
    }

    private void setRegion(String[] region) {
        // Anything other than a two-element array is ignored. For example, the default {"北京市",
        // "北京市"} is shown as "北京市 北京市" and stored as province and city.
        if (region == null || region.length != 2)
            return;
        this.region = region;
        siv_last_period.setRightText(this.region[0] + " " + this.region[1]);
        tubePeriodInfo.setProvince(region[0]);
        tubePeriodInfo.setCity(region[1]);
    }

    private void commit() {
        // Rows are checked in order, and the first visible unfilled row stops the commit with the
        // same toast. In state 2 the due-date row is not required. The last row is required only
        // in state 0, so the tube hospital row is optional.
        if (siv_state.isShown() && !isFilled(siv_state.getRightText())) {
            Toast.makeText(context, "请将信息填写完整", Toast.LENGTH_SHORT).show();
        } else if (state != 2 && siv_period_day.isShown() && !isFilled(siv_period_day.getRightText())) {
            Toast.makeText(context, "请将信息填写完整", Toast.LENGTH_SHORT).show();
        } else if (siv_menstrual_cycle.isShown() && !isFilled(siv_menstrual_cycle.getRightText())) {
            Toast.makeText(context, "请将信息填写完整", Toast.LENGTH_SHORT).show();
        } else if (siv_last_period.isShown() && !isFilled(siv_last_period.getRightText())) {
            Toast.makeText(context, "请将信息填写完整", Toast.LENGTH_SHORT).show();
        } else if (state == 0 && siv_prepare_pregnant_date.isShown() && !isFilled(siv_prepare_pregnant_date.getRightText())) {
            Toast.makeText(context, "请将信息填写完整", Toast.LENGTH_SHORT).show();
        } else {
            if (isChangePhase) {
                showProgressDialog();
                // In change mode the update is posted with a phase code in p1 that depends on
                // state. The progress dialog stays up until a callback hides it.
                String url = ApiEndpoints.buildHostSUrl("api/v1/user/updatePhase");
                HashMap<String, String> params = new HashMap<>();
                params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
                if (state == 0) {
                    params.put("p1", "4");
                    params.put("phase_second", siv_state.getRightText());
                    params.put("beiyun_date", siv_prepare_pregnant_date.getRightText());
                } else if (state == 1) {
                    params.put("p1", "3");
                    params.put("p2", siv_state.getRightText());
                    // The hospital sent to the server comes from saved JSON under
                    // tube_hospital_info, not from tubePeriodInfo. Malformed JSON is swallowed and
                    // the hospital fields are simply left out.
                    String hospitalInfo = PrefsUtil.getString(context, "tube_hospital_info", "");
                    if (!TextUtils.isEmpty(hospitalInfo)) {
                        try {
                            HospitalSelectHistory historyInfo = JsonUtil.fromJson(hospitalInfo, HospitalSelectHistory.class);
                            if (historyInfo != null) {
                                HospitalBean hospitalBean = new HospitalBean(historyInfo.getHospital_id(), historyInfo.getHospital_name());
                                if (!TextUtils.isEmpty(hospitalBean.getHospital_name()))
                                    params.put("tube_hospital", hospitalBean.getHospital_name());
                                if (!TextUtils.isEmpty(hospitalBean.getHospital_id()))
                                    params.put("tube_hospital_id", hospitalBean.getHospital_id());
                            }
                        } catch (Exception ignored) {
                        }
                    }
                } else if (state == 2) {
                    params.put("p1", "5");
                    params.put("yuchan_date", siv_state.getRightText());
                    // The separate due date is sent only if the user set one, so the placeholder
                    // text is never posted.
                    if (isFilled(siv_period_day.getRightText())) {
                        params.put("true_yuchan_date", siv_period_day.getRightText());
                    }
                }
                VolleyHttp.postString(BaseFeed.class, appContext, url, params, TAG, new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        hideProgressDialog(true);
                        // phase：3 试管，4 备孕，5 怀孕
                        int lastPhase = PrefsUtil.getPhase(context);
                        final String lastPhaseSecond = PrefsUtil.getString(context, "user_phase_second", "");
                        if (state == 2) {
                            PrefsUtil.setPhase(context, 5);
                            PrefsUtil.putString(context, "user_phase_second", "");
                            PrefsUtil.putString(context, "yu_chang_count_down", siv_state.getRightText());
                            PrefsUtil.putString(context, "huaiyun_outtime", "");
                        } else if (state == 1) {
                            PrefsUtil.setPhase(context, 3);
                            PrefsUtil.putString(context, "user_phase_second", siv_state.getRightText());
                            PrefsUtil.putString(context, "tube_begin_dialog_show", "");
                        } else {
                            PrefsUtil.setPhase(context, 4);
                            PrefsUtil.putString(context, "beiyun_date", siv_prepare_pregnant_date.getRightText());
                        }

                        showToast(context.getResources().getString(R.string.update_success));
                        EventBus.getDefault().post(StageSelectEvent.newUpdateInstance());

                        // The congratulations dialog appears only when moving into the pregnant
                        // state from a different phase and fromPage is not "add_pregnant". Every
                        // other success broadcasts the change and finishes at once.
                        if (lastPhase != 5 && state == 2
                                && !"add_pregnant".equals(fromPage)) {
                            if (reportDialog == null) {
                                reportDialog = new ButtonDialog(context) {
                                    @Override
                                    public void initWindow() {
                                        Intent intent = new Intent(dialogContext, PostTopicActivity.class);
                                        String groupId = "";
                                        switch (lastPhase) {
                                            case 3:
                                                groupId = IntentExtras.getGroupId("试管婴儿圈");
                                                break;
                                            case 4:
                                                String phase_second = lastPhaseSecond;
                                                if (TextUtils.equals(phase_second, "治疗备孕"))
                                                    groupId = IntentExtras.getGroupId("难孕治疗圈");
                                                else
                                                    groupId = IntentExtras.getGroupId("备孕交流圈");
                                                break;
                                            case 5:
                                                groupId = IntentExtras.getGroupId("好孕妈妈圈");
                                                break;
                                        }
                                        intent.putExtra("group_id", groupId);
                                        intent.putExtra("post_topic_type", 4);
                                        startActivity(intent);
                                        // Both buttons dismiss the dialog, which makes the dismiss
                                        // listener below the single place that broadcasts
                                        // state_change_success and finishes.
                                        reportDialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel() {
                                        reportDialog.dismiss();
                                    }
                                };

                                reportDialog.setTitle("恭喜成功好孕，快去给姐妹们报喜传播好孕吧~");
                                reportDialog.setCancelText("暂不报喜");
                                reportDialog.setRightText("去报喜");
                                reportDialog.setCanceledOnTouchOutside(false);
                                reportDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        EventBus.getDefault().post(new HaoEvent("state_change_success"));
                                        finish();
                                    }
                                });
                            }
                            reportDialog.show();
                        } else {
                            EventBus.getDefault().post(new HaoEvent("state_change_success"));
                            finish();
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T feed) {
                        // Failures and errors leave the screen open with its values kept, so the
                        // user can press commit again.
                        hideProgressDialogDelayed();
                        showToast(context.getResources().getString(R.string.update_fail));
                    }

                    @Override
                    public void onError(VolleyError arg0) {
                        hideProgressDialogDelayed();
                        showToast(context.getResources().getString(R.string.post_fail));

                    }
                });


            } else {
                // In visitor mode the phase is only saved locally, using the same codes as the
                // server path. Login is opened next, and this screen stays in place.
                if (state == 2) {
                    PrefsUtil.setPhase(context, 5);
                    PrefsUtil.putString(context, "user_phase_second", "");
                } else if (state == 1) {
                    PrefsUtil.setPhase(context, 3);
                } else {
                    PrefsUtil.setPhase(context, 4);
                }
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("get_code_type", 0);
                if (state == 1) {
                    // For tube, the collected stage, cycle count, region and hospital travel to
                    // LoginActivity as an extra.
                    intent.putExtra("tube_period_info", tubePeriodInfo);
                }
                startActivity(intent);
            }
            String statename;
            if (state == 1)
                statename = "tube";
            else if (state == 2)
                statename = "pregnant";
            else
                statename = "prepare";
            // This event fires once validation passes, right after the request is sent or login is
            // opened, without waiting for the server's result.
            AnalyticsUtil.trackEvent(context, isChangePhase ? "state_complete_changephase" : "state_complete_visitor", "click",
                    "", "", "", statename);
        }
    }

    private boolean isFilled(String msg) {
        // Returns false for empty text and for the two placeholders "选择" and "年 / 月 / 日". For
        // example, "5 天" is filled, while "选择" is not.
        return !(TextUtils.isEmpty(msg) || TextUtils.equals("选择", msg) | TextUtils.equals("年 / 月 / 日", msg));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any request still tagged TAG when the activity stops. A cancelled Volley request
        // delivers none of its callbacks.
        VolleyHttp.cancelRequest(appContext, TAG);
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
    protected void handleExtras(Bundle extra) {
        // With no extras, the screen opens for the preparing state in visitor mode.
        state = extra.getInt(STATE, 0);
        isChangePhase = extra.getBoolean("state_selection_change", false);
    }
}
