/*
 * Tests StateDetailActivity, where the user picks a state, in the two modes chosen by the
 * state_selection_change extra. In visitor mode the screen fetches the stage configuration,
 * refuses an incomplete form, stores the phase locally and hands a TubePeriodDialogBean to
 * LoginActivity for registration. In change mode a signed-in user's choice is posted to
 * /api/v1/user/updatePhase and the screen finishes without starting another. The due-date test
 * checks that a date derived from the last-period picker is both shown and sent.
 */
package cn.ixrelix.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.dao.TubePeriodDialogBean;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.view.dialog.OptionDialog;
import cn.ixrelix.view.layout.StateItemView;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StateDetailActivityTest {

    private Context context;
    private ApiServer server;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** With the extras its handleExtras reads: the state (1 = tube, 2 = pregnant) and the change-phase flag. */
    private StateDetailActivity start(int state, boolean change) {
        Intent intent = new Intent(context, StateDetailActivity.class);
        intent.putExtra(StateDetailActivity.STATE, state);
        intent.putExtra("state_selection_change", change);
        // setup runs create, start and resume, so the screen has read its extras and built its
        // rows before the test touches it.
        return Robolectric.buildActivity(StateDetailActivity.class, intent).setup().get();
    }

    /** Taps the state row and picks the first option ("想要做试管"). */
    private static void pickWantTube(StateDetailActivity activity) {
        AppTestSupport.click(activity.findViewById(R.id.siv_state));
        // The option dialog is the latest dialog Robolectric recorded, opened by the tap on the
        // state row.
        ListView list = ((OptionDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.lv_option);
        // Position 0 selects the first option; no item view is passed.
        list.performItemClick(null, 0, 0);
        assertEquals("想要做试管", ((StateItemView) activity.findViewById(R.id.siv_state)).getRightText());
    }

    @Test
    public void visitorModeSavesThePhaseAndGoesOnToRegister() throws Exception {
        server = AppTestSupport.startServer("apiserver-login/ok");
        StateDetailActivity activity = start(1, false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_login).getVisibility());
        // The configuration load ends by storing a feed in PrefsUtil, so polling for that feed
        // tells the test when the load is done.
        AppTestSupport.waitUntil("the stage configuration", () -> PrefsUtil.getTubeConfigFeed(context) != null);
        // The first request goes to the host s.example.
        assertEquals("s.example", server.requests().get(0).host);

        AppTestSupport.click(activity.findViewById(R.id.tv_commit));
        // Nothing has been picked yet, so the commit is refused with the incomplete-form toast.
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());

        pickWantTube(activity);
        AppTestSupport.click(activity.findViewById(R.id.tv_commit));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // get_code_type 0 is the registration path that LoginVerifyCodeActivityTest follows on to
        // RegisterCompleteActivity.
        assertEquals(0, next.getIntExtra("get_code_type", -1));
        assertEquals("想要做试管", ((TubePeriodDialogBean) next.getParcelableExtra("tube_period_info")).getPhase_second());
        // Picking the first option stores phase 3 locally before the screen moves on.
        assertEquals(3, PrefsUtil.getPhase(context));
    }

    @Test
    public void changePhaseModePostsThePhaseAndCloses() throws Exception {
        server = AppTestSupport.startServer("apiserver-login/ok");
        // Stores a user id and token so that the update request has an access token to send.
        AppTestSupport.signIn(context, "42", "token-1");
        StateDetailActivity activity = start(1, true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_back).getVisibility());

        pickWantTube(activity);
        AppTestSupport.click(activity.findViewById(R.id.tv_commit));
        AppTestSupport.waitUntil("the screen to close", activity::isFinishing);

        // The last recorded request is taken because the configuration load may have added earlier
        // ones.
        ApiServer.Request request = server.requests().get(server.requests().size() - 1);
        assertEquals("/api/v1/user/updatePhase", request.path);
        assertEquals("token-1", request.form.get("accesstoken"));
        // The phase is sent as p1 and the text of the picked option as p2.
        assertEquals("3", request.form.get("p1"));
        assertEquals("想要做试管", request.form.get("p2"));
        assertEquals(context.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
        assertEquals(3, PrefsUtil.getPhase(context));
        // In change mode the screen only finishes and does not go on to LoginActivity.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void theComputedDueDateIsShownAndSentWithItsYear() throws Exception {
        server = AppTestSupport.startServer("apiserver-login/ok");
        AppTestSupport.signIn(context, "42", "token-1");
        StateDetailActivity activity = start(2, true);

        // the last period picker opens on today; the due date is 280 days later
        AppTestSupport.click(activity.findViewById(R.id.siv_state));
        // withText, from TubeStateDetailActivityTest, searches the dialog's view tree for the
        // confirm button by its label.
        AppTestSupport.click(TubeStateDetailActivityTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // LocalDate's toString gives the ISO form yyyy-MM-dd, so the year is part of the expected
        // text.
        String due = LocalDate.now().plusDays(280).toString();
        assertEquals(due, ((StateItemView) activity.findViewById(R.id.siv_period_day)).getRightText());

        AppTestSupport.click(activity.findViewById(R.id.tv_commit));
        AppTestSupport.waitUntil("the phase update", () -> AppTestSupport.request(server, "/api/v1/user/updatePhase") != null);
        // The same ISO string, year included, is sent as true_yuchan_date.
        assertEquals(due, AppTestSupport.request(server, "/api/v1/user/updatePhase").form.get("true_yuchan_date"));
    }
}
