/*
 * Tests MessageCenterActivity against the stub server. Signed in as user 42, the screen requests
 * the message categories and then the user's private letters, and merges both answers into four
 * rows. A click on a category row opens MessageGroupActivity. The rows are read from attached
 * RecyclerView children, so rowText works only after the list has been measured and laid out.
 */
package cn.ixrelix.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
public class MessageCenterActivityTest {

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

    /**
     * findViewByPosition returns null for a position with no attached view, so callers lay the
     * list out first and ask only for positions on screen.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCategoriesWithThePrivateLettersByTimeAndOpensTheGroupMessages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(context, MessageCenterActivity.class)).setup().get();
        RecyclerView list = activity.rv_main;

        // Four rows means both answers have been merged; waiting for fewer rows could read the
        // list before the letters arrive.
        AppTestSupport.waitUntil("categories and letters", () -> list.getAdapter().getItemCount() == 4);

        // The category request is recorded first and carries the user id in its path; the letters
        // request follows it.
        assertEquals("/push/msgCenters/details/42", server.requests().get(0).path);
        assertEquals("/app/api/v1/user/letters", server.requests().get(1).path);
        // Robolectric does not lay out views on its own here, so an explicit measure and a 1080 by
        // 1920 layout make the RecyclerView attach its row views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("姐妹热聊", rowText(list, 0, R.id.tv_title));
        // The expected text is the capped form of the unread count.
        assertEquals("99+", rowText(list, 0, R.id.tv_message_count));
        // The letters row sits second, between category rows, because the rows are ordered by
        // time.
        assertEquals("私信来啦", rowText(list, 1, R.id.tv_title));
        assertEquals("在吗", rowText(list, 1, R.id.tv_content));
        assertEquals("系统消息", rowText(list, 2, R.id.tv_title));
        // a category without a time comes last and keeps the letters' row
        assertEquals("精彩活动", rowText(list, 3, R.id.tv_title));

        // Clicking the first row's item view opens the group screen for that category.
        AppTestSupport.click(list.getLayoutManager().findViewByPosition(0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageGroupActivity.class.getName(), next.getComponent().getClassName());
        // The category's group name goes over under the MessageSystemType key, the same extra that
        // MessageGroupActivityTest sets by hand.
        assertEquals("MessageListTypeForum", next.getStringExtra("MessageSystemType"));
    }
}
