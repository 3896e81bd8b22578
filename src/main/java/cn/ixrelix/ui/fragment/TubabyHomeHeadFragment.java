/*
 * Builds the home screen header: a search box whose hint, and a header child fragment whose type,
 * depend on the stored user stage, plus check-in, a more menu and a grid of shortcut entries.
 * initData runs updateHead and then looks up two sibling fragments, and updateHead runs again
 * whenever a StageSelectEvent of type 1 arrives, replacing the child inside ll_head. Bus events
 * and the more menu share the lazily created actionMenu and periodDialog and the periodFragment
 * that only the stage 3 branch sets, so events aimed at the dialog are dropped until the menu has
 * opened it. Resume and pause pair page analytics, and stop cancels pending requests tagged with
 * TAG.
 */
package cn.ixrelix.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.fragment.BaseHaoFragment;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.commonhyb.dao.GroupTagBean;
import cn.ixrelix.commonhyb.util.AppConfig;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.commonhyb.widget.highlight.GuideOverlay;
import cn.ixrelix.dao.ActionItem;
import cn.ixrelix.dao.HospitalBean;
import cn.ixrelix.dao.TubePeriodDialogBean;
import cn.ixrelix.dao.event.StageSelectEvent;
import cn.ixrelix.ui.activity.group.ForumListActivity;
import cn.ixrelix.ui.activity.group.HaoyunDiaryActivity;
import cn.ixrelix.ui.activity.group.PregnantReportActivity;
import cn.ixrelix.ui.activity.home.CourseDetailActivity;
import cn.ixrelix.ui.activity.home.HomeSearchActivity;
import cn.ixrelix.ui.activity.home.KepuActivity;
import cn.ixrelix.ui.activity.home.TestTubeEditActivity;
import cn.ixrelix.ui.activity.home.TubeTakeActivity;
import cn.ixrelix.ui.activity.home.UserCourseActivity;
import cn.ixrelix.ui.activity.my.SignInActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.ui.fragment.home.BabyFragment;
import cn.ixrelix.ui.fragment.home.PrepareTabFragment;
import cn.ixrelix.ui.fragment.home.TubePeriodFragment;
import cn.ixrelix.common.util.AppPrefs;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.util.LoginUtil;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.view.MessageAlertView;
import cn.ixrelix.view.dialog.TubePeriodDialog;
import cn.ixrelix.view.dialog.ActionMenuDialog;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页头部Fragment
 */
public class TubabyHomeHeadFragment extends BaseHaoFragment {

  /**
   * Tags this fragment's network requests so onStop can cancel exactly those through requestOwner.
   */
  public static final String TAG = "HybHomeHeadFragment";

  @Bind(R.id.et_search)
  EditText et_search;//搜索框
  @Bind(R.id.ll_head)
  FrameLayout ll_head;//头部容器
  @Bind(R.id.ma_alert)
  MessageAlertView ma_alert;//消息点view
  @Bind(R.id.focus_view)
  View focusView;
  @Bind(R.id.tv_qiandao)
  TextView tv_qiandao;
  @Bind(R.id.right_btn_more)
  ImageView right_btn_more;
  /**
   * Created on the first tap of right_btn_more and reused on later taps, so its three items are
   * added only once.
   */
  private ActionMenuDialog actionMenu;
  /**
   * Created the first time menu index 1 is chosen; until then it is null, and item_choice and
   * hospital events are ignored.
   */
  private TubePeriodDialog periodDialog;
  private GuideOverlay highlightView;
  private boolean isFirstLoad = true;

  /**
   * Assigned only in the stage 3 branch of updateHead; the dialog's confirm callback checks it for
   * null before use.
   */
  private TubePeriodFragment periodFragment;

  /**
   * This list instance is handed to PrepareTabFragment when the default header is built.
   */
  public List<GroupTagBean> groupTags = new ArrayList<>();

  public static TubabyHomeHeadFragment newInstance() {
    return new TubabyHomeHeadFragment();
  }

  public static final String PUNCH_GUIDE_TAG = "home_punch_guide_tag";
  public TubabyGoodNewsFragment goodNewsFragment;//备孕喜报
  public TubabyReproductiveFragment reproductiveFragment;

  @Override protected void initData() {
    updateHead();

    // Both lookups go through the host's fragment manager rather than the child one; an id with no
    // fragment gives null, and a fragment of another class under that id fails the cast.
    goodNewsFragment =
        (TubabyGoodNewsFragment) getHostFragmentManager().findFragmentById(R.id.fm_baoxi);
    reproductiveFragment =
        (TubabyReproductiveFragment) getHostFragmentManager().findFragmentById(R.id.fm_shengzhi);

    refresh();
  }

