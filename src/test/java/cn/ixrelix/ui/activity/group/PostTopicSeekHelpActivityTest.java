/*
 * Checks PostTopicSeekHelpActivity, opened for group 77, against an ApiServer that is started and
 * signed into for each test. A title that is too short is rejected with a toast before any request
 * is sent. Once both fields are filled, the commit sends one topic-create request, and the screen
 * closes after the success toast.
 */
package cn.ixrelix.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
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
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PostTopicSeekHelpActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer("rest2");
        AppTestSupport.signIn(RuntimeEnvironment.getApplication(), "42", "token-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postsTheHelpTopicOnceTitleAndTextAreLongEnough() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, PostTopicSeekHelpActivity.class);
        // The group id becomes the quanzi_id form field of the create request.
        intent.putExtra(PostTopicSeekHelpActivity.KEY_GROUP_ID, "77");
        PostTopicSeekHelpActivity activity = Robolectric.buildActivity(PostTopicSeekHelpActivity.class, intent)
                .setup().get();
        EditText title = (EditText) activity.findViewById(R.id.et_title);
        EditText content = (EditText) activity.findViewById(R.id.et_content);

        // Two characters, fewer than the ten the toast asks for.
        title.setText("求助");
        AppTestSupport.click(activity.findViewById(R.id.tv_commit));
        assertEquals("请输入最少10个字的标题~", ShadowToast.getTextOfLatestToast());
        // No request may leave before the title passes the length check.
        assertEquals(0, server.requests().size());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after the next frame
        // Thirteen characters, enough to pass the title minimum.
        title.setText("促排卵第三天卵泡偏小怎么办");
        content.setText("医生说卵泡只有八毫米，需要加药吗？");
        AppTestSupport.click(activity.findViewById(R.id.tv_commit));

        // The success toast is the sign that the server has answered, so the recorded request is
        // read only after it.
        AppTestSupport.waitUntil("the post", () -> "发帖成功啦".equals(ShadowToast.getTextOfLatestToast()));
        ApiServer.Request request = server.requests().get(0);
        assertEquals("/api/v2/topic/create", request.path);
        assertEquals("促排卵第三天卵泡偏小怎么办", request.form.get("title"));
        assertEquals("医生说卵泡只有八毫米，需要加药吗？", request.form.get("content"));
        // t_type is fixed at 2 here, unlike the 3 of the experience post in the hospital topic
        // list.
        assertEquals("2", request.form.get("t_type"));
        assertEquals("77", request.form.get("quanzi_id"));
        assertEquals("0", request.form.get("hide_name"));
        // Closing follows the success, so it is awaited rather than asserted at once.
        AppTestSupport.waitUntil("the screen to close", activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
