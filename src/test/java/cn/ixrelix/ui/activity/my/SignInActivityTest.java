/*
 * Tests SignInActivity in two flows. On open, the screen loads the month's check-ins, checks the
 * user in for the day and opens SignSuccessActivity with the points earned. The back key first
 * closes an open rules panel and only then finishes the screen. Both tests share setUp's stub
 * server and sign-in, and the views looked up by id exist only after the month has loaded and the
 * loading view is gone.
 */
package cn.ixrelix.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer("rest1");
        AppTestSupport.signIn(RuntimeEnvironment.getApplication(), "42", "token-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsTheMonthThenChecksInAndOpensTheSuccessPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as HaoyunbangActivity and ElvesHomeActivity send it
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class,
                new Intent(context, SignInActivity.class)).setup().get();

        // the loading view stands in for the calendar until the month arrives
        AppTestSupport.waitUntil("the check-in answer", () -> {
            // findViewById returns null before the month arrives, so the null check must come
            // before reading the text.
            TextView score = (TextView) activity.findViewById(R.id.tv_source);
            return score != null && "125".equals(score.getText().toString());
        });

        // The month request is recorded first and the check-in after it, so the check-in follows
        // the month's loading.
        assertEquals("/api/new/score/month_checkin", server.requests().get(0).path);
        ApiServer.Request checkin = server.requests().get(1);
        assertEquals("/api/new/score/checkin", checkin.path);
        assertEquals("token-1", checkin.form.get("accesstoken"));
        // The check-in is sent with type new and the signed-in token.
        assertEquals("new", checkin.form.get("checkin_type"));
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_signin_count)).getText().toString());

        // The success page is started with no click, straight after the check-in answer.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The points earned go as a String extra under the key addScro.
        assertEquals("5", next.getStringExtra("addScro"));
    }

    @Test
    public void backClosesTheOpenRulesFirstThenTheScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class,
                new Intent(context, SignInActivity.class)).setup().get();
        // siv_rule is looked up only after the month has loaded, because before that the loading
        // view stands in for the calendar.
        AppTestSupport.waitUntil("the month", () -> activity.findViewById(R.id.siv_rule) != null);
        View rules = activity.findViewById(R.id.siv_rule);
        // Both panels start hidden.
        assertEquals(View.GONE, rules.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.siv_reward).getVisibility());

        // Clicking the rule text opens the rules panel.
        AppTestSupport.click(activity.findViewById(R.id.tv_rule));
        assertEquals(View.VISIBLE, rules.getVisibility());
        // The first back press is used up hiding the panel and must not finish the activity.
        pressBack(activity);
        assertEquals(View.GONE, rules.getVisibility());
        assertFalse(activity.isFinishing());

        // With no panel open, back falls through to the default handling and finishes the
        // activity.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(SignInActivity activity) {
        // A down and an up event are both sent, as a real key press does, so back handling that
        // acts on either event is reached.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
