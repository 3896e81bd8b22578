/*
 * Drives the SMS code step as a user would, under Robolectric. Each flow test starts a stub API
 * server and builds LoginActivity with the extras an earlier screen would send. codeStep then
 * requests a code and opens the LoginVerifyCodeActivity that LoginActivity started, and next
 * submits a code and returns the intent of whatever screen follows. The two flow tests follow that
 * chain into RegisterCompleteActivity or FindPasswordResetActivity, submit that screen, and check
 * the request the stub server recorded and that the earlier login screens are finishing. The
 * empty-code test starts no server, so the server field can stay null.
 */
package cn.ixrelix.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.dao.TubePeriodDialogBean;
import stubs.apiserver.ApiServer;

/** The SMS code step between LoginActivity and the registration or password reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginVerifyCodeActivityTest {

    /**
     * Robolectric's application context, used only to build the intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set only by the tests that talk to the API; the null check in tearDown covers the test that
     * never starts it.
     */
    private ApiServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Sets the EditText's text directly, so no key events are typed; the cast throws if the id
     * names a view of another type.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Gets a code for 13800138000 on LoginActivity and opens the code step it starts. */
    private LoginVerifyCodeActivity codeStep(LoginActivity login) throws Exception {
        type(login, R.id.et_phone, "13800138000");
        AppTestSupport.click(login.findViewById(R.id.tv_get_code));
        // The code request completes asynchronously, so this polls until LoginActivity has queued
        // the next activity; peek leaves the intent in place for getNextStartedActivity below.
        AppTestSupport.waitUntil("the code step", () -> shadowOf(login).peekNextStartedActivity() != null);
        // Building from the captured intent gives the code step exactly the extras LoginActivity
        // passed on.
        return Robolectric.buildActivity(LoginVerifyCodeActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Returns the intent the step started after the tap, or null when it started nothing, as in
     * the empty-code test.
     */
    private static Intent next(LoginVerifyCodeActivity step, String code) {
        type(step, R.id.et_code, code);
        AppTestSupport.click(step.findViewById(R.id.tv_next));
        // getNextStartedActivity removes the intent from the queue, so a second call would not see
        // it again.
        return shadowOf(step).getNextStartedActivity();
    }

    @Test
    public void aPhoneRegistrationGoesThroughTheCodeToTheRegistration() throws Exception {
        server = AppTestSupport.startServer("apiserver-login/ok");
        TubePeriodDialogBean info = new TubePeriodDialogBean();
        // The stage is set only so the test can check that it survives the hops from LoginActivity
        // through the code step to RegisterCompleteActivity.
        info.setStage("促排");
        Intent intent = new Intent(context, LoginActivity.class); // as StateDetailActivity sends it
        // get_code_type 0 leads the code step on to RegisterCompleteActivity; 3, in the next test,
        // leads to FindPasswordResetActivity.
        intent.putExtra("get_code_type", 0);
        intent.putExtra("tube_period_info", info);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        LoginVerifyCodeActivity step = codeStep(login);
        assertTrue(AppTestSupport.hasText(step.findViewById(R.id.tv_phone), "验证码已发送至 13800138000"));

        Intent complete = next(step, "5678");
        assertEquals(RegisterCompleteActivity.class.getName(), complete.getComponent().getClassName());
        assertEquals("促排", ((TubePeriodDialogBean) complete.getParcelableExtra("tube_period_info")).getStage());
        RegisterCompleteActivity register = Robolectric.buildActivity(RegisterCompleteActivity.class, complete)
                .setup().get();
        type(register, R.id.et_password, "pass1234");
        type(register, R.id.et_username, "小花");
        // On RegisterCompleteActivity the view with id tv_get_code is the submit button, as
        // RegisterCompleteActivityTest also shows.
        AppTestSupport.click(register.findViewById(R.id.tv_get_code));
        // Waiting on the code step rather than on the registration screen checks that completing
        // the registration also closes the earlier login screens.
        AppTestSupport.waitUntil("the registration to close the login screens", step::isFinishing);

        // The phone typed on LoginActivity at the very start is the one the registration request
        // carries.
        assertEquals("13800138000", AppTestSupport.request(server, "/user/completeRegInfo").form.get("phone"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void aPasswordResetGoesThroughTheCodeToTheResetAndClosesTheFlow() throws Exception {
        server = AppTestSupport.startServer("apiserver-login/ok");
        Intent intent = new Intent(context, LoginActivity.class); // as LoginPasswordActivity's "forgot password"
        intent.putExtra("get_code_type", 3);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        LoginVerifyCodeActivity step = codeStep(login);

        Intent reset = next(step, "5678");
        assertEquals(FindPasswordResetActivity.class.getName(), reset.getComponent().getClassName());
        FindPasswordResetActivity activity = Robolectric.buildActivity(FindPasswordResetActivity.class, reset)
                .setup().get();
        type(activity, R.id.et_password, "newpass8");
        type(activity, R.id.et_re_password, "newpass8");
        AppTestSupport.click(activity.findViewById(R.id.tv_commit));
        AppTestSupport.waitUntil("the reset to close the flow", step::isFinishing);

        ApiServer.Request request = AppTestSupport.request(server, "/user/resetPwd");
        assertEquals("13800138000", request.form.get("phone"));
        // The reset request carries the code typed on the code step, so that code must travel in
        // the intent to FindPasswordResetActivity.
        assertEquals("5678", request.form.get("verify_code"));
        assertTrue(activity.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void anEmptyCodeGetsAMessage() {
        // Opens the code step directly with the extras LoginActivity would send, so no server is
        // needed.
        Intent intent = new Intent(context, LoginVerifyCodeActivity.class);
        intent.putExtra("get_code_type", 3);
        intent.putExtra("phone", "13800138000");
        LoginVerifyCodeActivity step = Robolectric.buildActivity(LoginVerifyCodeActivity.class, intent).setup().get();

        // A single space is rejected like an empty code: no intent is started, so next returns
        // null.
        assertNull(next(step, " "));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }
}
