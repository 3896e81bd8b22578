/*
 * Tests password login and the synchronization screen that follows it. A successful login sends
 * the phone and the trimmed, encrypted password, saves the token and phone, and starts the
 * synchronization screen with type 0. That screen posts the user's id and token and then opens the
 * main screen. Other tests cover toasts for empty fields and a wrong password, a failed
 * synchronization that still reaches the main screen, and the clear button beside each field.
 */
package cn.ixrelix.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import cn.ixrelix.ui.activity.my.SynchronizedActivity;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.PrefsUtil;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginPasswordActivityTest {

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

    /** As LoginActivity's "password login" link sends it. */
    private LoginPasswordActivity start() {
        return Robolectric.buildActivity(LoginPasswordActivity.class,
                new Intent(context, LoginPasswordActivity.class)).setup().get();
    }

    /**
     * Setting the text is enough to update the clear buttons, as the last test shows.
     */
    private static void fill(LoginPasswordActivity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
    }

    @Test
    public void loginSendsTheEncryptedPasswordSavesTheUserSynchronizesAndEndsOnTheMainScreen() throws Exception {
        server = AppTestSupport.startServer("apiserver-login/ok");
        LoginPasswordActivity activity = start();
        // Spaces around the password are trimmed before encryption, so the request carries the
        // encryption of secret1 alone.
        fill(activity, "13800138000", " secret1 ");
        AppTestSupport.click(activity.findViewById(R.id.tv_login));
        // peek keeps the intent for the later getNextStartedActivity call.
        AppTestSupport.waitUntil("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);

        ApiServer.Request request = server.requests().get(0);
        assertEquals("cloud.service.example", request.host);
        assertEquals("/user/login", request.path);
        assertEquals("13800138000", request.form.get("phone"));
        assertEquals(CommonUtil.encryptPassword("secret1"), request.form.get("pwd"));
        assertEquals("tok-login", PrefsUtil.getString(context, PrefsUtil.USER_ACCESSTOKEN, ""));
        // The phone is saved under a key that the test reads by its literal name.
        assertEquals("13800138000", PrefsUtil.getString(context, "user_phone_number", ""));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SynchronizedActivity.class.getName(), next.getComponent().getClassName());
        // The synchronization screen is started with type 0; the failure test sends the same
        // value.
        assertEquals(0, next.getIntExtra(SynchronizedActivity.EXTRA_TYPE, -1));
        assertTrue(activity.isFinishing());

        // the user's state is synchronized, then the main screen opens
        SynchronizedActivity sync = Robolectric.buildActivity(SynchronizedActivity.class, next).setup().get();
        AppTestSupport.waitUntil("the main screen", () -> shadowOf(sync).peekNextStartedActivity() != null);
        // Looks up the recorded request by path among everything the server saw, since the login
        // request came first.
        ApiServer.Request synchronize = AppTestSupport.request(server, "/user/userstatus/synchrodata");
        // The user id and token must be the ones the login answer just saved.
        assertEquals("1002", synchronize.form.get("user_id"));
        assertEquals("tok-login", synchronize.form.get("accesstoken"));
        assertEquals(HaoyunbangActivity.class.getName(),
                shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sync.isFinishing());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordGetTheirToasts() throws Exception {
        server = AppTestSupport.startServer("apiserver-login/fail");
        LoginPasswordActivity activity = start();

        // A phone of only spaces counts as empty, so the phone toast shows before the password is
        // checked.
        fill(activity, "  ", "secret1");
        AppTestSupport.click(activity.findViewById(R.id.tv_login));
        assertEquals("请输入手机号~", ShadowToast.getTextOfLatestToast());
        // An empty password gets its own toast. Neither case reaches the server.
        fill(activity, "13800138000", "");
        AppTestSupport.click(activity.findViewById(R.id.tv_login));
        assertEquals("请输入密码~", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());

        fill(activity, "13800138000", "wrong");
        AppTestSupport.click(activity.findViewById(R.id.tv_login));
        // The server's wrong-password message is shown, nothing opens and no token is saved.
        AppTestSupport.waitUntil("the server's message", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", PrefsUtil.getString(context, PrefsUtil.USER_ACCESSTOKEN, ""));
    }

    @Test
    public void aFailedSynchronizationStillEndsOnTheMainScreen() throws Exception {
        server = AppTestSupport.startServer("apiserver-login/fail"); // no answer there: 404
        Intent intent = new Intent(context, SynchronizedActivity.class); // as a login sends it
        intent.putExtra(SynchronizedActivity.EXTRA_TYPE, 0);
        // Built directly, without a login, to show that a failed synchronization still moves on to
        // the main screen.
        SynchronizedActivity sync = Robolectric.buildActivity(SynchronizedActivity.class, intent).setup().get();
        AppTestSupport.waitUntil("the main screen", () -> shadowOf(sync).peekNextStartedActivity() != null);
        assertEquals(HaoyunbangActivity.class.getName(),
                shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachClearButtonShowsOnlyWhileItsFieldHasTextAndEmptiesIt() {
        LoginPasswordActivity activity = start();
        View clearPhone = activity.findViewById(R.id.iv_clear_phone);
        View clearPassword = activity.findViewById(R.id.iv_clear_pwd);
        // Both clear buttons start hidden while their fields are empty.
        assertEquals(View.GONE, clearPhone.getVisibility());
        assertEquals(View.GONE, clearPassword.getVisibility());

        fill(activity, "13800000000", "secret");
        assertEquals(View.VISIBLE, clearPhone.getVisibility());
        assertEquals(View.VISIBLE, clearPassword.getVisibility());

        // Clearing the password empties only that field and hides only its button, while the
        // phone's clear button stays visible.
        AppTestSupport.click(clearPassword);
        assertEquals("", ((EditText) activity.findViewById(R.id.et_password)).getText().toString());
        assertEquals(View.GONE, clearPassword.getVisibility());
        assertEquals(View.VISIBLE, clearPhone.getVisibility());
    }
}
