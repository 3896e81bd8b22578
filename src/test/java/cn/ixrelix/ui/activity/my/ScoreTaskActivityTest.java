/*
 * Tests ScoreTaskActivity, which sends two requests, a score-task list and the user's base info,
 * and shows a score header above a task list split into two titled sections. Since the two answers
 * can arrive in either order, the test waits for both and checks the request paths by membership
 * rather than by index. It then lays out the list and reads one task row and the second section's
 * title.
 */
package cn.ixrelix.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.util.ArrayList;
import java.util.List;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ScoreTaskActivityTest {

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
    public void showsTheScoreHeaderAndTheTasksInTwoSections() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as SignInActivity sends it
        ScoreTaskActivity activity = Robolectric.buildActivity(ScoreTaskActivity.class,
                new Intent(context, ScoreTaskActivity.class)).setup().get();
        RecyclerView list = activity.rv_main;

        // The item count of four includes the section title at position 2; the percent row turning
        // visible marks that the base-info answer has been shown too.
        AppTestSupport.waitUntil("both answers",
                () -> list.getAdapter().getItemCount() == 4
                        && activity.ll_percent.getVisibility() == View.VISIBLE);

        assertEquals("300", activity.tv_score.getText().toString());
        assertEquals("25.6%", activity.tv_percent.getText().toString());
        List<String> paths = new ArrayList<>();
        for (ApiServer.Request r : server.requests()) {
            paths.add(r.path);
            // Every recorded request, whichever path it has, must carry the signed-in token.
            assertEquals("token-1", r.form.get("accesstoken"));
        }
        // Membership is checked rather than index, since the two requests may be recorded in
        // either order.
        assertTrue(paths.contains("/api/new/score/score_task"));
        assertTrue(paths.contains("/api/v2/user/base_info"));

        // Measuring and laying out the list gives positions 1 and 2 attached views to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // the first section holds the task that is not new, with its progress
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("发一篇帖子", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Progress shows the done count over the total inside full-width parentheses.
        assertEquals("（1/3）", ((TextView) row.findViewById(R.id.tv_progress)).getText().toString());
        // Position 2 is the title of the second section, so the first section holds only the task
        // at position 1.
        assertEquals("基础任务", ((TextView) list.getLayoutManager().findViewByPosition(2)
                .findViewById(R.id.tv_text)).getText().toString());
    }
}
