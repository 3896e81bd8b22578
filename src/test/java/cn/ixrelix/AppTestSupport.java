package cn.ixrelix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.security.Provider;
import java.security.Security;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import cn.ixrelix.common.net.RequestQueueProvider;
import cn.ixrelix.util.PrefsUtil;

import com.android.volley.RequestQueue;
import stubs.apiserver.ApiServer;

/**
 * Shared set-up of the screen tests: the API stand-in answering from a data folder under
 * src/test/resources, a signed-in user in the prefs, and waiting for answers that come from
 * Volley's network thread.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the API stand-in on the data folder src/test/resources/{folder}. */
    public static ApiServer startServer(String folder) throws Exception {
        newRequestQueue();
        // The JDK's TLS classes set themselves up on their first use, which fails while
        // Robolectric's Conscrypt is first among the security providers: it is set aside meanwhile.
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt != null) {
            Security.removeProvider(conscrypt.getName());
        }
        try {
            // Test runs on one machine share ports 80 and 443: wait while another run holds them.
            for (int i = 0; ; i++) {
                try {
                    return ApiServer.start(Paths.get(AppTestSupport.class.getResource("/" + folder).toURI()));
                } catch (java.net.BindException e) {
                    if (i >= 300) {
                        throw e;
                    }
                    Thread.sleep(1000);
                }
            }
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, 1);
            }
        }
    }

    /**
     * The app's request queue is static, so it outlives each test's Application, and a request an
     * earlier test class left hanging would hold its network threads: each test class gets a new one.
     */
    private static void newRequestQueue() throws Exception {
        Field field = RequestQueueProvider.class.getDeclaredField("queue");
        field.setAccessible(true);
        RequestQueue queue = (RequestQueue) field.get(null);
        if (queue != null) {
            queue.stop();
        }
        field.set(null, null);
    }

    /** The prefs a signed-in user has (as PrefsUtil.saveUserInfo leaves them). */
    public static void signIn(Context context, String userId, String accessToken) {
        PrefsUtil.putString(context, PrefsUtil.USER_ID, userId);
        PrefsUtil.putString(context, PrefsUtil.USER_ACCESSTOKEN, accessToken);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for: " + what, condition.getAsBoolean());
    }

    /**
     * Clicks the view, then runs the main looper: ButterKnife's click bindings ignore every click
     * until a task they post has run.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The status page (loading, empty or no network) of a HybRefreshLayout that shows message, or null. */
    public static View statusPage(View refreshLayout, String message) {
        ViewGroup layout = (ViewGroup) refreshLayout;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && hasText(child, message)) {
                return child;
            }
        }
        return null;
    }

    /** Whether a TextView under root (itself included) shows exactly text. */
    public static boolean hasText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Shows a fragment that no present screen hosts in a plain activity, as its host would. */
    public static <F extends Fragment> F showFragment(F fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The first request the stand-in received for path, or null. */
    public static ApiServer.Request request(ApiServer server, String path) {
        for (ApiServer.Request r : server.requests()) {
            if (r.path.equals(path)) {
                return r;
            }
        }
        return null;
    }

    /** The child of list (a RecyclerView or other ViewGroup) that shows text, or null. */
    public static View child(View list, String text) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (hasText(group.getChildAt(i), text)) {
                return group.getChildAt(i);
            }
        }
        return null;
    }
}
