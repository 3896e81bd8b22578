/*
 * Drives the dresser ranking fragment against a stub API server that answers from the rest2
 * folder, with user 42 signed in under token-1. The test shows the "pre" tab and waits for a
 * ranked name to render. It then checks the ranking request, taps a follow button, and checks both
 * the relation request that goes out and the button's new text.
 */
package cn.ixrelix.ui.fragment.group;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DresserRankFragmentTest {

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
    public void showsTheRankingAndFollowsADresser() throws Exception {
        DresserRankFragment fragment = AppTestSupport.showFragment(DresserRankFragment.newTabInstance("pre"));
        View list = fragment.getView().findViewById(R.id.rv_main);

        AppTestSupport.waitUntil("the ranking", () -> AppTestSupport.hasText(list, "小绿"));
        // Index 0 assumes the ranking call is the first request this fresh server records; the
        // follow request is read at index 1 below.
        ApiServer.Request request = server.requests().get(0);
        assertEquals("/api/v2/topic/dresser/paihang", request.path);
        assertEquals("pre", request.form.get("tab"));
        assertEquals(true, AppTestSupport.hasText(list, "发帖 12"));

        // findViewById returns the first tv_follow in the tree, so this follows the first ranked
        // dresser.
        AppTestSupport.click(list.findViewById(R.id.tv_follow));
        AppTestSupport.waitUntil("the follow", () -> AppTestSupport.hasText(list, "已关注"));
        ApiServer.Request follow = server.requests().get(1);
        assertEquals("/api/v2/user/relation/add", follow.path);
        // Both the uid and the token go in the form body; the token is the one signIn stored in
        // setUp.
        assertEquals("66", follow.form.get("uid"));
        assertEquals("token-1", follow.form.get("accesstoken"));
    }
}
