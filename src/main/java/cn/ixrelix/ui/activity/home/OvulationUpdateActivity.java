/*
 * Edits one daily test-paper record passed in as a Parcelable: it shows the record's image and
 * time, lets the user pick a new time, and then saves or deletes the record. Picking a time only
 * changes the in-memory dailyRecord; saveRecord writes it through OvulationDataHelper and posts an
 * update event. Deleting goes through a confirm dialog and, when markDeleted returns true, a
 * server request whose success removes the local record. Both delete paths post a delete event
 * carrying the list position and close the screen.
 */
package cn.ixrelix.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ToastErrorHandler;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.view.dialog.ButtonDialog;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.commonhyb.widget.wheelpicker.WheelPickerFactory;
import cn.ixrelix.dao.event.OvulationEvent;
import cn.ixrelix.dao.greendao.DailyRecord;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.helper.OvulationDataHelper;
import cn.ixrelix.view.layout.MyLineView;
import cn.qqtheme.framework.picker.DateTimePicker;

import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class OvulationUpdateActivity extends BaseTSwipActivity {

    public static String EXTRA_OVULATION_INFO = "ovulation_info";
    public static String EXTRA_ITEM_POSITION = "item_position";

    /**
     * The record being edited, read from the extras. initData dereferences it, so the extra must
     * be present.
     */
    private DailyRecord dailyRecord;
    /**
     * Index of the record in the calling list, sent back in the delete event; it is 0 if the extra
     * is missing.
     */
    private int position;

    @Bind(R.id.iv_pager)
    SimpleDraweeView iv_pager;
    @Bind(R.id.mlv_date)
    MyLineView mlv_date;

    private DateTimePicker dateTimePicker;
    private ButtonDialog confirmDialog;

    @Override
    protected void handleExtras(Bundle extras) {
        dailyRecord = extras.getParcelable(EXTRA_OVULATION_INFO);
        position = extras.getInt(EXTRA_ITEM_POSITION);
    }

    @Override
    protected void initData() {
        setTitle("设置提醒");
        setRightText("保存");
        setRightTextClickListener(this::onSaveClick);

        // Prefers the remote image and falls back to the local path, with no placeholder when both
        // are empty.
        if (!TextUtils.isEmpty(dailyRecord.getImgs())) {
            ImageLoader.loadUrl(iv_pager, dailyRecord.getImgs());
        } else {
            ImageLoader.loadLocal(iv_pager, dailyRecord.getLocal_imgs());
        }

        mlv_date.setRightText(CommonUtil.formatDateTime(dailyRecord.getSj_date()));

        // The picker opens at the record's current time.
        dateTimePicker = WheelPickerFactory.createDateTimePicker(this, dailyRecord.getSj_date());
        dateTimePicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                String date = year + "-" + month + "-" + day;
                String time = hour + ":" + minute;
                // The label shows the picked strings as given, while the record stores seconds, so
                // the parsed milliseconds are divided by 1000.
                mlv_date.setRightText(date + " " + time);

                // 设置新的保存的日期时间
                dailyRecord.setSj_date(CommonUtil.parseDateTime(date + " " + time) / 1000);
            }
        });

        // The initWindow override deletes the record and then dismisses the dialog; onCancel only
        // dismisses it.
        confirmDialog = new ButtonDialog(this) {
            @Override
            public void initWindow() {
                deleteRecord();
                confirmDialog.dismiss();
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        };
        confirmDialog.setTitle("确定删除？");
        confirmDialog.setRightText("是");
        confirmDialog.setCancelText("否");
    }

    private void onSaveClick(View v) {
        saveRecord();
    }

    @OnClick({R.id.mlv_date, R.id.tv_delete})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.mlv_date:
                dateTimePicker.show();
                break;
            case R.id.tv_delete: {
                confirmDialog.show();
                break;
            }
        }
    }

    /**
     * The picked time reaches storage only through this call; the update event then carries the
     * changed record to listeners.
     */
    private void saveRecord() {
        OvulationDataHelper.updateRecord(context, dailyRecord);
        showToast("保存成功");

        // 发送更新消息
        EventBus.getDefault().post(OvulationEvent.newUpdateInstance(dailyRecord));
        finish();
    }

    private void deleteRecord() {
        boolean deleted = OvulationDataHelper.markDeleted(context, dailyRecord);
        // When markDeleted returns true, the local record is removed only after the server request
        // succeeds. When it returns false, no request is sent and the delete event is posted at
        // once.
        if (deleted) {
            String url = ApiEndpoints.buildHostSUrl("api/new/user_action/daily_record_delete", new String[0]);

            HashMap<String, String> param = new HashMap<>();
            param.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
            param.put("t", "8");
            // The record is identified remotely by its server id, and the access token ties the
            // request to the signed-in user.
            param.put("id", dailyRecord.getServer_id());

            // Removal, the toast, the event and finish all happen in onSuccess, so they wait for
            // the server reply.
            VolleyHttp.postStringWithHolder(BaseFeed.class, url, param, "", new ToastErrorHandler(context) {
                @Override
                public <T extends BaseFeed> boolean handleResult(T t, boolean fromCache) {
                    return true;
                }

                @Override
                public <T extends BaseFeed> void onSuccess(T t) {
                    // 删除本地数据库数据
                    OvulationDataHelper.removeRecord(OvulationUpdateActivity.this.context, dailyRecord);
                    // 提示删除成功
                    OvulationUpdateActivity.this.showToast("删除成功");
                    // 发送删除消息
                    EventBus.getDefault().post(OvulationEvent.newDeleteInstance(position));
                    OvulationUpdateActivity.this.finish();
                }
            });
        } else {
            // The same delete event is posted as on the server path, so the caller receives the
            // position either way.
            showToast("删除成功");
            // 发送删除消息
            EventBus.getDefault().post(OvulationEvent.newDeleteInstance(position));
            finish();
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ovulation_update;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
