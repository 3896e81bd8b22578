/*
 * Lets a user sign in with a phone number and password. initData prefills the last phone and ties
 * each clear icon to whether its input holds text, and onViewClick dispatches every tap by view
 * id. The login button checks the network, the phone and the password before login posts the
 * credentials. The requesting flag is shared by login, its three callbacks and onStop, so only one
 * request runs at a time, and it is cleared on every outcome or when the screen stops. On success
 * the user data and phone are saved, the sync screen opens, and events are posted so other
 * login-flow screens close.
 */
package cn.ixrelix.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseAppCompatActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.interfaceadapter.SimpleTextWatcher;
import cn.ixrelix.commonhyb.util.PreferenceUtils;
import cn.ixrelix.dao.UserRegistBean;
import cn.ixrelix.dao.event.StageSelectEvent;
import cn.ixrelix.feed.UserRegistFeed;
import cn.ixrelix.ui.activity.my.SynchronizedActivity;
import cn.ixrelix.util.AnalyticsUtil;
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
 * 密码登录
 */
public class LoginPasswordActivity extends BaseAppCompatActivity {
    public static final String TAG = "LoginPasswordActivity";
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.iv_clear_phone)
    ImageView iv_clear_phone;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.iv_clear_pwd)
    ImageView iv_clear_pwd;

    @Override
    protected void handleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_password;
    }

    @Override
    protected void initData() {
        // The watchers are attached only after this prefill, so setText here does not reach them
        // and the clear icon has to be shown by hand.
        if (!TextUtils.isEmpty(LoginUtil.getLastPhone(context))) {
            et_phone.setText(LoginUtil.getLastPhone(context));
            iv_clear_phone.setVisibility(View.VISIBLE);
        }

        et_phone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Icon visibility follows the content: the first typed character shows it and
                // deleting the last one hides it, including when the clear icon itself sets the
                // text to "".
                if (s.length() > 0) {
                    iv_clear_phone.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_phone.setVisibility(View.GONE);
                }
            }
        });

        et_password.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_clear_pwd.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_pwd.setVisibility(View.GONE);
                }
            }
        });

        AnalyticsUtil.trackEvent(context, "login_password", "view", "",
                "", "");
    }

    /**
     * Returns false, while RegisterCompleteActivity returns true and handles
     * "NewLoginActivity_finish" in onEventComming; this screen closes itself with finish after a
     * successful login instead.
     */
    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.iv_clear_phone, R.id.iv_clear_pwd, R.id.tv_verify_code_login, R.id.tv_login,
            R.id.tv_forget_password})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Clearing the text fires the watcher above, which hides this icon again.
            case R.id.iv_clear_phone:
                et_phone.setText("");
                break;
            case R.id.iv_clear_pwd:
                et_password.setText("");
                break;
            // Hands off to LoginActivity with get_code_type set to 3; this screen stays open
            // beneath it.
            case R.id.tv_forget_password:
                Intent i = new Intent(LoginPasswordActivity.this, LoginActivity.class);
                i.putExtra("get_code_type", 3);
                startActivity(i);
                AnalyticsUtil.trackEvent(context, "forget_password", "click", "",
                        "", "", "login_password");
                break;
            case R.id.tv_login:
                // The checks run in order (network, then phone, then password), and each stops at
                // its own toast. Both inputs are trimmed, so text made only of spaces counts as
                // empty.
                if (!CommonUtil.isNetworkAvailable(LoginPasswordActivity.this)) {
                    showToast(getResources().getString(R.string.no_net_connet));
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    showToast("请输入手机号~");
                    return;
                }
                if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    showToast("请输入密码~");
                    return;
                }

                login(et_phone.getText().toString().trim());
                // This event is tracked after login returns, even when login ignored the tap
                // because a request was already running.
                AnalyticsUtil.trackEvent(context, "login_complete", "click", "",
                        "", "", "login_password");
                break;
            // Only finishes, which returns to whatever screen opened this one.
            case R.id.tv_verify_code_login:
                finish();
                AnalyticsUtil.trackEvent(context, "login_code", "click", "",
                        "", "", "login_password");
                break;
        }
    }

    /**
     * Holds the response from the most recent success or failure callback.
     */
    private UserRegistFeed feed;
    /**
     * True from the start of login until a callback or onStop clears it, so repeated taps do not
     * post duplicate requests.
     */
    private boolean requesting = false;

    private void login(final String phone) {
        if (requesting) {
            return;
        }
        requesting = true;
        showProgressDialog();

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The password is trimmed the same way as the checked value and passed through
        // CommonUtil.encryptPassword, so the map never holds the raw text.
        map.put("pwd", CommonUtil.encryptPassword(et_password.getText().toString().trim()));
        // Tagged with TAG so that onStop can cancel it through VolleyHttp.cancelRequest.
        VolleyHttp.postString(UserRegistFeed.class, appContext, "https://cloud.service.example/user/login", map,
                TAG, new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        LoginPasswordActivity.this.hideProgressDialog(true);
                        requesting = false;
                        feed = (UserRegistFeed) response;
                        // A null feed or null data skips saving user info, but the phone is still
                        // stored and navigation still goes ahead.
                        if (feed != null) {
                            UserRegistBean data = feed.data;
                            if (data != null) {
                                PrefsUtil.saveUserInfo(0, context, data);
                            }
                        }
                        // The phone goes into two stores under different keys: PreferenceUtils
                        // under "user_phone_last" and PrefsUtil under "user_phone_number".
                        PreferenceUtils.putString(context, "user_phone_last", phone);
                        PrefsUtil.putString(context, "user_phone_number", phone);
                        Intent intent = new Intent(context, SynchronizedActivity.class);
                        intent.putExtra(SynchronizedActivity.EXTRA_TYPE, 0);
                        startActivity(intent);
                        // These posts let other listening screens in the flow close themselves and
                        // ask stage-related screens to refresh; for example,
                        // RegisterCompleteActivity finishes on "NewLoginActivity_finish".
                        EventBus.getDefault().post(new HaoEvent("NewStageSelectActivity_finish"));
                        EventBus.getDefault().post(new HaoEvent("NewLoginActivity_finish"));
                        EventBus.getDefault().post(StageSelectEvent.newUpdateInstance());
                        finish();
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        feed = (UserRegistFeed) response;
                        // Failure and error hide the dialog with the delayed variant, while
                        // success hides it at once before navigating.
                        hideProgressDialogDelayed();
                        requesting = false;
                        // A non-empty server message is shown as it is; otherwise a generic
                        // login-failed toast appears.
                        if (!TextUtils.isEmpty(feed.msg)) {
                            ToastUtil2.show(context, feed.msg);
                        } else {
                            ToastUtil2.show(context, "登录失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideProgressDialogDelayed();
                        requesting = false;
                        // Transport-level errors get the shared post_fail string rather than a
                        // server message.
                        ToastUtil2.show(context, context.getResources().getString(R.string.post_fail));
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics library can measure time spent
        // on this screen.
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
        // Cancels any pending login tagged TAG. The flag and dialog are then reset here so the
        // login button works again when the user comes back.
        VolleyHttp.cancelRequest(appContext, TAG);
        if (requesting) {
            requesting = false;
            hideProgressDialog(true);
        }
    }
}
