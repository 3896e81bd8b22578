/*
 * Screen listing ovulation test-strip records for one calendar period chosen from a list of
 * periods, with arrows to move between periods and bottom tabs for alarm, shop, inverted colours,
 * showing hidden items and adding a photo. On startup the period list is loaded, currentIndex is
 * set, and refreshList asks OvulationDataHelper for the rows, which fill predictorList, the list
 * the adapter renders. Row taps open an option bar tracked by selectedPosition. The hide, strong
 * and weak actions write through OvulationDataHelper and then reload through refreshList.
 * OvulationEvent messages from elsewhere also trigger a reload. A one-time camera guide, followed
 * by a permission notice, is driven by a preference flag.
 */
package cn.ixrelix.ui.activity.home;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseSwipeBackActivity;
import cn.ixrelix.common.ui.view.dialog.ButtonDialog;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.util.CameraUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.common.util.AppPrefs;
import cn.ixrelix.commonhyb.view.dialog.TipsDialog;
import cn.ixrelix.commonhyb.widget.highlight.GuideOverlay;
import cn.ixrelix.commonhyb.widget.highlight.callback.GuideCallbacks;
import cn.ixrelix.commonhyb.widget.highlight.position.GuideOffset;
import cn.ixrelix.commonhyb.widget.highlight.option.GuideOptions;
import cn.ixrelix.dao.OvulationPredictorBean;
import cn.ixrelix.dao.db.AlarmDB;
import cn.ixrelix.dao.event.OvulationEvent;
import cn.ixrelix.dao.greendao.DailyRecord;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.EventStat;
import cn.ixrelix.util.JsonUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.util.action.SessionHelper;
import cn.ixrelix.util.helper.OvulationDataHelper;
import cn.ixrelix.view.layout.TabItemView;
import cn.ixrelix.widget.calendar.calutil.CalendarCheckUtil;
import cn.ixrelix.widget.calendar.model.CalendarDay;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;

public class OvulationTestPaperActivity extends BaseSwipeBackActivity {
	/**
	 * Preference key for the camera guide; any non-empty stored value means the guide has already
	 * been shown.
	 */
	private static final String GUIDE_PREF_KEY = "OvulationTestPaperActivity";
	@Bind(R.id.tv_date)
	TextView tv_date;
	@Bind(R.id.layout_left_arrow)
	FrameLayout layout_left_arrow;
	@Bind(R.id.layout_right_arrow)
	FrameLayout layout_right_arrow;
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
	private BaseQuickAdapter<OvulationPredictorBean, BaseViewHolder> adapter;
	/**
	 * Shared backing list of the adapter; refreshList replaces its contents in place so the
	 * adapter keeps the same list reference.
	 */
	private List<OvulationPredictorBean> predictorList = new ArrayList<>();
	private List<CalendarDay> calendarDays = new ArrayList<>();
	/**
	 * Count of hidden records, taken from the loader's hideNum on each reload and adjusted by the
	 * hide action in between; it decides whether the hide tab is enabled.
	 */
	private int hiddenCount = 0;
	/**
	 * Adapter position whose option bar is open, or -1 when none is; lastSelectedPosition keeps
	 * the previous value so both rows can be rebound.
	 */
	private int selectedPosition = -1;
	private int lastSelectedPosition = -1;
	/**
	 * Index into calendarDays of the period being shown; it stays -1 while no periods exist, and
	 * refreshList then does nothing.
	 */
	private int currentIndex = -1;
	private ButtonDialog helpDialog;


