/*
 * Checks the live rooms list in the ask-doctor tab's child fragment fm_zhibo. The test waits for
 * room_list, asked with page 1 and limit 20, to fill the list after a delay. While signed out a
 * tap starts nothing; once signed in, a room without a URL opens ForumTabActivity with the room's
 * bean, and a room with a URL opens the web screen. The sign-in is done mid-test, so the same list
 * shows both behaviours.
 */
package cn.ixrelix.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TabWidget;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.dao.ForumListBean;
import cn.ixrelix.ui.activity.HaoyunbangActivity;
import cn.ixrelix.ui.activity.chat.ForumTabActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import stubs.apiserver.ApiServer;

/**
 * The live rooms strip of the ask-doctor tab (a fragment of its layout): the rooms open only for a
 * signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class TubabyAskZhiBoFragmentTest {

    /**
     * Started inside the test rather than in a set-up method, so tearDown assumes the test got far
     * enough to start it.
     */
    private ApiServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheRoomsAndOpensOneWhenSignedIn() throws Exception {
        server = AppTestSupport.startServer("viewer");
        HaoyunbangActivity activity = Robolectric.buildActivity(HaoyunbangActivity.class,
                new Intent(context, HaoyunbangActivity.class)).setup().get();
        // The second tab hosts the ask-doctor fragment, and the live rooms fragment lives inside
        // it.
        AppTestSupport.click(((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(1));
        AppTestSupport.waitUntil("the tab", () -> activity.getSupportFragmentManager().findFragmentByTag("问医生") != null
                && activity.getSupportFragmentManager().findFragmentByTag("问医生").getView() != null);
        // The rooms fragment is a child of the tab fragment, so it is found through the child
        // fragment manager by its container id.
        Fragment zhibo = activity.getSupportFragmentManager().findFragmentByTag("问医生")
                .getChildFragmentManager().findFragmentById(R.id.fm_zhibo);
        View list = zhibo.getView().findViewById(R.id.rv_mian);

        // the list is redrawn a second after the answer
        AppTestSupport.waitUntil("the rooms", () -> {
            // Advances the main looper's clock 200 ms per poll so that the redraw, delayed by a
            // second, gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return AppTestSupport.hasText(list, "促排答疑");
        });
        ApiServer.Request request = AppTestSupport.request(server, "/app/api/v1/user/room_list");
        assertEquals("1", request.form.get("page"));
        assertEquals("20", request.form.get("limit"));

        // signed out: a tap opens nothing
        AppTestSupport.click(AppTestSupport.child(list, "移植后注意事项"));
        // While signed out the tap starts no activity, so the queue stays empty.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Signs in with user id 42 and access token token-1; the list is not reloaded, so later
        // taps act on the same rows.
        AppTestSupport.signIn(context, "42", "token-1");
        AppTestSupport.click(AppTestSupport.child(list, "移植后注意事项"));
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForumTabActivity.class.getName(), room.getComponent().getClassName());
        // The room is handed on as a parcelable bean, and its id r1 identifies the tapped row.
        assertEquals("r1", ((ForumListBean) room.getParcelableExtra(ForumTabActivity.EXTRA_FORUM_BEAN)).getId());

        // a room with a url opens as a web page
        AppTestSupport.click(AppTestSupport.child(list, "促排答疑"));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5.app.example/live/r2", web.getStringExtra(BaseH5Activity.EXTRA_URL));
    }
}
