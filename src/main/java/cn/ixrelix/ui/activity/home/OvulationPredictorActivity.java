/*
 * Shows the user's ovulation test-strip records as a sectioned list with one header per menstrual
 * cycle, plus toggles for LH values, inverted images and hidden records. initData builds the
 * adapter, the click handling and the dialogs, then calls loadPeriods, which fills periodList and
 * starts loadRecords(0). Pull-to-refresh calls loadRecords(1) to prepend one older cycle. Edits,
 * hide toggles and OvulationEvent broadcasts call loadRecords(2), which reloads every cycle from
 * index 0 up to pageIndex. pageIndex, hideCount and selectedPosition are shared by the loaders,
 * the row renderer and the child-click handler. Rendering reads the selected state of iv_lh,
 * tiv_color and tiv_hide directly, so toggling one of them only needs a notify or a reload.
 */
package cn.ixrelix.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseSwipeBackActivity;
import cn.ixrelix.common.ui.view.dialog.ButtonDialog;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.ui.widget.refresh.RefreshListener2;
import cn.ixrelix.common.util.AppPrefs;
import cn.ixrelix.common.util.CameraUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.commonhyb.util.DimenUtil;
import cn.ixrelix.commonhyb.view.dialog.TipsDialog;
import cn.ixrelix.commonhyb.widget.highlight.GuideOverlay;
import cn.ixrelix.commonhyb.widget.highlight.interfaces.HighlightInterface;
import cn.ixrelix.commonhyb.widget.highlight.position.GuideOffset;
import cn.ixrelix.commonhyb.widget.highlight.option.GuideOptions;
import cn.ixrelix.commonhyb.widget.imagepicker.PhotoPickerIntent;
import cn.ixrelix.dao.OvulationPredictorBean;
import cn.ixrelix.dao.db.AlarmDB;
import cn.ixrelix.dao.event.OvulationEvent;
import cn.ixrelix.dao.greendao.DailyRecord;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.EventStat;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.util.action.SessionHelper;
import cn.ixrelix.util.helper.OvulationDataHelper;
import cn.ixrelix.view.dialog.GroupAddNewDialog;
import cn.ixrelix.view.layout.TabItemView;
import cn.ixrelix.widget.calendar.calutil.CalendarCheckUtil;
import cn.ixrelix.widget.calendar.model.CalendarDay;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;

/**
 * 排卵试纸预测 首页
 */
public class OvulationPredictorActivity extends BaseSwipeBackActivity {
    private static final String TAG = "OvulationPredictorActivity";
    // 从相册选取
    public static final int REQUEST_PICK_PHOTO = 0x87;


