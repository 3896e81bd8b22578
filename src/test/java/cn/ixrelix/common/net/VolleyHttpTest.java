/*
 * Drives VolleyHttp end to end against the ApiServer, checking both what reaches the server and
 * which listener callback fires. The server starts once for the whole class, and its request log
 * is cleared before each test, so index 0 of requests() is the current test's first call. Both
 * listener factories feed record, which logs the callback kind, its value and the calling thread.
 * await then pumps the main looper until something arrives, because the callbacks are delivered
 * there.
 */
package cn.ixrelix.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.feed.AdFeed;
import cn.ixrelix.feed.GroupItemListFeed;
import cn.ixrelix.feed.LevelUpFeed;
import cn.ixrelix.util.LoginUtil;
import cn.ixrelix.util.PrefsUtil;

import com.android.volley.VolleyError;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.apiserver.ApiServer;

/**
 * The net layer as the screens call it, against the API stand-in answering from
 * src/test/resources/apiserver (started and stopped here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VolleyHttpTest {

    private static ApiServer server;

    private Application app;
    /**
     * Holds pairs of callback kind and value, so get(0) and get(1) describe the first callback;
     * threads gets one entry per callback, in the same order.
     */
    private final List<Object> results = new ArrayList<>();
    private final List<Thread> threads = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer("apiserver");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // The provider is installed and the token and user id are stored before any request is
        // sent, because the common params read them when a request is built.
        app = RuntimeEnvironment.getApplication();
        // as HaoyunbangApplication does
        VolleyHttp.setParamsProvider(LoginUtil::getCommonParams);
        LoginUtil.init(app);
        PrefsUtil.putString(app, "user_accesstoken", "token-1");
        PrefsUtil.putString(app, "user_id", "42");
        // Clearing here keeps a request from an earlier test out of this test's requests() list.
        server.clearRequests();
    }

    private ResponseListener listener() {
        return new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                record("success", response);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                record("failure", response);
            }

            @Override
            public void onError(VolleyError error) {
                record("error", error);
            }
        };
    }

    /**
     * Adds two entries per callback, which is why the tests read the kind at 0 and the value at 1.
     */
    private void record(String what, Object value) {
        threads.add(Thread.currentThread());
        results.add(what);
        results.add(value);
    }

    /** Runs the main looper until a callback has come (10 s at most). */
    private void await() throws InterruptedException {
        // 500 rounds of 20 ms gives the 10 s limit; each idle runs the main-looper tasks, where
        // VolleyHttp posts its callbacks.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("no callback", results.isEmpty());
    }

    @Test
    public void postStringSendsFieldsAndParsesFeedOnMainThread() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", "token-1");
        // The accesstoken given here is sent as its own form field, next to the common params.
        VolleyHttp.postString(LevelUpFeed.class, app, ApiPaths.buildApiUrl("/user/level_up"), params, "test", listener());
        await();

        assertEquals("success", results.get(0));
        LevelUpFeed feed = (LevelUpFeed) results.get(1);
        assertEquals(1, feed.status);
        assertEquals(3, feed.data.getLevel());
        // Shows the callback was delivered on the main thread, not on a network thread.
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));

        ApiServer.Request request = server.requests().get(0);
        assertEquals("POST", request.method);
        assertEquals("api.app.example", request.host);
        // buildApiUrl puts /api/v2 in front of the given path, on the api.app.example host.
        assertEquals("/api/v2/user/level_up", request.path);
        assertEquals("token-1", request.form.get("accesstoken"));
        // The common params string arrives as a form field with an empty name, and it equals what
        // LoginUtil builds from the token and user id stored in setUp.
        assertEquals(LoginUtil.getCommonParams(app), request.form.get(""));
        assertTrue(request.form.get("").contains("accesstoken=token-1&user_id=42"));
    }

    @Test
    public void statusOtherThanOneGoesToOnFailure() throws Exception {
        // The /topic/collect answer carries status 0 and a message, so a parsed feed with a status
        // other than 1 reaches onFailure, not onSuccess.
        VolleyHttp.postString(BaseFeed.class, app, ApiPaths.buildApiUrl("/topic/collect"), new HashMap<>(), "test", listener());
        await();

        assertEquals("failure", results.get(0));
        assertEquals(0, ((BaseFeed) results.get(1)).status);
        assertEquals("请先登录", ((BaseFeed) results.get(1)).msg);
    }

    @Test
    public void bodyThatIsNotJsonGivesStatusThree() throws Exception {
        // The /other/shanping answer is not JSON; VolleyHttp still hands back an AdFeed, with
        // status 3, through onFailure.
        VolleyHttp.postString(AdFeed.class, app, ApiPaths.buildApiUrl("/other/shanping"), new HashMap<>(), "test", listener());
        await();

        assertEquals("failure", results.get(0));
        assertTrue(results.get(1) instanceof AdFeed);
        assertEquals(3, ((AdFeed) results.get(1)).status);
    }

    @Test
    public void cachedAnswerGoesToIsHandledAndTrueSendsNothing() throws Exception {
        String url = ApiPaths.buildApiUrl("/topic/index");
        final List<BaseFeed> handed = new ArrayList<>();
        // On the first call nothing is cached yet, so isHandled gets null; returning false lets
        // the request go out and reach onSuccess.
        VolleyHttp.executeCachedRequest(GroupItemListFeed.class, app, url, new HashMap<>(), "_t", true, "test",
                callback(handed, false));
        await();
        assertEquals("success", results.get(0));
        assertNull(handed.get(0));
        assertEquals(1, server.requests().size());

        results.clear();
        // On the second call isHandled gets the cached feed from the first answer; returning true
        // means no request is sent and no listener callback fires.
        VolleyHttp.executeCachedRequest(GroupItemListFeed.class, app, url, new HashMap<>(), "_t", true, "test",
                callback(handed, true));
        // Checked before the looper runs, so isHandled is called at once, during the call.
        assertEquals(2, handed.size());
        assertNotNull(handed.get(1));
        assertTrue(handed.get(1) instanceof GroupItemListFeed);
        assertEquals(1, handed.get(1).status);
        // About 500 ms of idling leaves time for any stray callback or request to show up before
        // the two checks below.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(results.isEmpty());
        assertEquals(1, server.requests().size());
    }

    /**
     * Records every feed isHandled receives, and returns the fixed handled value so one test can
     * cover both paths.
     */
    private FeedCallback callback(final List<BaseFeed> handed, final boolean handled) {
        return new FeedCallback() {
            @Override
            public <T extends BaseFeed> boolean isHandled(T t) {
                handed.add(t);
                return handled;
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                record("success", t);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T t) {
                record("failure", t);
            }

            @Override
            public void onError(VolleyError error) {
                record("error", error);
            }
        };
    }
}
