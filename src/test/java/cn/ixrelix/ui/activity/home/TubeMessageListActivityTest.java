/*
 * Tests the tips message list. It waits for the first page to load from the stub server, then
 * checks the request's path and query. It lays out the list to read the first row's title and
 * content, and taps that row, which for a tip without a link opens the system notice detail
 * screen. A stub server and a signed-in user are set up before each test, and the server is
 * stopped after.
 */
package cn.ixrelix.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import cn.ixrelix.ui.activity.my.SystemNoticeDetailActivtiy;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TubeMessageListActivityTest {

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
    public void listsTheFirstPageOfTipsAndOpensATipWithoutLinkInTheDetailScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TubeMessageListActivity activity = Robolectric.buildActivity(TubeMessageListActivity.class,
                new Intent(context, TubeMessageListActivity.class)).setup().get();
        RecyclerView list = activity.rv_main;

        // Waits for both a recorded request and at least two items, since the list fills only
        // after the answer is parsed.
        AppTestSupport.waitUntil("the tips", () -> server.requests().size() > 0
                && list.getAdapter().getItemCount() >= 2);

        ApiServer.Request request = server.requests().get(0);
        assertEquals("/push/msgCenters/messages", request.path);
        // The query must carry the group name, user id 42, page size 20 and page 1, in that order.
        // The assertion message prints the actual query on failure.
        assertTrue(request.query, request.query.contains("groupName=moKe&userId=42&size=20&page=1"));
        // Forces measure and layout so the layout manager creates row views; without this,
        // position 0 would have no view.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("进周期前的准备", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("记得按时复查", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        // The first row is a tip without a link, so tapping it starts the detail activity, which
        // is read from the next started intent.
        AppTestSupport.click(row);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemNoticeDetailActivtiy.class.getName(), next.getComponent().getClassName());
    }
}
