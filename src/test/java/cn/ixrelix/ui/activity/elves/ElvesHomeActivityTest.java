/*
 * Tests ElvesHomeActivity against an ApiServer started under the elves name, with open() launching
 * the screen the way the main screen does. The stored elves_guide preference decides whether the
 * five-step guide shows. Tests that set it to 5 skip the guide, while the first-visit test does
 * not set it and clicks through the steps. tearDown cancels everything still in the shared
 * RequestQueueProvider queue before stopping the server. The tests cover the danmaku stream and
 * its switch, the guide, the entries to other screens and the timed message bubble.
 */
package cn.ixrelix.ui.activity.elves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.common.net.RequestQueueProvider;
import cn.ixrelix.common.util.AppPrefs;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.ui.widget.DanmakuView;
import stubs.apiserver.ApiServer;

/** The sprite's home: a danmaku stream of the users' messages and the entries to the other sprite screens. */
@RunWith(RobolectricTestRunner.class)
public class ElvesHomeActivityTest {

    private ApiServer server;
    /**
     * The application context, shared by the preference writes, the launches and the queue cancel
     * in tearDown.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer("elves");
    }

    @After
    public void tearDown() {
        // a request still on its way (the tags) would otherwise answer into the next test
        RequestQueueProvider.getQueue(context).cancelAll(request -> true);
        server.stop();
    }

    private ElvesHomeActivity open() {
        // as HaoyunbangActivity starts it (the sprite tab and the floating sprite button)
        return Robolectric.buildActivity(ElvesHomeActivity.class,
                new Intent(context, ElvesHomeActivity.class)).setup().get();
    }

    @Test
    public void streamsTheMessagesThatHaveASender() throws Exception {
        // 5 is the value the guide stores after its last step, as the first-visit test checks, so
        // the overlay is skipped here.
        AppPrefs.putString(context, "elves_guide", "5"); // the guide was seen before
        ElvesHomeActivity activity = open();
        DanmakuView danmakus = (DanmakuView) activity.findViewById(R.id.dm_view);

        AppTestSupport.waitUntil("a danmaku", () -> danmakus.getCurrentVisibleDanmakus().size() > 0);

        assertEquals(View.VISIBLE, danmakus.getVisibility());
        IDanmakus shown = danmakus.getCurrentVisibleDanmakus();
        // Only one danmaku is expected, so messages without a sender must be left out of the
        // stream.
        assertEquals(1, shown.size());
        assertEquals("bitmap  小雨今天移植成功啦 ", shown.last().text.toString());
        // The barrage comes from a separate push host and is matched here by host, path and
        // category query.
        assertTrue(server.requests().stream().anyMatch(r -> r.host.startsWith("cloud.app.example")
                && r.path.equals("/push/elves") && r.query.equals("category=barrage")));

        // the switch stops the stream
        AppTestSupport.click(activity.findViewById(R.id.iv_elves_dan));
        assertEquals(View.INVISIBLE, danmakus.getVisibility());
    }

    @Test
    public void aFirstVisitShowsTheStreamAfterTheFiveGuideSteps() throws Exception {
        ElvesHomeActivity activity = open();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);

        // The guide is added as a second child of the content frame, so a count of 2 means it is
        // showing.
        AppTestSupport.waitUntil("the guide", () -> content.getChildCount() == 2);
        View guide = content.getChildAt(1);
        // The stream stays invisible through all five clicks; only after the fifth does it appear
        // and the step count get stored.
        for (int step = 0; step < 5; step++) {
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.dm_view).getVisibility());
            AppTestSupport.click(guide);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dm_view).getVisibility());
        assertEquals("5", AppPrefs.getString(context, "elves_guide", ""));
    }

    @Test
    public void entriesOpenTheGuideBookAndTheDoctorHelp() throws Exception {
        AppPrefs.putString(context, "elves_guide", "5");
        AppTestSupport.signIn(context, "42", "token-1");
        ElvesHomeActivity activity = open();
        // The tags request carries the help link, so it has to have been made before the doctor
        // entry can open that page.
        AppTestSupport.waitUntil("the tags", () -> server.requests().stream()
                .anyMatch(r -> r.path.equals("/hsyc/patient/home")));

        AppTestSupport.click(activity.findViewById(R.id.ll_elves_strategy));
        assertEquals(ElvesStrategyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the doctor entry opens the help page that the tags answer named, over the main screen
        AppTestSupport.waitUntil("the help link", () -> {
            // The click sits inside the poll so that it is retried until the tags answer has
            // supplied the link.
            AppTestSupport.click(activity.findViewById(R.id.ll_elves_doctor));
            boolean opened = false;
            // The start is recorded on the application, not the activity. Every pending intent is
            // drained so that an earlier start cannot hide the one sought.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                opened |= BaseH5Activity.class.getName().equals(next.getComponent().getClassName())
                        && "https://mini.clinic.example/help".equals(next.getStringExtra(BaseH5Activity.EXTRA_URL));
            }
            return opened;
        });
    }

    @Test
    public void aTapOnTheSpriteShowsAMessageForFiveSeconds() throws Exception {
        AppPrefs.putString(context, "elves_guide", "5");
        ElvesHomeActivity activity = open();
        View bubble = activity.findViewById(R.id.rl_elves_msg);
        assertEquals(View.GONE, bubble.getVisibility());

        AppTestSupport.click(activity.findViewById(R.id.giv_elves_tangtang));
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.tv_elves_msg)).getText().length() > 0);

        // Advancing the main looper by five seconds runs the delayed hide, so the bubble is gone
        // without any real waiting.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, bubble.getVisibility());
    }
}
