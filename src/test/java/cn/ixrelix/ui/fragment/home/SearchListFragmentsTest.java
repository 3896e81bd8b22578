/*
 * Shows the goods and the hospital search results against the elves answers. For each, the test
 * checks the /api/v2/feed/search query string and the row texts. It then taps the first row and
 * expects the matching detail page with its id extra. firstRow reads child 0 of rv_main, so the
 * rows must be laid out before it is called.
 */
package cn.ixrelix.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.ui.activity.advisory.GoodsDetailActivity;
import cn.ixrelix.ui.activity.advisory.HospitalDetailActivity;
import stubs.apiserver.ApiServer;

/** The paged goods and hospital results of the home search, each row opening its detail page. */
@RunWith(RobolectricTestRunner.class)
public class SearchListFragmentsTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer("elves");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns null if rv_main has no laid-out children yet; callers first wait for text in the
     * view.
     */
    private static View firstRow(View root) {
        return ((RecyclerView) root.findViewById(R.id.rv_main)).getChildAt(0);
    }

    @Test
    public void goodsAreListedAndOpenTheirPage() throws Exception {
        SearchGoodsListFragment fragment = AppTestSupport.showFragment(SearchGoodsListFragment.newInstance("goods", "试纸"));
        View view = fragment.getView();

        AppTestSupport.waitUntil("the goods", () -> AppTestSupport.hasText(view, "排卵试纸"));

        ApiServer.Request request = server.requests().get(0);
        assertEquals("/api/v2/feed/search", request.path);
        // The order is type, limit, page, title, with the keyword passed to newInstance
        // percent-encoded as UTF-8; the first argument of newInstance becomes type.
        assertEquals("type=goods&limit=20&page=1&title=%E8%AF%95%E7%BA%B8", request.query);
        assertTrue(AppTestSupport.hasText(view, "精准测排"));
        assertTrue(AppTestSupport.hasText(view, "\u00a539"));
        // The labels appear joined by two spaces in a single text.
        assertTrue(AppTestSupport.hasText(view, "包邮  正品"));
        assertTrue(!AppTestSupport.hasText(view, "试管咨询")); // services are another page's

        AppTestSupport.click(firstRow(view));
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The goods id goes under the literal key goods_id, not a constant of the activity.
        assertEquals("g1", next.getStringExtra("goods_id"));
    }

    @Test
    public void hospitalsAreListedAndOpenTheirPage() throws Exception {
        SearchHospitalsListFragment fragment = AppTestSupport.showFragment(SearchHospitalsListFragment.newInstance("妇幼"));
        View view = fragment.getView();

        AppTestSupport.waitUntil("the hospitals", () -> AppTestSupport.hasText(view, "市妇幼保健院"));

        // Only the fixed prefix is checked, since the encoded title follows; the query is passed
        // as the message so a failure prints it.
        assertTrue(server.requests().get(0).query, server.requests().get(0).query.startsWith("type=hospital&limit=20&page=1&"));
        assertTrue(AppTestSupport.hasText(view, "三甲"));
        assertTrue(AppTestSupport.hasText(view, "公立"));

        AppTestSupport.click(firstRow(view));
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(HospitalDetailActivity.class.getName(), next.getComponent().getClassName());
        // The hospital id goes under the literal key hospital_id.
        assertEquals("h1", next.getStringExtra("hospital_id"));
    }
}
