/*
 * Drives the topic detail screen for topic 1001 against the topics stub data, with user 42 signed
 * in. It covers loading the topic and its first page of replies, a failed load, sending a flower,
 * collecting, replying through the reply dialog, and the share dialog. The open helper builds the
 * screen the way its callers do and returns only after the topic text is shown. So every test that
 * uses it starts from a loaded topic. Each test checks both what the screen shows and the form
 * fields the stub server recorded for the action.
 */
package cn.ixrelix.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer("topics");
        // Signing in stores user 42 and token-1, and the accesstoken and user_id fields asserted
        // below must equal them.
        AppTestSupport.signIn(RuntimeEnvironment.getApplication(), "42", "token-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Callers may read topic views and recorded topic requests at once, because this returns only
     * once the topic text is on screen.
     */
    private TopicDetailActivity open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as the topic lists and the home feed send it
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topic_id", "1001");
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        AppTestSupport.waitUntil("the topic", () -> AppTestSupport.hasText(root, "移植后第十天"));
        return activity;
    }

    @Test
    public void showsTheTopicAndPagesItsReplies() throws Exception {
        TopicDetailActivity activity = open();
        View root = activity.findViewById(android.R.id.content);

        ApiServer.Request info = AppTestSupport.request(server, "/api/v2/topic/info/1001");
        assertEquals("1001", info.form.get("topic_id"));
        assertEquals("1", info.form.get("tongji"));
        assertEquals("token-1", info.form.get("accesstoken"));
        assertTrue(AppTestSupport.hasText(activity.tv_username, "小芳"));
        assertTrue(AppTestSupport.hasText(activity.tcv_content, "今天去医院验血，结果很好。"));
        assertTrue(AppTestSupport.hasText(root, "问姐妹"));
        assertTrue(AppTestSupport.hasText(root, "1/1"));
        assertTrue(AppTestSupport.hasText(activity.findViewById(R.id.rv_top_reply), "置顶：验血结果要看趋势"));

        // The replies are waited for on their own rather than assumed present when open returns.
        AppTestSupport.waitUntil("the replies", () -> AppTestSupport.hasText(root, "恭喜恭喜"));
        ApiServer.Request replies = AppTestSupport.request(server, "/api/v2/topic/reply/list");
        assertEquals("1", replies.form.get("page"));
        assertEquals("create_at_asc", replies.form.get("sort"));
    }

    @Test
    public void showsTheFailureWhenTheTopicDoesNotLoad() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, TopicDetailActivity.class);
        // Topic id 404 drives the failure case, and the test passes once the refresh layout holds
        // the status page with the load-failure text.
        intent.putExtra("topic_id", "404");
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();

        View refresh = activity.refresh_Layout;
        AppTestSupport.waitUntil("the failure", () -> AppTestSupport.statusPage(refresh, "获取数据失败~") != null);
    }

    @Test
    public void sendsFlowersCollectsAndReplies() throws Exception {
        TopicDetailActivity activity = open();
        TextView flowers = activity.tv_flowers;
        // The topic starts at 3 flowers, so one tap must show 4 once the like request has been
        // answered.
        assertEquals("3", flowers.getText().toString());

        AppTestSupport.click(activity.findViewById(R.id.ll_flower));
        AppTestSupport.waitUntil("the flower", () -> "4".equals(flowers.getText().toString()));
        assertEquals("1001", AppTestSupport.request(server, "/api/v2/topic/like/add").form.get("topic_id"));
        assertTrue(activity.iv_flower_bottom.isSelected());

        View collect = activity.iv_collect_bottom;
        // Collect starts unselected, so its selection after the tap is the sign that the collect
        // answer came back.
        assertFalse(collect.isSelected());
        AppTestSupport.click(activity.findViewById(R.id.ll_collect_bottom));
        AppTestSupport.waitUntil("the collect", collect::isSelected);
        assertEquals("42", AppTestSupport.request(server, "/api/v2/topic/collect").form.get("user_id"));

        // Replies must be loaded before replying, since the count of 3 below is the loaded replies
        // plus the new one.
        AppTestSupport.waitUntil("the replies", () -> AppTestSupport.hasText(activity.findViewById(R.id.vp_main), "恭喜恭喜"));
        AppTestSupport.click(activity.findViewById(R.id.tv_reply_bottom));
        Dialog reply = ShadowDialog.getLatestDialog();
        assertTrue(reply.isShowing());
        ((EditText) reply.findViewById(R.id.et_reply)).setText("加油");
        AppTestSupport.click(reply.findViewById(R.id.tv_reply_send));
        AppTestSupport.waitUntil("the reply", () -> !reply.isShowing());
        // the new reply is added at the end of the list of all replies
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.vp_main).findViewById(R.id.rv_reply);
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 2 is the last of the three items, and scrolling there makes the list bind the
        // new row so its text can be found.
        list.scrollToPosition(2);
        AppTestSupport.waitUntil("the reply in the list", () -> AppTestSupport.hasText(list, "加油"));
        ApiServer.Request sent = AppTestSupport.request(server, "/api/v2/topic/reply");
        assertEquals("加油", sent.form.get("r_content"));
        assertEquals("1001", sent.form.get("topic_id"));
    }

    @Test
    public void sharesThroughTheShareDialog() throws Exception {
        TopicDetailActivity activity = open();

        AppTestSupport.click(activity.findViewById(R.id.iv_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        View grid = share.findViewById(R.id.rv_grid_share);
        assertTrue(AppTestSupport.hasText(grid, "QQ空间"));
        assertTrue(AppTestSupport.hasText(share.findViewById(R.id.rv_grid_other), "举报"));

        // no share app is here: the share starts and fails, and nothing is reported to the server
        AppTestSupport.click(AppTestSupport.child(grid, "QQ好友"));
        // The dialog closes on the tap even though the share itself fails.
        assertFalse(share.isShowing());
        // Null means the stub server recorded no call to the share report path.
        assertEquals(null, AppTestSupport.request(server, "/api/v1/topic/share"));
    }
}
