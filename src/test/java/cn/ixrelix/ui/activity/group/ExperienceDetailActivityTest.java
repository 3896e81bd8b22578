/*
 * Loads ExperienceDetailActivity for topic 2002 against an ApiServer started under the topics
 * name, with a user signed in. The single test waits for the topic text and checks the info
 * request and the filled header fields. It then waits for the replies and goes on through the
 * flower button, the hospital link and the report entry of the share dialog. Several checks read
 * the activity's bound view fields directly instead of looking the views up.
 */
package cn.ixrelix.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.ui.activity.advisory.HospitalDetailActivity;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ExperienceDetailActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer("topics");
        AppTestSupport.signIn(RuntimeEnvironment.getApplication(), "42", "token-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheExperienceWithItsRepliesAndActions() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as the topic lists and the home feed send it
        Intent intent = new Intent(context, ExperienceDetailActivity.class);
        intent.putExtra("topic_id", "2002");
        ExperienceDetailActivity activity = Robolectric.buildActivity(ExperienceDetailActivity.class, intent)
                .setup().get();
        View root = activity.findViewById(android.R.id.content);

        // The topic arrives asynchronously, so nothing below can be checked until its title is
        // shown.
        AppTestSupport.waitUntil("the topic", () -> AppTestSupport.hasText(root, "我的试管经验"));
        // AppTestSupport.request looks up a recorded request by its path and returns null while
        // none has arrived, which the report wait below relies on.
        ApiServer.Request info = AppTestSupport.request(server, "/api/v2/topic/info/2002");
        assertEquals("1", info.form.get("tongji"));
        assertTrue(AppTestSupport.hasText(activity.tv_username, "小丽"));
        assertEquals("前后一共三个月。", activity.tv_content.getText().toString());
        assertEquals("促排十天", activity.tv_treat_content.getText().toString());
        assertTrue(AppTestSupport.hasText(activity.ml_hospital, "第一医院"));
        // The replies load separately from the topic, so they get their own wait.
        AppTestSupport.waitUntil("the replies", () -> AppTestSupport.hasText(root, "恭喜恭喜"));

        TextView flowers = activity.tv_flowers;
        // Before any flower is sent the label shows the send text; after the click it must change
        // to the count 1 once the server answers.
        assertEquals("送花", flowers.getText().toString());
        AppTestSupport.click(activity.findViewById(R.id.ll_flower_bottom));
        AppTestSupport.waitUntil("the flower", () -> "1".equals(flowers.getText().toString()));

        AppTestSupport.click(activity.ml_hospital);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HospitalDetailActivity.class.getName(), next.getComponent().getClassName());
        // The hospital id extra comes from the topic's hospital in the response.
        assertEquals("h9", next.getStringExtra("hospital_id"));

        AppTestSupport.click(activity.findViewById(R.id.iv_share));
        // The share button opens a dialog, and the report entry is found in its rv_grid_other grid
        // by its label.
        Dialog share = ShadowDialog.getLatestDialog();
        AppTestSupport.click(AppTestSupport.child(share.findViewById(R.id.rv_grid_other), "举报"));
        AppTestSupport.waitUntil("the report", () -> AppTestSupport.request(server, "/api/v2/user/report") != null);
        ApiServer.Request report = AppTestSupport.request(server, "/api/v2/user/report");
        assertEquals("topic", report.form.get("type"));
        assertEquals("2002", report.form.get("source_id"));
    }
}
