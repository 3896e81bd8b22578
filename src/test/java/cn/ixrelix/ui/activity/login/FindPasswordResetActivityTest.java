/*
 * Tests the password-reset screen, which receives the phone number and SMS code as extras, checks
 * that the two password fields match, and sends the reset to the server. The success test checks
 * the request's host, path and form, with the password encoded by CommonUtil, along with the toast
 * and the screen closing. The failure test covers three cases: an empty code closes the screen at
 * once, mismatched entries are blocked before any request, and a server error appears as a toast
 * while the screen stays open. Each test starts its own stub server where it needs one.
 */
package cn.ixrelix.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import cn.ixrelix.util.CommonUtil;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordResetActivityTest {

    private Context context;
    private ApiServer server;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Not every path starts a server, and the failure test's first check runs before one
        // exists.
        if (server != null) {
            server.stop();
        }
    }

    /** With the phone and SMS code its handleExtras reads. */
    private FindPasswordResetActivity start(String phone, String code) {
        Intent intent = new Intent(context, FindPasswordResetActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        return Robolectric.buildActivity(FindPasswordResetActivity.class, intent).setup().get();
    }

    /**
     * Fills the password and repeat fields, then taps commit; the screen does the matching and the
     * sending.
     */
    private static void commit(FindPasswordResetActivity activity, String password, String again) {
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_re_password)).setText(again);
        AppTestSupport.click(activity.findViewById(R.id.tv_commit));
    }

    @Test
    public void theNewPasswordIsSentEncodedAndTheScreenCloses() throws Exception {
        server = AppTestSupport.startServer("apiserver-login/ok");
        FindPasswordResetActivity activity = start("13800138000", "5678");
        commit(activity, "newpass8", "newpass8");
        // Closing the screen is the sign that the reset succeeded.
        AppTestSupport.waitUntil("the screen to close", activity::isFinishing);

        ApiServer.Request request = server.requests().get(0);
        assertEquals("cloud.app.example", request.host);
        assertEquals("/user/resetPwd", request.path);
        assertEquals("13800138000", request.form.get("phone"));
        assertEquals("5678", request.form.get("verify_code"));
        // The password is not sent as typed. The test encodes it with the same helper and compares
        // the result.
        assertEquals(CommonUtil.encodePassword("newpass8"), request.form.get("pwd"));
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingExtrasADifferentRepeatOrAFailureStopTheReset() throws Exception {
        // An empty code makes the screen finish right after setup, with no server running.
        assertTrue(start("13800138000", "").isFinishing());

        server = AppTestSupport.startServer("apiserver-login/fail");
        FindPasswordResetActivity activity = start("13800138000", "5678");
        commit(activity, "newpass8", "newpass9");
        // Mismatched entries are rejected locally, so the server records no request.
        assertEquals("两次输入密码不同，请确认", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());

        commit(activity, "newpass8", "newpass8");
        // The fail fixture answers with an error message, which is shown as a toast while the
        // screen stays open.
        AppTestSupport.waitUntil("the server's message", () -> "验证码已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
