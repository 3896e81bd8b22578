/*
 * Checks that the reward list screen asks the stub server for a topic's reward list and shows the
 * total score, a reward row and the reward button. The screen is opened for topic 1001 with an
 * author uid of 7 and rewards allowed. User 42 is signed in with token-1 before each test, so the
 * request carries that token.
 */
package cn.ixrelix.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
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
import cn.ixrelix.dao.AuthorBean;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UserRewardListActivityTest {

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
    public void showsTheRewardsOfTheTopic() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as TopicDetailActivity sends it
        AuthorBean author = new AuthorBean();
        author.uid = "7";
        Intent intent = new Intent(context, UserRewardListActivity.class);
        intent.putExtra(UserRewardListActivity.TOPIC_ID, "1001");
        // The test pairs can_reward set to true with the reward button being visible at the end.
        intent.putExtra("can_reward", true);
        intent.putExtra("author_info", author);
        UserRewardListActivity activity = Robolectric.buildActivity(UserRewardListActivity.class, intent)
                .setup().get();
        TextView score = activity.tv_score;

        // The score text is the completion signal: once it reads 30好孕棒, the list answer has been
        // applied.
        AppTestSupport.waitUntil("the rewards", () -> "30好孕棒".equals(score.getText().toString()));

        ApiServer.Request request = server.requests().get(0);
        assertEquals("/api/v2/topic/reward/list", request.path);
        assertEquals("1001", request.form.get("topic_id"));
        // author_id comes from the uid of the AuthorBean extra, not from the signed-in user 42.
        assertEquals("7", request.form.get("author_id"));
        assertEquals("token-1", request.form.get("accesstoken"));
        assertEquals(View.VISIBLE, activity.tv_reward.getVisibility());
        // The row is waited for separately from the score, and its +10 is checked only after the
        // row's name appears.
        AppTestSupport.waitUntil("the reward row", () -> AppTestSupport.hasText(activity.findViewById(R.id.rv_main), "小红"));
        assertTrue(AppTestSupport.hasText(activity.findViewById(R.id.rv_main), "+10"));
    }
}
