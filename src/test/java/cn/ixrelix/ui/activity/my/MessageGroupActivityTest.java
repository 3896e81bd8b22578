/*
 * Tests MessageGroupActivity for one message group. Opened with a group name, the screen pages the
 * user's messages from the stub server, and a click on a doctor's message opens
 * AdvisoryQuesActivity for that chat. It signs in as user 43 with its own token, and the server is
 * started before the test and stopped after it.
 */
package cn.ixrelix.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.ui.activity.chat.AdvisoryQuesActivity;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MessageGroupActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer("rest1");
        // User 43 is expected to appear in the request path checked below.
        AppTestSupport.signIn(RuntimeEnvironment.getApplication(), "43", "token-3");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheGroupsMessagesAndOpensADoctorMessageAsConsultation() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as MessageCenterActivity sends it for the group chat row
        Intent intent = new Intent(context, MessageGroupActivity.class);
        intent.putExtra("MessageSystemType", "MessageListTypeForum");
        MessageGroupActivity activity = Robolectric.buildActivity(MessageGroupActivity.class, intent).setup().get();
        RecyclerView list = activity.rv_main;

        // The wait ends once the server has seen a request and the adapter holds at least one
        // message.
        AppTestSupport.waitUntil("the messages", () -> !server.requests().isEmpty()
                && list.getAdapter().getItemCount() >= 1);

        ApiServer.Request request = server.requests().get(0);
        assertEquals("/push/msgCenters/details/43", request.path);
        // The query is passed as the failure message so that a mismatch shows the actual string.
        // contains allows other parameters around the group name, the page size of 20 and page 1.
        assertTrue(request.query, request.query.contains("groupName=MessageListTypeForum&size=20&page=1"));

        // Measuring and laying out the list gives row 0 an attached view to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        AppTestSupport.click(list.getLayoutManager().findViewByPosition(0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvisoryQuesActivity.class.getName(), next.getComponent().getClassName());
        // The chat id handed to the consultation screen comes from the clicked message in the
        // fixture.
        assertEquals("chat-1", next.getStringExtra("chat_id"));
    }
}