    @Bind(R.id.ll_base)
    FrameLayout ll_base;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_lh)
    ImageView iv_lh;
    @Bind(R.id.iv_help)
    ImageView iv_help;
    @Bind(R.id.title_layout)
    FrameLayout title_layout;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.tiv_alarm)
    TabItemView tiv_alarm;
    @Bind(R.id.tiv_shopping)
    TabItemView tiv_shopping;
    @Bind(R.id.tiv_color)
    TabItemView tiv_color;
    @Bind(R.id.tiv_hide)
    TabItemView tiv_hide;
    @Bind(R.id.iv_default)
    ImageView iv_default;
    @Bind(R.id.iv_camera)
    ImageView iv_camera;
    @Bind(R.id.ll_bubble)
    LinearLayout ll_bubble;

    private ButtonDialog cameraDialog;
    private ButtonDialog permissionDialog;
    private ButtonDialog helpDialog;
    private ButtonDialog saveDialog;

    private BaseSectionQuickAdapter<OvulationPredictorBean, BaseViewHolder> adapter;
    /**
     * The adapter is constructed over this list, so any change made here must be followed by a
     * notify call before it appears on screen.
     */
    private List<OvulationPredictorBean> ovulationList = new ArrayList<>();  // 全部数据
    /**
     * Filled once by loadPeriods in reversed order; pageIndex indexes into it.
     */
    private List<CalendarDay> periodList = new ArrayList<>();  // 周期列表

    /**
     * Index in periodList of the last cycle loaded so far; loadRecords(2) reloads cycles 0 through
     * this index.
     */
    private int pageIndex = 0;  // 页码
    /**
     * When this is zero, refreshHideTab disables and dims tiv_hide. It is adjusted locally on each
     * hide toggle and reset from the loader's haveDataCycleCount after a full reload.
     */
    private int hideCount = 0;  // 隐藏项
    /**
     * Adapter position whose option bar (ll_option) is open, or -1 for none. renderItem compares
     * it with the holder's layout position, so it must index the same list the adapter shows.
     */
    private int selectedPosition = -1;
    private int lastSelectedPosition = -1;


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Event types 0, 1 and 2 all trigger the same full reload of the loaded cycles; any other type
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(OvulationEvent event) {
        switch (event.getType()) {
            case 0:
                loadRecords(2);
                break;
            case 1:
                loadRecords(2);
                break;
            case 2:
                loadRecords(2);
                break;
        }
    }

    @Override
    protected void handleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ovulation_predictor;
    }

    @Override
    protected void initData() {
        // Records the screen visit along with fromSource before any views are populated.
        EventStat.onEvent(context, "tool_ovupaper_home", fromSource);

        adapter = new BaseSectionQuickAdapter<OvulationPredictorBean, BaseViewHolder>(R.layout.item_ovulation_predictor, R.layout.item_ovulation_predictor_head, ovulationList) {
            @Override
            protected void convertHead(BaseViewHolder helper, SectionEntity item) {
                renderHeader(helper, (OvulationPredictorBean) item);

            }

            @Override
            protected void convert(BaseViewHolder helper, OvulationPredictorBean item) {
                renderItem(helper, item);
            }

            // A header with records shows a pink save action and gets a click listener; without
            // records it shows grey "无记录" text and no listener, so tv_save clicks only ever reach
            // the handler for cycles that have data.
            protected void renderHeader(BaseViewHolder helper, OvulationPredictorBean ovulationBean) {
                helper.setText(R.id.tv_cycle, ovulationBean.header)
                        .setText(R.id.tv_save, ovulationBean.hasChild ? "保存到相册" : "无记录")
                        .setTextColor(R.id.tv_save, ContextCompat.getColor(mContext, ovulationBean.hasChild ? R.color.pink : R.color.new_color_gary_66));

                if (ovulationBean.hasChild) {
                    helper.addOnClickListener(R.id.tv_save);
                }
            }

            protected void renderItem(BaseViewHolder helper, OvulationPredictorBean ovulationBean) {
                // sj_date is stored in seconds, which is why it is multiplied by 1000L (a long, to
                // avoid int overflow) before being handed to Calendar.
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(ovulationBean.t.getSj_date() * 1000L);

                // LH details show only while the LH toggle is off (iv_lh not selected) and the
                // record has either a nonzero LH value or a paper value. An auto-guessed value
                // additionally shows the ll_maybe hint.
                boolean isShowLH = !iv_lh.isSelected() &&
                        (ovulationBean.t.getLh() != 0 || !TextUtils.isEmpty(ovulationBean.t.getPaper_value()));
                // setGone(id, flag) shows the view when the flag is true, so only the selected row
                // shows its option bar.
                helper.setGone(R.id.ll_option, helper.getLayoutPosition() == selectedPosition)
                        .setGone(R.id.ll_lh, isShowLH)
                        .setGone(R.id.ll_maybe, isShowLH && ovulationBean.is_auto_paper_value)
                        .setGone(R.id.v_gradient_right, true)
                        .setText(R.id.tv_hide, ovulationBean.t.getHide() == 1 ? "取消隐藏" : "隐藏")
                        .setTextColor(R.id.tv_hide, ovulationBean.t.getHide() == 1 ? ContextCompat.getColor(mContext, R.color.pink) : ContextCompat.getColor(mContext, R.color.new_color_gary_66))
                        .addOnClickListener(R.id.fl_image)
                        .addOnClickListener(R.id.tv_hide)
                        .addOnClickListener(R.id.tv_delete)
                        .addOnClickListener(R.id.tv_strong)
                        .addOnClickListener(R.id.tv_weak);

                helper.getView(R.id.ll_time).setVisibility(ovulationBean.showDate ? View.VISIBLE : View.INVISIBLE);
                helper.setText(R.id.tv_time, CommonUtil.formatDate(ovulationBean.t.getSj_date()));
                // With inversion on, the inverted loaders are used. The remote image is preferred,
                // then the local file, then a bundled placeholder; the plain branch below uses the
                // same order.
                if (tiv_color.isSelected()) {
                    if (!TextUtils.isEmpty(ovulationBean.t.getImgs())) {
                        ImageLoader.loadUrlInverted((SimpleDraweeView) helper.getView(R.id.iv_image), ovulationBean.t.getImgs());
                    } else if (!TextUtils.isEmpty(ovulationBean.t.getLocal_imgs())) {
                        ImageLoader.loadLocalInverted((SimpleDraweeView) helper.getView(R.id.iv_image), ovulationBean.t.getLocal_imgs());
                    } else {
                        ImageLoader.loadRes((SimpleDraweeView) helper.getView(R.id.iv_image), R.drawable.default_640x118);
                    }

                } else {
                    if (!TextUtils.isEmpty(ovulationBean.t.getImgs())) {
                        ImageLoader.loadUrl((SimpleDraweeView) helper.getView(R.id.iv_image), ovulationBean.t.getImgs());
                    } else if (!TextUtils.isEmpty(ovulationBean.t.getLocal_imgs())) {
                        ImageLoader.loadLocal((SimpleDraweeView) helper.getView(R.id.iv_image), ovulationBean.t.getLocal_imgs());
                    } else {
                        ImageLoader.loadRes((SimpleDraweeView) helper.getView(R.id.iv_image), R.drawable.default_640x118);
                    }
                }

                // Date columns are filled only on rows marked showDate. The other rows get empty
                // strings, because holders are reused and could otherwise show another row's date.
                if (ovulationBean.showDate) {
                    int index = CalendarCheckUtil.getDayIndex(CommonUtil.toDateString(ovulationBean.t.getSj_date()));
                    helper.setText(R.id.tv_day, calendar.get(Calendar.DAY_OF_MONTH) + "")
                            .setText(R.id.tv_month, CommonUtil.getMonthName(calendar.get(Calendar.MONTH)))
                            .setText(R.id.tv_day_index, "第" + index + "天")
                            .setText(R.id.tv_period, "xxx期");
                } else {
                    helper.setText(R.id.tv_day, "")
                            .setText(R.id.tv_month, "")
                            .setText(R.id.tv_day_index, "")
                            .setText(R.id.tv_period, "");
                }

                if (isShowLH) {
                    helper.setText(R.id.tv_lh, ovulationBean.t.getLh() + "");
                    // An auto-guessed value only offers both set actions in grey; the suggestion
                    // text and the state label stay hidden until the user confirms a value.
                    if (ovulationBean.is_auto_paper_value) {
                        helper.setText(R.id.tv_maybe, "可能是" + ovulationBean.t.getPaper_value())
                                .setGone(R.id.tv_state, false)
                                .setGone(R.id.tv_lh_suggest, false)
                                .setGone(R.id.ll_state, true)
                                .setText(R.id.tv_weak, "设为转弱")
                                .setTextColor(R.id.tv_weak, ContextCompat.getColor(mContext, R.color.new_color_gary_66))
                                .setText(R.id.tv_strong, "设为最强")
                                .setTextColor(R.id.tv_strong, ContextCompat.getColor(mContext, R.color.new_color_gary_66))
                                .setBackgroundColor(R.id.ll_lh, ContextCompat.getColor(mContext, R.color.half_bg_transparent));
                    } else if (TextUtils.equals(ovulationBean.t.getPaper_value(), "最强")) {
                        final Calendar calendar1 = Calendar.getInstance();
                        // Adding 12 hours, or 13 when the minute is past 30, and then printing
                        // only the hour rounds the suggested time to the nearest hour. Example: a
                        // record at 08:45 on the 9th becomes 21:45, shown as "09日21:00"; a record
                        // at 08:10 becomes 20:10, shown as "09日20:00".
                        if (calendar.get(Calendar.MINUTE) > 30) {
                            calendar1.setTimeInMillis(ovulationBean.t.getSj_date() * 1000L + 13 * 3600L * 1000L);
                        } else {
                            calendar1.setTimeInMillis(ovulationBean.t.getSj_date() * 1000L + 12 * 3600L * 1000L);
                        }

                        String sual_date = "";
                        // 不足10时补0
                        if (calendar1.get(Calendar.DAY_OF_MONTH) < 10) {
                            sual_date = "0" + calendar1.get(Calendar.DAY_OF_MONTH) + "日";
                        } else {
                            sual_date += calendar1.get(Calendar.DAY_OF_MONTH) + "日";
                        }
                        if (calendar1.get(Calendar.HOUR_OF_DAY) < 10) {
                            sual_date += "0" + calendar1.get(Calendar.HOUR_OF_DAY) + ":00";
                        } else {
                            sual_date += calendar1.get(Calendar.HOUR_OF_DAY) + ":00";
                        }
                        // A month prefix is added only when the suggestion falls in a later month
                        // than the record. Calendar.MONTH is zero-based, hence the +1. Example:
                        // the 31st at 14:10 becomes "<next month>月01日02:00".
                        if (calendar1.get(Calendar.MONTH) != calendar.get(Calendar.MONTH)) {
                            sual_date = calendar1.get(Calendar.MONTH) + 1 + "月" + sual_date;
                        }
                        // A confirmed strongest value swaps the option pair so tv_strong offers
                        // the cancel action in pink. The pink row background and the hidden right
                        // gradient mark the row.
                        helper.setGone(R.id.tv_state, true)
                                .setGone(R.id.ll_state, false)
                                .setGone(R.id.tv_lh_suggest, true)
                                .setText(R.id.tv_state, ovulationBean.t.getPaper_value())
                                .setText(R.id.tv_lh_suggest, "建议" + sual_date + "左右安排同房，怀孕率高!")
                                .setText(R.id.tv_strong, "取消最强")
                                .setTextColor(R.id.tv_strong, ContextCompat.getColor(mContext, R.color.pink))
                                .setText(R.id.tv_weak, "设为转弱")
                                .setTextColor(R.id.tv_weak, ContextCompat.getColor(mContext, R.color.new_color_gary_66))
                                .setBackgroundColor(R.id.ll_lh, ContextCompat.getColor(mContext, R.color.pink2))
                                .setGone(R.id.v_gradient_right, false);
                    } else if (TextUtils.equals(ovulationBean.t.getPaper_value(), "转弱")) {
                        final Calendar calendar1 = Calendar.getInstance();

                        // The weakening case uses the same nearest-hour rounding with a 5-hour
                        // offset (6 when the minute is past 30). Example: 10:40 on the 3rd becomes
                        // 16:40, shown as "03日16:00".
                        if (calendar.get(Calendar.MINUTE) > 30) {
                            calendar1.setTimeInMillis(ovulationBean.t.getSj_date() * 1000L + 6 * 3600L * 1000L);
                        } else {
                            calendar1.setTimeInMillis(ovulationBean.t.getSj_date() * 1000L + 5 * 3600L * 1000L);
                        }

                        String sual_date = "";
                        // 不足10时补0
                        if (calendar1.get(Calendar.DAY_OF_MONTH) < 10) {
                            sual_date = "0" + calendar1.get(Calendar.DAY_OF_MONTH) + "日";
                        } else {
                            sual_date += calendar1.get(Calendar.DAY_OF_MONTH) + "日";
                        }
                        if (calendar1.get(Calendar.HOUR_OF_DAY) < 10) {
                            sual_date += "0" + calendar1.get(Calendar.HOUR_OF_DAY) + ":00";
                        } else {
                            sual_date += calendar1.get(Calendar.HOUR_OF_DAY) + ":00";
                        }
                        if (calendar1.get(Calendar.MONTH) != calendar.get(Calendar.MONTH)) {
                            sual_date = calendar1.get(Calendar.MONTH) + 1 + "月" + sual_date;
                        }
                        helper.setGone(R.id.tv_state, true)
                                .setGone(R.id.ll_state, false)
                                .setGone(R.id.tv_lh_suggest, true)
                                .setText(R.id.tv_state, ovulationBean.t.getPaper_value())
                                .setText(R.id.tv_lh_suggest, "建议" + sual_date + "左右安排同房，怀孕率高!")
                                .setText(R.id.tv_weak, "取消转弱")
                                .setTextColor(R.id.tv_weak, ContextCompat.getColor(mContext, R.color.pink))
                                .setText(R.id.tv_strong, "设为最强")
                                .setTextColor(R.id.tv_strong, ContextCompat.getColor(mContext, R.color.new_color_gary_66))
                                .setBackgroundColor(R.id.ll_lh, ContextCompat.getColor(mContext, R.color.pink2_trans50))
                                .setGone(R.id.v_gradient_right, false);
                    } else {
                        // Any other paper value shows only the state row and resets both actions
                        // to their grey "set" form. This resets text and colour that a reused
                        // holder may carry over from a strongest or weakening row.
                        helper.setGone(R.id.tv_lh_suggest, false)
                                .setGone(R.id.tv_state, false)
                                .setGone(R.id.ll_state, true)
                                .setText(R.id.tv_weak, "设为转弱")
                                .setTextColor(R.id.tv_weak, ContextCompat.getColor(mContext, R.color.new_color_gary_66))
                                .setText(R.id.tv_strong, "设为最强")
                                .setTextColor(R.id.tv_strong, ContextCompat.getColor(mContext, R.color.new_color_gary_66))
                                .setBackgroundColor(R.id.ll_lh, ContextCompat.getColor(mContext, R.color.half_bg_transparent))
                                .setGone(R.id.v_gradient_right, false);
                    }
                } else {
                    // With LH hidden, the suggestion and the maybe hint are forced off and the
                    // action labels are reset, for the same holder-reuse reason.
                    helper.setGone(R.id.tv_lh_suggest, false)
                            .setGone(R.id.ll_maybe, false)
                            .setText(R.id.tv_weak, "设为转弱")
                            .setTextColor(R.id.tv_weak, ContextCompat.getColor(mContext, R.color.new_color_gary_66))
                            .setText(R.id.tv_strong, "设为最强")
                            .setTextColor(R.id.tv_strong, ContextCompat.getColor(mContext, R.color.new_color_gary_66));
                }
            }
        };

        // A blank view 100 units tall (via DimenUtil) in the background colour is added as a
        // footer, leaving empty space below the last record.
        View head = new View(context);
        head.setBackgroundColor(ContextCompat.getColor(context, R.color.background));
        head.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtil.x100.toPixels(context)));
        adapter.addFooterView(head);

        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.fl_image:
                        // Tapping the image toggles the option bar. Example: with row 3 open,
                        // tapping row 3 gives selected -1 and rebinds row 3 only; tapping row 5
                        // instead rebinds row 3 to close it and row 5 to open it.
                        lastSelectedPosition = selectedPosition;
                        selectedPosition = selectedPosition == position ? -1 : position;
                        if (lastSelectedPosition > -1) {
                            OvulationPredictorActivity.this.adapter.notifyItemChanged(lastSelectedPosition);
                        }
                        if (selectedPosition > -1) {
                            OvulationPredictorActivity.this.adapter.notifyItemChanged(selectedPosition);
                        }
                        break;

                    case R.id.tv_hide:  // 隐藏项
                        // hideCount is adjusted from the record's current hide flag before
                        // toggleHide is called, because the flag is read before the toggle and the
                        // change direction depends on it.
                        final DailyRecord dailyRecord = ovulationList.get(position).t;
                        if (dailyRecord.getHide() == 0) {
                            hideCount++;
                            EventStat.onEvent(context, "tool_ovupaper_operate", "隐藏");
                        } else {
                            hideCount--;
                            EventStat.onEvent(context, "tool_ovupaper_operate", "取消隐藏");
                        }
                        OvulationDataHelper.toggleHide(context, dailyRecord);

                        // While hidden records are being shown, the row stays in the list and only
                        // the open row is rebound to flip its label. Otherwise the list is
                        // reloaded so the hidden row disappears, and the selection is cleared
                        // first.
                        if (tiv_hide.isSelected()) {
                            OvulationPredictorActivity.this.adapter.notifyItemChanged(selectedPosition);
                        } else {
                            selectedPosition = -1;
                            loadRecords(2);
                        }
                        break;

                    case R.id.tv_save:  // 保存
                        final CalendarDay period = ovulationList.get(position).menstPeriod;
                        // The cycle's records are rendered from rv_main into an image, and the
                        // returned path is captured for the follow-up dialog.
                        final String savedPath = OvulationDataHelper.saveImage(context, rv_main, period, tiv_hide.isSelected(), position);
                        saveDialog = new ButtonDialog(context) {
                            @Override
                            public void onCancel() {
                                saveDialog.dismiss();
                            }

                            // This override sits behind the "去发帖" action. It closes the dialog and
                            // opens GroupAddNewDialog, which is given the saved image path through
                            // its name provider.
                            @Override
                            public void initWindow() {
                                saveDialog.dismiss();

                                GroupAddNewDialog.create(dialogContext).setOnNameProvider(new GroupAddNewDialog.OnNameProvider() {
                                    @Override
                                    public String getName() {
                                        return savedPath;
                                    }
                                }).build().show();
                            }
                        };
                        saveDialog.setTitle("图片已保存，同步分享到圈子可得到更多姐妹的意见参考哦！");
                        saveDialog.setRightText("去发帖");
                        saveDialog.setCancelText("取消");
                        saveDialog.show();
                        // The statistics label is the cycle's start and end joined by "到".
                        EventStat.onEvent(context, "tool_ovupaper_export", period.getStart() + "到" + period.getEnd());
                        break;


                    case R.id.tv_strong:

                        // Only a user-confirmed strongest value counts as cancellable. An
                        // auto-guessed "最强" goes down the set branch, matching the grey "设为最强"
                        // label renderItem shows for guesses. Either way the list is reloaded
                        // afterwards.
                        if (TextUtils.equals(ovulationList.get(position).t.getPaper_value(), "最强")
                                && !ovulationList.get(position).is_auto_paper_value) {  // 取消最强
                            EventStat.onEvent(context, "tool_ovupaper_operate", "取消最强");
                            OvulationDataHelper.cancelStrong(context, ovulationList.get(position));
                        } else {    // 设为最强
                            EventStat.onEvent(context, "tool_ovupaper_operate", "设为最强");
                            OvulationDataHelper.setStrong(context, ovulationList.get(position), ovulationList.get(position).menstPeriod);
                        }
                        loadRecords(2);
                        break;

                    case R.id.tv_weak:      // 转弱项
                        // The weakening action applies the same rule: cancel only a confirmed,
                        // non-auto "转弱" value, otherwise set it for this record's cycle.
                        if (TextUtils.equals(ovulationList.get(position).t.getPaper_value(), "转弱")
                                && !ovulationList.get(position).is_auto_paper_value) {  // 取消转弱项
                            EventStat.onEvent(context, "tool_ovupaper_operate", "取消转弱");
                            OvulationDataHelper.cancelWeak(context, ovulationList.get(position));
                        } else {
                            EventStat.onEvent(context, "tool_ovupaper_operate", "设为转弱");
                            OvulationDataHelper.setWeak(context, ovulationList.get(position), ovulationList.get(position).menstPeriod);
                        }
                        loadRecords(2);
                        break;

                    case R.id.tv_delete:
                        EventStat.onEvent(context, "tool_ovupaper_operate", "编辑删除");
                        // Editing and deleting happen in OvulationUpdateActivity, which receives
                        // the list position and the record itself.
                        final Intent intent = new Intent(context, OvulationUpdateActivity.class);
                        intent.putExtra(OvulationUpdateActivity.EXTRA_ITEM_POSITION, position);
                        intent.putExtra(OvulationUpdateActivity.EXTRA_OVULATION_INFO, ovulationList.get(position).t);
                        startActivity(intent);
                        break;
                }
            }
        });

        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() { // 加载更早的记录
                // Each pull adds at most one older cycle; loadRecords(1) stops the spinner and
                // shows a toast once periodList is exhausted.
                loadRecords(1);
            }
        });

        cameraDialog = new ButtonDialog(this) {
            @Override
            public void onCancel() {
                cameraDialog.dismiss();
                EventStat.onEvent(dialogContext, "tool_ovupaper_recordmode", "相册");
                PhotoPickerIntent intent = new PhotoPickerIntent(dialogContext);
                intent.setMaxCount(1);
                intent.setShowCamera(false);
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
            }

            @Override
            public void initWindow() {
                cameraDialog.dismiss();
                EventStat.onEvent(dialogContext, "tool_ovupaper_recordmode", "拍照");
                // If the camera cannot be opened, a dialog message is shown and the camera screen
                // is not launched.
                if (!CameraUtil.isCameraAvailable()) {
                    showMessage("摄像头启动失败,请在手机应用权限管理中找到贝壳助手并打开权限", true);
                    return;
                }

                openActivity(OvulationCameraActivity.class);
            }
        };

        cameraDialog.setTitle("请选择试纸录入的途径");
        cameraDialog.setRightText("摄像头拍照");
        cameraDialog.setCancelText("从相册中选取");
        cameraDialog.setTopImageVisible(true);

        // This dialog has no cancel button and only dismisses itself. It is shown once, right
        // after the first-run guide is closed.
        permissionDialog = new ButtonDialog(this) {
            @Override
            public void onCancel() {

            }

            @Override
            public void initWindow() {
                permissionDialog.dismiss();
            }
        };

        permissionDialog.setTitle("亲~为保证排卵试纸拍照功能正常使用，请让系统或安全软件允许拍照的权限。");
        permissionDialog.setRightText("知道了");
        permissionDialog.setTopImageVisible(true);
        permissionDialog.setCancelHidden(true);

        helpDialog = new ButtonDialog(this) {
            @Override
            public void onCancel() {

            }

            // The help dialog's only button opens OvulHelpActivity and then dismisses itself.
            @Override
            public void initWindow() {
                final Intent intent = new Intent(dialogContext, OvulHelpActivity.class);
                startActivity(intent);
                helpDialog.dismiss();
            }
        };

        helpDialog.setTitle("由于试纸的录入会影响分析结果，故要求在使用前仔细阅读相关说明。");
        helpDialog.setRightText("前往");
        helpDialog.setTopImageVisible(true);
        helpDialog.setCancelHidden(true);

        // loadPeriods must run after the adapter and rv_main are set up, because it leads straight
        // into loadRecords(0), which calls adapter.notifyDataSetChanged().
        loadPeriods();

        // The guide is deferred to the first pre-draw, when iv_camera has been laid out. The
        // listener removes itself first so the guide is not re-triggered on later frames, and
        // returns true so the frame still draws.
        iv_camera.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                iv_camera.getViewTreeObserver().removeOnPreDrawListener(this);
                showHighlightGuide();
                return true;
            }
        });
    }

    private GuideOverlay guideHighlight;

    public void showHighlightGuide() {
        // Any non-empty value stored under this key means the guide was already seen; the value is
        // written as "1" in onNext.
        if (!TextUtils.isEmpty(PrefsUtil.getString(context, "OvulationPredictorActivity", "")))
            return;

        GuideOptions options = new GuideOptions();
        options.setRadius(20);
        // The overlay highlights iv_camera with a rounded 20-radius outline and places the tip
        // drawable 10dp right and 50dp up. It cannot be cancelled, so the user must tap through
        // it.
        guideHighlight = new GuideOverlay(this)
                .addTarget(R.id.iv_camera, R.layout.help_tips150_layout, R.id.id_iv_tip,
                        R.drawable.guide_bultrasonic_add, new GuideOffset(CommonUtil.dpToPx(context, 10.0f), -CommonUtil.dpToPx(context, 50.0f)), options)
                .setCancelable(false)
                .setFullscreen()
                .setOnNextListener(new HighlightInterface.OnNextListener() {
                    @Override
                    public void onNext() {
                        guideHighlight.dismiss();
                        permissionDialog.show();
                        PrefsUtil.putString(context, "OvulationPredictorActivity", "1");
                    }
                });
        guideHighlight.show();
    }

    private void loadPeriods() {
        // No scheduler is applied, so in RxJava 1 the body runs synchronously on the calling
        // thread. periodList is therefore filled before onPeriodsLoaded calls loadRecords(0).
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                final List<CalendarDay> periods = CalendarCheckUtil.getCalendarDays();
                // 取反使其从近及远
                Collections.reverse(periods);
                periodList.addAll(periods);

                subscriber.onNext(0);
            }
        }).subscribe(integer -> onPeriodsLoaded(integer));
    }


    private void onPeriodsLoaded(Integer progress) {
        loadRecords(0);
    }


    /**
     * 加载排卵试纸记录
     *
     * @param type 加载类型 0：初始化 1：加载更早的历史记录 2：隐藏/显示或编辑后刷新
     */
    public void loadRecords(int type) {
        // Positions shift whenever the list is reloaded, so any open option bar is dropped before
        // loading.
        selectedPosition = -1;

        final List<CalendarDay> loadedPeriods = new ArrayList<>();
        switch (type) {
            case 0:    // 初始
                // The initial load takes every period. With an empty periodList neither test
                // passes (0 is not below -1), so only the "no more records" toast appears.
                if (periodList.size() == 1 || pageIndex < periodList.size() - 1) {
                    pageIndex = 0;
                    showProgressDialog();
                    loadedPeriods.addAll(periodList);
                } else {
                    finishLoading(type);
                    showToast("没有更多记录咯。。。");
                    return;
                }
                break;
            case 1:    // 历史记录
                // Example: with 3 periods and pageIndex 0, successive pulls load periodList[1] and
                // then periodList[2]. A third pull finds 2 is not below 2 and shows the "no more
                // history" toast.
                if (pageIndex < periodList.size() - 1) {
                    pageIndex++;
                    loadedPeriods.add(periodList.get(pageIndex));
                } else {
                    finishLoading(type);
                    showToast("没有更多的历史记录咯。。。");
                    return;
                }
                break;
            case 2:    // 显示/隐藏/编辑
                showProgressDialog();

                // If pageIndex is past the end, it is clamped to the last period. With an empty
                // periodList it becomes -1, so the loop adds nothing.
                if (pageIndex >= periodList.size()) {   // 防止越界
                    pageIndex = periodList.size() - 1;
                }
                for (int i = 0; i <= pageIndex; i++) {
                    loadedPeriods.add(periodList.get(i));
                }
                break;
        }

        // Only the initial load passes true as the fourth argument. Whether hidden records are
        // included follows tiv_hide's selected state.
        OvulationDataHelper.loadRecords(context, loadedPeriods, tiv_hide.isSelected(), type == 0 ? true : false, new OvulationDataHelper.OnRecordsLoadedListener() {
            @Override
            public void onRecordsLoaded(List<OvulationPredictorBean> beanList, int haveDataCycleCount, int hideCount) {
                finishLoading(type);
                switch (type) {
                    // Here hideCount is the callback parameter, which shadows the field. pageIndex
                    // is capped at the last period, e.g. 5 periods and a value of 7 give pageIndex
                    // 4. This case has no break, so it falls through to the prepend below.
                    case 0:
                        //当到达最后一项时 设置当前显示项为最后一项
                        pageIndex = hideCount >= periodList.size() ? periodList.size() - 1 : hideCount;
                    case 1:
                        // New records are inserted at index 0, so older cycles loaded by
                        // pull-to-refresh appear above the ones already shown.
                        ovulationList.addAll(0, beanList);
                        OvulationPredictorActivity.this.hideCount = OvulationPredictorActivity.this.hideCount + haveDataCycleCount;
                        break;

                    case 2:
                        // A full reload replaces the list and resets the field count from
                        // haveDataCycleCount instead of adding to it.
                        ovulationList.clear();
                        ovulationList.addAll(0, beanList);
                        OvulationPredictorActivity.this.hideCount = haveDataCycleCount;
                        break;
                }

                adapter.notifyDataSetChanged();

                // The hide tab is refreshed after hideCount changes, so it is enabled or dimmed to
                // match the new count.
                refreshHideTab();

                // After the initial load, a list holding exactly one entry per period is treated
                // as having no records, and the placeholder image is shown in its place.
                if (type == 0 && ovulationList.size() == periodList.size()) {  // 都没有记录
                    iv_default.setVisibility(View.VISIBLE);
                } else {
                    iv_default.setVisibility(View.GONE);
                }

            }
        });

    }


    /**
     * This is also called on the "no more" paths, so the pull-to-refresh spinner or progress
     * dialog never stays up when nothing is loaded.
     */
    private void finishLoading(int type) {
        switch (type) {
            case 0: // 初始
                hideProgressDialogDelayed();
                break;
            case 1: // 历史记录
                if (refresh_Layout != null) {
                    refresh_Layout.finishRefresh();
                }
                break;
            case 2: // 显示/隐藏/编辑
                hideProgressDialogDelayed();
                break;
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_lh, R.id.iv_help})
    public void onTitleViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_lh: // 显示/隐藏LH
                // A selected iv_lh means LH details are hidden (close icon). Every row is rebound
                // because renderItem reads this state for isShowLH.
                iv_lh.setSelected(!iv_lh.isSelected());
                iv_lh.setImageResource(iv_lh.isSelected() ? R.drawable.icon_lh_close : R.drawable.icon_lh_open);
                adapter.notifyDataSetChanged();
                break;

            case R.id.iv_help:
                final Intent intent = new Intent(context, OvulHelpActivity.class);
                // Opened from the title bar, the help screen gets "ovul_frast_help" set to false.
                intent.putExtra("ovul_frast_help", false);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 刷新闹钟
        refreshAlarmText();
    }

    /**
     * Runs in onResume, so returning from OvulationAlarmActivity updates the label. It uses the
     * first stored alarm with id "ovulationAlarm" and falls back to "设置提醒" when there is none or
     * its time is empty.
     */
    private void refreshAlarmText() {
        List<AlarmDB> alarmList = DataSupport.where("alarm_id = ?", "ovulationAlarm").find(AlarmDB.class);
        if (CommonUtil.isEmpty(alarmList) || TextUtils.isEmpty(alarmList.get(0).getTime())) {
            tiv_alarm.setText("设置提醒");
        } else {
            tiv_alarm.setText(alarmList.get(0).getTime());
        }
    }


    @OnClick({R.id.tiv_alarm, R.id.tiv_shopping, R.id.tiv_color, R.id.tiv_hide, R.id.iv_camera, R.id.ll_bubble})
    public void onBottomViewClick(View view) {
        switch (view.getId()) {
            case R.id.tiv_alarm:        // 提醒
                EventStat.onEvent(context, "tool_ovupaper_tab", "提醒");
                openActivity(OvulationAlarmActivity.class);
                break;

            case R.id.tiv_shopping:     // 商城
                EventStat.onEvent(context, "tool_ovupaper_tab", "商城");
                final Intent intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, "https://mall.example/shop/goodscategories/57fdd1e70cf2e1618042d48c?type=categories-goods&key=%E6%8E%92%E5%8D%B5%E8%AF%95%E7%BA%B8");
                intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                startActivity(intent);
                break;

            case R.id.tiv_color:        // 反色
                // The statistics label is chosen from the state before the toggle, so it names the
                // action being taken.
                EventStat.onEvent(context, "tool_ovupaper_tab", tiv_color.isSelected() ? "取消反色" : "反色");
                tiv_color.setSelected(!tiv_color.isSelected());
                tiv_color.setImage(tiv_color.isSelected() ? R.drawable.icon_inverse_color_pink : R.drawable.icon_inverse_color_gray);
                tiv_color.setText(tiv_color.isSelected() ? "取消反色" : "反色");
                tiv_color.setTextColor(tiv_color.isSelected() ? R.color.pink : R.color.light_notes_color);

                // Only the adapter rebind is skipped when the adapter is null; the tab's own look
                // has already been updated.
                if (adapter == null) {
                    return;
                }
                adapter.notifyDataSetChanged();
                break;

            case R.id.tiv_hide:         // 显示/隐藏
                EventStat.onEvent(context, "tool_ovupaper_tab", tiv_hide.isSelected() ? "隐藏" : "显示隐藏");
                // The selected state is flipped before loadRecords(2) so the reload asks for the
                // new hidden-records mode.
                tiv_hide.setSelected(!tiv_hide.isSelected());
                refreshHideTab();

                // 切换后刷新显示
                loadRecords(2);
                break;

            case R.id.iv_camera: // 录入试纸
                EventStat.onEvent(context, "tool_ovupaper_tab", "添加");

                // Until a non-empty "ovul_frast_help" preference exists, the help prompt is shown
                // instead of the camera or album choice.
                if (TextUtils.equals(AppPrefs.getString(context, "ovul_frast_help", ""), "")) {
                    helpDialog.show();
                } else {
                    cameraDialog.show();
                }
                break;

            case R.id.ll_bubble:        // 提示气泡
                ll_bubble.setVisibility(View.GONE);
                break;
        }

    }

    private void refreshHideTab() {
        // A selected tab shows the pink icon and "隐藏"; an unselected one shows grey and "显示隐藏项".
        // With hideCount at zero the tab is disabled with the "暂无隐藏项" hint and drawn at 40%
        // opacity.
        if (tiv_hide.isSelected()) {
            tiv_hide.setImage(tiv_hide.isSelected() ? R.drawable.icon_hdie_pink : R.drawable.icon_hide_gray);
            tiv_hide.setText(tiv_hide.isSelected() ? "隐藏" : "显示隐藏项");
            tiv_hide.setTextColor(tiv_hide.isSelected() ? R.color.pink : R.color.light_notes_color);
        } else {
            tiv_hide.setImage(tiv_hide.isSelected() ? R.drawable.icon_hdie_pink : R.drawable.icon_hide_gray);
            tiv_hide.setText(tiv_hide.isSelected() ? "隐藏" : "显示隐藏项");
            tiv_hide.setTextColor(tiv_hide.isSelected() ? R.color.pink : R.color.light_notes_color);
        }
        tiv_hide.setEnabled(hideCount > 0, "暂无隐藏项");
        tiv_hide.setAlpha(hideCount > 0 ? 1.0f : 0.4f);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. For the picker, only the first path in "SELECTED_PHOTOS"
        // is used, since the picker was limited to one photo, and it is sent on to
        // OvulationCutImgActivity.
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == REQUEST_PICK_PHOTO) {
            if (data == null)
                return;

            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (CommonUtil.isEmpty(photos))
                return;

            Intent cutIntent = new Intent(context, OvulationCutImgActivity.class);
            cutIntent.putExtra("img_path", photos.get(0));
            startActivity(cutIntent);
        }
    }

    /**
     * 提示信息
     *
     * @param message    信息
     * @param showDialog 以dialog形式显示
     */
    private void showMessage(String message, boolean showDialog) {
        // In toast mode a non-empty message also closes the activity. In dialog mode a TipsDialog
        // is shown even when the message is empty, and the activity stays open.
        if (!TextUtils.isEmpty(message) && !showDialog) {
            ToastUtil.show(this, message);
            finish();
        }
        //弹出提示
        if (showDialog) {
            TipsDialog dialog = new TipsDialog(this) {
                @Override
                public void initWindow() {
                    dismiss();
                }
            };
            dialog.setTitle("提示");
            dialog.setContent(message);
            dialog.setOkText("确定");
            dialog.show();
        }
    }


    @Override
    protected void onDestroy() {
        // While a user is logged in, SessionHelper.handleSessionError is called with code 3 on the
        // application context before the activity is torn down.
        if (CommonUtil.isLoggedIn(appContext))
            SessionHelper.handleSessionError(appContext, 3);
        super.onDestroy();
    }
}
