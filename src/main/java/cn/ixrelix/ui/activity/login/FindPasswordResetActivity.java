/*
 * Final step of password recovery: the phone number and verification code arrive as extras, the
 * user types a new password twice, and a commit tap checks the pair and posts it together with the
 * phone and code. A submitting flag, set before the request and cleared in every callback and in
 * onStop, allows only one request in flight at a time. On success the screen posts a
 * FindPassword_finish event and closes, and it also closes when a NewLoginActivity_finish event
 * arrives on the bus.
 */
package cn.ixrelix.ui.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseAppCompatActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.util.ToastUtil2;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class FindPasswordResetActivity extends BaseAppCompatActivity {

    /**
     * Also used as the request tag, so onStop can cancel this screen's pending request by it.
     */
    public static final String TAG = "FindPasswordResetAc";
    /**
     * Extra keys the caller must supply; handleExtras closes the screen if either value is empty.
     */
    public static final String KEY_PHONE = "phone";
    public static final String KEY_CODE = "code";

    private String phone;
    private String code;

    @Bind(R.id.et_password)
    EditText et_password;                   // 新密码
    @Bind(R.id.et_re_password)
    EditText et_re_password;                // 确认新密码

    private BaseFeed response;
    private boolean submitting = false;     // 重复提交控制

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password_reset;
    }

    @Override
    protected void initView() {
        AnalyticsUtil.recordEvent(context, "find_password_reset", "view", "", "", "");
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
    protected void onEventComming(HaoEvent event) {
        // Events without a type are ignored, and NewLoginActivity_finish is the only one acted on.
        if (event == null || TextUtils.isEmpty(event.getEventType())) return;
        switch (event.getEventType()) {
            case "NewLoginActivity_finish":
                finish();
                break;
        }
    }

    @OnClick({ R.id.iv_back, R.id.tv_commit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                // The analytics event is recorded whenever this network check passes, even if
                // resetPassword then rejects the input.
                if (!CommonUtil.isNetworkAvailable(this)) {
                    showToast(getResources().getString(R.string.no_net_connet));
                    return;
                }
                resetPassword();
                AnalyticsUtil.recordEvent(context, "find_password_complete", "click", "", "", "");
                break;
        }
    }

    // 重置密码
    private void resetPassword() {
        String new_pwd = et_password.getText().toString();                  // 密码
        String new_pwd_confirm = et_re_password.getText().toString();       // 确认密码

        if (TextUtils.isEmpty(new_pwd)) {
            ToastUtil2.showToast(this, "请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(new_pwd_confirm)) {
            ToastUtil2.showToast(this, "请确认新密码");
            return;
        }
        // Both fields must be filled and identical, compared exactly, e.g. "abc" and "abc " are
        // treated as different.
        if (!new_pwd.equals(new_pwd_confirm)) {
            ToastUtil2.showToast(this, "两次输入密码不同，请确认");
            return;
        }

        if (!CommonUtil.isNetworkAvailable(this)) {
            ToastUtil2.showToast(this, getResources().getString(R.string.no_net_connet));
            return;
        }

        // 重复提交控制
        if (submitting) return;
        // Set only after every check passes, so rejected input never blocks the next attempt.
        submitting = true;

        // 上传信息
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);                                     //  phone
        params.put("verify_code", code);                                //  验证码
        // Only the encoded form of the new password goes into the request.
        params.put("pwd", CommonUtil.encodePassword(new_pwd));          // 新密码

        VolleyHttp.postString(BaseFeed.class, appContext, "https://cloud.app.example/user/resetPwd", params,
                TAG, new ResponseListener() {

            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                response = t;

                hideProgressDialogDelayed();
                submitting = false;

                // The server's message is preferred; the fixed success text is used only when no
                // feed object comes back.
                if (response != null) {
                    ToastUtil2.showToast(FindPasswordResetActivity.this, response.msg);
                } else {
                    ToastUtil2.showToast(FindPasswordResetActivity.this, "找回密码成功~");
                }
                // Posted on the default bus so any subscriber to FindPassword_finish can react
                // before this screen closes.
                EventBus.getDefault().post(new HaoEvent("FindPassword_finish"));
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T t) {
                response = t;

                hideProgressDialogDelayed();
                submitting = false;

               // Failure keeps the screen open so the user can try again; the server message is
               // shown only when present and non-empty.
               if (response != null && !TextUtils.isEmpty(response.msg)) {
                    ToastUtil.showToast(FindPasswordResetActivity.this, response.msg);
                } else {
                    ToastUtil.showToast(FindPasswordResetActivity.this, "找回密码失败");
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                hideProgressDialogDelayed();
                submitting = false;
                ToastUtil2.showToast(FindPasswordResetActivity.this, getResources().getString(R.string.post_fail));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 友盟页面统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟页面统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen cancels the pending request by TAG and clears the flag, so a later
        // commit is not blocked by a response that never arrives.
        VolleyHttp.cancelRequest(appContext, TAG);      // 取消请求
        submitting = false;
    }

    @Override
    protected void handleExtras(Bundle extras) {
        phone = extras.getString(KEY_PHONE, "");
        code = extras.getString(KEY_CODE, "");
        // Without both values no reset request can be built, so the screen closes at once.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            finish();
        }
    }
}
