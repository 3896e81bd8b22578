/*
 * Drives HospitalTopicListActivity under Robolectric against an ApiServer that setUp starts, and
 * setUp also signs a user in; tearDown stops the server. One test opens the screen with a
 * HospitalBean extra and waits for the list to fill. It then checks the first recorded request,
 * the icon span in the first row's title and the detail screen that a click starts. The other test
 * opens the screen without a hospital and expects it to finish before any request is made. Both
 * depend on setUp having signed in, so the token reaches the request form.
 */
package cn.ixrelix.ui.activity.advisory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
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
import cn.ixrelix.common.util.BitmapSpan;
import cn.ixrelix.dao.HospitalBean;
import cn.ixrelix.ui.activity.group.ExperienceDetailActivity;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HospitalTopicListActivityTest {

    /**
     * Created fresh in setUp for each test. Its requests() list records calls in arrival order,
     * which is why index 0 is read as the list request.
     */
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
    public void listsTheHospitalsPostsAndOpensADiary() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, HospitalTopicListActivity.class);
        intent.putExtra(HospitalTopicListActivity.HOSPITAL_INFO_KEY, new HospitalBean("9", "第一医院"));
        HospitalTopicListActivity activity = Robolectric.buildActivity(HospitalTopicListActivity.class, intent)
                .setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_main);

        // Loading is asynchronous, so the assertions below would see an empty list without this
        // wait; it polls until a row shows the expected text.
        AppTestSupport.waitUntil("the posts", () -> AppTestSupport.hasText(list, "小米"));

        ApiServer.Request request = server.requests().get(0);
        assertEquals("/api/v2/topic/diary/list", request.path);
        assertEquals("9", request.form.get("hospital_id"));
        assertEquals("token-1", request.form.get("accesstoken"));
        // an experience post (t_type 3) shows its icon over the marker before the title
        Spanned title = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText();
        // Exactly one BitmapSpan is expected, and it must cover the marker text, so the icon takes
        // the marker's place in the title.
        BitmapSpan[] icons = title.getSpans(0, title.length(), BitmapSpan.class);
        assertEquals(1, icons.length);
        assertEquals("*experience*", title.subSequence(title.getSpanStart(icons[0]), title.getSpanEnd(icons[0])).toString());

        AppTestSupport.click(list.getChildAt(0));
        // getNextStartedActivity returns the intent the click recorded; the topic id carried in it
        // comes from the first post in the response.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExperienceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3001", next.getStringExtra("topic_id"));
    }

    @Test
    public void closesWithoutAHospital() {
        Context context = RuntimeEnvironment.getApplication();
        HospitalTopicListActivity activity = Robolectric.buildActivity(HospitalTopicListActivity.class,
                new Intent(context, HospitalTopicListActivity.class)).setup().get();

        assertEquals(true, activity.isFinishing());
        // Zero recorded requests shows the screen gives up before loading anything when the
        // hospital extra is absent.
        assertEquals(0, server.requests().size());
    }
}
