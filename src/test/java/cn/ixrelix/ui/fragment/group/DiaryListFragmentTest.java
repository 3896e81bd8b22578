/*
 * Checks that the author diary list asks /api/v2/topic/user_diary_home for author 66 and page 1.
 * It shows the diaries, including the 未公开 label, and hands the loaded first page once to the
 * callback given to newAuthorInstance. The "rest2" answers and the sign-in are set up before each
 * test.
 */
package cn.ixrelix.ui.fragment.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.feed.GroupItemListFeed;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DiaryListFragmentTest {

    private ApiServer server;

    /**
     * Signed in before the fragment is shown, so its first request is made with a signed-in user.
     */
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
    public void listsTheAuthorsDiariesAndHandsTheFirstPageOn() throws Exception {
        // Collects each feed the fragment passes to its callback.
        List<GroupItemListFeed> loaded = new ArrayList<>();
        // loaded::add is the callback, so every page the fragment hands on ends up in the list.
        DiaryListFragment fragment = AppTestSupport.showFragment(DiaryListFragment.newAuthorInstance("66", loaded::add));
        View list = fragment.getView().findViewById(R.id.rv_main);

        AppTestSupport.waitUntil("the diaries", () -> AppTestSupport.hasText(list, "移植第5天"));

        ApiServer.Request request = server.requests().get(0);
        assertEquals("/api/v2/topic/user_diary_home", request.path);
        assertEquals("66", request.form.get("author_id"));
        assertEquals("1", request.form.get("page"));
        assertTrue(AppTestSupport.hasText(list, "未公开"));
        // One entry only: the first page was handed on once.
        assertEquals(1, loaded.size());
        // The first diary's id, 5001, shows it is the page from this answer that was handed on.
        assertEquals("5001", loaded.get(0).data.get(0).id);
    }
}