  /**
   * For example, stage 3 gives the test-tube hint, shows the more button and installs a
   * TubePeriodFragment; stage 5 gives the pregnancy hint and a BabyFragment; any other value, such
   * as 1, keeps the default hint and installs a PrepareTabFragment.
   */
  private void updateHead() {

    String hint = "备孕姐妹都在搜 备孕知识、好孕经验";
    if (PrefsUtil.getUserStage(context) == 3) {
      hint = "试管姐妹都在搜 试管知识、好孕经验";
    } else if (PrefsUtil.getUserStage(context) == 5) {
      hint = "怀孕姐妹都在搜 怀孕知识、保胎经验";
    }

    et_search.setHint(hint);

    FragmentManager fragmentManager = getChildFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    int type = PrefsUtil.getUserStage(context);
    // Hidden up front so a rebuild after a stage change starts from hidden; only the stage 3
    // branch shows it again.
    right_btn_more.setVisibility(View.GONE);
    switch (type) {
      case 3: {
        //试管头部
        tv_qiandao.setVisibility(View.VISIBLE);
        right_btn_more.setVisibility(View.VISIBLE);

        periodFragment = TubePeriodFragment.newInstance();
        // replace swaps out whatever header child is already in ll_head, so repeated stage changes
        // leave one child there rather than stacking them.
        fragmentTransaction.replace(ll_head.getId(), periodFragment);
        // The period fragment receives the shared more button so it can work with the same view
        // this fragment toggles.
        periodFragment.setMoreButton(right_btn_more);
        // The flag is written only while both the user tags and the flag itself are empty, so it
        // is set at most once and later rebuilds leave it unchanged.
        if(TextUtils.isEmpty(PrefsUtil.getUserTags(context)) && TextUtils.isEmpty(PrefsUtil.getString(context, "user_tags_show", ""))) {
          PrefsUtil.putString(context, "user_tags_show", "1");
        }

        break;
      }
      case 5: {
        //孕期头部
        tv_qiandao.setVisibility(View.VISIBLE);
        right_btn_more.setVisibility(View.GONE);
        BabyFragment babyFragment = BabyFragment.newInstance();
        fragmentTransaction.replace(ll_head.getId(), babyFragment);

        if(TextUtils.isEmpty(PrefsUtil.getUserTags(context)) && TextUtils.isEmpty(PrefsUtil.getString(context, "user_tags_show", ""))) {
          PrefsUtil.putString(context, "user_tags_show", "1");
        }

        break;
      }
      default: {
        //备孕头部
        tv_qiandao.setVisibility(View.VISIBLE);
        right_btn_more.setVisibility(View.GONE);
        PrepareTabFragment prepareTabFragment = PrepareTabFragment.newInstance();
        prepareTabFragment.setGroupTags(groupTags);
        fragmentTransaction.replace(ll_head.getId(), prepareTabFragment);
      }
    }
    // commitAllowingStateLoss lets a stage change that arrives after state is saved still swap the
    // header instead of throwing; the swap may then be missing after a state restore.
    fragmentTransaction.commitAllowingStateLoss();
  }



