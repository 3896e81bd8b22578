/*
 * Tests the phone-code screen, which works in register, login or find-password mode, chosen by the
 * get_code_type extra. Register mode is started as the tube state screen starts it, with period
 * info that the screen passes on. The tests cover the signed SMS request and the move to the
 * verify-code screen, local and server rejections, and the captcha round trip. They also cover the
 * skip button, which registers the device and saves the user, and which links each mode shows.
 * Each test picks a stub server fixture folder, ok, fail or captcha, to choose the server's
 * answers.
 */
package cn.ixrelix.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.dao.TubePeriodDialogBean;
import cn.ixrelix.ui.activity.HaoyunbangActivity;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.util.SignUtil;
import cn.ixrelix.view.dialog.CaptchaDialog;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Context context;
    private ApiServer server;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** As TubeStateDetailActivity sends it on commit (register mode with the period info). */
    private LoginActivity startRegister() {
        // Period info that must reach the next screen and the skip registration. The hospital and
        // stage id later appear in the registration form.
        TubePeriodDialogBean info = new TubePeriodDialogBean();
        info.setPhase_second("正在做试管");
        info.setHospital("北京第一医院");
        info.setHospital_id("h11");
        info.setStage_id("st2");
        info.setStage("促排");
        Intent intent = new Intent(context, LoginActivity.class);
        // Mode 0 is register; modes 2 and 3 are checked in the last test.
        intent.putExtra("get_code_type", 0);
        intent.putExtra("tube_period_info", info);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static String text(LoginActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Splits the raw query on & and then on the first =, so a value that contains = stays whole.
     * Values are kept as sent, without URL decoding, and every pair must contain an = sign.
     */
    private static Map<String, String> query(ApiServer.Request request) {
        Map<String, String> map = new HashMap<>();
        for (String pair : request.query.split("&")) {
            int eq = pair.indexOf('=');
            map.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return map;
    }

    @Test
    public void getCodeSendsTheSignedRequestAndOpensTheVerifyCodeScreen() throws Exception {
        server = AppTestSupport.startServer("apiserver-login/ok");
        LoginActivity activity = startRegister();
        assertEquals("注册福宝家", text(activity, R.id.tv_title));
        // In register mode the password-login link is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_password_login).getVisibility());

        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800138000");
        AppTestSupport.click(activity.findViewById(R.id.tv_get_code));
        // peek leaves the intent in place, so the later getNextStartedActivity call can still read
        // it.
        AppTestSupport.waitUntil("the verify-code screen", () -> shadowOf(activity).peekNextStartedActivity() != null);

        ApiServer.Request request = server.requests().get(0);
        assertEquals("cloud.fubao.example", request.host);
        assertEquals("/user/sms/send", request.path);
        Map<String, String> q = query(request);
        assertEquals("13800138000", q.get("mobile"));
        // Rebuilds the signed parameters: the timestamp and app id taken from the request, plus
        // the phone and the path. Signing them with the same key must give the sign the screen
        // sent, so any change to which parameters the screen signs breaks this check.
        Map<String, String> signed = new HashMap<>();
        signed.put("t", q.get("t"));
        signed.put("mobile", "13800138000");
        signed.put("appId", q.get("appId"));
        signed.put("path", "/user/sms/send");
        assertEquals(SignUtil.sign(signed, "YOUR_SIGN_KEY"), q.get("sign"));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginVerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("phone"));
        assertEquals(0, next.getIntExtra("get_code_type", -1));
        // The period info is passed on as a parcelable and still carries its stage.
        assertEquals("促排", ((TubePeriodDialogBean) next.getParcelableExtra("tube_period_info")).getStage());
    }

    @Test
    public void aShortPhoneOrARateLimitGetsItsToast() throws Exception {
        server = AppTestSupport.startServer("apiserver-login/fail");
        LoginActivity activity = startRegister();
        EditText phone = activity.findViewById(R.id.et_phone);

        // Ten digits is too short, so the toast appears and no request goes out.
        phone.setText("1380013800");
        AppTestSupport.click(activity.findViewById(R.id.tv_get_code));
        assertEquals("请输入正确的手机号码~", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());

        phone.setText("13800138000");
        AppTestSupport.click(activity.findViewById(R.id.tv_get_code));
        // The fail fixture answers the code request with the rate-limit message, and no next
        // screen starts.
        AppTestSupport.waitUntil("the rate-limit toast", () -> "获取验证码太过频繁".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anImageAnswerShowsTheCaptchaAndTheAnswerIsSentBack() throws Exception {
        server = AppTestSupport.startServer("apiserver-login/captcha");
        LoginActivity activity = startRegister();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800138000");
        AppTestSupport.click(activity.findViewById(R.id.tv_get_code));
        // In the captcha fixture the first code request is answered with an image challenge, which
        // is shown in a CaptchaDialog.
        AppTestSupport.waitUntil("the captcha dialog", () -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog);

        CaptchaDialog dialog = (CaptchaDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_captcha)).setText("ab12");
        // Confirming sends the code request again, now carrying the typed answer and the codeEnc
        // value from the server's first answer.
        AppTestSupport.click(dialog.findViewById(R.id.tv_captcha_confirm));
        AppTestSupport.waitUntil("the second request", () -> server.requests().size() == 2);

        Map<String, String> q = query(server.requests().get(1));
        assertEquals("ab12", q.get("codeImg"));
        // codeEnc echoes the value from the captcha fixture's first answer.
        assertEquals("enc-7f3a", q.get("codeEnc"));
    }

    @Test
    public void skipRegistersTheDeviceSavesTheUserAndOpensTheMainScreen() throws Exception {
        server = AppTestSupport.startServer("apiserver-login/ok");
        LoginActivity activity = startRegister();
        assertEquals("跳过，用用看", text(activity, R.id.tv_jump));

        // Skip registers this device with a POST carrying the period info as JSON. It then saves
        // the token, user id and third value, and opens the main screen.
        AppTestSupport.click(activity.findViewById(R.id.tv_jump));
        AppTestSupport.waitUntil("the main screen", () -> shadowOf(activity).peekNextStartedActivity() != null);

        ApiServer.Request request = server.requests().get(0);
        assertEquals("POST", request.method);
        assertEquals("/user/reg", request.path);
        // third is sent as 9 in the form and saved as the int 9.
        assertEquals("9", request.form.get("third"));
        assertTrue(request.form.get("tubebabyInfo").contains("\"hospital_name\":\"北京第一医院\""));
        assertTrue(request.form.get("tubebabyInfo").contains("\"stage_id\":\"st2\""));
        assertEquals("tok-reg", PrefsUtil.getString(context, PrefsUtil.USER_ACCESSTOKEN, ""));
        assertEquals("1001", PrefsUtil.getString(context, PrefsUtil.USER_ID, ""));
        assertEquals(9, PrefsUtil.getInt(context, PrefsUtil.USER_THIRD, 0));
        assertEquals(HaoyunbangActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipWithoutNetworkOrAFailedRegistrationShowsWhy() throws Exception {
        server = AppTestSupport.startServer("apiserver-login/fail");
        LoginActivity activity = startRegister();
        // Keeps the current network info so it can be restored after the test simulates being
        // offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();

        // With no active network, the skip button only shows the no-network toast and sends
        // nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppTestSupport.click(activity.findViewById(R.id.tv_jump));
        assertEquals(context.getString(R.string.no_net_connet), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());

        shadowOf(cm).setActiveNetworkInfo(online);
        AppTestSupport.click(activity.findViewById(R.id.tv_jump));
        // The fail fixture rejects registration with a message, so no token is saved and no screen
        // opens.
        AppTestSupport.waitUntil("the failure toast", () -> "该设备已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", PrefsUtil.getString(context, PrefsUtil.USER_ACCESSTOKEN, ""));
    }

    @Test
    public void loginModeOffersThePasswordLoginAndFindPasswordModeNeither() {
        Intent intent = new Intent(context, LoginActivity.class);
        // Mode 2 is login: the title changes, skip is hidden, and the password-login link opens
        // the password screen.
        intent.putExtra("get_code_type", 2);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertEquals("登录福宝家", text(login, R.id.tv_title));
        assertEquals(View.GONE, login.findViewById(R.id.tv_jump).getVisibility());
        AppTestSupport.click(login.findViewById(R.id.tv_password_login));
        assertEquals(LoginPasswordActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // The same intent is reused with mode 3, find password, which hides both the skip button
        // and the password link.
        intent.putExtra("get_code_type", 3);
        LoginActivity find = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertEquals("找回密码", text(find, R.id.tv_title));
        assertEquals(View.GONE, find.findViewById(R.id.tv_jump).getVisibility());
        assertEquals(View.GONE, find.findViewById(R.id.tv_password_login).getVisibility());
    }
}
