/*
 * Checks in Robolectric that the article search screen, opened with a tag name and an empty
 * source, asks the stub server's feed search for articles with that name as title and shows the
 * name in its title bar. The stub server is started from the rest2 data before each test and
 * stopped after it, so each test sees only its own requests.
 */
package cn.ixrelix.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SearchArticleListActivityTest {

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
    public void searchesTheTagsArticles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as KepuTagListAdapter and GroupItemTagView send it
        Intent intent = new Intent(context, SearchArticleListActivity.class);
        intent.putExtra(SearchArticleListActivity.EXTRA_NAME, "促排卵");
        intent.putExtra(SearchArticleListActivity.EXTRA_SOURCE, "");
        SearchArticleListActivity activity = Robolectric.buildActivity(SearchArticleListActivity.class, intent)
                .setup().get();

        AppTestSupport.waitUntil("the articles",
                () -> AppTestSupport.hasText(activity.findViewById(R.id.fl_search_article), "备孕课堂"));

        // Index 0 can be taken as the search because the server is fresh for this test and nothing
        // else has called it.
        ApiServer.Request request = server.requests().get(0);
        assertEquals("/api/v2/feed/search", request.path);
        assertTrue(request.query, request.query.contains("type=article"));
        // The title is matched in its encoded form because it is read from the raw query string,
        // not a decoded parameter.
        assertTrue(request.query, request.query.contains("title=%E4%BF%83%E6%8E%92%E5%8D%B5"));
        assertEquals("促排卵", activity.getTitleView().getText().toString());
    }
}
