/*
 * Exercises the search screen against the homesearch stub data. A search fills summary sections,
 * and each section's more link moves the pager to a full page. search_type 1 switches to hospital
 * searches, and a blank keyword sends nothing. Past keywords are kept and can be searched again,
 * and tapping found rows starts the matching detail screen. The search helper types into the box
 * and taps the search button. searchOf finds recorded requests by the type parameter at the head
 * of the query, and clickRow with assertStarted checks which screen and id a row tap starts.
 */
package cn.ixrelix.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.ui.activity.advisory.GoodsDetailActivity;
import cn.ixrelix.ui.activity.advisory.HospitalDetailActivity;
import cn.ixrelix.ui.activity.advisory.YiShengXiangQingActivity;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;
import cn.ixrelix.ui.activity.web.ArticleWebActivity;
import stubs.apiserver.ApiServer;

/** The search screen the home head, ask-doctor and group tabs open. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {

    /**
     * Searches are matched by the end of the query, so the keyword must be the last parameter the
     * screen sends.
     */
    private static final String KEYWORD_QUERY = "title=%E4%BF%83%E6%8E%92%E5%8D%B5"; // 促排卵

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer("homesearch");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen as its caller sends it and searches for keyword. */
    private HomeSearchActivity search(Intent intent, String keyword) {
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        AppTestSupport.click(activity.findViewById(R.id.tv_search));
        return activity;
    }

    private static Intent home() {
        return new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class);
    }

    private static View more(View section) {
        return section.findViewById(R.id.tv_more);
    }

    /**
     * Returns the first recorded request whose query starts with that type followed by &, or null
     * if there is none. The & keeps a lookup for topic from matching type=topic_main&.
     */
    private ApiServer.Request searchOf(String type) {
        for (ApiServer.Request r : server.requests()) {
            if (r.query.startsWith("type=" + type + "&")) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void aSearchShowsTheSummaryAndItsMoreOpensThePage() throws Exception {
        HomeSearchActivity activity = search(home(), "促排卵");
        View articles = activity.findViewById(R.id.slv_article);
        AppTestSupport.waitUntil("the articles", () -> AppTestSupport.hasText(articles, "促排卵的三个阶段"));
        assertTrue(searchOf("topic_main").query, searchOf("topic_main").query.endsWith(KEYWORD_QUERY));

        AppTestSupport.click(more(articles));
        // Page index 2 is the full article page, and the more link of the article section must
        // select it.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_main)).getCurrentItem());
        // The article page's own search is waited for, because it is not assumed to have been sent
        // at the moment the pager switches.
        AppTestSupport.waitUntil("the article page's request", () -> searchOf("article") != null);
        assertTrue(searchOf("article").query, searchOf("article").query.endsWith(KEYWORD_QUERY));
    }

    @Test
    public void theAskDoctorTabSearchesHospitals() throws Exception {
        // search_type 1 is how the ask-doctor tab opens the screen, and the test expects
        // hospital_main searches from it.
        Intent intent = home().putExtra("search_type", 1);
        HomeSearchActivity activity = search(intent, "促排卵");
        AppTestSupport.waitUntil("the hospitals", () -> AppTestSupport.hasText(activity.findViewById(R.id.vp_main), "市妇幼保健院"));
        assertTrue(searchOf("hospital_main").query, searchOf("hospital_main").query.endsWith(KEYWORD_QUERY));
    }

    @Test
    public void anEmptyKeywordSendsNothing() throws Exception {
        HomeSearchActivity activity = search(home(), "  ");
        // There is no request to wait for, so a fixed pause gives any stray search time to reach
        // the server before zero is asserted.
        Thread.sleep(200);
        assertEquals(0, server.requests().size());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_result).getVisibility());
    }

    @Test
    public void aPastKeywordIsOfferedAndSearchedAgain() throws Exception {
        search(home(), "促排卵");
        // This second screen is built without typing anything, so its row can only come from the
        // keyword history kept by the first search.
        HomeSearchActivity again = Robolectric.buildActivity(HomeSearchActivity.class, home()).setup().get();
        View row = AppTestSupport.child(again.findViewById(R.id.rv_history), "促排卵");

        AppTestSupport.click(row);
        // Two topic_main searches are expected: one from the first screen and one from the tap on
        // the history row.
        AppTestSupport.waitUntil("a second search", () -> server.requests().stream().filter(r -> r.query.startsWith("type=topic_main&")).count() == 2);
    }

    @Test
    public void aFoundArticleOpens() throws Exception {
        HomeSearchActivity activity = search(home(), "促排卵");
        View summaryList = activity.findViewById(R.id.slv_article).findViewById(R.id.rv_main);
        clickRow(summaryList, "促排卵的三个阶段");
        assertStarted(activity, ArticleWebActivity.class, "url", "http://api.app.example/article/a1");

        AppTestSupport.click(more(activity.findViewById(R.id.slv_article)));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        // The page list is reached through the pager adapter's fragment at index 2, the article
        // page the more tap selected.
        View pageList = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.rv_main);
        clickRow(pageList, "促排卵的三个阶段");
        assertStarted(activity, ArticleWebActivity.class, "url", "http://api.app.example/article/a1");
    }

    @Test
    public void foundTopicsHospitalsGoodsAndDoctorsOpen() throws Exception {
        HomeSearchActivity home = search(home(), "促排卵");
        View topics = home.findViewById(R.id.slv_topic).findViewById(R.id.rv_main);
        clickRow(topics, "促排卵打针记录");
        assertStarted(home, TopicDetailActivity.class, "topic_id", "t1");

        // This second screen uses search_type 1, so its summary has hospital and goods sections to
        // tap.
        HomeSearchActivity hospitals = search(home().putExtra("search_type", 1), "促排卵");
        View hospitalList = hospitals.findViewById(R.id.slv_subject).findViewById(R.id.rv_main);
        clickRow(hospitalList, "市妇幼保健院");
        assertStarted(hospitals, HospitalDetailActivity.class, "hospital_id", "h1");
        View goods = hospitals.findViewById(R.id.slv_goods).findViewById(R.id.rv_main);
        clickRow(goods, "排卵试纸");
        assertStarted(hospitals, GoodsDetailActivity.class, "goods_id", "g1");

        ViewPager pager = (ViewPager) hospitals.findViewById(R.id.vp_main);
        // Page 2 is selected first so that the doctor page's fragment has a view whose list can be
        // searched.
        pager.setCurrentItem(2);
        View doctors = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.rv_main);
        clickRow(doctors, "王医生");
        assertStarted(hospitals, YiShengXiangQingActivity.class, YiShengXiangQingActivity.EXTRA_DOCTOR_ID, "d1");
    }

    /** Clicks the row of list that shows text, once it is there. */
    private static void clickRow(View list, String text) throws InterruptedException {
        AppTestSupport.waitUntil(text, () -> AppTestSupport.child(list, text) != null);
        AppTestSupport.click(AppTestSupport.child(list, text));
    }

    private static void assertStarted(HomeSearchActivity activity, Class<?> screen, String key, String id) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each row tap must be
        // checked before the next one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra(key));
    }
}
