/*
 * Lets the user pick a state from a horizontal gallery and then fill in detail rows for it:
 * region, hospital, age, failure count and current stage. Which of these rows appear depends on
 * the chosen gallery position. Each choice is written both to CommonPrefs, where
 * updateCommitButton reads it to restyle the commit button, and to the shared periodInfo bean. On
 * commit, submit checks the visible rows. If the screen was opened for a state change it posts to
 * the server; otherwise it forwards periodInfo to LoginActivity. initData must run first, because
 * it loads the remote stage config and builds the gallery whose first item click starts the header
 * animation and enables row updates.
 */
package cn.ixrelix.ui.activity.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseAppCompatActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.CommonPrefs;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.commonhyb.util.AppInitializer;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.commonhyb.widget.wheelpicker.RegionPickerTask;
import cn.ixrelix.dao.HospitalBean;
import cn.ixrelix.dao.ItemSelectBean;
import cn.ixrelix.dao.TubeConfigBean;
import cn.ixrelix.dao.TubePeriodDialogBean;
import cn.ixrelix.dao.event.StageSelectEvent;
import cn.ixrelix.dao.greendao.HospitalSelectHistory;
import cn.ixrelix.feed.TubeConfigFeed;
import cn.ixrelix.ui.activity.home.HospitalSelectActivity;
import cn.ixrelix.ui.activity.other.ItemSelectActivity;
import cn.ixrelix.ui.adapter.StateTubeAdapter;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.JsonUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.view.dialog.OptionDialog;
import cn.ixrelix.view.layout.StateItemView;
import cn.ixrelix.widget.manager.GalleryItemTransformer;
import cn.ixrelix.widget.manager.GalleryLayoutManager;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 状态选择页面
 */

public class TubeStateDetailActivity extends BaseAppCompatActivity implements GalleryLayoutManager.OnItemSelectedListener {

	private static final String TAG = "TubeStateDetailActivity";
	/**
	 * Extra key read in handleExtras; a true value means the screen edits an existing state, which
	 * hides the login row and shows back, and makes submit call the server instead of opening
	 * login.
	 */
	public static final String stateSelectionChange = "state_selection_change";

	@Bind(R.id.rv_select_state) RecyclerView rvSelectState;
	@Bind(R.id.siv_last_period) StateItemView sivLastPeriod;
	@Bind(R.id.siv_prepare_pregnant_date) StateItemView sivPreparePregnantDate;
	@Bind(R.id.tv_commit) TextView tvCommit;
	@Bind(R.id.ll_state_detail) LinearLayout llStateDetail;
	@Bind(R.id.iv_back) ImageView ivBack;
	@Bind(R.id.title) RelativeLayout title;
	@Bind(R.id.siv_select_age) StateItemView sivSelectAge;
	@Bind(R.id.siv_select_fail) StateItemView sivSelectFail;
	@Bind(R.id.siv_select_stage) StateItemView sivSelectStage;
	@Bind(R.id.ll_login) LinearLayout llLogin;
	@Bind(R.id.iv_state_title) ImageView ivStateTitle;
	@Bind(R.id.cl_select_state) ConstraintLayout clSelectState;
	@Bind(R.id.tv_tetle) TextView tvTetle;

	/**
	 * Both dialogs are built lazily in prepareDialogs, so they stay null until the first delayed
	 * row update runs; the click handlers check for null before showing them.
	 */
	private OptionDialog failCountDialog, ageDialog;
	private ArrayList<String> failCountOptions, ageOptions;

	private StateTubeAdapter stateAdapter;
	/**
	 * Text of the gallery item last reported as centred by onItemSelected; it is saved as the
	 * state name, reported on commit and compared against the state names in submit.
	 */
	private String selectedState;

	/**
	 * Initial province and city handed to the region picker; setRegion replaces it, so the picker
	 * reopens on the last pair chosen.
	 */
	private String[] defaultRegion = { "北京市", "北京市" };

