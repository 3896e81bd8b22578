/*
 * Checks that the home fragment, once shown with the "viewer" answers, builds a two-page pager
 * titled 推荐 and 视频 and shows the activity banner. A tap on the banner opens the web screen with
 * the banner's URL, and a tap on iv_add opens the search screen. The fragment's setup is delayed,
 * so the test advances the main looper's clock inside its wait until the pager, the banner request
 * and the visible banner are all present.
 */
package cn.ixrelix.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.ui.activity.home.HomeSearchActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import stubs.apiserver.ApiServer;

/**
 * The home page with a feed and a video tab under the header, and the activity banner; no present
 * screen hosts it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Started inside the test rather than in a set-up method, so tearDown assumes the test got far
     * enough to start it.
     */
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheTabsAndTheBannerAndOpensThem() throws Exception {
        // The "viewer" folder holds the answers the stub server gives for this test.
        server = AppTestSupport.startServer("viewer");
        HomeFragment home = AppTestSupport.showFragment(HomeFragment.newInstance());
        View view = home.getView();
        ViewPager pager = view.findViewById(R.id.vp_main);
        View banner = view.findViewById(R.id.sdv_activity);

        // the tabs come a second after the start
        AppTestSupport.waitUntil("the tabs and the banner", () -> {
            // Each poll moves the main looper's clock on by 200 ms, so the delayed tab setup runs
            // after about five polls instead of never.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The wait also needs the activelink request to have been recorded, because the banner
            // only becomes visible after that answer.
            return pager.getAdapter().getCount() == 2 && AppTestSupport.request(server, "/api/v2/other/activelink") != null
                    && banner.getVisibility() == View.VISIBLE;
        });
        assertEquals("推荐", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("视频", pager.getAdapter().getPageTitle(1).toString());
        // The banner is fetched with the form field type set to home_activity.
        assertEquals("home_activity", AppTestSupport.request(server, "/api/v2/other/activelink").form.get("type"));

        AppTestSupport.click(banner);
        // The next started activity is taken off the activity's queue, so the later check of the
        // iv_add tap sees only that tap's intent.
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://h5.app.example/activity/7", next.getStringExtra(BaseH5Activity.EXTRA_URL));

        AppTestSupport.click(view.findViewById(R.id.iv_add));
        assertEquals(HomeSearchActivity.class.getName(),
                shadowOf(home.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
