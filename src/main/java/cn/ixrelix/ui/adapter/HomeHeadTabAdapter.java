/*
 * Shows the home screen's row of tool tabs and opens the matching screen when a tab is tapped.
 * convert picks each tab's icon and optional value text by its title. For "爱爱时光" it also reads
 * today's stored records to decide whether the tab shows as done. Taps do nothing until
 * bindToolClicks installs the listener. That tab opens an option dialog instead of an activity,
 * and saveRecord or deleteRecords writes or removes the choice in today's records. Both paths
 * refresh the list, so convert runs again and the tab follows the stored data.
 */
package cn.ixrelix.ui.adapter;

import android.animation.Animator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseAppCompatActivity;
import cn.ixrelix.dao.HomeHeadTabBean;
import cn.ixrelix.dao.greendao.DailyRecord;
import cn.ixrelix.ui.activity.advisory.DiseaseAssessmentActivity;
import cn.ixrelix.ui.activity.group.HaoyunDiaryActivity;
import cn.ixrelix.ui.activity.home.BUltrasonicActivity;
import cn.ixrelix.ui.activity.home.KepuActivity;
import cn.ixrelix.ui.activity.home.OvulationTestPaperActivity;
import cn.ixrelix.ui.activity.home.TianJiaBingChengActivity;
import cn.ixrelix.ui.activity.home.UserCourseActivity;
import cn.ixrelix.ui.activity.home.chart.BBTActivity;
import cn.ixrelix.widget.calendar.calutil.CalendarCheckUtil;
import cn.ixrelix.widget.calendar.calutil.CalendarRecordUtil;
import cn.ixrelix.widget.calendar.calutil.CalendarSyncUtil;
import cn.ixrelix.widget.calendar.widget.RecordItemLayout;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.view.dialog.OptionDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：头部 tab 适配器
 *
 */

public class HomeHeadTabAdapter extends BaseQuickAdapter<HomeHeadTabBean, BaseViewHolder> {
    public HomeHeadTabAdapter() {
        super(R.layout.item_home_head_tab, new ArrayList<HomeHeadTabBean>());
    }

    /**
     * While true, every bound tab gets alpha 0, so the row stays invisible until disableDim is
     * called and the items are rebound. Nothing in this class sets it back to true.
     */
    private boolean dimInactive = true;

    @Override
    protected void convert(BaseViewHolder helper, HomeHeadTabBean item) {
        // Alpha is set on every bind, so recycled views pick up the current mode: 0 while
        // dimInactive holds, 1 once disableDim has run.
        helper.setAlpha(R.id.ll_tab_root, dimInactive ? 0 : 1);

        // A null title becomes the empty string, which matches no case below. Such a tab gets
        // blank text and no icon from this method.
        String temp = item.title == null ? "" : item.title;
        helper.setText(R.id.tv_text, temp);
        // The value label is hidden by default. Only the temperature and check-in cases turn it
        // back on, and only when item.isComplete is true.
        helper.setGone(R.id.tv_val, false);

        // setGone shows the view when the flag is true. The left spacer appears only on the first
        // tab and the right spacer only on the last, giving the row outer padding without doubled
        // gaps between tabs. With a single tab both spacers show.
        helper.setGone(R.id.space_left, helper.getLayoutPosition() == 0);
        helper.setGone(R.id.space_right, helper.getLayoutPosition() == getData().size() - 1);

        switch (temp) {
            case "基础体温":
                // The icon and the value label both follow item.isComplete. A complete tab whose
                // val is 36.5 shows "36.5°" beside the filled icon.
                ImageLoader.loadResource((SimpleDraweeView) helper.getView(R.id.iv_img), item.isComplete ? R.drawable.icon_temperature_val : R.drawable.icon_temperature_normal);
                helper.setGone(R.id.tv_val, item.isComplete);
                if (item.isComplete)
                    helper.setText(R.id.tv_val, item.val + "°");
                break;

            case "排卵试纸":
                ImageLoader.loadResource((SimpleDraweeView) helper.getView(R.id.iv_img), item.isComplete ? R.drawable.icon_ovulation_record_selected : R.drawable.icon_ovulation_record_normal);
                break;

            case "诊疗记录":
                ImageLoader.loadResource((SimpleDraweeView) helper.getView(R.id.iv_img), R.drawable.icon_diagnosis_record);
                break;

            case "B超测排":
                ImageLoader.loadResource((SimpleDraweeView) helper.getView(R.id.iv_img), item.isComplete ? R.drawable.icon_b_us_selected : R.drawable.icon_b_us_normal);
                break;

            case "爱爱时光":
                // The state is recomputed from today's stored records on every bind, overwriting
                // item.isComplete. It is complete when any record is type 7 (the type saved by
                // showLoveDialog) with a non-empty value.
                List<DailyRecord> records = CalendarRecordUtil.getRecords(mContext, CommonUtil.getToday());
                if (CommonUtil.isNotEmpty(records)) {
                    boolean found = false;
                    for (DailyRecord dr : records) {
                        if (null != dr && dr.getType() == 7 && !TextUtils.isEmpty(dr.getVal())) {
                            found = true;
                            break;
                        }
                    }
                    item.isComplete = found;
                } else {
                    item.isComplete = false;
                }

                ImageLoader.loadResource((SimpleDraweeView) helper.getView(R.id.iv_img), item.isComplete ? R.drawable.icon_love_record_selected : R.drawable.icon_love_record_normal);
                break;

            case "好孕日记":
                ImageLoader.loadResource((SimpleDraweeView) helper.getView(R.id.iv_img), R.drawable.icon_pregnant_diary);
                break;

            case "好孕宝典":
                ImageLoader.loadResource((SimpleDraweeView) helper.getView(R.id.iv_img), R.drawable.icon_pregnancy_valuable_book);
                break;

            case "测一测":
                ImageLoader.loadResource((SimpleDraweeView) helper.getView(R.id.iv_img), R.drawable.icon_disease_assessment);
                break;

            // Follows the same pattern as the temperature tab, but the value is shown without a
            // unit. item.val + "" turns whatever type val has into text.
            case "好孕打卡":
                helper.setGone(R.id.tv_val, item.isComplete);
                if (item.isComplete)
                    helper.setText(R.id.tv_val, item.val + "");

                ImageLoader.loadResource((SimpleDraweeView) helper.getView(R.id.iv_img), item.isComplete ? R.drawable.icon_pregnancy_sign_val : R.drawable.icon_pregnancy_sign);
                break;
        }
    }