	// 选择的指标
	private TubePeriodDialogBean periodInfo = null;
	/**
	 * Rebuilt from the cached stage config on each click of the stage row; the item_choice event
	 * then picks from it by index, so the two must see the same list.
	 */
	private ArrayList<ItemSelectBean> stageItems = new ArrayList<>();
	private String stageId;

	// 该页面是否从更换状态进入
	private boolean fromStateChange = false;

	// 初始化UI标识
	private boolean pickerInitialized = false;

	@Override protected int getLayoutId() { return R.layout.activity_tube_state_detail; }

	@Override protected boolean useEventBus() { return true; }

	@Override protected View getLoadingTargetView() { return null; }

	@Override protected void initData() {
		// 如果从状态选择界面进入
		if (fromStateChange) {
			llLogin.setVisibility(View.GONE);
			ivBack.setVisibility(View.VISIBLE);
		}
		int height = CommonUtil.getViewHeight(ivStateTitle, true);
		// 全屏title高度
		int titleHeight = CommonUtil.getViewHeight(title, true);
		// The selection block moves up by the header image height minus two title heights, and the
		// image moves up by its height minus one title height. For example, a height of 600 and a
		// title of 100 give shifts of -400 and -500.
		ObjectAnimator animator_titleUP = ObjectAnimator.ofFloat(clSelectState, "translationY", 0.0F, -height + titleHeight * 2);
		ObjectAnimator animator_head = ObjectAnimator.ofFloat(ivStateTitle, "translationY", 0.0F, -height + titleHeight);
		// The detail rows are revealed only after the slide finishes, so they never show under a
		// header that is still moving.
		animator_titleUP.addListener(new AnimatorListenerAdapter() {
			@Override public void onAnimationEnd(Animator animation) {
				llStateDetail.setVisibility(View.VISIBLE);
				llStateDetail.setVisibility(View.VISIBLE);
			}
		});
		AnimatorSet animatorSetAll = new AnimatorSet();
		animatorSetAll.play(animator_titleUP).with(animator_head);
		// Both translations run together for 400 ms; this set is started only once, from the first
		// item click in setupGallery.
		animatorSetAll.setDuration(400);
		// 初始化外部配置JSON字段
		loadStateConfig();
		// 设置画廊和Adapter
		setupGallery(animatorSetAll);
	}

	/**
	 * Reads the six prefs keys written by the pickers and picks an enabled or greyed background
	 * for the commit button. It only changes appearance; submit performs its own checks. A state
	 * name matching none of the branches leaves the background unchanged.
	 */
	private void updateCommitButton() {
		String cycle = CommonPrefs.getString(context, "tubeCycleData", "");
		String age = CommonPrefs.getString(context, "stateAge", "");
		String hos = CommonPrefs.getString(context, "Hospital", "");
		String region = CommonPrefs.getString(context, "city_Province", "");
		String stage = CommonPrefs.getString(context, "jiedang", "");
		String selectstate = CommonPrefs.getString(context, "mStateName", "");
		// Each state name has its own required keys: the first needs failure count, age, hospital
		// and region; the second only hospital and age; the third region, age, hospital and stage.
		// An empty string counts as missing.
		if (selectstate.equals("试管失败了")) {
			if (cycle.equals("") || age.equals("") || hos.equals("") || region.equals("")) {
				tvCommit.setBackground(getResources().getDrawable(R.drawable.big_btn_99));
			} else {
				tvCommit.setBackground(getResources().getDrawable(R.drawable.big_btn));
			}
		} else if (selectstate.equals("想要做试管")) {
			if (hos.equals("") || age.equals("")) {
				tvCommit.setBackground(getResources().getDrawable(R.drawable.big_btn_99));
			} else {
				tvCommit.setBackground(getResources().getDrawable(R.drawable.big_btn));
			}
		} else if (selectstate.equals("正在做试管")) {
			if (region.equals("") || age.equals("") || hos.equals("") || stage.equals("")) {
				tvCommit.setBackground(getResources().getDrawable(R.drawable.big_btn_99));
			} else {
				tvCommit.setBackground(getResources().getDrawable(R.drawable.big_btn));
			}
		}
	}

