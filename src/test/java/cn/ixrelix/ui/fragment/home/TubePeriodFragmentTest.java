/*
 * Sets the stored phase to 3 and saves a second-phase text, then starts the main activity through
 * its full lifecycle. The test waits until the home fragment, found by its tag, shows that stage
 * text. The server is started inside the test, and tearDown stops it.
 */
package cn.ixrelix.ui.fragment.home;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.ui.activity.HaoyunbangActivity;
import cn.ixrelix.util.PrefsUtil;
import stubs.apiserver.ApiServer;

/** For a user in the tube stage the home head shows the current tube cycle. */
@RunWith(RobolectricTestRunner.class)
public class TubePeriodFragmentTest {

    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTubeHeadShowsTheCurrentStage() throws Exception {
        server = AppTestSupport.startServer("elves");
        Context context = RuntimeEnvironment.getApplication();
        // Both preferences are written before the activity is built, so the home fragment reads
        // them when it first creates its head.
        PrefsUtil.savePhase(context, 3);
        PrefsUtil.putString(context, "user_phase_second", "促排期");
        HaoyunbangActivity activity = Robolectric.buildActivity(HaoyunbangActivity.class,
                new Intent(context, HaoyunbangActivity.class)).setup().get();
        // The home fragment is looked up by its tag, which is the Chinese label for "home".
        View home = activity.getSupportFragmentManager().findFragmentByTag("首页").getView();

        AppTestSupport.waitUntil("the tube head", () -> AppTestSupport.hasText(home, "促排期"));
    }
}
