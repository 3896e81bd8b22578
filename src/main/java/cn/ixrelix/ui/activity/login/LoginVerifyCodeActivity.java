package cn.ixrelix.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseAppCompatActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;

/**
 * Verification-code step of the login; LoginActivity sends "phone" and the code type. The code
 * goes on with the phone: to FindPasswordResetActivity when finding the password, else to
 * RegisterCompleteActivity (with the tube period info).
 */
public class LoginVerifyCodeActivity extends BaseAppCompatActivity {

    private int codeType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_verify_code;
    }

    @Override
    protected void handleExtras(Bundle extras) {
        codeType = extras.getInt(LoginActivity.GET_CODE_TYPE, LoginActivity.LOGIN);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_phone)).setText("验证码已发送至 " + getIntent().getStringExtra("phone"));
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            String code = ((EditText) findViewById(R.id.et_code)).getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
                return;
            }
            Intent intent = new Intent(context, codeType == LoginActivity.FIND_PASSWORD
                    ? FindPasswordResetActivity.class : RegisterCompleteActivity.class);
            intent.putExtras(getIntent());
            intent.putExtra("code", code);
            startActivity(intent);
        });
    }

    /** Closes with the screens after it: on a reset password or a finished registration. */
    @Override
    protected void onEventComming(HaoEvent event) {
        if ("NewLoginActivity_finish".equals(event.getEventType())
                || "FindPassword_finish".equals(event.getEventType())) {
            finish();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
