/*
 * Robolectric tests of the Application created from the manifest. One checks that start-up
 * initialises Fresco and opens the chat database, returning one shared session. The other sends a
 * home-key close-dialogs broadcast and checks its effect on a counter and a stored flag.
 */
package cn.ixrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import chatdao.DaoSession;

import cn.ixrelix.common.util.AppPrefs;
import cn.ixrelix.commonhyb.util.AppConfig;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application the manifest names, as Android creates it before the first screen. */
@RunWith(RobolectricTestRunner.class)
public class HaoyunbangApplicationTest {

    @Test
    public void startsAndOpensTheChatDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HaoyunbangApplication);
        assertTrue(Fresco.hasBeenInitialized());

        DaoSession session = HaoyunbangApplication.getDaoSession(app);
        // assertSame requires the second request to return the same session object rather than a
        // rebuilt one.
        assertSame(session, HaoyunbangApplication.getDaoSession(app));
        assertTrue(HaoyunbangApplication.database.isOpen());
        assertTrue(HaoyunbangApplication.database.getPath().endsWith("chatdao"));
        // the session is the app's static one, so earlier tests may have left rows: the table is there
        assertNotNull(session.getChatLetterListDao().loadAll());
    }

    @Test
    public void homeKeyReopensTheCreditsClock() {
        Application app = RuntimeEnvironment.getApplication();
        // Setting both values first means the later 1 and true can come only from this broadcast.
        AppConfig.counterTwo = 0;
        AppPrefs.putBoolean(app, "USER_CREDITS_DURATION_IS_OPEN_CLOCK", false);

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // The broadcast receiver runs on the main looper, so the looper is idled before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, AppConfig.counterTwo);
        assertTrue(AppPrefs.getBoolean(app, "USER_CREDITS_DURATION_IS_OPEN_CLOCK", false));
    }
}