  @Subscribe(threadMode = ThreadMode.MAIN)
  public void eventSetPoint(MessageAlertView.PointEvent msg) {
    // ma_alert is null once unbind has run, so an event that arrives late is skipped rather than
    // dereferencing null.
    if (ma_alert != null) {
      ma_alert.notifyPoint(msg);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventComin(HaoEvent event) {

    Intent intent = null;

    // Event types are matched by string, and any type not listed falls through with no effect.
    switch (event.getEventType()) {
      case "preparetab_tip_end":
        //刷新
        refresh();

        break;
      case "tube_check_result":
        //基础检查
        if(PrefsUtil.getUserStage(context) == 3) {
          if(TextUtils.isEmpty(PrefsUtil.getString(context, "tube_take_begin", ""))) {
            intent = new Intent(context, TestTubeEditActivity.class);
          }else {
            intent = new Intent(context, TubeTakeActivity.class);
          }
        }

        if(intent != null) startActivity(intent);
        break;
      // The payload is cast to String, so a payload of another type throws here, and it reaches
      // the dialog only if the dialog has already been created.
      case "item_choice":
        //选择项目

        if(periodDialog != null) periodDialog.setItemChoice((String) event.getData());
        break;
      case "home_heart_num":
        break;
        default:
          break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onHospitalEvent(HospitalBean event) {

    // Hospital picks are forwarded only when the period dialog exists; otherwise the event is
    // dropped.
    if(periodDialog != null) periodDialog.setHospital(event);
  }

  /**
   * 周期选择
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventComin(StageSelectEvent event) {
    // Only type 1 rebuilds the header; other types are ignored.
    switch (event.getType()) {
      case 1:
        updateHead();
        break;
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_tubaby_home_head;
  }

  /**
   * 刷新
   */
  public void refresh() {

  }

  /**
   * For search, the tracking event is sent before the login check, so the tap is counted even when
   * the user is not logged in; for check-in, the analytics event is sent only after login passes.
   */
  @OnClick({ R.id.et_search, R.id.right_btn_more, R.id.tv_qiandao }) public void onTopClick(View v) {

    switch (v.getId()) {
      case R.id.et_search://搜索框
        EventTracker.reportEventWithType(context, "home_toolbtn_click",
            "搜索");
        if (LoginUtil.checkLogin(context)) {
          Intent intent = new Intent(context, HomeSearchActivity.class);
          startActivity(intent);
        } else {
          return;
        }
        break;
      case R.id.right_btn_more://更多
        if (actionMenu == null) {
          actionMenu = new ActionMenuDialog(context);
          // The order in which items are added fixes the indices 0, 1 and 2 that onMenuItemClick
          // switches on.
          actionMenu.addAction(new ActionItem(context, "我的病历"));
          actionMenu.addAction(new ActionItem(context, "新的周期"));
          actionMenu.addAction(new ActionItem(context, "好孕打卡"));
          actionMenu.setItemOnClickListener(this::onMenuItemClick);
        }
        // The button is visible only for stage 3, so this menu is reached only from the test-tube
        // header.
        actionMenu.show(v, true);
        break;
      case R.id.tv_qiandao:
        if (!LoginUtil.checkLogin(context)) {
          return;
        }
        MobclickAgent.onEvent(context, "click_checkin"); //签到统计
        Intent intent = new Intent(context, SignInActivity.class);
        startActivity(intent);
        break;
    }
  }

  /**
   * The index is the item's position in actionMenu: 0 opens the records web page, 1 the period
   * dialog, and 2 UserCourseActivity; any other index does nothing.
   */
  private void onMenuItemClick(ActionItem item, int in) {
    switch (in) {
      case 0: {

        Intent intent = new Intent(context, BaseH5Activity.class);

        // The token is read when the item is tapped and appended as a query parameter, so the page
        // uses the current session.
        String httpUrl =
            AppConfig.BINGLI_INFO_URL + "?token=" + CommonUserUtil.INSTANCE.getToken() +
                "&show_check=1";
        intent.putExtra(BaseH5Activity.EXTRA_TITLE, "我的病历");
        intent.putExtra(BaseH5Activity.EXTRA_URL, httpUrl);
        intent.putExtra(BaseH5Activity.EXTRA_FLAG_PRIMARY, true);
        intent.putExtra(BaseH5Activity.EXTRA_FLAG_SECONDARY, true);
        startActivity(intent);
        break;
      }
      case 1: {
        if (periodDialog == null) {
          // The anonymous dialog captures this fragment; on confirm it passes the bean and the
          // dialog itself to periodFragment, and it does nothing if no stage 3 header has been
          // built.
          periodDialog = new TubePeriodDialog(context) {
            @Override public void onPeriodConfirm(TubePeriodDialogBean bean) {

              if(periodFragment != null) periodFragment.updatePeriod(bean, TubabyHomeHeadFragment.this.periodDialog);
            }
          };
        }
        periodDialog.show();
        break;
      }
      case 2: {
        Intent intent = new Intent(context, UserCourseActivity.class);
        startActivity(intent);
        break;
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    // When the stored date differs from today's date string, including when nothing is stored yet,
    // today's record is cleared and today's date is saved, so the clear runs on the first resume
    // of each day and later resumes that day skip it.
    if (!CommonUtil.getTodayDate().equals(AppPrefs.getString(context, "user_todayrecord_time", ""))) {

      AppPrefs.clearTodayRecord(context);
      AppPrefs.putString(context, "user_todayrecord_time", CommonUtil.getTodayDate());
    }
    // Paired with onPageEnd in onPause under the same page name, so each visible span is reported
    // once.
    MobclickAgent.onPageStart("HomeFragment"); //统计页面
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("HomeFragment");
  }

  @Override public void onStop() {
    super.onStop();
    // Cancels only requests from requestOwner tagged with TAG, so responses do not arrive while
    // the fragment is stopped.
    VolleyHttp.cancelRequest(requestOwner, TAG);
  }

  @Override protected boolean shouldShowHeader() {
    return true;
  }

  @OnClick({ R.id.ll_home_tubaby_jinqun, R.id.ll_home_tubaby_shopping, R.id.ll_home_tubaby_zice,
      R.id.ll_home_tubaby_riji, R.id.ll_home_tubaby_baodian, R.id.iv_home_tubaby_manual,
      R.id.iv_home_tubaby_shiguan, R.id.iv_home_tubaby_polycystic, R.id.tv_home_tubaby_more,
      R.id.iv_home_tubaby_ask_doc, R.id.tv_home_tubaby_baoxi_more })
  public void onViewClicked(View view) {
    Intent intent;
    // Each case opens its screen first and then sends its analytics event where there is one; the
    // baodian entry sends none.
    switch (view.getId()) {
      case R.id.ll_home_tubaby_jinqun://进群

        intent = new Intent(context, BaseH5Activity.class);
        intent.putExtra(BaseH5Activity.EXTRA_URL, "https://m.app.example/pull_group");
        startActivity(intent);
        EventTracker.reportEventWithType(context, "tubabay_in_group", "试管进群");

        break;
      case R.id.ll_home_tubaby_riji://好孕日记
        MobclickAgent.onEvent(context, "click_quan_diary"); //群相关点击
        intent = new Intent(context, HaoyunDiaryActivity.class);
        context.startActivity(intent);

        EventTracker.reportEventWithType(context, "group_topbtn_click",
            "好孕日记");
        break;
      case R.id.ll_home_tubaby_zice://自测题
        intent = new Intent(context, BaseH5Activity.class);
        intent.putExtra(BaseH5Activity.EXTRA_URL, "https://m.app.example/ztzh/success_rate");
        startActivity(intent);

        EventTracker.reportEventWithType(context, "tubaby_self_test", "试管自测");
        break;
      case R.id.ll_home_tubaby_shopping://好孕商城

        intent = new Intent(context, BaseH5Activity.class);
        intent.putExtra(BaseH5Activity.EXTRA_URL,
            "https://shop.app.example/wscshop/showcase/homepage?kdt_id=YOUR_SHOP_ID");
        startActivity(intent);

        EventTracker.reportEventWithType(context, "tubabay_test_shopping",
            "好孕商城");
        break;
      case R.id.iv_home_tubaby_shiguan://认识试管

        // Course entries open CourseDetailActivity with a fixed course id and display name taken
        // as they stand.
        intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course_id", "599bf22c0cf25f9d041d074a");
        intent.putExtra("course_name", "正确认识试管婴儿--入门版");
        startActivity(intent);

        EventTracker.reportEventWithType(context, "tubabay_test_understanding",
            "认识试管");
        break;
      case R.id.iv_home_tubaby_manual://营养手册

        intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course_id", "599db88f0cf25f9d041d149f");
        intent.putExtra("course_name", "《膳食营养手册》之备孕篇");
        startActivity(intent);

        EventTracker.reportEventWithType(context, "tubabay_test_handbook",
            "营养手册");
        break;
      case R.id.ll_home_tubaby_baodian://备孕科普
        context.startActivity(new Intent(context, KepuActivity.class));

        break;
      case R.id.iv_home_tubaby_polycystic://多囊助孕

        intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course_id", "59cb5afc0cf2c5aa25f38623");
        intent.putExtra("course_name", "多囊卵巢基础知识");
        startActivity(intent);

        EventTracker.reportEventWithType(context, "tubabay_test_program",
            "多囊助孕计划");
        break;
      case R.id.tv_home_tubaby_more://直播间

        intent = new Intent(context, ForumListActivity.class);
        startActivity(intent);

        EventTracker.reportEventWithType(context, "group_topbtn_click",
            "直播间");
        break;
      case R.id.iv_home_tubaby_ask_doc://问医生
        // Nothing is opened here; a bus event of type "goto_askdoc" is posted instead, and this
        // fragment's own HaoEvent handler ignores that type.
        EventBus.getDefault().post(new HaoEvent("goto_askdoc"));
        break;
      case R.id.tv_home_tubaby_baoxi_more://喜报
        MobclickAgent.onEvent(context, "pregnant_goodNews"); //接好孕点击
        intent = new Intent(context, PregnantReportActivity.class);
        context.startActivity(intent);

        EventTracker.reportEventWithType(context, "group_topbtn_click",
            "接好孕");
        break;
    }
  }
}
