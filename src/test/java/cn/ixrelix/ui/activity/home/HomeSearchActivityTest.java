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
import cn.ixrelix.ui.activity.web.ArticleWebActivity;
import stubs.apiserver.ApiServer;

/** The search screen the home head, ask-doctor and group tabs open. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {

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
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_main)).getCurrentItem());
        AppTestSupport.waitUntil("the article page's request", () -> searchOf("article") != null);
        assertTrue(searchOf("article").query, searchOf("article").query.endsWith(KEYWORD_QUERY));
    }

    @Test
    public void theAskDoctorTabSearchesHospitals() throws Exception {
        Intent intent = home().putExtra("search_type", 1);
        HomeSearchActivity activity = search(intent, "促排卵");
        AppTestSupport.waitUntil("the hospitals", () -> AppTestSupport.hasText(activity.findViewById(R.id.vp_main), "市妇幼保健院"));
        assertTrue(searchOf("hospital_main").query, searchOf("hospital_main").query.endsWith(KEYWORD_QUERY));
    }

    @Test
    public void anEmptyKeywordSendsNothing() throws Exception {
        HomeSearchActivity activity = search(home(), "  ");
        Thread.sleep(200);
        assertEquals(0, server.requests().size());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_result).getVisibility());
    }

    @Test
    public void aPastKeywordIsOfferedAndSearchedAgain() throws Exception {
        search(home(), "促排卵");
        HomeSearchActivity again = Robolectric.buildActivity(HomeSearchActivity.class, home()).setup().get();
        View row = AppTestSupport.child(again.findViewById(R.id.rv_history), "促排卵");

        AppTestSupport.click(row);
        AppTestSupport.waitUntil("a second search", () -> server.requests().stream().filter(r -> r.query.startsWith("type=topic_main&")).count() == 2);
    }

    @Test
    public void aFoundArticleOpens() throws Exception {
        HomeSearchActivity activity = search(home(), "促排卵");
        View summaryList = activity.findViewById(R.id.slv_article).findViewById(R.id.rv_main);
        AppTestSupport.waitUntil("the articles", () -> AppTestSupport.child(summaryList, "促排卵的三个阶段") != null);
        AppTestSupport.click(AppTestSupport.child(summaryList, "促排卵的三个阶段"));
        assertArticleStarted(activity);

        AppTestSupport.click(more(activity.findViewById(R.id.slv_article)));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        View pageList = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.rv_main);
        AppTestSupport.waitUntil("the article page", () -> AppTestSupport.child(pageList, "促排卵的三个阶段") != null);
        AppTestSupport.click(AppTestSupport.child(pageList, "促排卵的三个阶段"));
        assertArticleStarted(activity);
    }

    private static void assertArticleStarted(HomeSearchActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://api.app.example/article/a1", next.getStringExtra("url"));
    }
}