	private void setupGallery(final AnimatorSet animatorSetAll) {
		periodInfo = new TubePeriodDialogBean();
		final GalleryLayoutManager layoutManager = new GalleryLayoutManager(0);
		layoutManager.attach(rvSelectState, 251);
		layoutManager.setItemTransformer(new GalleryItemTransformer());
		stateAdapter = new StateTubeAdapter(this);
		rvSelectState.setAdapter(stateAdapter);
		// Caps fling speed at 3000 so one swipe cannot skip far across the few state cards.
		setMaxFlingVelocity(rvSelectState, 3000);
		layoutManager.setOnItemSelectedListener(this);
		// The position arrives as a String and is parsed for scrolling, while layoutId drives the
		// row update; the first click also starts the header animation and sets pickerInitialized
		// so later scroll selections update the rows.
		stateAdapter.setItemClickListener(new StateTubeAdapter.ItemClickListener() {
			@Override public void onItemClick(View view, String position, int layoutId) {
				rvSelectState.smoothScrollToPosition(Integer.valueOf(position));
				updateStageVisibility(layoutId);
				if (!pickerInitialized) {
					pickerInitialized = true;
					animatorSetAll.start();
				}
			}
		});
	}

	/**
	 * Defaults to false when the extra is absent, giving the normal login flow.
	 */
	@Override protected void handleExtras(Bundle extras) { fromStateChange = extras.getBoolean(stateSelectionChange, false); }

	/**
	 * item_choice carries the chosen stage index as a String. An index not below the list size is
	 * ignored, and a value that fails to parse or cast is swallowed by the empty catch, leaving
	 * the row unchanged.
	 */
	@Override protected void onEventComming(HaoEvent event) {
		if (event == null || TextUtils.isEmpty(event.getEventType())) return;
		switch (event.getEventType()) {
			case "item_choice":
				try {
					int index = Integer.valueOf((String) event.getData());
					if (stageItems.size() > index) {
						ItemSelectBean bean = stageItems.get(index);
						sivSelectStage.setRightText(bean.getTitle());
						sivSelectStage.setRightTextColor(context.getResources().getColor(R.color.black_33));
						sivSelectStage.getIv_right().setVisibility(View.GONE);
						stageId = stageItems.get(index).getId();
						periodInfo.setStage_id(bean.getId());
						periodInfo.setStage(bean.getTitle());
						// Writing the title under this key is what lets updateCommitButton treat
						// the stage as filled.
						CommonPrefs.putString(context, "jiedang", bean.getTitle());
						updateCommitButton();
					}
				} catch (Exception exception) {
				}
				break;
		}
	}

	/**
	 * Reads the label from the centred item's tv_text view rather than from the adapter, so the
	 * state name is whatever text that card shows.
	 */
	@Override public void onItemSelected(RecyclerView recyclerView, View item, int position) {
		selectedState = ((TextView) item.findViewById(R.id.tv_text)).getText().toString();
		periodInfo.setPhase_second(selectedState);
		if (pickerInitialized) {
			updateStageVisibility(position);
		}
		updateCommitButton();
	}

	/**
	 * Runs after a 200 ms delay on a Handler bound to the calling thread. Rows follow position %
	 * 3: at 0 the region and stage rows show and failure hides; at 1 the region and failure rows
	 * show and stage hides; at 2 all three hide. For example, position 4 gives 1, so the failure
	 * row shows. The age and hospital rows are never touched here.
	 */
	private void updateStageVisibility(final int position) {
		new Handler().postDelayed(new Runnable() {
			@Override public void run() {
				if (position % 3 == 2) {
					sivLastPeriod.setVisibility(View.GONE);
					sivSelectFail.setVisibility(View.GONE);
					sivSelectStage.setVisibility(View.GONE);
				} else {
					sivLastPeriod.setVisibility(View.VISIBLE);
					sivSelectFail.setVisibility(View.VISIBLE);
					sivSelectStage.setVisibility(View.VISIBLE);
					if (position % 3 == 0) {
						sivSelectStage.setVisibility(View.VISIBLE);
						sivSelectFail.setVisibility(View.GONE);
					} else {
						sivSelectFail.setVisibility(View.VISIBLE);
						sivSelectStage.setVisibility(View.VISIBLE);
						if (position % 3 == 1) {
							sivSelectStage.setVisibility(View.GONE);
							sivSelectFail.setVisibility(View.VISIBLE);
						} else {
							sivSelectFail.setVisibility(View.GONE);
							sivSelectStage.setVisibility(View.GONE);
						}
					}
				}
				// Runs after the visibility change, so the state name is stored under mStateName
				// only now; until this first delayed run, updateCommitButton finds no matching
				// branch.
				prepareDialogs(position, selectedState);
				stateAdapter.setSelectedIndex(position);
			}
		}, 200);
	}

