/*
 * Finishes a registration that follows a phone-and-code step. The screen requires both values as
 * extras, collects a password, a nickname and a further phone field, and posts them with device
 * details and the stored access token. onViewClick dispatches by view id; the get-code view checks
 * the input and calls register, which shares the requesting flag with its callbacks and onStop so
 * only one request runs at a time. On success the user data is saved, the main screen opens,
 * finish events are posted, and the screen closes once the progress dialog is dismissed.
 */
package cn.ixrelix.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseAppCompatActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.commonhyb.util.DeviceIdHelper;
import cn.ixrelix.dao.UserRegistBean;
import cn.ixrelix.dao.event.StageSelectEvent;
import cn.ixrelix.feed.UserRegistFeed;
import cn.ixrelix.ui.activity.HaoyunbangActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.util.LoginUtil;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.ToastUtil2;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善注册信息。
 */
public class RegisterCompleteActivity extends BaseAppCompatActivity {

    public static final String TAG = "RegisterCompleteA";
    /**
     * Extra keys a caller must set; a missing or empty value makes handleExtras finish the screen.
     */
    public static final String KEY_PHONE = "phone";
    public static final String KEY_CODE = "code";

    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.et_username)
    EditText et_username;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.tv_continue)
    TextView tv_continue;
    @Bind(R.id.tv_get_code)
    TextView tv_get_code;

    private String phone, code;

    @Override
    protected void handleExtras(Bundle extras) {
        // The empty default turns a missing extra into "", so one isEmpty check covers both absent
        // and blank values.
        phone = extras.getString(KEY_PHONE, "");
        code = extras.getString(KEY_CODE, "");
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_complete;
    }

    @Override
    protected void initData() {
        AnalyticsUtil.trackEvent(context, "register_perfect", "view", "", "", "");
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Closes this screen when another screen in the flow posts "NewLoginActivity_finish", for
     * example LoginPasswordActivity after a successful sign-in; null events and events without a
     * type are ignored.
     */
    @Override
    protected void onEventComming(HaoEvent event) {
        if (event == null || TextUtils.isEmpty(event.getEventType())) {
            return;
        }
        switch (event.getEventType()) {
            case "NewLoginActivity_finish":
                finish();
                break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.tv_get_code, R.id.tv_agreement})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, "https://web.service.example/app/about/agreement.html");
                startActivity(intent);
                break;
            // The checks run in order (network, then password, then nickname). Unlike the password
            // login they are not trimmed, so a value of only spaces passes.
            case R.id.tv_get_code:
                if (!CommonUtil.isNetworkAvailable(RegisterCompleteActivity.this)) {
                    showToast(getResources().getString(R.string.no_net_connet));
                    return;
                }

                if (TextUtils.isEmpty(et_password.getText().toString())) {
                    showToast("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(et_username.getText().toString())) {
                    showToast("请输入昵称");
                    return;
                }

                register();
                // The stored channel type is sent with the event, together with a flag telling
                // whether it is non-empty; for example, "" gives false.
                String s = PrefsUtil.getString(context, "channel_type", "");
                AnalyticsUtil.trackEvent(context, "register_complete", "click", "", "", "",
                        s, !TextUtils.isEmpty(s));
                break;
        }
    }

    /**
     * Set when register starts and cleared by each callback and by onStop, so repeated taps while
     * a request runs do nothing.
     */
    private boolean requesting = false;

    private void register() {
        if (requesting) {
            return;
        }
        requesting = true;
        showProgressDialog();

        Map<String, String> map = new HashMap<>();
        map.put("nickname", et_username.getText().toString());
        map.put("phone", phone);
        // deviceNo comes from DeviceIdHelper, while device carries LoginUtil.getDeviceInfo, whose
        // cast needs context to be an Activity.
        map.put("deviceNo", DeviceIdHelper.getInstance(context).getDeviceId().toString());
        // The et_phone field's text is sent under "yaoqingma", separately from the phone extra
        // sent under "phone".
        map.put("yaoqingma", et_phone.getText().toString());
        map.put("device", LoginUtil.getDeviceInfo((Activity) context));
        map.put("pwd", CommonUtil.encryptPassword(et_password.getText().toString()));
        map.put("accesstoken", PrefsUtil.getString(context, "user_accesstoken", ""));
        VolleyHttp.postString(UserRegistFeed.class, appContext, "https://cloud.service.example/user/completeRegInfo", map,
                TAG, new ResponseListener() {
                    // Holds the response of the latest callback; it belongs to this listener
                    // alone.
                    UserRegistFeed feed;

                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        requesting = false;
                        feed = (UserRegistFeed) response;
                        // As in the password login, a null feed or null data skips saving, but the
                        // phone is still stored and navigation still goes ahead.
                        if (feed != null) {
                            UserRegistBean userRegistBean = feed.data;
                            if (userRegistBean != null) {
                                PrefsUtil.saveUserInfo(0, context, userRegistBean);
                            }
                        }
                        PrefsUtil.putString(context, "user_phone_number", phone);
                        Intent intent = new Intent(context, HaoyunbangActivity.class);
                        context.startActivity(intent);
                        EventBus.getDefault().post(new HaoEvent("NewStageSelectActivity_finish"));
                        EventBus.getDefault().post(new HaoEvent("NewLoginActivity_finish"));
                        EventBus.getDefault().post(StageSelectEvent.newUpdateInstance());
                        // finish runs in the dismissal callback, once the dialog is gone, rather
                        // than straight after navigation starts.
                        RegisterCompleteActivity.this.hideProgressDialog(() -> finishAfterSuccess());
                    }

                    private void finishAfterSuccess() {
                        finish();
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        requesting = false;
                        feed = (UserRegistFeed) response;
                        hideProgressDialogDelayed();
                        // Without a server message no toast appears on failure; only the dialog is
                        // hidden.
                        if (feed != null) {
                            if (!TextUtils.isEmpty(feed.msg)) {
                                ToastUtil.show(context, feed.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        requesting = false;
                        hideProgressDialogDelayed();
                        ToastUtil2.show(context, context.getResources().getString(R.string.post_fail));
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the tagged request and resets the flag so registration can be retried after
        // returning; here the dialog is hidden with the delayed variant.
        VolleyHttp.cancelRequest(appContext, TAG);
        if (requesting) {
            requesting = false;
            hideProgressDialogDelayed();
        }
    }
}
