/*
 * Opens the sprite message dialog over a plain FragmentActivity, with user 42 signed in and a stub
 * server answering from a chosen folder. open must run first in each test: it sets both server and
 * activity, and tearDown stops that server. The tests cover the list, the screen each message type
 * opens, the close button, and the retry page shown when the server has no answer.
 */
package cn.ixrelix.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.ui.activity.elves.ElvesStrategyActivity;
import cn.ixrelix.ui.activity.elves.FollowUpActivity;
import cn.ixrelix.ui.activity.elves.GuideDoctorActivity;
import stubs.apiserver.ApiServer;

/** The sprite's message list that ElvesHomeActivity opens from its "dynamic" entry. */
@RunWith(RobolectricTestRunner.class)
public class ElvesDynamicDialogTest {

    private ApiServer server;
    private FragmentActivity activity;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * folder picks the server's answer set; the same path gets a list, a day-4 message, or a 404
     * depending on it.
     */
    private ElvesDynamicDialog open(String folder) throws Exception {
        server = AppTestSupport.startServer(folder);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppTestSupport.signIn(activity, "42", "token-1");
        ElvesDynamicDialog dialog = new ElvesDynamicDialog(activity); // as ElvesHomeActivity does
        dialog.show();
        return dialog;
    }

    @Test
    public void listsTheSpriteMessagesAndATapOpensTheirScreen() throws Exception {
        ElvesDynamicDialog dialog = open("dialogs/elves");
        View list = dialog.findViewById(R.id.rv_main);
        // child returns the row holding the text, or null while it has not rendered.
        AppTestSupport.waitUntil("the messages", () -> AppTestSupport.child(list, "该做随访了") != null);

        // a later page that an earlier test's dialog still had on the way may come in first
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/push/msgCenters/messages")
                && r.query.contains("groupName=elves&userId=42&size=20&page=1")));
        View first = AppTestSupport.child(list, "好孕攻略已为你准备好");
        // The first message is grouped under the "earlier" label.
        assertTrue(AppTestSupport.hasText(first, "更早"));

        // day 1 leads to the strategy book, a follow-up message to the follow-up screen
        AppTestSupport.click(first);
        assertEquals(ElvesStrategyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.click(AppTestSupport.child(list, "该做随访了"));
        assertEquals(FollowUpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The close icon dismisses the dialog.
        AppTestSupport.click(dialog.findViewById(R.id.iv_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDay4MessageOpensTheGuideToADoctor() throws Exception {
        ElvesDynamicDialog dialog = open("guide");
        View list = dialog.findViewById(R.id.rv_main);
        AppTestSupport.waitUntil("the message", () -> AppTestSupport.child(list, "找个医生聊聊吧") != null);

        AppTestSupport.click(AppTestSupport.child(list, "找个医生聊聊吧"));
        assertEquals(GuideDoctorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedAnswerOffersARetry() throws Exception {
        ElvesDynamicDialog dialog = open("dialogs"); // no answer there: 404
        View refresh = dialog.findViewById(R.id.refresh_Layout);
        AppTestSupport.waitUntil("the error page",
                () -> AppTestSupport.statusPage(refresh, "出错咯...点击刷新试试？") != null);
        // request finds the recorded call to that path, so a non-null result shows the request did
        // go out before the error page appeared.
        assertNotNull(AppTestSupport.request(server, "/push/msgCenters/messages"));
    }
}