	/**
	 * 画廊滑动最大速度
	 * @param recyclerView
	 * @param velocity
	 */
	private void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
		// Overwrites RecyclerView's private mMaxFlingVelocity field by reflection. If the field is
		// missing or inaccessible, the stack trace is printed and the default speed stays.
		try {
			Field field = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
			field.setAccessible(true);
			field.set(recyclerView, velocity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据当前选中状态的阶段，准备好dialog
	 */
	private void prepareDialogs(int stageId, String stateName) {
		CommonPrefs.putString(context, "mStateName", stateName);
		// 失败次数dialog
		if (CommonUtil.isEmpty(failCountOptions)) {
			failCountOptions = new ArrayList<>();
			// Builds 21 entries, the strings "0" through "20", only when the list is empty, so
			// repeated calls reuse it.
			for (int i = 0; i < 21; i++) { // 失败次数 0-20
				failCountOptions.add(String.valueOf(i));
			}
		}
		if (failCountDialog == null) {
			failCountDialog = new OptionDialog(this, "失败次数", failCountOptions) {
				@Override public void onOptionSelected(int stageId) {
					dismiss();
					// The selected index is read one-based: a value of 1 reads entry 0, so "0" is
					// shown, stored in periodInfo and saved under tubeCycleData.
					sivSelectFail.setRightText(failCountOptions.get(stageId - 1));
					sivSelectFail.setRightTextColor(context.getResources().getColor(R.color.black_33));
					sivSelectFail.getIv_right().setVisibility(View.GONE);
					periodInfo.setPeriod_num(Integer.parseInt(failCountOptions.get(stageId - 1)));
					CommonPrefs.putString(context, "tubeCycleData", failCountOptions.get(stageId - 1));
					updateCommitButton();
				}

				@Override public void onCancel() {
					dismiss();
				}
			};
		}
		// 年龄dialog
		if (CommonUtil.isEmpty(ageOptions)) {
			ageOptions = new ArrayList<>();
			// Builds 41 entries for ages 20 through 60; as with failures, a selection of 1 maps to
			// "20".
			for (int i = 20; i < 61; i++) { // 年龄显示从20岁-60岁
				ageOptions.add(String.valueOf(i));
			}
		}
		if (ageDialog == null) {
			ageDialog = new OptionDialog(this, "我的年龄", ageOptions) {
				@Override public void onOptionSelected(int stageId) {
					dismiss();
					sivSelectAge.setRightText(ageOptions.get(stageId - 1));
					sivSelectAge.setRightTextColor(context.getResources().getColor(R.color.black_33));
					sivSelectAge.getIv_right().setVisibility(View.GONE);
					periodInfo.setAge(Integer.parseInt(ageOptions.get(stageId - 1)));
					CommonPrefs.putString(context, "stateAge", ageOptions.get(stageId - 1));
					updateCommitButton();
				}

				@Override public void onCancel() {
					dismiss();
				}
			};
		}
	}

	/**
	 * Delivered on the main thread by EventBus; an event with an empty hospital name is ignored,
	 * and otherwise the name fills the hospital row, periodInfo and the Hospital prefs key.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN) public void onHospitalEvent(HospitalBean event) {
		if (event != null && !TextUtils.isEmpty(event.getHospital_name())) {
			sivPreparePregnantDate.setRightText(event.getHospital_name());
			sivPreparePregnantDate.setRightTextColor(context.getResources().getColor(R.color.black_33));
			sivPreparePregnantDate.getIv_right().setVisibility(View.GONE);
			periodInfo.setHospital(event.getHospital_name());
			periodInfo.setHospital_id(event.getHospital_id());
			CommonPrefs.putString(context, "Hospital", event.getHospital_name());
			updateCommitButton();
		}
	}

	@OnClick({ R.id.tv_commit, R.id.siv_last_period, R.id.siv_prepare_pregnant_date, R.id.iv_back, R.id.ll_login, R.id.siv_select_age, R.id.siv_select_fail, R.id.siv_select_stage })
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.siv_last_period:
				// The picker opens on defaultRegion and returns its result through setRegion. The
				// button refresh that follows runs before any pick, so it reflects only values
				// already stored.
				RegionPickerTask regionWheelPicker = new RegionPickerTask(TubeStateDetailActivity.this, true, this::setRegion);
				regionWheelPicker.execute(defaultRegion[0], defaultRegion[1]);
				updateCommitButton();
				break;
			case R.id.siv_prepare_pregnant_date:
				Intent intent = new Intent(this, HospitalSelectActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_commit:
				// The selected state is reported as an analytics event before validation, so it is
				// recorded even when submit stops at an empty row.
				EventTracker.reportEventWithType(context, "in_test_tube", selectedState);
				submit();
				break;
			case R.id.siv_select_age:
				if (ageDialog != null) ageDialog.show();
				break;
			case R.id.siv_select_fail:
				if (failCountDialog != null) failCountDialog.show();
				break;
			case R.id.iv_back:
				this.finish();
				break;
			// Opens login with get_code_type 2, while a completed submit in the normal flow uses
			// 0.
			case R.id.ll_login:
				Intent loginIntent = new Intent(this, LoginActivity.class);
				loginIntent.putExtra("get_code_type", 2);
				startActivity(loginIntent);
				break;
			case R.id.siv_select_stage:
				Intent item_intent = new Intent(context, ItemSelectActivity.class);
				item_intent.putExtra("type_single", true);
				// The list is cleared and refilled from the cached config feed; with no cached
				// feed or empty data, an empty list is sent and item_choice has nothing to index.
				if (stageItems.size() != 0) stageItems.clear();
				// configFeed 为保存的JSON数据
				TubeConfigFeed configFeed = PrefsUtil.getTubeConfigFeed(context);
				if (configFeed != null && !CollectionUtil.isEmpty(configFeed.data)) {
					for (TubeConfigBean singleBean : configFeed.data) {
						ItemSelectBean bean = new ItemSelectBean();
						bean.setTitle(singleBean.name);
						bean.setContent(singleBean.desc);
						bean.setId(singleBean.id);
						stageItems.add(bean);
					}
				}
				// ItemSelectActivity receives the single-choice flag, these items and the title;
				// the user's choice comes back as the item_choice event handled in onEventComming.
				item_intent.putParcelableArrayListExtra("select_items", stageItems);
				item_intent.putExtra("item_select_title", "当前阶段");
				startActivity(item_intent);
				break;
		}
	}

	private void setRegion(String[] region) {
		// Only a two-element result is accepted as a province and city pair.
		if (region == null | region.length != 2) return;
		defaultRegion = region;
		// The pair is shown with a space but saved joined by an underscore: for example {"A","B"}
		// displays "A B" and stores "A_B".
		sivLastPeriod.setRightText(defaultRegion[0] + " " + defaultRegion[1]);
		sivLastPeriod.getIv_right().setVisibility(View.GONE);
		sivLastPeriod.setRightTextColor(context.getResources().getColor(R.color.black_33));
		periodInfo.setProvince(defaultRegion[0]);
		periodInfo.setCity(defaultRegion[1]);
		CommonPrefs.putString(context, "city_Province", defaultRegion[0] + "_" + defaultRegion[1]);
		updateCommitButton();
	}

	private void submit() {
		// Each row is checked only if it is actually on screen, in this order, and the first
		// unfilled one shows the toast and stops submit. Rows hidden by updateStageVisibility
		// therefore never block.
		if (sivSelectAge.isShown() && !isFilled(sivSelectAge.getRightText())) {
			Toast.makeText(context, "请将信息填写完整", Toast.LENGTH_SHORT).show();
			return;
		}
		if (sivLastPeriod.isShown() && !isFilled(sivLastPeriod.getRightText())) {
			Toast.makeText(context, "请将信息填写完整", Toast.LENGTH_SHORT).show();
			return;
		}
		if (sivPreparePregnantDate.isShown() && !isFilled(sivPreparePregnantDate.getRightText())) {
			Toast.makeText(context, "请将信息填写完整", Toast.LENGTH_SHORT).show();
			return;
		}
		if (sivSelectFail.isShown() && !isFilled(sivSelectFail.getRightText())) {
			Toast.makeText(context, "请将信息填写完整", Toast.LENGTH_SHORT).show();
			return;
		}
		if (sivSelectStage.isShown() && !isFilled(sivSelectStage.getRightText())) {
			Toast.makeText(context, "请将信息填写完整", Toast.LENGTH_SHORT).show();
			return;
		}
		// NowState is stored before either branch runs, so it holds the new state even if the
		// later request fails.
		PrefsUtil.putString(context, "NowState", selectedState);
		// 单纯修改资料
		if (fromStateChange) {
			// The progress dialog is closed in every callback of whichever request follows, so
			// neither path leaves it open.
			showProgressDialog();
			String url = ApiEndpoints.buildHostSUrl("api/v1/user/updatePhase", new String[0]);
			HashMap<String, String> params = new HashMap<>();
			params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
			params.put("p1", "3");
			params.put("p2", "");
			params.put("beiyun_date", "");
			params.put("yuchan_date", "");
			params.put("phase_second", selectedState);
			params.put("now_stage", sivSelectStage.getRightText());
			params.put("stage_id", stageId);
			params.put("experience_phase", sivSelectFail.getRightText());
			params.put("now_age", sivSelectAge.getRightText());
			params.put("province", periodInfo.getProvince());
			params.put("city", periodInfo.getCity());
			params.put("hospital_name", sivPreparePregnantDate.getRightText());
			params.put("hospital_id", periodInfo.getHospital_id());
			// 保存用户自选的试管医院
			String tubeHospitalStr = PrefsUtil.getString(context, "tube_hospital_info", "");
			if (!TextUtils.isEmpty(tubeHospitalStr)) {
				try {
					HospitalSelectHistory tubeHospital = JsonUtil.fromJson(tubeHospitalStr, HospitalSelectHistory.class);
					if (tubeHospital != null) {
						HospitalBean bean = new HospitalBean(tubeHospital.getHospital_id(), tubeHospital.getHospital_name());
						if (!TextUtils.isEmpty(bean.getHospital_name())) params.put("tube_hospital", bean.getHospital_name());
						if (!TextUtils.isEmpty(bean.getHospital_id())) params.put("tube_hospital_id", bean.getHospital_id());
					}
				} catch (Exception ignore) { }
			}
			// The in-progress state goes to a different endpoint with a smaller parameter set and
			// an access token read from PrefsUtil rather than from CommonUserUtil.
			if (selectedState.equals("正在做试管")) {
				HashMap<String, String> Newparams = new HashMap<>();
				Newparams.put("accesstoken", PrefsUtil.getString(context, "user_accesstoken", ""));
				Newparams.put("now_stage", sivSelectStage.getRightText());
				Newparams.put("stage_id", stageId);
				Newparams.put("now_age", sivSelectAge.getRightText());
				Newparams.put("province", periodInfo.getProvince());
				Newparams.put("city", periodInfo.getCity());
				Newparams.put("hospital_name", sivPreparePregnantDate.getRightText());
				Newparams.put("hospital_id", periodInfo.getHospital_id());
				VolleyHttp.postString(BaseFeed.class, appContext, ApiEndpoints.buildHostSUrl("api/new/bingcheng/add_tubebaby_period", new String[0]), Newparams, TAG, new ResponseListener() {
					@Override public <T extends BaseFeed> void onSuccess(T response) {
						hideProgressDialog(true);
						if (!TextUtils.isEmpty(response.msg)) {
							showToast(response.msg);
						}
						// On success, listeners get notifyData and the screen closes; on failure
						// it stays open so the user can retry.
						EventBus.getDefault().post(new HaoEvent("notifyData"));
						finish();
					}

					@Override public <T extends BaseFeed> void onFailure(T response) {
						hideProgressDialogDelayed();
						if (!TextUtils.isEmpty(response.msg)) {
							showToast(response.msg);
						}
					}

					@Override public void onError(VolleyError error) {
						hideProgressDialogDelayed();
						showToast("请求失败，请重试");
					}
				});
			} else {
				VolleyHttp.postString(BaseFeed.class, appContext, url, params, TAG, new ResponseListener() {
					@Override public <T extends BaseFeed> void onSuccess(T response) {
						hideProgressDialog(true);
						// 更新成功缓存状态页状态
						PrefsUtil.savePhase(context, 3);
						PrefsUtil.putString(context, "user_phase_second", selectedState);
						PrefsUtil.putString(context, "tube_begin_dialog_show", "");
						showToast(context.getResources().getString(R.string.update_success));
						EventBus.getDefault().post(StageSelectEvent.newUpdateInstance());
						EventBus.getDefault().post(new HaoEvent("state_change_success"));
						finish();
					}

					@Override public <T extends BaseFeed> void onFailure(T response) {
						hideProgressDialogDelayed();
						showToast(context.getResources().getString(R.string.update_fail));
					}

					@Override public void onError(VolleyError error) {
						hideProgressDialogDelayed();
						showToast(context.getResources().getString(R.string.post_fail));
					}
				});
			}
		} else {// 正常登录逻辑
			// Without a state change, phase 3 is saved locally and the filled periodInfo travels
			// to LoginActivity as an extra, with get_code_type 0.
			PrefsUtil.savePhase(context, 3);
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("get_code_type", 0);
			intent.putExtra("tube_period_info", periodInfo);
			startActivity(intent);
		}
	}

	/**
	 * Empty text, "请选择" and "年 / 月 / 日" all count as unfilled.
	 */
	private boolean isFilled(String text) { return !TextUtils.isEmpty(text) && !TextUtils.equals("请选择", text) && !TextUtils.equals("年 / 月 / 日", text); }

	/**
	 * Fetches the stage config each time the screen is built. On success it marks the config as
	 * updated and saves it as JSON under tube_config_info; errors and failures are ignored, so the
	 * stage row relies on whatever config is already cached.
	 */
	private void loadStateConfig() {
		VolleyHttp.getStringByUrl(TubeConfigFeed.class, appContext, "http://s.tubeapp.example/public/app/res/shiguan_flow.json", TAG, new ResponseListener() {
			@Override public void onError(VolleyError error) { }

			@Override public <T extends BaseFeed> void onSuccess(T response) {
				TubeConfigFeed feed = (TubeConfigFeed) response;
				if (feed != null) {
					AppInitializer.markUpdated(context, AppInitializer.TUBE_CONFIG);
					PrefsUtil.putString(context, "tube_config_info", JsonUtil.toJson(feed));
				}
			}

			@Override public <T extends BaseFeed> void onFailure(T response) { }
		});
	}

	/**
	 * Keeps the analytics agent's session tracking in step with the activity lifecycle; onPause
	 * below ends what this starts.
	 */
	@Override public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Clears the six prefs keys that the pickers write and updateCommitButton reads, so the next
	 * visit starts with every field treated as empty.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		CommonPrefs.putString(context, "tubeCycleData", "");
		CommonPrefs.putString(context, "stateAge", "");
		CommonPrefs.putString(context, "Hospital", "");
		CommonPrefs.putString(context, "city_Province", "");
		CommonPrefs.putString(context, "jiedang", "");
		CommonPrefs.putString(context, "mStateName", "");
	}
}
