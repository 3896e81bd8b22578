/*
 * Hosts the app's main screen: a five-tab bottom bar built from TabConfig, an onboarding overlay
 * for one user stage, and a banner for elves push messages. initData prepares the database,
 * preferences and SDKs, builds the tabs through setupTabs, and then handles any push payload from
 * the launching intent. Custom click listeners on each tab view switch tabs themselves, post tab
 * events and update badges. Events from EventBus drive tab jumps, badge counts and preference
 * updates; onNewIntent and notification events update the shared message field that both
 * showElvesBanner and onViewClick read. Pressing back twice within three seconds closes every
 * activity.
 */
package cn.ixrelix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import chatdao.ChatDetail;

import cn.ixrelix.HaoyunbangApplication;
import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseAppCompatActivity;
import cn.ixrelix.common.ui.view.dialog.ButtonDialog;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.JsonUtils;
import cn.ixrelix.common.util.Logger;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.commonhyb.util.AppConfig;
import cn.ixrelix.commonhyb.util.AppInitializer;
import cn.ixrelix.commonhyb.util.DeviceIdHelper;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.dao.MenstInfoBean;
import cn.ixrelix.dao.MessageBean;
import cn.ixrelix.dao.event.HomeTabClickEvent;
import cn.ixrelix.dao.event.StageSelectEvent;
import cn.ixrelix.feed.LevelUpFeed;
import cn.ixrelix.feed.WechatSendMsgFeed;
import cn.ixrelix.ui.activity.advisory.DiseaseAssessmentActivity;
import cn.ixrelix.ui.activity.advisory.MyBindDocActivity;
import cn.ixrelix.ui.activity.elves.GuideDoctorActivity;
import cn.ixrelix.ui.activity.elves.ElvesHomeActivity;
import cn.ixrelix.ui.activity.elves.ElvesStrategyActivity;
import cn.ixrelix.ui.activity.elves.FollowUpActivity;
import cn.ixrelix.ui.activity.elves.PregnantToolsActivity;
import cn.ixrelix.ui.activity.home.UserCourseActivity;
import cn.ixrelix.ui.activity.my.PropCenterActivity;
import cn.ixrelix.ui.activity.my.SignInActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.ui.base.AppActivityManager;
import cn.ixrelix.ui.fragment.TubabyAskDoctorFragment;
import cn.ixrelix.ui.fragment.TubabyHomeFragment;
import cn.ixrelix.ui.fragment.TubeGroupFragment;
import cn.ixrelix.ui.fragment.my.MyFragment;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.common.util.AppPrefs;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.JsonUtil;
import cn.ixrelix.util.LoginUtil;
import cn.ixrelix.util.MessageNotifier;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.util.SobotHelper;
import cn.ixrelix.util.action.MainTabHelper;
import cn.ixrelix.util.action.SessionHelper;
import cn.ixrelix.util.update.UpdateChecker;
import cn.ixrelix.view.fragment.FragmentTabHost;
import cn.ixrelix.view.fragment.TabConfig;
import cn.jzvd.JZVideoPlayer;
import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.MWConfiguration;
import cn.magicwindow.MagicWindowSDK;

import com.android.volley.VolleyError;
import com.sobot.chat.SobotApi;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.RongIMClient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.tablemanager.Connector;

