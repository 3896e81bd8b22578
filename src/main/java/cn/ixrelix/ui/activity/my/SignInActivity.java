/*
 * Runs the daily sign-in screen: it loads the month's sign-in data, fills the SignInView with it,
 * then posts today's sign-in automatically. SignInView callbacks lead either to a confirm dialog
 * for a retro sign-in or to a reward-info request, whose reply decides whether the reward overlay
 * offers a take action via pickReward or a web page. All requests share TAG, so onStop cancels
 * them together. Flags carry state across the lifecycle: monthCancelled makes onResume reload,
 * signedIn makes it mark today, and scoreChanged makes onDestroy clear the ScoreCache.
 */
package cn.ixrelix.ui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseSwipeBackActivity;
import cn.ixrelix.common.ui.view.dialog.ButtonDialog;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.dao.SignInBean;
import cn.ixrelix.dao.SignInRewardBean;
import cn.ixrelix.dao.UserInfoBean;
import cn.ixrelix.feed.BaseScoreFeed;
import cn.ixrelix.feed.SignInFeed;
import cn.ixrelix.feed.SignInPickRewardFeed;
import cn.ixrelix.feed.SignInRewardFeed;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.LoginUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.util.ScoreCache;
import cn.ixrelix.view.layout.SignInRewardView;
import cn.ixrelix.view.layout.SignInRuleView;
import cn.ixrelix.view.layout.SignInView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 签到界面
 */
public class SignInActivity extends BaseSwipeBackActivity {
    /**
     * Used as the request tag for every post here, which is what lets onStop cancel all of them
     * with one call.
     */
    public static final String TAG = "SignInActivity";
    @Bind(R.id.siv_main)
    SignInView siv_main;

    @Bind(R.id.sv_main)
    ScrollView sv_main;
    @Bind(R.id.siv_reward)
    SignInRewardView siv_reward;
    @Bind(R.id.siv_rule)
    SignInRuleView siv_rule;
    @Bind(R.id.tv_source)
    TextView tv_source;

    @Bind(R.id.tv_time)
    TextView tv_time;

    @Bind(R.id.tv_signin_count)
    TextView tv_signin_count;

    // 待领取的签到
    private SignInBean pendingBean;
    /**
     * Position in siv_main of pendingBean; set together with it when a reward can be taken, and
     * passed to receiveReward after a successful pick.
     */
    private int pendingPosition;

