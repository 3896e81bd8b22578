/*
 * Checks the final registration step, RegisterCompleteActivity, against the stub server. A first
 * tap without a nickname must stop with a toast and send nothing. The filled-in form must then
 * post the nickname, the phone from the intent, the invite code, the encrypted password and the
 * stored access token to /user/completeRegInfo. Afterwards the token from the reply must replace
 * the stored one, the main screen must be started and the registration screen must be finishing.
 */
package cn.ixrelix.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.ui.activity.HaoyunbangActivity;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.PrefsUtil;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterCompleteActivityTest {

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

    private static void type(RegisterCompleteActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void completingSendsNicknamePasswordAndInviteCodeThenOpensTheMainScreen() throws Exception {
        server = AppTestSupport.startServer("apiserver-login/ok");
        // The request must carry this stored token; the stub reply replaces it with tok-complete,
        // which is checked at the end.
        PrefsUtil.putString(context, PrefsUtil.USER_ACCESSTOKEN, "tok-reg");
        // with the phone and SMS code its handleExtras reads
        Intent intent = new Intent(context, RegisterCompleteActivity.class);
        intent.putExtra("phone", "13800138000");
        intent.putExtra("code", "5678");
        RegisterCompleteActivity activity = Robolectric.buildActivity(RegisterCompleteActivity.class, intent).setup().get();

        type(activity, R.id.et_password, "pass1234");
        // Despite its id, tv_get_code is this screen's submit button.
        AppTestSupport.click(activity.findViewById(R.id.tv_get_code));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // The missing nickname is caught before any request, so the stub server has recorded
        // nothing.
        assertTrue(server.requests().isEmpty());

        type(activity, R.id.et_username, "小花");
        // The et_phone field holds the invite code on this screen and is sent as yaoqingma; the
        // phone that is sent comes from the intent extra.
        type(activity, R.id.et_phone, "INV42");
        AppTestSupport.click(activity.findViewById(R.id.tv_get_code));
        // The request completes asynchronously, so the test polls until the main screen has been
        // queued.
        AppTestSupport.waitUntil("the main screen", () -> shadowOf(activity).peekNextStartedActivity() != null);

        ApiServer.Request request = server.requests().get(0);
        assertEquals("/user/completeRegInfo", request.path);
        assertEquals("小花", request.form.get("nickname"));
        assertEquals("13800138000", request.form.get("phone"));
        assertEquals("INV42", request.form.get("yaoqingma"));
        // The expected value goes through the app's own encryptPassword, so the test does not
        // depend on how the password is encrypted.
        assertEquals(CommonUtil.encryptPassword("pass1234"), request.form.get("pwd"));
        assertEquals("tok-reg", request.form.get("accesstoken"));
        assertEquals("tok-complete", PrefsUtil.getString(context, PrefsUtil.USER_ACCESSTOKEN, ""));
        assertEquals(HaoyunbangActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
