/*
 * Loads the home video page against the elves answers and waits until rows are laid out and a
 * known title shows. It checks the recommendation request's paging fields and that the adapter
 * holds one entry per recommended item. It then taps the first row and expects the video page to
 * be started.
 */
package cn.ixrelix.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.ui.activity.home.VideoDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import stubs.apiserver.ApiServer;

/** The home video page: a video row per recommended entry, each opening the video page. */
@RunWith(RobolectricTestRunner.class)
public class HomeVideoFragmentTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer("elves");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsAVideoRowPerEntryAndOpensTheVideo() throws Exception {
        HomeVideoFragment fragment = AppTestSupport.showFragment(HomeVideoFragment.newInstance());
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_main);

        // Both conditions are needed: the title could match before the RecyclerView has laid out
        // any child, and the click below needs child 0.
        AppTestSupport.waitUntil("the videos", () -> list.getChildCount() > 0
                && AppTestSupport.hasText(list, "开讲啦|如何正确调理子宫内膜薄------让宝宝安心留下来"));

        ApiServer.Request request = server.requests().get(0);
        assertEquals("/api/v2/user/recommand", request.path);
        assertEquals("1", request.form.get("page"));
        assertEquals("20", request.form.get("limit"));
        // The size comes from the adapter's data list rather than from views on screen, so rows
        // that are not laid out still count.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        // Only the target class of the started intent is checked; its extras are not.
        AppTestSupport.click(list.getChildAt(0));
        assertEquals(VideoDetailActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