    // 是否签到
    private boolean signedIn = false;
    // 是否积分变化
    private boolean scoreChanged = false;
    // 月数据是否正在加载
    private boolean monthLoading = false;
    // 月数据请求是否在停止时被取消
    private boolean monthCancelled = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void handleExtras(Bundle extras) {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * An empty event type returns before the switch. For receive_reward the reward of pendingBean
     * is sent to SignRewardActivity, so this needs a reward item stored earlier by the reward-info
     * flow.
     */
    @Override
    protected void onEventComming(HaoEvent eventCenter) {
        if (TextUtils.isEmpty(eventCenter.getEventType())) {
            return;
        }
        switch (eventCenter.getEventType()) {

            case "receive_reward":
                Intent intent = new Intent(context, SignRewardActivity.class);
                intent.putExtra(SignRewardActivity.EXTRA_REWARD, pendingBean.getReward());
                startActivity(intent);
                break;
        }
    }

    /**
     * EventBus delivers this on the main thread, so the score text is set directly; score2 is
     * shown as a plain number, e.g. 120 becomes "120".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserAssets(UserInfoBean feed) {
        tv_source.setText(feed.score2+"");
    }

    /**
     * The month load is started first; the three SignInView callbacks then send count changes to
     * the counter text, fill taps to the retro dialog and reward taps to loadRewardInfo.
     */
    @Override
    protected void initData() {
        loadSignInData();
        tv_time.setText(CommonUtil.getCurrentDate());
        siv_main.setOnSignCountChange((positon) -> setSignInCount(positon));
        siv_main.setOnFillClick((bean, position) -> {
            // 显示补签提示框
            showRetroDialog(bean, position);
        });

        siv_main.setOnRewardClick((bean, position) -> {
            // 领取奖励if判断弹窗类型
            loadRewardInfo(bean,position);

        });
    }

    /**
     * Shows the count reported by siv_main as plain text, e.g. 5 becomes "5".
     */
    private void setSignInCount(int count) {
        tv_signin_count.setText(count + "");
    }

    /**
     * Holds the latest retro dialog; showRetroDialog replaces it on each call, so the anonymous
     * callbacks dismiss that instance.
     */
    private ButtonDialog dialog;

    // 显示补签提示框
    private void showRetroDialog(final SignInBean bean, final int position) {
        // The bean and position captured here are the ones retroSignIn sends; the prompt inserts
        // the bean's retro cost, e.g. a retro_score of 10 appears as 10.
        dialog = new ButtonDialog(context) {
            // Acts as the confirming action: it posts the retro sign-in for the captured item and
            // then closes the dialog, while onCancel only closes it.
            @Override
            public void initWindow() {
                retroSignIn(bean, position);
                dialog.dismiss();

            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        };
        dialog.setTitle("温馨提示");
        dialog.setContent("补签会消耗"+bean.getRetro_score()+"好孕棒,确定补签吗");
        dialog.setRightText("确定");
        dialog.setCancelText("取消");
        dialog.show();
    }

    /**
     * The Intent gets a target class and is started only for the gift center and task entries;
     * back finishes the activity, and the rule entry only reveals the rule overlay, which
     * onKeyDown hides again.
     */
    @OnClick({R.id.tv_rule, R.id.iv_left, R.id.ll_gift_center,R.id.ll_task})
    public void onViewClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_rule:
                EventTracker.reportEvent(context,"integralmall_rule");
                siv_rule.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_gift_center:
                intent.setClass(context,GiftCenterActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_task:
                EventTracker.reportEvent(context, "integralmall_task");
                intent.setClass(context, ScoreTaskActivity.class);
                startActivity(intent);
                break;
        }
    }

    // 加载签到数据
    private void loadSignInData() {
        // 如果网络不可用
        if (!CommonUtil.isNetworkAvailable(context)) {
            // Without a network nothing is posted and monthLoading is left as it was; the retry
            // view calls back into this method.
            showLoadingViewWithRetry((v) -> {
                retryLoadSignIn(v);
            });
            return;
        }
        // monthLoading is raised only once a request is really sent, so that onStop can tell this
        // request was cut off and mark it for reload.
        showLoadingView();
        monthLoading = true;
        String url = ApiEndpoints.buildHostSUrl("api/new/score/month_checkin");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken",
                PrefsUtil.getString(context, "user_accesstoken", ""));

        // Every outcome below clears monthLoading before anything else, so a later onStop does not
        // schedule a needless reload.
        VolleyHttp.postString(
                SignInFeed.class, //
                appContext, //
                url, //
                params, //
                TAG,
                new ResponseListener() {

                    // 请求成功
                    @Override
                    public <T extends BaseFeed> void onSuccess(T result) {
                        monthLoading = false;
                        hideLoadingView();
                        SignInFeed feed = (SignInFeed) result;
                        // An empty month list is handled like a failure: the retry view is shown
                        // and today's sign-in is not posted.
                        if (CommonUtil.isListEmpty(feed.data)) {
                            feed.data = new ArrayList<>();
                            showLoadingViewWithRetry("获取数据失败...点击刷新试试?",
                                    (v) -> retryAfterEmpty(v));
                            return;
                        }

                        // The grid is filled with the list and current_daye before today's sign-in
                        // is posted, so a check-in follows every successful month load, including
                        // reloads from onResume.
                        siv_main.setData((Activity) context, feed.data,
                                feed.current_daye);

                        // A negative current_score leaves the shown score unchanged; 0 or more is
                        // written as text, e.g. 0 becomes "0".
                        if (feed.current_score >= 0) {
                            tv_source.setText(feed.current_score + "");
                        }
                        submitSignIn();
                    }

                    private void retryAfterEmpty(View v) {
                        loadSignInData();
                    }

                    // 请求失败
                    @Override
                    public <T extends BaseFeed> void onFailure(T result) {
                        // Failure and error both leave the retry view in place of the grid and
                        // post no sign-in.
                        monthLoading = false;
                        showLoadingViewWithRetry("获取数据失败...点击刷新试试?",
                                (v) -> retryAfterFailure(v));
                    }

                    private void retryAfterFailure(View v) {
                        loadSignInData();
                    }

                    // 请求错误
                    @Override
                    public void onError(VolleyError error) {
                        monthLoading = false;
                        showLoadingViewWithRetry("获取数据失败...点击刷新试试?",
                                (v) -> retryAfterError(v));
                    }

                    private void retryAfterError(View v) {
                        loadSignInData();
                    }
                });
    }