public class HaoyunbangActivity extends BaseAppCompatActivity implements
		TabHost.OnTabChangeListener {

	/**
	 * TAG is both the log tag and the Volley request tag, so the cancel in onStop applies to the
	 * level-up and subscribe requests sent from here.
	 */
	public static final String TAG = "HaoyunbangActivity";

	/**
	 * Set on the intent that showExitPrompt sends back to this activity; onNewIntent finishes the
	 * activity when it sees it.
	 */
	private static final String EXTRA_EXIT = "exit";

	/**
	 * Null until the first setupTabs call; each later call looks it up again and rebuilds all of
	 * its tabs.
	 */
	private FragmentTabHost tabHost;

	/**
	 * Filled only by findFragments through tab tag lookups, so each stays null until its tab's
	 * fragment has been created; callers check for null or call findFragments first.
	 */
	private TubabyHomeFragment homeFragment;
	private TubabyAskDoctorFragment askDoctorFragment;
	private TubeGroupFragment groupFragment;
	private MyFragment myFragment;

	@Bind(R.id.hyb_help_imageview) ImageView hyb_help_imageview;
	@Bind(R.id.iv_hand1) ImageView iv_hand1;
	@Bind(R.id.iv_hand2) ImageView iv_hand2;
	@Bind(R.id.iv_hand3) ImageView iv_hand3;
	@Bind(R.id.fl_baby_yd) FrameLayout fl_baby_yd;
	@Bind(R.id.fl_main) FrameLayout fl_main;
	@Bind(R.id.fl_main_elves) FrameLayout fl_main_elves; // 精灵Tab
	@Bind(R.id.rl_main_elves) RelativeLayout rl_main_elves;
	@Bind(R.id.tv_content) TextView tv_content;
	@Bind(R.id.tv_enter) TextView tv_enter;
	@Bind(R.id.iv_tangtang) ImageView iv_tangtang;
	/**
	 * Created in initData before setupTabs; its texts, indicator views and fragment classes are
	 * read by the same index, so the three must stay in matching order.
	 */
	private TabConfig tabConfig;
	/**
	 * The last elves or push message, from the launch or new-intent "json" extra or from a
	 * notification_elves event; showElvesBanner and the banner clicks in onViewClick both read it.
	 */
	private MessageBean message;
    /**
     * Static, so it is shared across instances; it decides which page tab indexes 1 to 3 stand for
     * in the tab listeners, the event jumps and the page names tracked in onResume.
     */
    private static boolean hospitalMode = false;

    /**
     * Updated only by the tab listeners and the event jumps; the comparisons against it tell
     * HomeTabClickEvent whether the user tapped the tab that is already selected.
     */
    private int currentTabIndex = 0;
	@Override
	protected int getLayoutId() {
		return R.layout.new_main_layout;
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected void initData() {
		Logger.debug(TAG, "initViewsAndEvents: ");
		// 创建或升级数据库
		Connector.getDatabase();
		tabConfig = new TabConfig(this);
		setupTabs();

		// Clears any date chosen in an earlier session each time the screen starts.
		PrefsUtil.putString(this, "user_select_date", "");

		String user_defaultid = PrefsUtil.getString(context,
				"user_defaultid", "");
		// A device id is stored only when no default id exists yet, so the value written on first
		// launch is kept on later launches.
		if ("".equals(user_defaultid)) {
			PrefsUtil.putString(context, "user_defaultid",
					DeviceIdHelper.getInstance(context).getDeviceId().toString());
		}
		// Resets the shared notification counter and cache on every start of this screen.
		AppConfig.notificationCount = 0;
		AppConfig.notificationCache.clear();
		// Registering twice with EventBus raises an error, so registration is skipped when this
		// instance is already subscribed.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		AppInitializer.init(context);
		MainTabHelper.init(this, context);
		MainTabHelper.loadMine(context);
		MainTabHelper.refreshUnread(context);
		MagicWindowSDK.initSDK(new MWConfiguration(this));
		MLinkAPIFactory.createAPI(context).deferredRouter();
		// The update result is only logged, and nothing runs when the check finishes.
		UpdateChecker.check(context, new UpdateChecker.UpdateCallback() {
			@Override
			public void onResult(int code) {
				Log.i("", "1");
			}

			@Override
			public void onFinish() {

			}
		});
		requestLevelUp();
		// 处理推送消息
		parseJson(getIntent().getStringExtra("json"));
	}

	/**
	 * 创建主页底部Tab
	 */
	private void setupTabs() {
	    // hospitalMode is set to false here before the branches that read it, so this call picks
	    // the tab layout that hides neither elves view only when that flag is false.
	    hospitalMode = false;
	    if(hospitalMode){
            fl_main_elves.setVisibility(View.GONE);
            rl_main_elves.setVisibility(View.GONE);
        }else {
            fl_main_elves.setVisibility(View.VISIBLE);
        }

		// The selected index of the previous tab host is kept, so a rebuild after a stage change
		// reopens the same tab instead of jumping to the first one.
		FragmentTabHost oldTabHost = null;
		int oldTabHostIndex = 0;
		oldTabHost = tabHost;
		if (oldTabHost != null) {
			oldTabHostIndex = oldTabHost.getCurrentTab();
		}

		tabHost = (FragmentTabHost) findViewById(R.id.tabhost);
		tabHost.setup(context, getSupportFragmentManager(), R.id.contentLayout);
		tabHost.getTabWidget().setDividerDrawable(null);
		tabHost.setOnTabChangedListener(this);
		// Clearing first keeps a second setupTabs call from adding a duplicate set of tabs.
		tabHost.clearAllTabs();
		int i = 0;

		String[] texts = tabConfig.getTabTexts();
		// Each tab's tag is its text, which findFragments and setUnReadNum later use as a key; i
		// advances together with j, so tab j gets fragment class j.
		for (int j = 0; j < texts.length; j++) {
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(texts[j])
					.setIndicator(tabConfig.getTabView(context, j));
			tabHost.addTab(tabSpec, tabConfig.getFragmentClasses()[i++], null);
			tabHost.setTag(j);
		}
        //选中tab Index
        tabHost.setCurrentTab(oldTabHostIndex);
		// 帮助图标监听
		hyb_help_imageview.setOnClickListener(view -> {
            hyb_help_imageview.setVisibility(View.GONE);
            String tag = hyb_help_imageview.getTag().toString();
            switch (tag) {
                case "tab_hos_myservices":
                    PrefsUtil.putString(context, "show_hospital_help_qrcode21",
                            "1");
                    AppConfig.showHospitalHelp = false;
                    break;
            }
        });
		// 首页
		tabHost.getTabWidget().getChildTabViewAt(0).setOnClickListener(view -> {
            // The first argument is the tab's number counted from one, and the second is true when
            // the home tab was already selected, which lets listeners treat the tap as a re-tap.
            HomeTabClickEvent.postEvent(1, currentTabIndex == 0);
            EventTracker.onEvent(context, "btm_tab",
                    "首页");
            MainTabHelper.updateTabState(context, tabHost, myFragment, 3);

            tabHost.setCurrentTab(0);
            currentTabIndex = 0;
            // The onboarding overlay opens only for user stage 5 when its preference step is still
            // 0; steps 1 and 2 written by the overlay's listener keep it hidden on later taps.
            if (PrefsUtil.getUserStage(context) == 5
                    && PrefsUtil.getInt(context, "home_baby_yd", 0) == 0) {// 新手宝妈指引

                if (homeFragment != null) {
                    homeFragment.onBabyGuideShow();
                }
                fl_baby_yd.setVisibility(View.VISIBLE);
                iv_hand1.setVisibility(View.VISIBLE);
            }
        });
		if (hospitalMode) {
            tabHost.getTabWidget().getChildTabViewAt(1).setOnClickListener(view->{
                HomeTabClickEvent.postEvent(2, currentTabIndex == 1);
                EventTracker.onEvent(context, "btm_tab",
                        "好孕医院");
                hyb_help_imageview.setVisibility(View.GONE);
                AppConfig.showHospitalHelp = false;
                MainTabHelper.updateTabState(context, tabHost, myFragment, 3);

                tabHost.setCurrentTab(1);
                currentTabIndex = 1;
            });
            tabHost.getTabWidget().getChildTabViewAt(2).setOnClickListener(view->{
                HomeTabClickEvent.postEvent(3, currentTabIndex == 2);
                EventTracker.onEvent(context, "btm_tab",
                        "圈子");
                MainTabHelper.updateTabState(context, tabHost, myFragment, 3);

                tabHost.setCurrentTab(2);
                currentTabIndex = 2;
            });
            tabHost.getTabWidget().getChildTabViewAt(3).setOnClickListener(view->{
                HomeTabClickEvent.postEvent(4, currentTabIndex == 3);
                EventTracker.onEvent(context, "btm_tab",
                        "Coach");
                // In hospital mode the fourth tab does not switch pages: it opens the help chat,
                // deletes every stored red-dot record and clears the tab's unread badge.
                SobotHelper.openElvesGuide(context);
                HaoyunbangApplication.getDaoSession(context).getCoachRedDao()
                        .deleteAll();
                tabHost.setUnReadNum("咨询", 0);
            });
        }else {
            // 问医生
            tabHost.getTabWidget().getChildTabViewAt(1).setOnClickListener(view->{
                HomeTabClickEvent.postEvent(2, currentTabIndex == 1);
                EventTracker.onEvent(context, "btm_tab",
                        "问医生");
                hyb_help_imageview.setVisibility(View.GONE);
                AppConfig.showHospitalHelp = false;
                MainTabHelper.updateTabState(context, tabHost, myFragment, 3);

                tabHost.setCurrentTab(1);
                currentTabIndex = 1;
            });

            // 好孕精灵
            tabHost.getTabWidget().getChildTabViewAt(2).setOnClickListener(view->{
                EventTracker.onEvent(context, "btm_tab",
                        "好孕精灵");
                Intent intent = new Intent(context, ElvesHomeActivity.class);
                startActivity(intent);
                AnalyticsUtil.trackEvent(context,"elves_index","click","","","","elves");
            });

            // 圈子
            tabHost.getTabWidget().getChildTabViewAt(3).setOnClickListener(view->{
                HomeTabClickEvent.postEvent(3, currentTabIndex == 3);
                EventTracker.onEvent(context, "btm_tab",
                        "圈子");
                MainTabHelper.updateTabState(context, tabHost, myFragment, 3);

                tabHost.setCurrentTab(3);
                currentTabIndex = 3;
            });
        }
		// 我
		tabHost.getTabWidget().getChildTabViewAt(4).setOnClickListener(view->{
            HomeTabClickEvent.postEvent(5, currentTabIndex == 4);
            if (LoginUtil.checkLogin(context)) {
                EventTracker.onEvent(context, "btm_tab",
                        "我");
                // The fragment may not be created yet on the first visit, so findFragments is
                // called to get it before the tab badges are refreshed.
                if (myFragment == null) {
                    findFragments();
                }
                MainTabHelper.updateTabState(context, tabHost, myFragment, 0);

                tabHost.setCurrentTab(4);
                currentTabIndex = 4;
            }
        });
		// 首页
		if (tabHost.getCurrentTab() == 0
				&& PrefsUtil.getUserStage(context) == 5
				&& PrefsUtil.getInt(context, "home_baby_yd", 0) == 0) {// 新手宝妈指引
			if (homeFragment != null) {
				homeFragment.onBabyGuideShow();
			}
			fl_baby_yd.setVisibility(View.VISIBLE);
			iv_hand1.setVisibility(View.VISIBLE);
		}
		// 新手宝妈指引
		fl_baby_yd.setOnClickListener(view->{
            switch (PrefsUtil.getInt(context, "home_baby_yd", 0)) {
                case 0:
                    PrefsUtil.putInt(context, "home_baby_yd", 1);
                    iv_hand1.setVisibility(View.GONE);
                    iv_hand2.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    PrefsUtil.putInt(context, "home_baby_yd", 2);
                    iv_hand2.setVisibility(View.GONE);
                    iv_hand3.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    iv_hand3.setVisibility(View.GONE);
                    fl_baby_yd.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        });
	}

	@OnClick({R.id.fl_main_elves, R.id.iv_close, R.id.tv_content, R.id.iv_tangtang})
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.iv_close:
			rl_main_elves.setVisibility(View.GONE);
			AnalyticsUtil.trackEvent(context,"elves_index","click","","","","close");
			break;
		case R.id.iv_tangtang:
		case R.id.tv_content:
			// Routing happens only for elves messages; when the message is missing or not an elves
			// message nothing opens, but the click is still tracked below with the banner text.
			if (message != null && message.isElves) {
				// intents[0] is the screen opened first, and intents[1] is an optional screen
				// stacked on top of it; startActivities opens both with the second one showing.
				Intent[] intents = new Intent[2];
				if (TextUtils.equals(message.category, "elvesCommon")) {
					intents[0] = new Intent(context, ElvesHomeActivity.class);
					// The message day number picks the target. For example, day 1 stacks the
					// strategy screen on the elves home, while day 9 adds the course screen only
					// for stage-4 users and otherwise opens only the elves home.
					switch (message.dayNum) {
					case 1:
						intents[1] = new Intent(context,
								ElvesStrategyActivity.class);
						break;
					case 7:
						// Day 7 replaces the first screen with the assessment screen and adds no
						// second one, so only that screen opens.
						intents[0] = new Intent(context, DiseaseAssessmentActivity.class);
						break;
					case 9:
						if(PrefsUtil.getUserStage(context) == 4){
							intents[1] = new Intent(context, UserCourseActivity.class);
						}
						break;
					case 3:// 产检清单
					case 24:
						intents[1] = new Intent(context, PregnantToolsActivity.class);
						break;
					case 4:// 对接医生
					case 20:
						String userId = PrefsUtil.getString(context,
								"user_id", "");
						if (TextUtils.equals(PrefsUtil.getString(context,
								"elves_guide_follow_up" + userId, ""),
								"followUp")) {
							intents[1] = new Intent(context,
									FollowUpActivity.class);
						} else {
							intents[1] = new Intent(context,
									GuideDoctorActivity.class);
						}
						break;
					case 15:
					case 28:
					case 2:// 签到任务
						intents[1] = new Intent(context, SignInActivity.class);
						break;
					default:
						// For other day numbers a non-empty message url replaces the elves home
						// with a web page that has a title bar; with no url only the elves home
						// opens.
						if (!TextUtils.isEmpty(message.url)) {
							intents[0] = new Intent(context, BaseH5Activity.class);
							intents[0].putExtra(BaseH5Activity.EXTRA_URL, message.url);
							intents[0].putExtra(BaseH5Activity.EXTRA_SHOW_TITLE_BAR, true);
						}
						break;
					}
				} else {
					intents[0] = new Intent(context, ElvesHomeActivity.class);
				}

				// The banner is hidden before launching, so it is gone when the user comes back;
				// each path above leaves intents[0] set.
				if (intents[0] != null && intents[1] != null) {
					rl_main_elves.setVisibility(View.GONE);
					startActivities(intents);
				} else if (intents[0] != null) {
					rl_main_elves.setVisibility(View.GONE);
					startActivity(intents[0]);
				}
			}
			AnalyticsUtil.trackEvent(context,"elves_enter","click","","","",tv_content.getText().toString());
			break;
		case R.id.fl_main_elves:
			Intent intent = new Intent(context,ElvesHomeActivity.class);
			startActivity(intent);
			AnalyticsUtil.trackEvent(context,"elves_index","click","","","","elves");
			break;
		default:
			break;
		}
	}

	/**
	 * Looks up each fragment by its tab text; any tab whose fragment has not been created yet
	 * leaves its field null.
	 */
	private void findFragments() {
		homeFragment = (TubabyHomeFragment) tabHost
				.getFragMentByTag("首页");
		groupFragment = (TubeGroupFragment) tabHost
				.getFragMentByTag("试管圈");
		askDoctorFragment = (TubabyAskDoctorFragment) tabHost.getFragMentByTag("问医生");
		myFragment = (MyFragment) tabHost.getFragMentByTag("我");
	}

	@Override
	public void onTabChanged(String tabId) {
		findFragments();
		switch (tabId) {
		case "问医生":
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleExtras(Bundle extras) {
		Logger.debug(TAG, "getBundleExtras: ");
	}

	/**
	 * Null or empty input does nothing, and any parse or launch failure is caught and ignored. A
	 * parsed message opens the screen MessageNotifier builds for it and may then show the elves
	 * banner.
	 */
	private void parseJson(String jsonSource) {
		Logger.debug(TAG, "parseJson: "+jsonSource);
		Intent intent;
		if(!TextUtils.isEmpty(jsonSource)) {
			try {
				message = JsonUtil.fromJson(jsonSource, MessageBean.class);
				if (message != null) {
					intent = MessageNotifier.buildIntent(this, message);
					startActivity(intent);
					showElvesBanner();
				}
			}catch (Exception e){
			}
		}
	}

	/**
	 * The banner shows only for elves messages outside hospital mode; the message text fills
	 * tv_content and the day number and category choose the enter label and the icon.
	 */
	private void showElvesBanner() {
		if (message != null && message.isElves && !hospitalMode ) {
			AnalyticsUtil.trackEvent(context,"elves_index","view","","","",message.msg);
			rl_main_elves.setVisibility(View.VISIBLE);
			tv_content.setText(message.msg);
			// For these day numbers the "enter" label is hidden; for example, day 5 hides it and
			// day 6 shows it.
			List<Integer> days = Arrays.asList(5, 8, 10, 16, 17, 18, 19, 21, 25, 26, 27, 30);
			if (days.contains(message.dayNum)) {
				tv_enter.setVisibility(View.GONE);
			} else {
				tv_enter.setVisibility(View.VISIBLE);
			}

			// Icons for elvesCommon messages follow the day number, mostly matching the targets in
			// onViewClick (3 and 24 tools, 4 and 20 doctor, 2, 15 and 28 sign-in); other days fall
			// back to the default icon.
			if (TextUtils.equals(message.category, "elvesCommon")) {
				switch (message.dayNum) {
					case 3:
					case 24://产检清单
						iv_tangtang.setImageResource(R.drawable.icon_home_elves_tools);
						break;
					case 6:
					case 9:
					case 14:
					case 22:
					case 29:
						iv_tangtang.setImageResource(R.drawable.icon_home_elves_kepu);
						break;
					case 4://对接医生
					case 20:
						iv_tangtang.setImageResource(R.drawable.icon_home_elves_doctor);
						break;
					case 2://签到任务
					case 7:
					case 15:
					case 28:
						iv_tangtang.setImageResource(R.drawable.icon_home_elves_sign_in);
						break;
					default:
						iv_tangtang.setImageResource(R.drawable.icon_home_elves_tangtang);
						break;
				}
			} else if (TextUtils.equals(message.category, "followUp")) {
				iv_tangtang.setImageResource(R.drawable.icon_home_elves_doctor);
				// A followUp message also sets an unread flag whose key includes the current user
				// id, so each user on the device has a separate flag.
				PrefsUtil.putInt(this, "elves_follow_up_unread" + PrefsUtil.getString(context, "user_id", ""), 1);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventComin(StageSelectEvent event) {
		if (event.getType() == 1) {
            setupTabs();
		}
	}

	@Override
	protected void onEventComming(HaoEvent event) {
		// Fragment references are filled before any event is handled, because several branches
		// below pass myFragment on to MainTabHelper.
		if (homeFragment == null) {
			findFragments();
		}
		if (event == null)
			return;
        String eventType = event.getEventType();
		switch (eventType) {
            case "HaoyunbangActivity_finish":
                finish();
                break;
            case "frist_load_mine":
                if (myFragment == null) {
                    // This runs only while the "me" fragment does not exist yet, so MainTabHelper
                    // receives null for it.
                    MainTabHelper.updateMineState(context, tabHost, myFragment, 0);
                }
                break;
            case "message_refresh":
                if (myFragment != null) {
                    MainTabHelper.updateTabState(context, tabHost, myFragment, 3);
                }
                break;
            case "unread":
                MainTabHelper.updateTabState(getApplicationContext(), tabHost,
                        myFragment, 0);
                break;
            case "wechat_subscribe_confirm":
                SubscribeMessage.Resp resp = (SubscribeMessage.Resp) event.getData();
                if (resp != null) {
                    sendSubscribeMessage(resp);
                }
                break;

            case "NewLoginActivity_finish":
                Logger.debug(TAG, "onEventComming: NewLoginActivity_finish");
                MainTabHelper.init(this, context);
                break;

            case "initop":
                findFragments();
                break;
            case "h5_go_goods":
            case "moreGoods":
                if (tabHost != null) {
                    // Tab index 1 in hospital mode and 3 otherwise; the same mapping is used for
                    // "haoyun_hospital" below.
                    currentTabIndex = hospitalMode ? 1 : 3;
                    tabHost.setCurrentTab(currentTabIndex);
                }
                break;
            case "AdviserPayFinish":
                if (tabHost != null) {
                    // Switches to the fifth tab when the tab host exists and always opens the
                    // bound-doctor screen.
                    tabHost.setCurrentTab(4);
                }
                startActivity(new Intent(context, MyBindDocActivity.class));
                break;
            case "chat_detail":
                handleChatDetail(event);
                break;
            case "tiezi":
                if (tabHost != null) {
                    if (!hospitalMode) {
                        // Index 1 outside hospital mode and 2 inside it; "diary_creat" below uses
                        // the same mapping.
                        tabHost.setCurrentTab(1);
                        currentTabIndex = 1;
                    } else {
                        tabHost.setCurrentTab(2);
                        currentTabIndex = 2;
                    }
                }
                break;
            case "haoyun_hospital":
                if (tabHost != null) {
                    currentTabIndex = hospitalMode ? 1 : 3;
                    tabHost.setCurrentTab(currentTabIndex);
                }
                break;
            case "diary_creat":
                if (tabHost != null) {
                    if (!hospitalMode) {
                        tabHost.setCurrentTab(1);
                        currentTabIndex = 1;
                    } else {
                        tabHost.setCurrentTab(2);
                        currentTabIndex = 2;
                    }
                }
                break;
            case "goto_askdoc":
                // Repeats the ask-doctor tab listener's steps, so jumping there by event posts the
                // same tab event, tracking and help-icon reset as a tap.
                HomeTabClickEvent.postEvent(2, currentTabIndex == 1);
                EventTracker.onEvent(context, "btm_tab",
                        "问医生");
                hyb_help_imageview.setVisibility(View.GONE);
                AppConfig.showHospitalHelp = false;
                MainTabHelper.updateTabState(context, tabHost, myFragment, 3);

                tabHost.setCurrentTab(1);
                currentTabIndex = 1;
                break;
            case "showRecommGroup":
            case "h5_go_topic_recomm":
                break;
            case "coach_add_red":
                // Reads the help-chat unread count for the stored user id, shows it on the tab
                // tagged "咨询", then posts an event so other listeners can update their own counts.
                int unReadMsg = SobotApi.getUnreadMsg(context, PrefsUtil.getString(context, "user_id", ""));
                tabHost.setUnReadNum("咨询", unReadMsg);
                EventBus.getDefault().post(
                        new HaoEvent("home_coach_unread"));
                break;
            case "elves_mag_read":
                // The banner is hidden only when the current message is a followUp one; other
                // banners stay.
                if (message != null && TextUtils.equals(message.category, "followUp")) {
                    rl_main_elves.setVisibility(View.GONE);
                }
                break;
            case "h5_menst_change":
                // The data must be a non-empty JSON string; each menstrual field is stored only
                // when present, and missing or empty data ends handling early.
                if (event.getData() == null) return;
                String jsonData = (String) event.getData();
                if (TextUtils.isEmpty(jsonData)) return;
                MenstInfoBean menstInfoBean = JsonUtils.parseObject(jsonData, MenstInfoBean.class);
                if (menstInfoBean == null) return;
                if (!TextUtils.isEmpty(menstInfoBean.menst_pre)) {
                    PrefsUtil.setMenstPre(context, menstInfoBean.menst_pre);
                }
                if (!TextUtils.isEmpty(menstInfoBean.menst_day)) {
                    if (menstInfoBean.menst_day.contains("-")) {
                        // A range such as "26-30" stores 26 as the minimum, 30 as the maximum and
                        // the integer midpoint 28 as the day; "26-29" stores 27. A single number
                        // is stored directly.
                        String[] menst_days = menstInfoBean.menst_day.split("-");
                        int val1 = Integer.parseInt(menst_days[0]);
                        int val2 = Integer.parseInt(menst_days[1]);
                        PrefsUtil.setMenstDayMin(context, val1);
                        PrefsUtil.setMenstDayMax(context, val2);
                        PrefsUtil.setMenstDay(context, (val1 + val2) / 2);
                    } else {
                        PrefsUtil.setMenstDay(context, Integer.parseInt(menstInfoBean.menst_day));
                    }
                }
                if (!TextUtils.isEmpty(menstInfoBean.menst_cycle)) {
                    if (menstInfoBean.menst_cycle.contains("-")) {
                        String[] menst_days = menstInfoBean.menst_cycle.split("-");
                        int val1 = Integer.parseInt(menst_days[0]);
                        int val2 = Integer.parseInt(menst_days[1]);
                        PrefsUtil.setMenstCycleMin(context, val1);
                        PrefsUtil.setMenstCycleMax(context, val2);
                        PrefsUtil.setMenstCycle(context, (val1 + val2) / 2);
                    } else {
                        PrefsUtil.setMenstCycle(context, Integer.parseInt(menstInfoBean.menst_cycle));
                    }
                }
                break;
            case "notification_elves":
                // Replaces the current message only with MessageBean data outside hospital mode,
                // then refreshes the banner from it.
                if (event.getData() != null && event.getData() instanceof MessageBean && !hospitalMode) {
                    message = (MessageBean) event.getData();
                    showElvesBanner();
                }
                break;
		}
	}

	/**
	 * Posts the WeChat subscribe result with the stored token and user id; on success it posts
	 * "isInGroup" so listeners can react, and failures or errors are only logged.
	 */
	private void sendSubscribeMessage(SubscribeMessage.Resp resp) {
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("accesstoken", PrefsUtil.getString(context, "user_accesstoken", ""));
		paramsMap.put("userId", PrefsUtil.getString(context, "user_id", ""));
		paramsMap.put("wechatName", "YOUR_WECHAT_NAME");
		paramsMap.put("touser", resp.openId);
		paramsMap.put("template_id", resp.templateID);
		paramsMap.put("scene", String.valueOf(resp.scene));
		// A reserved value such as "a_b" adds type "a" and typeId "b"; parts after the second
		// underscore are ignored, and with no underscore neither parameter is sent.
		if (resp.reserved.contains("_")) {
			String[] reserves = resp.reserved.split("_");
			paramsMap.put("type", reserves[0]);
			paramsMap.put("typeId", reserves[1]);
		}

		VolleyHttp.postString(WechatSendMsgFeed.class, appContext, "https://wx.sample-host.example/sendSubscribeMsg",
				paramsMap, TAG, new ResponseListener() {
					@Override
					public <T extends BaseFeed> void onSuccess(T returnBean) {
						Logger.debug(TAG, "success: send");
						EventBus.getDefault().post(new HaoEvent("isInGroup"));
					}

					@Override
					public <T extends BaseFeed> void onFailure(T returnBean) {
						Logger.debug(TAG, "fail: send");
					}

					@Override
					public void onError(VolleyError error) {
						Logger.debug(TAG, "error: send");
					}
				});
	}

	private void handleChatDetail(HaoEvent event) {
		// Chat types 1, 2, 4 and 5 update the "me" badge state only once that fragment exists;
		// type 3 updates it with state 2 even when the fragment is null; other types and null data
		// change nothing.
		ChatDetail data = (ChatDetail) event.getData();
		if (data != null) {
			switch (data.getChat_type()) {
			case 1:
			case 2:
			case 4:
			case 5:
				if (myFragment != null) {
					MainTabHelper.updateMineState(context, tabHost, myFragment, 1);
				}
				break;
			case 3:
				MainTabHelper.updateMineState(context, tabHost, myFragment, 2);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Set when a level-up response arrives; the dialog's own handlers dismiss it through this
	 * field.
	 */
	ButtonDialog levelUpDialog = null;

	/**
	 * Asks the server whether the user reached a new level; a dialog appears only when the
	 * response has a non-empty message, and failures or errors are ignored.
	 */
	public void requestLevelUp() {
		HashMap<String, String> map = new HashMap<>();
		map.put("accesstoken", PrefsUtil.getString(context, "user_accesstoken", ""));

		VolleyHttp.postString(LevelUpFeed.class, appContext, ApiPaths.buildApiUrl("/user/level_up"), map, TAG,
				new ResponseListener() {
					@Override
					public <T extends BaseFeed> void onSuccess(final T returnbean) {
						final LevelUpFeed feed = (LevelUpFeed) returnbean;
						if (feed != null && !TextUtils.isEmpty(feed.msg)) {
							levelUpDialog = new ButtonDialog(context) {
								@Override
								public void initWindow() {
									// This override dismisses the dialog, then opens the prop
									// center for levels 3 and 6 and otherwise a web page that is
									// sent the user's token.
									levelUpDialog.dismiss();
									if (feed.data.getLevel() == 3 || feed.data.getLevel() == 6) {
										Intent intent = new Intent(dialogContext, PropCenterActivity.class);
										startActivity(intent);
									} else {
										Intent intent = new Intent(dialogContext, BaseH5Activity.class);
										intent.putExtra(BaseH5Activity.EXTRA_URL, "https://web.sample-host.example/active/act_new/czmj.html");
										intent.putExtra(BaseH5Activity.EXTRA_ADD_TOKEN, true);
										intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE_BAR, true);
										startActivity(intent);
									}
								}

								@Override
								public void onCancel() {
									levelUpDialog.dismiss();
								}
							};
							levelUpDialog.setTitle("升级啦！");
							levelUpDialog.setContent(feed.msg);
							levelUpDialog.setBottomText("更多福利特权");
							levelUpDialog.show();
						}
					}

					@Override
					public <T extends BaseFeed> void onFailure(T returnbean) {

					}

					@Override
					public void onError(VolleyError volleyError) {

					}
				});
	}

	/**
	 * True while the next back press should only show the hint; it becomes false for three seconds
	 * after the hint.
	 */
	private boolean exitArmed = true;

	/**
	 * A first back press shows the hint and disarms; a second press within three seconds exits,
	 * and after that time a press shows the hint again.
	 */
	private void showExitPrompt() {
		if (exitArmed) {
			Toast.makeText(this, R.string.back_to_exit, Toast.LENGTH_SHORT).show();
			// The timer re-arms the flag after 3000 ms on its own thread; onResume also re-arms
			// it.
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					HaoyunbangActivity.this.exitArmed = true;
				}
			}, 3000);
			exitArmed = false;
		} else {
			// Before exiting, the credits clock is reopened and the time spent since the stored
			// entry time is reported; -1 is passed when no entry time was stored.
			AppPrefs.putBoolean(context, "USER_CREDITS_DURATION_IS_OPEN_CLOCK", true);
			long l = AppPrefs.getLong(context, "user_credits_intime", -1L);
			LoginUtil.reportCreditsDuration(l);
			AppActivityManager.getInstance().finishAll();
			RongIMClient.getInstance().disconnect();
			// After finishAll, this activity is started again with EXTRA_EXIT so that onNewIntent
			// finishes it.
			Intent intent = new Intent(this, HaoyunbangActivity.class);
			intent.putExtra(EXTRA_EXIT, true);
			startActivity(intent);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.debug(TAG, "onNewIntent: ");
		if (intent != null) {
			parseJson(intent.getStringExtra("json"));
			if (intent.getBooleanExtra(EXTRA_EXIT, false)) {
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The clock flag defaults to true, so the first resume records the entry time and
		// refreshes credits once; the flag stays false until showExitPrompt reopens it.
		Boolean isBack = AppPrefs.getBoolean(context, "USER_CREDITS_DURATION_IS_OPEN_CLOCK", true);
		if (isBack) {
			// 记录当前时间
			long currentLong = CommonUtil.getCurrentTime();
			AppPrefs.putLong(context, "user_credits_intime", currentLong);
			AppPrefs.putBoolean(context, "USER_CREDITS_DURATION_IS_OPEN_CLOCK", false);
			LoginUtil.refreshCredits(this);
		}
		MainTabHelper.updateTabState(getApplicationContext(), tabHost,
				myFragment, 0);
		// 咨询未读数
		{
			int unReadMsg = SobotApi.getUnreadMsg(context, PrefsUtil.getString(context, "user_id", ""));
			if (tabHost != null)
				tabHost.setUnReadNum("咨询", unReadMsg);
		}

		// Returning to the screen re-arms the back-press hint.
		exitArmed = true;
		// A shared flag set elsewhere can request the home tab; it is cleared here so the jump
		// happens once.
		if (AppConfig.switchToHomeTab) {
			tabHost.setCurrentTab(0);
			AppConfig.switchToHomeTab = false;
		}
		if (CommonUtil.needConnectSession(appContext)) {
			SessionHelper.connect(appContext);
		}
		MainTabHelper.sendUnreadBroadcast(appContext);
		MobclickAgent.onResume(this);
		String pageName = "";
		// The page name follows the selected tab and hospitalMode; index 2 without hospital mode
		// and index 3 with it leave the name empty.
		switch (tabHost.getCurrentTab()) {
		case 0:
			pageName = "home_index";
			break;
		case 1:
            pageName = hospitalMode? "hospital_index" : "forum_index";
			break;
		case 2:
            if (hospitalMode) pageName = "forum_index";
			break;
		case 3:
            if (!hospitalMode) pageName = "hospital_index";
			break;
		case 4:
			pageName = "person_index";
			break;
		}
		AnalyticsUtil.trackPage(context, pageName, "view", "", "", "");
	}

	@Override
	public void onBackPressed() {
		// A full-screen video player gets the back press first; only when it does not use it does
		// the exit prompt run.
		if (JZVideoPlayer.backPress()) {
			return;
		}
		showExitPrompt();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Videos stop whenever the screen is no longer in front.
		JZVideoPlayer.releaseAllVideos();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels every request tagged TAG, so a level-up or subscribe response that arrives after
		// the screen stops is dropped.
		VolleyHttp.cancelRequest(appContext, TAG);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected boolean useEventBus() {
		return true;
	}
}
