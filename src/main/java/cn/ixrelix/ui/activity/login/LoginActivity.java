/*
 * Phone-number entry screen whose mode (register, register with an existing account, login, find
 * password) comes from the launch extras and sets the title, which links are visible and the
 * analytics page name. Tapping get-code checks for an 11-character number and sends a signed SMS
 * request. The reply either shows a captcha dialog whose answer sends the request again, or, on
 * success, opens the verify-code screen with the mode and phone. In register mode the jump link
 * instead registers directly with device and optional tube-period data, saves the returned user,
 * posts a finish event and opens the main activity. Event-bus events close the screen, and Volley
 * requests tagged with TAG are cancelled on stop.
 */
package cn.ixrelix.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseAppCompatActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.Logger;
import cn.ixrelix.common.util.interfaceadapter.SimpleTextWatcher;
import cn.ixrelix.commonhyb.util.DeviceIdHelper;
import cn.ixrelix.dao.HospitalBean;
import cn.ixrelix.dao.TubePeriodDialogBean;
import cn.ixrelix.dao.UserRegistBean;
import cn.ixrelix.dao.greendao.HospitalSelectHistory;
import cn.ixrelix.feed.UserRegistFeed;
import cn.ixrelix.ui.activity.HaoyunbangActivity;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.util.ByteFetchTask;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.JsonUtil;
import cn.ixrelix.util.LoginUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.util.SignUtil;
import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.util.ToastUtil2;
import cn.ixrelix.view.dialog.CaptchaDialog;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseAppCompatActivity {

    /**
     * TAG also serves as the Volley request tag that onStop cancels.
     */
    public static final String TAG = "LoginActivity";

    /**
     * Intent extra key holding one of the mode constants below; read in handleExtras and passed on
     * to the verify-code screen.
     */
    public static final String GET_CODE_TYPE = "get_code_type";

    // 注册
    public static final int REGISTER = 0;
    // 注册（已有账号可直接登录）
    public static final int EXIST_ACCOUNT = 1;
    // 登录
    public static final int LOGIN = 2;
    // 找回密码
    public static final int FIND_PASSWORD = 3;

    /**
     * Extra key for a parcelable TubePeriodDialogBean; read by register() and forwarded by
     * openVerifyCode only in REGISTER mode.
     */
    public static final String TUBE_PERIOD_INFO = "tube_period_info";

    @Bind(R.id.tv_title) TextView tv_title;
    @Bind(R.id.et_phone) EditText et_phone;
    @Bind(R.id.iv_clear) ImageView iv_clear;
    @Bind(R.id.tv_password_login) TextView tv_password_login;
    @Bind(R.id.tv_jump) TextView tv_jump;

    /**
     * LOGIN is used until handleExtras replaces it, and handleExtras also falls back to LOGIN when
     * the key is missing.
     */
    private int codeType = LOGIN;
    /**
     * Set from the trimmed input only when get-code is tapped, so captcha retries reuse that
     * number even if the text field is edited afterwards.
     */
    private String phone = "";
    /**
     * Lets only one SMS request run at a time; the fetch callback clears it.
     */
    private boolean smsSending = false;
    /**
     * Holds the last register response, whether it succeeded or failed.
     */
    UserRegistFeed registFeed;

    /**
     * Analytics page name set in initData; it stays empty if codeType matches no mode.
     */
    private String pageName = "";
    /**
     * Most recent captcha dialog; a new one is built for every captcha response.
     */
    private CaptchaDialog captchaDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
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
        // Prefills the last used phone before the watcher is added, so the watcher does not fire
        // and the clear icon has to be shown by hand.
        if (!TextUtils.isEmpty(LoginUtil.getLastPhone(context))) {
            et_phone.setText(LoginUtil.getLastPhone(context));
            iv_clear.setVisibility(View.VISIBLE);
        }

        // Keeps the clear icon visible only while the field has text.
        et_phone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                }
            }
        });

        // Chooses the mode's UI; for example, EXIST_ACCOUNT shows the jump link as a shortcut to a
        // LOGIN-mode instance of this screen.
        if(codeType == REGISTER){
            tv_title.setText("注册福宝家");
            tv_password_login.setVisibility(View.GONE);
            tv_jump.setVisibility(View.VISIBLE);
            tv_jump.setText("跳过，用用看");
            pageName = "register_main";
        }else if(codeType == EXIST_ACCOUNT){
            tv_title.setText("注册福宝家");
            tv_password_login.setVisibility(View.GONE);
            tv_jump.setVisibility(View.VISIBLE);
            tv_jump.setText("已有账号，直接登录");
            pageName = "register_exist_account";
        }else if(codeType == LOGIN){
            tv_title.setText("登录福宝家");
            tv_password_login.setVisibility(View.VISIBLE);
            tv_jump.setVisibility(View.GONE);
            pageName = "login_main";
        }else if(codeType == FIND_PASSWORD){
            tv_title.setText("找回密码");
            tv_password_login.setVisibility(View.GONE);
            tv_jump.setVisibility(View.GONE);
            pageName = "find_password";
        }

        // One "view" event per initData call, tagged with the page name chosen above.
        AnalyticsUtil.onEvent(context, pageName, "view", "", "", "");
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        // Events without a type are ignored.
        if (event == null || TextUtils.isEmpty(event.getEventType())) {
            return;
        }

        switch (event.getEventType()) {
            // register() posts this on success, so every LoginActivity subscribed at that moment
            // closes, including ones stacked by the existing-account link.
            case "NewLoginActivity_finish":
                finish();
                break;
            case "FindPassword_finish":
                // Only an instance in find-password mode closes on this event.
                if (codeType == FIND_PASSWORD)
                    finish();
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_get_code, R.id.iv_clear, R.id.tv_password_login, R.id.tv_jump})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code:
                phone = et_phone.getText().toString().trim();
                // Only the length is checked after trimming: "13800138000" (11) passes, while a
                // 10-character entry shows the toast.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    // The first attempt sends no captcha values; a captcha, if the server needs
                    // one, arrives in the reply.
                    sendSmsCode("", "");
                    AnalyticsUtil.onEvent(context, "sms_code", "click", "", "", "", pageName);
                } else {
                    showToast("请输入正确的手机号码~");
                }
                break;
            case R.id.iv_clear:
                et_phone.setText("");
                break;
            case R.id.tv_password_login:
                Intent passwordintentlogin = new Intent(this, LoginPasswordActivity.class);
                startActivity(passwordintentlogin);
                AnalyticsUtil.onEvent(context, "login_password", "click", "", "", "", pageName);
                break;
            case R.id.tv_jump:
                // tv_jump is visible only in REGISTER and EXIST_ACCOUNT; in REGISTER it registers
                // without any phone number.
                if(codeType == REGISTER){
                    register();
                    AnalyticsUtil.onEvent(context, "skip_register", "click", "", "", "");
                }else if(codeType == EXIST_ACCOUNT){
                    //直接登录
                    Intent intentlogin = new Intent(this, LoginActivity.class);
                    intentlogin.putExtra(LoginActivity.GET_CODE_TYPE, LoginActivity.LOGIN);
                    startActivity(intentlogin);
                    AnalyticsUtil.onEvent(context, "direct_login", "click", "", "", "", pageName);
                }
                break;
        }
    }

    private void register(){

        // The network check runs before the progress dialog is shown, so no dialog is left open
        // when offline.
        if (!CommonUtil.isNetworkConnected(context)) {
            ToastUtil2.show(context, context.getResources().getString(R.string.no_net_connet));
            return;
        }

        showProgressDialog();

        HashMap<String, String> params = new HashMap<String, String>();
        // third is sent as "9", the same value that is written into the saved user on success.
        params.put("deviceNo", DeviceIdHelper.getInstance(context).getDeviceId().toString());
        params.put("device", LoginUtil.getDeviceInfo((Activity) context));
        params.put("orientation", LoginUtil.getOrientation(context));
        params.put("third", "9");

        // Tube-period data exists only if the caller passed it; its fields are gathered into a map
        // that is sent as one JSON string.
        TubePeriodDialogBean tubePeriodDialogBean = getIntent().getParcelableExtra(TUBE_PERIOD_INFO);
        if (tubePeriodDialogBean != null){
            HashMap<String, String> map = new HashMap<>();
            map.put("experience_phase", "" + tubePeriodDialogBean.getPeriod_num());
            map.put("stage_id", tubePeriodDialogBean.getStage_id());
            map.put("now_stage", tubePeriodDialogBean.getStage());

            map.put("hospital_name", tubePeriodDialogBean.getHospital());//添加就诊医院名字
            map.put("hospital_id", tubePeriodDialogBean.getHospital_id());//添加就诊医院id
            // 读取缓存的医院信息
            String	haorybanghospitalstr = PrefsUtil.getString(context, "tube_hospital_info", "");
            if(!TextUtils.isEmpty(haorybanghospitalstr)){
                try {
                    HospitalSelectHistory hospitalSelectHistory = JsonUtil.fromJson(haorybanghospitalstr, HospitalSelectHistory.class);
                    if(hospitalSelectHistory != null){
                        HospitalBean hospitalBean = new HospitalBean(hospitalSelectHistory.getHospital_id(), hospitalSelectHistory.getHospital_name());
                        if (!TextUtils.isEmpty(hospitalBean.getHospital_name())) {
                            params.put("tube_hospital", hospitalBean.getHospital_name());
                        }
                        if(!TextUtils.isEmpty(hospitalBean.getHospital_id())) {
                            params.put("tube_hospital_id", hospitalBean.getHospital_id());
                        }
                    }
                } catch (Exception e) {

                }
            }

            map.put("province", tubePeriodDialogBean.getProvince());  //试管
            map.put("city", tubePeriodDialogBean.getCity());  //试管
            map.put("now_age", "" + tubePeriodDialogBean.getAge());  //试管
            // Serialized only after every map entry, including the province, city and age above,
            // has been added.
            String tubeBabyInfo = JsonUtil.toJson(map);
            params.put("tubebabyInfo", tubeBabyInfo);     //试管
        }

        // The response is parsed into UserRegistFeed; the TAG tag lets onStop cancel the request
        // before it is delivered.
        VolleyHttp.request(UserRegistFeed.class, appContext, "https://cloud.fubao.example/user/reg", params, TAG, new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                registFeed = (UserRegistFeed) response;

                if (registFeed != null){
                    UserRegistBean user = registFeed.data;
                    if (user != null) {
                        // The saved user is marked with third type 9 to match the request
                        // parameter.
                        user.third = 9;  //本应用的第三方类型为9
                        PrefsUtil.saveUserInfo(1, context, user);
                    }
                }

                // The progress dialog is hidden before navigating away.
                hideProgressDialog(true);

                // 注册成功后，上报渠道跳转
                String enterChannel = PrefsUtil.getString(context, "channel_type", "");
                if (!TextUtils.isEmpty(enterChannel)) {
                    AnalyticsUtil.onEvent(context, "jump_to_use", "click", "", "", "", enterChannel, true);
                }

                // Closes every open LoginActivity through onEventComming, then opens the main
                // activity and finishes this one as well.
                EventBus.getDefault().post(new HaoEvent("NewLoginActivity_finish"));

                Intent intent = new Intent(context, HaoyunbangActivity.class);
                startActivity(intent);
                finish();

            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                registFeed = (UserRegistFeed) response;

                // Failure and error both hide the dialog with a delay; a failure toast appears
                // only when the server sent a non-empty message.
                hideProgressDialogDelayed();

                if (registFeed != null){
                    if (!TextUtils.isEmpty(registFeed.msg) ) {
                        ToastUtil.show(context, registFeed.msg);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                hideProgressDialogDelayed();
                ToastUtil.show(context, context.getResources().getString(R.string.post_fail));
            }
        });
    }

    /**
     * phone must already be set by onViewClick; code and codeEnc are empty except on a captcha
     * retry.
     */
    private void sendSmsCode(final String code, final String codeEnc) {
        // Taps or captcha confirms that arrive while a request is running are dropped.
        if (smsSending) return;
        smsSending = true;
        showProgressDialog();

        // The same millisecond timestamp goes into both the signature and the URL, so the signed
        // values match what is sent.
        String t = String.valueOf(System.currentTimeMillis());
        final String path = "/user/sms/send";
        final String appId = "YOUR_APP_ID";
        final String signKey = "YOUR_SIGN_KEY";
        // 参数按键排序后签名
        Map<String, String> signParams = new TreeMap<>();
        signParams.put("t", t);
        signParams.put("mobile", phone);
        signParams.put("appId", appId);
        signParams.put("path", path);
        if (!TextUtils.isEmpty(code)) {
            signParams.put("codeImg", code);
        }
        if (!TextUtils.isEmpty(codeEnc)) {
            signParams.put("codeEnc", codeEnc);
        }
        String sign = "";
        try {
            sign = SignUtil.sign(signParams, signKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // mobile, sign, t and appId are appended as they are; only the captcha values are
        // URL-encoded.
        String url = "https://cloud.fubao.example/user/sms/send?mobile=" + phone +
                "&sign=" + sign + "&t=" + t + "&appId=" + appId;
        if (!TextUtils.isEmpty(code)) {
            url = url + "&codeImg=" + encodeQueryValue(code);
        }
        if (!TextUtils.isEmpty(codeEnc)) {
            url = url + "&codeEnc=" + encodeQueryValue(codeEnc);
        }
        // The callback clears smsSending first, so a retry started from the captcha dialog is
        // accepted.
        new ByteFetchTask(new ByteFetchTask.ByteFetchCallback() {
            @Override
            public void onResult(boolean needCaptcha, final String encryptedCode, byte[] bytes) {
                smsSending = false;
                hideProgressDialogDelayed();
                if (bytes != null) {
                    // With needCaptcha the bytes are an image. Confirm sends the typed value
                    // together with this reply's encryptedCode, and refresh sends no captcha
                    // values to get a new image.
                    if (needCaptcha) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap != null) {
                            captchaDialog = new CaptchaDialog(LoginActivity.this, bitmap, new CaptchaDialog.CaptchaListener() {
                                @Override
                                public void onConfirm(String value) {
                                    sendSmsCode(value, encryptedCode);
                                }

                                @Override
                                public void onRefresh() {
                                    sendSmsCode("", "");
                                }
                            });
                            captchaDialog.show();
                        } else {
                            showToast("获取验证码失败");
                        }
                    } else {
                        // Otherwise the bytes are decoded as JSON text with the platform charset;
                        // status 1 means the SMS was sent.
                        String jsonSms = new String(bytes);
                        if (!TextUtils.isEmpty(jsonSms)) {
                            Logger.log(TAG, "onResult: " + jsonSms);
                            BaseFeed baseFeed = null;
                            try {
                                baseFeed = JsonUtil.fromJson(jsonSms, BaseFeed.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (baseFeed != null) {
                                if (baseFeed.status == 1) {
                                    // 获取验证码成功
                                    Logger.log(TAG, "onResult: sms success");
                                    showToast(baseFeed.msg);
                                    // Only a successful send opens the verify screen, and this
                                    // screen stays open under it.
                                    openVerifyCode();
                                } else {
                                    // Server messages containing "much" are replaced with a fixed
                                    // rate-limit toast.
                                    if (baseFeed.msg.contains("much")) {
                                        // 获取验证码过于频繁
                                        showToast("获取验证码太过频繁");
                                    } else {
                                        showToast(baseFeed.msg);
                                    }
                                }
                            } else {
                                showToast("获取验证码失败");
                            }
                        }
                    }
                } else {
                    showToast("获取验证码失败");
                }
            }
        }).execute(url);
    }

    /**
     * Encodes in UTF-8 form style, so a space becomes '+'. UTF-8 is a charset every JVM must
     * support, so the raw-value fallback is not expected to run.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Passes the mode and the phone that was sent, adding tube-period data only in REGISTER mode
     * when it was provided.
     */
    private void openVerifyCode() {
        Intent intent = new Intent(context, LoginVerifyCodeActivity.class);
        intent.putExtra(LoginActivity.GET_CODE_TYPE, codeType);
        intent.putExtra("phone", phone);
        if(codeType == REGISTER){
            if(getIntent().getParcelableExtra(LoginActivity.TUBE_PERIOD_INFO) != null) {
                intent.putExtra(LoginActivity.TUBE_PERIOD_INFO, (TubePeriodDialogBean) getIntent().getParcelableExtra(LoginActivity.TUBE_PERIOD_INFO));
            }
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a pending register request so its callbacks do not run after the screen stops.
        VolleyHttp.cancel(appContext, TAG);
    }

    @Override
    protected void handleExtras(Bundle bundle) {
        // A value that matches no mode constant falls through every branch in initData, leaving
        // the layout's title and an empty pageName.
        codeType = bundle.getInt(GET_CODE_TYPE, LOGIN);
    }
}