    private void retryLoadSignIn(View v) {
        loadSignInData();
    }

    /**
     * 提交签到数据
     */
    @SuppressWarnings("unchecked")
    private void submitSignIn() {
        // Called after a successful month load. Without a network it toasts and returns, so today
        // stays unsigned until the next load.
        if (!CommonUtil.isNetworkAvailable(context)) {
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }

        String url = ApiEndpoints.buildHostSUrl("api/new/score/checkin");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken",
                PrefsUtil.getString(context, "user_accesstoken", ""));
        // The devive_id and devive_type keys are sent as they stand; checkin_type is new here and
        // in retroSignIn, which differs only by adding retro_tag.
        params.put("devive_id", LoginUtil.getDeviceId(context));
        params.put("devive_type", LoginUtil.getDeviceType(context));
        params.put("checkin_type", "new");

        VolleyHttp.postString(
                BaseScoreFeed.class, //
                appContext, //
                url, //
                params, //
                TAG,
                new ResponseListener() {

                    @Override
                    public <T extends BaseFeed> void onSuccess(T result) {
                        BaseScoreFeed feed = (BaseScoreFeed) result;

                        // The progress dialog is hidden on every outcome of this request.
                        hideProgressDialogDelayed();

                        // An empty msg ends handling here: no score update, toast, success screen
                        // or signedIn flag follow.
                        if (TextUtils.isEmpty(feed.msg)) {
                            return;
                        }
                        if (feed.current_score >= 0) {
                            tv_source.setText(feed.current_score + "");
                            scoreChanged = true;
                        }
                        showToast(feed.msg);
                        Intent intent = new Intent(context,
                                SignSuccessActivity.class);
                        // The earned points go to SignSuccessActivity as a string under addScro,
                        // e.g. a score of 5 is sent as "5".
                        intent.putExtra("addScro", feed.score + "");
                        startActivity(intent);
                        // Setting signedIn lets onResume, which runs on returning to this screen,
                        // mark today in siv_main once and then reset the flag.
                        signedIn = true;

                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T result) {
                        hideProgressDialogDelayed();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideProgressDialogDelayed();
                        showToast(resources.getString(R.string.post_fail));
                    }
                });
    }

    /**
     * Posts the same check-in as submitSignIn, with retro_tag set to the bean's day_tag; on
     * success the given position is filled in the grid.
     */
    private void retroSignIn(final SignInBean bean, final int position) {
        if (!CommonUtil.isNetworkAvailable(context)) {
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }

        String url = ApiEndpoints.buildHostSUrl("api/new/score/checkin");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken",
                PrefsUtil.getString(context, "user_accesstoken", ""));
        params.put("devive_id", LoginUtil.getDeviceId(context));
        params.put("devive_type", LoginUtil.getDeviceType(context));
        params.put("checkin_type", "new");
        params.put("retro_tag", bean.getDay_tag());

        VolleyHttp.postString(
                BaseScoreFeed.class, //
                appContext, //
                url, //
                params, //
                TAG,
                new ResponseListener() {

                    @Override
                    public <T extends BaseFeed> void onSuccess(T result) {
                        BaseScoreFeed feed = (BaseScoreFeed) result;

                        hideProgressDialogDelayed();

                        // Unlike today's sign-in, an empty msg still counts as success here and
                        // gets a default toast.
                        if (TextUtils.isEmpty(feed.msg)) {
                            showToast("补签成功");
                        } else {
                            showToast(feed.msg);
                        }

                        // A non-negative current_score updates the text and sets scoreChanged so
                        // that onDestroy clears the score cache.
                        if (feed.current_score >= 0) {
                            tv_source.setText(feed.current_score + "");
                            scoreChanged = true;
                        }

                        // Only success fills the grid cell; failure and error leave it unchanged,
                        // and only error shows a toast.
                        siv_main.fillSignIn(position);
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T result) {
                        hideProgressDialogDelayed();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideProgressDialogDelayed();
                        showToast(resources.getString(R.string.post_fail));
                    }
                });
    }

    /**
     * 请求领取信息
     */
    private void loadRewardInfo(final SignInBean bean, final int position) {
        // Asks the server about the reward for the tapped day, identified by its day_tag, and
        // shows the reward overlay according to the answer.
        if (!CommonUtil.isNetworkAvailable(context)) {
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }

        showProgressDialog();
        String url = ApiEndpoints.buildHostSUrl("api/new/score/reward_info");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken",
                PrefsUtil.getString(context, "user_accesstoken", ""));
        params.put("day_tag", bean.getDay_tag());

        VolleyHttp.postString(
                SignInRewardFeed.class, //
                appContext, //
                url, //
                params, //
                TAG,
                new ResponseListener() {

                    @Override
                    public <T extends BaseFeed> void onSuccess(T result) {
                        SignInRewardFeed feed = (SignInRewardFeed) result;
                        // The overlay is set up only inside hideProgressDialog's callback, so the
                        // progress dialog is gone before the reward view appears.
                        hideProgressDialog(() -> handleRewardFeed(feed, bean, position));
                    }

                    private void handleRewardFeed(SignInRewardFeed feed, SignInBean bean, int position) {
                        // data picks the overlay: 0 and 2 show the reward with a dismiss button. 1
                        // stores the item as pending and offers the take action named by
                        // take_url_name. Any other value shows nothing.
                        switch (feed.data) {
                            case 0:
                                siv_reward.setButtonText("知道了");
                                siv_reward.show(bean.getReward(), (b) -> dismissReward(b));
                                break;
                            // 领取
                            case 1:
                                // These must be stored before the take button is pressed, because
                                // pickReward reads the day_tag and position from them, not from
                                // this bean.
                                pendingBean = bean;
                                pendingPosition = position;
                                siv_reward.setButtonText(bean.getReward().getTake_url_name());
                                siv_reward.show(bean.getReward(), (b) -> takeReward(b));
                                break;
                            case 2:
                                siv_reward.setButtonText("知道了");
                                siv_reward.show(bean.getReward(), (b) -> dismissRewardView(b));
                                break;
                        }
                    }

                    private void dismissReward(SignInRewardBean b) {
                        hideProgressDialogDelayed();
                        siv_reward.setVisibility(View.GONE);
                    }

                    // A take_way of "1" claims through pickReward; any other value opens take_url
                    // in BaseH5Activity with EXTRA_FLAG set. Either way the overlay is hidden at
                    // once, without waiting for the claim's outcome.
                    private void takeReward(SignInRewardBean b) {
                        if ("1".equals(b.getTake_way())) {
                            // 签到领取
                            pickReward();
                        } else {
                            // 网页领取
                            Intent intent = new Intent(context,
                                    BaseH5Activity.class);
                            intent.putExtra(BaseH5Activity.EXTRA_FLAG, true);
                            intent.putExtra(BaseH5Activity.EXTRA_URL, b
                                    .getTake_url());
                            context.startActivity(intent);
                        }
                        siv_reward.setVisibility(View.GONE);
                    }

                    private void dismissRewardView(SignInRewardBean b) {
                        hideProgressDialogDelayed();
                        siv_reward.setVisibility(View.GONE);
                    }

                    // On failure or error the progress dialog is hidden, and no overlay or toast
                    // appears.
                    @Override
                    public <T extends BaseFeed> void onFailure(T result) {
                        hideProgressDialogDelayed();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideProgressDialogDelayed();
                    }
                });
    }

    /**
     * Claims the reward of pendingBean. It is reached only from the take button of a reward-info
     * reply with data 1, which is what sets pendingBean and pendingPosition.
     */
    private void pickReward() {
        if (!CommonUtil.isNetworkAvailable(context)) {
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }

        showProgressDialog();
        String url = ApiEndpoints.buildHostSUrl("api/new/score/pick_reward");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken",
                PrefsUtil.getString(context, "user_accesstoken", ""));
        params.put("day_tag", pendingBean.getDay_tag());

        VolleyHttp.postString(
                SignInPickRewardFeed.class, //
                appContext, //
                url, //
                params, //
                TAG,
                new ResponseListener() {

                    @Override
                    public <T extends BaseFeed> void onSuccess(T result) {
                        SignInPickRewardFeed feed = (SignInPickRewardFeed) result;
                        // The toast falls back to a default text when msg is empty, and the grid
                        // marks pendingPosition as received before the progress dialog closes.
                        showToast(TextUtils.isEmpty(result.msg) ? "领取成功" : result.msg);
                        siv_main.receiveReward(pendingPosition);
                        hideProgressDialog(() -> openRewardPage(feed));
                    }

                    private void openRewardPage(SignInPickRewardFeed feed) {
                        Intent intent = new Intent(context,
                                SignRewardActivity.class);
                        intent.putExtra(SignRewardActivity.EXTRA_REWARD,
                                feed.data);
                        startActivity(intent);

                        // The score cache is cleared right here, so scoreChanged is reset and
                        // onDestroy will not clear it again for changes made before this point.
                        ScoreCache.getInstance().clearCache(appContext);
                        scoreChanged = false;

                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T result) {
                        // Failure shows the server msg if there is one, else a default text, and
                        // only after the progress dialog is hidden; error always shows the
                        // default.
                        hideProgressDialog(() -> showPickError(result));
                    }

                    private void showPickError(BaseFeed result) {
                        if (result == null || TextUtils.isEmpty(result.msg)) {
                            showToast("领取失败");
                            return;
                        }
                        showToast(result.msg);
                    }

                    private void showPickFailed() {
                        showToast("领取失败");
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideProgressDialog(() -> showPickFailed());
                    }
                });
    }

    /**
     * A month load cut off by onStop is repeated here once. signedIn, set when today's check-in
     * succeeded, is consumed here so siv_main marks today only once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (monthCancelled) {
            monthCancelled = false;
            loadSignInData();
        }
        if (signedIn) {
            siv_main.signIn();
            signedIn = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // scoreChanged is set by a sign-in or retro sign-in that reported a non-negative score and
        // reset by a successful pick, so the cache is cleared here only for changes not already
        // flushed.
        if (scoreChanged) {
            ScoreCache.getInstance().clearCache(appContext);
        }
    }

    /**
     * Back first closes an open reward overlay, then an open rule overlay, and each of these
     * consumes the key; with neither shown it falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (siv_reward.isShown()) {
                    siv_reward.setVisibility(View.GONE);
                    return true;
                } else if (siv_rule.isShown()) {
                    siv_rule.setVisibility(View.GONE);
                    return true;
                }
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns sv_main as the view the base class uses for the loading and retry states shown by
     * this screen.
     */
    @Override
    protected View getLoadingTargetView() {
        return sv_main;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling by TAG drops every pending request from this screen. Only a cut-off month
        // load is remembered, through monthCancelled, and reloaded in onResume; cancelled
        // check-in, retro or reward requests are not repeated.
        VolleyHttp.cancelRequest(appContext, TAG);
        if (monthLoading) {
            monthLoading = false;
            monthCancelled = true;
        }
    }

}