    /**
     * Must be called by the owner for taps to do anything. Each call replaces the adapter's item
     * click listener.
     */
    public void bindToolClicks() {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeHeadTabBean item = (HomeHeadTabBean) adapter.getItem(position);
                // Taps on a missing item, or on one without a title, are ignored before any event
                // is reported.
                if (item == null || TextUtils.isEmpty(item.title)) return;

                Intent intent = null;
                switch (item.title) {
                    case "基础体温":
                        // The three recording tools first ask CalendarCheckUtil.canRecord. When it
                        // refuses, the method returns here, so no event is reported (including
                        // home_toolbtn_click) and nothing opens.
                        if (!CalendarCheckUtil.canRecord(mContext, "基础体温")) return;

                        EventTracker.reportEvent(mContext, "home_top_byvp", "体温");
                        intent = new Intent(mContext, BBTActivity.class);
                        intent.putExtra(BaseAppCompatActivity.EXTRA_FROM, "首页");
                        break;

                    case "排卵试纸":
                        if (!CalendarCheckUtil.canRecord(mContext, "排卵试纸")) return;

                        EventTracker.reportEvent(mContext, "home_top_byvp", "排卵试纸");
                        intent = new Intent(mContext, OvulationTestPaperActivity.class);
                        intent.putExtra(BaseAppCompatActivity.EXTRA_FROM, "首页");
                        break;

                    case "B超测排":
                        if (!CalendarCheckUtil.canRecord(mContext, "B超测排")) return;

                        EventTracker.reportEvent(mContext, "home_top_byvp", "B超测排");
                        intent = new Intent(mContext, BUltrasonicActivity.class);
                        intent.putExtra(BaseAppCompatActivity.EXTRA_FROM, "首页");
                        break;

                    // Opens a choice dialog in place, so intent stays null. The click event below
                    // is still reported, but no activity is started.
                    case "爱爱时光":
                        showLoveDialog(item.title);
                        break;

                    case "好孕日记":
                        intent = new Intent(mContext, HaoyunDiaryActivity.class);
                        break;

                    case "好孕宝典":
                        intent = new Intent(mContext, KepuActivity.class);
                        break;

                    case "测一测":
                        intent = new Intent(mContext, DiseaseAssessmentActivity.class);
                        break;

                    case "好孕打卡":
                        MobclickAgent.onEvent(mContext, "pregnant_punch");
                        intent = new Intent(mContext, UserCourseActivity.class);
                        break;

                    case "诊疗记录":
                        MobclickAgent.onEvent(mContext, "click_bingcheng");
                        intent = new Intent(mContext, TianJiaBingChengActivity.class);
                        break;
                }

                // Reached by every titled tab not stopped by canRecord, including titles that
                // match no case, so the general click event counts those taps too.
                EventTracker.reportEvent(mContext, "home_toolbtn_click", item.title);
                if (intent != null)
                    mContext.startActivity(intent);
            }
        });
    }

    /**
     * Only changes the flag, so tabs already on screen keep alpha 0 until they are rebound, for
     * example by notifyDataSetChanged.
     */
    public void disableDim() {
        dimInactive = false;
    }

    /**
     * Staggers the item entrance animations: index 0 starts at once, index 1 after 300 ms and
     * index 4 after 1200 ms. From index 5 on no delay is set here, so those items keep whatever
     * delay the animator already carries.
     */
    @Override
    protected void startAnim(Animator anim, int index) {
        if (index < 5) {
            anim.setStartDelay(index * 300);
        }

        super.startAnim(anim, index);
    }

    /**
     * The dialog title falls back to "爱爱时光" when the passed title is empty. The tab click always
     * passes the tab's own title.
     */
    private void showLoveDialog(String title) {
        final String[] options = new String[]{"无措施", "避孕套", "避孕药", "体外排精"};
        OptionDialog dialog = new OptionDialog(mContext, TextUtils.isEmpty(title) ? "爱爱时光" : title, options, true) {
            @Override
            public void onItemSelected(int which) {
                // which is treated as 1-based: which 1 stores options[0] and which 4 stores
                // options[3]. The choice is saved as today's type 7 record under the key
                // "tongfang", the type that convert checks for this tab.
                saveRecord(options[which - 1], 7, "tongfang");
            }

            @Override
            public void onCancel() {
                // Cancelling the dialog clears every type 7 record for today. The delete callback
                // then refreshes the list, and the tab returns to its normal icon.
                deleteRecords(7);
            }
        };

        dialog.show();
    }

    /**
     * Keeps a single record of the given type for today: an existing one is reused and rewritten,
     * otherwise a new one is built. The list is then refreshed and, if syncing is allowed, the
     * stored record is uploaded.
     */
    private void saveRecord(String val, int type, String key) {
        List<DailyRecord> records = CalendarRecordUtil.getRecordsByType(mContext, CommonUtil.getToday(), type);
        if (!CommonUtil.isEmpty(records)) {
            // The first stored record is reused. Its record id is taken fresh from getRecordId for
            // key, and its server id is cleared.
            DailyRecord record = records.get(0);
            record.setRecord_id(CalendarRecordUtil.getRecordId(mContext, key));
            record.setVal(val);
            record.setServer_id("");
            // With duplicates, every stored record of this type is deleted and the rewritten first
            // one is inserted again, leaving one row. With exactly one record, an update in place
            // is enough.
            if (records.size() > 1) {
                CalendarRecordUtil.deleteRecords(mContext, records);
                CalendarRecordUtil.insertRecord(mContext, record);
            } else {
                CalendarRecordUtil.updateRecord(mContext, record);
            }
        } else {
            DailyRecord record = new DailyRecord();
            record.setVal(val);
            record.setType(type);
            record.setRecord_id(CalendarRecordUtil.getRecordId(mContext, key));
            // getToday is split on "-". Only when it yields exactly three parts is year_mouth set,
            // to the first two parts joined by "-". Any other shape leaves year_mouth unset, while
            // record_date still gets the full string.
            String dates[] = CommonUtil.getToday().split("-");
            if (dates != null && dates.length == 3) {
                record.setYear_mouth(dates[0] + "-" + dates[1]);
            }
            record.setRecord_date(CommonUtil.getToday());
            record.setUser_id(PrefsUtil.getString(mContext, "user_id", ""));
            CalendarRecordUtil.insertRecord(mContext, record);
        }

        // Rebinding makes convert re-read today's records, so the love tab reflects the saved
        // choice right away.
        notifyDataSetChanged();

        // The records are read again after the write, so the upload sends what is actually stored.
        // Only the first record of the type is uploaded.
        if (CommonUtil.canSync(mContext)) {
            records = CalendarRecordUtil.getRecordsByType(mContext.getApplicationContext(), CommonUtil.getToday(), type);
            if (!CommonUtil.isEmpty(records)) {
                List<DailyRecord> dts = new ArrayList<>();
                dts.add(records.get(0));
                // If more than one record is still stored, all of them are deleted locally before
                // the first is uploaded. Both branches upload the same one-item list.
                if (records.size() > 1) {
                    CalendarRecordUtil.deleteRecords(mContext.getApplicationContext(), records);

                    CalendarSyncUtil.uploadRecords(mContext.getApplicationContext(), dts);
                } else {
                    CalendarSyncUtil.uploadRecords(mContext.getApplicationContext(), dts);
                }
            }
        }
    }

    /**
     * Removes each of today's records of the given type one by one, and does nothing when there
     * are none. The list refresh comes from the callback, not from this method.
     */
    private void deleteRecords(int type) {
        List<DailyRecord> records = CalendarRecordUtil.getRecordsByType(mContext.getApplicationContext(), CommonUtil.getToday(), type);
        if (!CommonUtil.isEmpty(records)) {
            for (int i = 0; i < records.size(); i++) {
                DailyRecord dr = records.get(i);
                if (null != dr) {
                    // The callback gives today as the record date and refreshes the adapter
                    // whenever deleteRecord reports a change. Check-state changes are ignored.
                    CalendarRecordUtil.deleteRecord(mContext.getApplicationContext(), dr, new RecordItemLayout.RecordItemCallback() {
                        @Override
                        public void onCheckedChanged(boolean isChecked) {
                        }

                        @Override
                        public String getRecordDate() {
                            return CommonUtil.getToday();
                        }

                        @Override
                        public void onRecordsChanged() {
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }
}
