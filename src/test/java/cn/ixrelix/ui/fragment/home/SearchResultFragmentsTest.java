/*
 * Opens three search result fragments against the rest2 answers. Each waits for a known text and
 * then checks which feed/search type its first request asked for. The overview pages are also
 * checked for hiding the sections that the answers leave empty.
 */
package cn.ixrelix.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import stubs.apiserver.ApiServer;

/** The search result pages of the home search, each asking /feed/search for its kind of result. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultFragmentsTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer("rest2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theOverviewShowsTheSectionsThatHaveResults() throws Exception {
        HomeSearchResultFragment fragment = AppTestSupport.showFragment(HomeSearchResultFragment.newInstance("促排卵"));
        View articles = fragment.getView().findViewById(R.id.slv_article);

        AppTestSupport.waitUntil("the articles", () -> AppTestSupport.hasText(articles, "备孕课堂"));

        ApiServer.Request request = server.requests().get(0);
        assertEquals("/api/v2/feed/search", request.path);
        // contains is used because the other query fields and the encoded keyword follow in an
        // order not fixed here.
        assertTrue(request.query, request.query.contains("type=topic_main"));
        // The section heading and a result title both render inside slv_article.
        assertTrue(AppTestSupport.hasText(articles, "相关文章"));
        // The topic section stays GONE when the rest2 answer has no topic results for this
        // keyword.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.slv_topic).getVisibility());
    }

    @Test
    public void theDoctorPageListsDoctors() throws Exception {
        SearchDoctorsListFragment fragment = AppTestSupport.showFragment(SearchDoctorsListFragment.newInstance("李"));
        View list = fragment.getView();

        AppTestSupport.waitUntil("the doctors", () -> AppTestSupport.hasText(list, "主任医师"));

        ApiServer.Request request = server.requests().get(0);
        // The doctor list page asks for type=doctor, while the hospital overview below asks for
        // type=hospital_main.
        assertTrue(request.query, request.query.contains("type=doctor"));
        assertTrue(AppTestSupport.hasText(list, "擅长试管"));
    }

    @Test
    public void theHospitalOverviewShowsTheDoctorsFound() throws Exception {
        HospitalSearchResultFragment fragment = AppTestSupport.showFragment(HospitalSearchResultFragment.newInstance("李"));
        View doctors = fragment.getView().findViewById(R.id.slv_topic); // bound to slv_doctor

        AppTestSupport.waitUntil("the doctors", () -> AppTestSupport.hasText(doctors, "主任医师"));

        assertTrue(server.requests().get(0).query, server.requests().get(0).query.contains("type=hospital_main"));
        // Stays GONE because the hospital part of the answer holds no results.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.slv_subject).getVisibility()); // slv_hospital
    }
}