	// 排卵信息有更新,刷新试纸图列表
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateEvent(OvulationEvent event) {
		// Event types 0, 1 and 2 reload the current period; any other type is ignored.
		switch (event.getType()) {
			case 0:
			case 1:
			case 2:
				refreshList(1);
				break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_ovulation_test_paper;
	}

	@Override
	protected void handleExtras(Bundle extras) {

	}

	@Override
	protected boolean useEventBus() {
		return true;
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected void initData() {
		EventStat.onEvent(context, "tool_ovupaper_home", fromSource);
		adapter = new BaseQuickAdapter<OvulationPredictorBean,
					BaseViewHolder>(R.layout.item_ovulation_test_paper, predictorList) {
			@Override
			protected void convert(BaseViewHolder helper, OvulationPredictorBean item) {
				Calendar calendar = Calendar.getInstance();
				// sj_date is in seconds, so it is scaled to milliseconds; calendar is used below
				// to compare months with the suggestion time.
				calendar.setTimeInMillis(item.t.getSj_date() * 1000L);
				// The top divider is hidden only on the first row, and the option bar appears only
				// on the selected row. Child click ids are registered so that the item child
				// listener below receives them.
				helper
					.setGone(R.id.line_top, helper.getLayoutPosition() != 0).setGone(R.id.ll_option, helper.getLayoutPosition() == selectedPosition)
					.setText(R.id.tv_hide, item.t.getHide() == 1 ? "取消隐藏" : "隐藏").setTextColor(R.id.tv_hide, item.t
							.getHide() == 1 ? ContextCompat.getColor(mContext, R.color.pink) : ContextCompat.getColor(mContext, R.color
							.new_color_gary_66)).addOnClickListener(R.id.fl_image).addOnClickListener(R.id.tv_hide).addOnClickListener(R.id.tv_delete).addOnClickListener(R.id.tv_strong).addOnClickListener(R.id.tv_weak);
				// With inversion on, the inverted loaders are used. In both modes the source is
				// chosen in order: remote image, then local image, then the default drawable.
				if (tiv_color.isSelected()) {
					if (!TextUtils.isEmpty(item.t.getImgs())) ImageLoader.loadInvertedImage(helper.getView(R.id.iv_image), item.t.getImgs());
					else if (!TextUtils.isEmpty(item.t.getLocal_imgs())) ImageLoader.loadInvertedLocalImage(helper.getView(R.id.iv_image), item.t.getLocal_imgs());
					else ImageLoader.loadResource(helper.getView(R.id.iv_image), R.drawable.default_640x118);
				} else if (!TextUtils.isEmpty(item.t.getImgs())) ImageLoader.loadImage(helper.getView(R.id.iv_image), item.t.getImgs());
				else if (!TextUtils.isEmpty(item.t.getLocal_imgs())) ImageLoader.loadLocalImage(helper.getView(R.id.iv_image), item.t.getLocal_imgs());
				else ImageLoader.loadResource(helper.getView(R.id.iv_image), R.drawable.default_640x118);
				if (item.showDate) {
					String date = CommonUtil.formatMonthDayTime(item.t.getSj_date());
					if (!TextUtils.isEmpty(date)) {
						// The formatted date is expected to be two space-separated parts; only
						// then is the first part shown as the month and day, otherwise that text
						// is left unchanged.
						String[] strings = date.split(" ");
						if (CommonUtil.isNotEmptyArray(strings) && strings.length == 2) helper.setText(R.id.tv_month_day, strings[0]);
					}
					helper.setText(R.id.tv_time, CommonUtil.formatTime(item.t.getSj_date()));
				} else helper.setText(R.id.tv_month_day, "").setText(R.id.tv_time, "");
				// Automatically assigned values show no badge and no suggestion, and both buttons
				// offer the "set" action.
				if (item.is_auto_paper_value) {
					helper.setGone(R.id.tv_lh_suggest, false).setText(R.id.tv_weak, "设为转弱").setTextColor(R.id.tv_weak, ContextCompat.getColor(mContext, R.color
							.new_color_gary_66)).setText(R.id.tv_strong, "设为最强").setTextColor(R.id.tv_strong, ContextCompat.getColor
							(mContext, R.color.new_color_gary_66)).setGone(R.id.ll_status, false);
				} else // 最强
					if (TextUtils.equals(item.t.getPaper_value(), "最强")) {
						Calendar calendarSuggest = Calendar.getInstance();
						// For a strongest result the suggestion is 13 hours later when the minute
						// is past 30, otherwise 12. For example, 08:45 on the 5th becomes 21:45,
						// shown as "05日21:00", because only the hour is kept.
						if (calendar.get(Calendar.MINUTE) > 30) calendarSuggest.setTimeInMillis(item.t.getSj_date() * 1000L + 13 * 60 * 60 *
								1000L);
						else calendarSuggest.setTimeInMillis(item.t.getSj_date() * 1000L + 12 * 60 * 60 * 1000L);
						String date = (calendarSuggest.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "") + calendarSuggest.get(Calendar
								.DAY_OF_MONTH) + "日" + (calendarSuggest.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "") +
								calendarSuggest.get(Calendar.HOUR_OF_DAY) + ":00";
						// Calendar.MONTH is zero-based, hence the +1; the month is prefixed only
						// when the suggestion crosses into another month than the record.
						if (calendarSuggest.get(Calendar.MONTH) != calendar.get(Calendar.MONTH))
							date = (calendarSuggest.get(Calendar.MONTH) + 1) + "月" + date;
						helper.setGone(R.id.tv_lh_suggest, true).setText(R.id.tv_lh_suggest, "建议" + date + "左右安排同房，怀孕率高!").setText(R.id
								.tv_strong, "取消最强").setTextColor(R.id.tv_strong, ContextCompat.getColor(mContext, R.color.pink)).setText(R.id.tv_weak, "设为转弱")
								.setTextColor(R.id.tv_weak, ContextCompat.getColor(mContext, R.color.new_color_gary_66)).setGone(R.id.ll_status, true).setText(R.id
										.tv_status, item.t.getPaper_value()).setTextColor(R.id.tv_status, ContextCompat.getColor
										(mContext, R.color.white));
						// mutate() gives this row its own drawable state, so setting the badge
						// colour does not recolour other rows that share the same background.
						GradientDrawable background = (GradientDrawable) helper.getView(R.id.ll_status).getBackground();
						if (background != null) ((GradientDrawable) background.mutate()).setColor(ContextCompat.getColor(mContext, R.color.pink2));
					} else if (TextUtils.equals(item.t.getPaper_value(), "转弱")) {// 转弱
						Calendar calendarSuggest = Calendar.getInstance();
						// For a weakening result the offset is 6 hours when the minute is past 30,
						// otherwise 5. For example, 20:10 on the last day of April becomes 01:10
						// on 1 May, shown as "5月01日01:00".
						if (calendar.get(Calendar.MINUTE) > 30) calendarSuggest.setTimeInMillis(item.t.getSj_date() * 1000L + 6 * 60 * 60 *
								1000L);
						else calendarSuggest.setTimeInMillis(item.t.getSj_date() * 1000L + 5 * 60 * 60 * 1000L);
						String date = (calendarSuggest.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "") + calendarSuggest.get(Calendar
								.DAY_OF_MONTH) + "日" + (calendarSuggest.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "") +
								calendarSuggest.get(Calendar.HOUR_OF_DAY) + ":00";
						if (calendarSuggest.get(Calendar.MONTH) != calendar.get(Calendar.MONTH))
							date = (calendarSuggest.get(Calendar.MONTH) + 1) + "月" + date;
						helper.setGone(R.id.tv_lh_suggest, true).setText(R.id.tv_lh_suggest, "建议" + date + "左右安排同房，怀孕率高!").setText(R.id.tv_weak,
								"取消转弱").setTextColor(R.id.tv_weak, ContextCompat.getColor(mContext, R.color.pink)).setText(R.id.tv_strong, "设为最强").setTextColor(R
								.id.tv_strong, ContextCompat.getColor(mContext, R.color.new_color_gary_66)).setGone(R.id.ll_status, true).setText(R.id
										.tv_status, item.t.getPaper_value()).setTextColor(R.id.tv_status, ContextCompat.getColor
										(mContext, R.color.pink2));
						GradientDrawable background = (GradientDrawable) helper.getView(R.id.ll_status).getBackground();
						if (background != null) ((GradientDrawable) background.mutate()).setColor(ContextCompat.getColor(mContext, R.color.pink2_trans50));
					} else helper.setGone(R.id.tv_lh_suggest, false).setText(R.id.tv_weak, "设为转弱").setTextColor(R.id.tv_weak, ContextCompat.getColor(mContext, R.color
							.new_color_gary_66)).setText(R.id.tv_strong, "设为最强").setTextColor(R.id.tv_strong, ContextCompat.getColor
							(mContext, R.color.new_color_gary_66)).setGone(R.id.ll_status, false);
			}
		};
		// The footer's export button passes the current inversion state and the whole list as JSON
		// to the export screen.
		View footerView = View.inflate(context, R.layout.footer_ovulation_test_paper, null);
		footerView.findViewById(R.id.tv_export_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OvulationTestPaperActivity.this, OvulationTestPaperExportActivity.class);
				intent.putExtra("color", tiv_color.isSelected());
				intent.putExtra("data", JsonUtil.toJson(predictorList));
				startActivity(intent);
			}
		});
		adapter.addFooterView(footerView);
		rv_main.setLayoutManager(new LinearLayoutManager(context));
		rv_main.setAdapter(adapter);
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.fl_image:
						// Tapping the image toggles the option bar. With 2 selected, tapping 5
						// rebinds rows 2 and 5. Tapping 5 again sets -1 and rebinds only row 5.
						lastSelectedPosition = selectedPosition;
						selectedPosition = selectedPosition == position ? -1 : position;
						if (lastSelectedPosition > -1) OvulationTestPaperActivity.this.adapter.notifyItemChanged(lastSelectedPosition);
						if (selectedPosition > -1) OvulationTestPaperActivity.this.adapter.notifyItemChanged(selectedPosition);
						break;
					case R.id.tv_delete:
						EventStat.onEvent(context, "tool_ovupaper_operate", "编辑删除");
						Intent intent = new Intent(context, OvulationUpdateActivity.class);
						intent.putExtra(OvulationUpdateActivity.EXTRA_ITEM_POSITION, position);
						// The edit screen receives the adapter position and the record itself.
						intent.putExtra(OvulationUpdateActivity.EXTRA_OVULATION_INFO, predictorList.get(position).t);
						startActivity(intent);
						break;
					case R.id.tv_hide:// 隐藏
						DailyRecord record = predictorList.get(position).t;
						// hiddenCount is adjusted locally before the toggle, based on the state
						// before it: 0 means the record is about to be hidden.
						if (record.getHide() == 0) {
							++hiddenCount;
							EventStat.onEvent(context, "tool_ovupaper_operate", "隐藏");
						} else {
							--hiddenCount;
							EventStat.onEvent(context, "tool_ovupaper_operate", "取消隐藏");
						}
						OvulationDataHelper.toggleHide(context, record);
						// When hidden items are shown, the row stays in the list and is rebound
						// with its new label; otherwise it must leave the list, so the selection
						// is cleared and the period reloaded.
						if (tiv_hide.isSelected()) OvulationTestPaperActivity.this.adapter.notifyItemChanged(selectedPosition);
						else {
							// 不显示隐藏刷新列表
							selectedPosition = -1;
							refreshList(1);
						}
						break;
					case R.id.tv_strong:// 设为最强 / 取消最强
						// Only a manually set strongest value is cancelled. An automatic one, or
						// any other value, is set to strongest using the item's menstPeriod, and
						// the list is then reloaded to reflect the recalculation.
						if (TextUtils.equals(predictorList.get(position).t.getPaper_value(), "最强") && !predictorList.get(position)
								.is_auto_paper_value) {
							EventStat.onEvent(context, "tool_ovupaper_operate", "取消最强");
							OvulationDataHelper.cancelStrong(context, predictorList.get(position));
						} else {
							EventStat.onEvent(context, "tool_ovupaper_operate", "设为最强");
							OvulationDataHelper.setStrong(context, predictorList.get(position), predictorList.get(position).menstPeriod);
						}
						refreshList(1);
						break;
					case R.id.tv_weak:// 设为转弱 / 取消转弱
						// Mirrors the strong button: only a manual weakening value is cancelled;
						// otherwise the value is set to weakening with the item's menstPeriod.
						if (TextUtils.equals(predictorList.get(position).t.getPaper_value(), "转弱") && !predictorList.get(position)
								.is_auto_paper_value) {
							EventStat.onEvent(context, "tool_ovupaper_operate", "取消转弱");
							OvulationDataHelper.cancelWeak(context, predictorList.get(position));
						} else {
							EventStat.onEvent(context, "tool_ovupaper_operate", "设为转弱");
							OvulationDataHelper.setWeak(context, predictorList.get(position), predictorList.get(position).menstPeriod);
						}
						refreshList(1);
						break;
				}
			}
		});
		refresh_Layout.setLayoutRefreshListener(null);
		// The camera-permission notice is shown by showCameraGuide when the guide is dismissed;
		// its overridden initWindow just dismisses it.
		cameraPermissionDialog = new ButtonDialog(this) {
			@Override
			public void initWindow() {
				cameraPermissionDialog.dismiss();
			}

			@Override
			public void onCancel() {

			}
		};
		cameraPermissionDialog.setTitle("亲~为保证排卵试纸拍照功能正常使用，请让系统或安全软件允许拍照的权限。");
		cameraPermissionDialog.setRightText("知道了");
		cameraPermissionDialog.setTopImageVisible(true);
		cameraPermissionDialog.setCancelHidden(true);
		// Shown before the first photo while the help preference is empty; its overridden
		// initWindow opens the help screen and then dismisses the dialog.
		helpDialog = new ButtonDialog(this) {
			@Override
			public void initWindow() {
				Intent intent = new Intent(dialogContext, OvulHelpActivity.class);
				startActivity(intent);
				helpDialog.dismiss();
			}

			@Override
			public void onCancel() {

			}
		};
		helpDialog.setTitle("由于试纸的录入会影响分析结果，故要求在使用前仔细阅读相关说明。");
		helpDialog.setRightText("前往");
		helpDialog.setTopImageVisible(true);
		helpDialog.setCancelHidden(true);
		loadCalendarData();
		// The listener removes itself on the first pre-draw, so the guide is attempted once
		// iv_camera has been laid out and is not repeated on later frames.
		iv_camera.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				iv_camera.getViewTreeObserver().removeOnPreDrawListener(this);
				showCameraGuide();
				return true;
			}
		});
		AnalyticsUtil.logEvent(this, "tool_paper", "view", "", "", "");
	}

	private GuideOverlay guideOverlay;

	public void showCameraGuide() {
		// Returns at once once the flag is stored, so the guide and the permission notice that
		// follows it appear only once.
		if (!TextUtils.isEmpty(PrefsUtil.getString(context, GUIDE_PREF_KEY, ""))) return;
		GuideOptions guideOptions = new GuideOptions();
		guideOptions.setRadius(20);
		// The tip is offset 10dp right and 50dp up from iv_camera, converted to pixels.
		// Auto-dismiss is off, so the overlay's own dismiss path triggers the callback.
		guideOverlay = new GuideOverlay(this).addTip(R.id.iv_camera, R.layout.help_tips150_layout, R.id.id_iv_tip, R.drawable
				.guide_bultrasonic_add, new GuideOffset(CommonUtil.dip2px(context, 10.0F), -CommonUtil.dip2px(context, 50.0F)), guideOptions).setAutoDismiss(false).prepare
				().setOnDismissListener(new GuideCallbacks.OnDismissListener() {
			@Override
			public void onDismiss() {
				// After removing the overlay, the permission notice is shown and the flag is
				// stored so the guide never runs again.
				guideOverlay.remove();
				cameraPermissionDialog.show();
				PrefsUtil.putString(context, GUIDE_PREF_KEY, "1");
			}
		});
		guideOverlay.show();
	}

	private void loadCalendarData() {
		// No scheduler is applied, so this runs synchronously on the calling thread: calendarDays
		// and currentIndex are filled before onCalendarLoaded calls refreshList.
		Observable.create(new Observable.OnSubscribe<Integer>() {
			@Override
			public void call(Subscriber<? super Integer> subscriber) {
				List<CalendarDay> list = CalendarCheckUtil.getCalendarDays();
				// After reversal, index 0 holds the last period returned by getCalendarDays; the
				// arrows move away from or back toward it.
				Collections.reverse(list);
				calendarDays.addAll(list);
				if (CommonUtil.isNotEmpty(calendarDays)) {
					currentIndex = 0;
				}
				subscriber.onNext(0);
			}
		}).subscribe(OvulationTestPaperActivity.this::onCalendarLoaded);
	}

	private void onCalendarLoaded(Integer integer) {
		refreshList(0);
	}

	public void refreshList(int type) {
		// Every reload clears the selection so that a stale position cannot open the option bar on
		// a different row.
		selectedPosition = -1;
		if (currentIndex >= 0) {
			tv_date.setText(calendarDays.get(currentIndex).getStartDate() + "至" + calendarDays.get(currentIndex).getEndDate());
			// tiv_hide's selection decides whether hidden records are included in the loaded list.
			OvulationDataHelper.loadPredictions(context, calendarDays.get(currentIndex), tiv_hide.isSelected(), false, new OvulationDataHelper.OnLoadListener() {
				@Override
				public void onLoaded(List<OvulationPredictorBean> ovulationPredictorBeanList, int hideNum, int totalNum) {
					hideProgressDialogDelayed();
					predictorList.clear();
					predictorList.addAll(ovulationPredictorBeanList);
					// The loader's hideNum replaces any local adjustments to hiddenCount before
					// the hide tab is updated.
					hiddenCount = hideNum;
					adapter.notifyDataSetChanged();
					updateHideTab();
					// The placeholder image is shown only when the period has no rows.
					if (CommonUtil.isEmpty(predictorList)) iv_default.setVisibility(View.VISIBLE);
					else iv_default.setVisibility(View.GONE);
				}
			});
		}
	}

	@OnClick({R.id.iv_back, R.id.iv_help})
	public void onTitleViewClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_help:
				Intent intent = new Intent(context, OvulHelpActivity.class);
				intent.putExtra("ovul_frast_help", false);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshAlarmText();
	}

	private void refreshAlarmText() {
		// Reads the ovulation alarm rows; the first row's time is shown, or "设置提醒" when there is
		// no row or its time is empty.
		List<AlarmDB> alarmDBs = DataSupport.where("alarm_id = ?", "ovulationAlarm").find(AlarmDB.class);
		if (CommonUtil.isEmpty(alarmDBs) || TextUtils.isEmpty(alarmDBs.get(0).getTime())) tiv_alarm.setText("设置提醒");
		else tiv_alarm.setText(alarmDBs.get(0).getTime());
	}

	/**
	 * Request code checked in onActivityResult for a photo-picker result.
	 */
	public static final int REQUEST_SELECT_PHOTO = 135;

	@OnClick({R.id.iv_camera, R.id.layout_left_arrow, R.id.layout_right_arrow, R.id.ll_bubble, R.id.tiv_alarm, R.id.tiv_shopping, R
			.id.tiv_color, R.id.tiv_hide})
	public void onBottomViewClick(View v) {
		switch (v.getId()) {
			case R.id.tiv_alarm:
				EventStat.onEvent(context, "tool_ovupaper_tab", "提醒");
				openActivity(OvulationAlarmActivity.class);
				break;
			case R.id.tiv_shopping:
				EventStat.onEvent(context, "tool_ovupaper_tab", "商城");
				Intent intent = new Intent(context, BaseH5Activity.class);
				intent.putExtra(BaseH5Activity.EXTRA_URL,
						"https://mall.shop.example/hmall/goodscategories/57fdd1e70cf2e1618042d48c?type=categories-goods&key=%E6%8E%92%E5%8D%B5%E8%AF%95%E7%BA%B8");
				intent.putExtra(BaseH5Activity.EXTRA_IS_MALL, true);
				startActivity(intent);
				break;
			case R.id.ll_bubble:
				ll_bubble.setVisibility(View.GONE);
				break;
			case R.id.layout_left_arrow:
				// The left arrow moves to a higher index, for example from 0 to 1 out of 3
				// periods. It shows the right arrow again and hides itself on reaching the last
				// index, here 2.
				if (currentIndex >= 0 && currentIndex < calendarDays.size() - 1) {
					++currentIndex;
					refreshList(0);
					if (layout_right_arrow.getVisibility() == View.GONE) layout_right_arrow.setVisibility(View.VISIBLE);
					if (currentIndex == calendarDays.size() - 1) layout_left_arrow.setVisibility(View.GONE);
				}
				break;
			case R.id.layout_right_arrow:
				// The right arrow moves back toward index 0, shows the left arrow again and hides
				// itself once index 0 is reached.
				if (currentIndex > 0) {
					--currentIndex;
					refreshList(0);
					if (layout_left_arrow.getVisibility() == View.GONE) layout_left_arrow.setVisibility(View.VISIBLE);
					if (currentIndex == 0) layout_right_arrow.setVisibility(View.GONE);
				}
				break;
			case R.id.tiv_color:// 反色
				EventStat.onEvent(context, "tool_ovupaper_tab", tiv_color.isSelected() ? "取消反色" : "反色");
				// Toggles inversion and updates the tab's icon, text and colour. All rows are then
				// rebound because convert reads tiv_color for every row.
				tiv_color.setSelected(!tiv_color.isSelected());
				tiv_color.setImage(tiv_color.isSelected() ? R.drawable.icon_inverse_color_pink : R.drawable.icon_inverse_color_gray);
				tiv_color.setText(tiv_color.isSelected() ? "取消反色" : "反色");
				tiv_color.setTextColor(tiv_color.isSelected() ? R.color.pink : R.color.light_notes_color);
				if (adapter == null) return;
				adapter.notifyDataSetChanged();
				break;
			case R.id.tiv_hide:// 隐藏
				EventStat.onEvent(context, "tool_ovupaper_tab", tiv_hide.isSelected() ? "隐藏" : "显示隐藏");
				// Toggles whether hidden records are included, then reloads so that the list
				// matches the new mode.
				tiv_hide.setSelected(!tiv_hide.isSelected());
				updateHideTab();
				refreshList(1);
				break;
			case R.id.iv_camera:
				AnalyticsUtil.logEventWithTarget(this, "tool_paper", "click", "", "", "", "paper_camera");
				EventStat.onEvent(context, "tool_ovupaper_tab", "添加");
				// Until the help preference holds a value, the help dialog replaces the camera
				// flow; otherwise availability is checked before the camera screen opens.
				if (TextUtils.equals(AppPrefs.getString(context, "ovul_frast_help", ""), "")) helpDialog.show();
				else {
					EventStat.onEvent(context, "tool_ovupaper_recordmode", "拍照");
					if (!CameraUtil.isCameraAvailable()) {
						// 检查不到摄像头
						showTip("摄像头启动失败,请在手机应用权限管理中找到示例应用并打开权限", true);
						return;
					}
					openActivity(OvulationCameraActivity.class);
				}
				break;
		}
	}

	private void updateHideTab() {
		// Sets icon, text and colour from the selection state. The tab is disabled with the
		// message "暂无隐藏项" and dimmed to 40% opacity whenever hiddenCount is 0 or less.
		if (tiv_hide.isSelected()) {
			tiv_hide.setImage(!tiv_hide.isSelected() ? R.drawable.icon_hide_gray : R.drawable.icon_hdie_pink);
			tiv_hide.setText(tiv_hide.isSelected() ? "隐藏" : "显示隐藏项");
			tiv_hide.setTextColor(!tiv_hide.isSelected() ? R.color.light_notes_color : R.color.pink);
		} else {
			tiv_hide.setImage(!tiv_hide.isSelected() ? R.drawable.icon_hide_gray : R.drawable.icon_hdie_pink);
			tiv_hide.setText(tiv_hide.isSelected() ? "隐藏" : "显示隐藏项");
			tiv_hide.setTextColor(!tiv_hide.isSelected() ? R.color.light_notes_color : R.color.pink);
		}
		tiv_hide.setEnabled(hiddenCount > 0, "暂无隐藏项");
		tiv_hide.setAlpha(hiddenCount > 0 ? 1.0f : 0.4f);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful photo-selection result continues; a null intent or empty list is
		// ignored, and only the first selected path goes to the crop screen.
		if (resultCode != RESULT_OK) return;
		if (requestCode == REQUEST_SELECT_PHOTO) {
			if (data == null) return;
			ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
			if (CommonUtil.isEmpty(photos)) return;
			Intent intent = new Intent(context, OvulationCutImgActivity.class);
			intent.putExtra("img_path", photos.get(0));
			startActivity(intent);
		}
	}

	private ButtonDialog cameraPermissionDialog;

	private void showTip(String msg, boolean isShowDialog) {
		// A non-empty message with isShowDialog false shows a toast and finishes the activity;
		// with isShowDialog true a confirmation dialog is shown instead.
		if (!TextUtils.isEmpty(msg) && !isShowDialog) {
			ToastUtil.show(this, msg);
			finish();
		}
		if (isShowDialog) {
			TipsDialog tipsDialog = new TipsDialog(this) {
				@Override
				public void initWindow() {
					dismiss();
				}
			};
			tipsDialog.setTitle("提示");
			tipsDialog.setContent(msg);
			tipsDialog.setOkText("确定");
			tipsDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Ends the active session with code 3 before the base class tears down.
		if (CommonUtil.isSessionActive(appContext)) {
			SessionHelper.endSession(appContext, 3);
		}
		super.onDestroy();
	}

}
