/*
 * Tests UserInfoActivity opened with a user id. Its ViewPager shows the user's topics on the first
 * page and diaries on the second, each loaded from the stub server with the id as author_id, and a
 * diary row opens DiaryDetailActivity. The test has no setUp: it starts the server with the
 * userpage fixture itself and does not sign in, and tearDown stops that server.
 */
package cn.ixrelix.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.ui.activity.group.DiaryDetailActivity;
import stubs.apiserver.ApiServer;

/**
 * A user's page, opened with the user's id as the topic, reply, ranking and search rows open it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheUsersTopicsAndDiaries() throws Exception {
        // tearDown stops the server assigned here, so this must stay the test's first step.
        server = AppTestSupport.startServer("userpage");
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, UserInfoActivity.class).putExtra(UserInfoActivity.EXTRA_USER_ID, "77");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);

        AppTestSupport.waitUntil("the topics", () -> AppTestSupport.hasText(pager, "我的试管经历"));
        // The request is looked up by path, so its position among the recorded requests does not
        // matter.
        assertEquals("77", AppTestSupport.request(server, "/api/v2/topic/index").form.get("author_id"));

        // The diaries are checked only after moving to the second page.
        pager.setCurrentItem(1);
        AppTestSupport.waitUntil("the diaries", () -> AppTestSupport.hasText(pager, "移植第3天"));
        assertEquals("77", AppTestSupport.request(server, "/api/v2/topic/user_diary_home").form.get("author_id"));

        // a diary row opens the diary
        View diaries = AppTestSupport.child(pager, "移植第3天").findViewById(R.id.rv_main);
        // The click goes to fl_topic_main inside the diary row found by its text.
        AppTestSupport.click(AppTestSupport.child(diaries, "移植第3天").findViewById(R.id.fl_topic_main));
        Intent diary = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiaryDetailActivity.class.getName(), diary.getComponent().getClassName());
        // The diary's id travels as topic_id.
        assertEquals("d7", diary.getStringExtra("topic_id"));
    }
}
