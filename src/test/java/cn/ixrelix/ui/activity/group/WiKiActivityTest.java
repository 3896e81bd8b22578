/*
 * Checks that the wiki screen loads all tags of category 百科 from the stub server and shows both
 * the type list and the tag grid. It also checks that tapping a tag starts the web screen with
 * that tag's page address and the tag as its title. No user is signed in for these requests.
 */
package cn.ixrelix.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WiKiActivityTest {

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
    public void showsTheWikiTagsAndOpensOnesPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WiKiActivity activity = Robolectric.buildActivity(WiKiActivity.class,
                new Intent(context, WiKiActivity.class)).setup().get();
        // the loading view stands in the grid's place until the answer comes
        AppTestSupport.waitUntil("the tags", () -> AppTestSupport.hasText(activity.findViewById(R.id.rv_main), "叶酸"));
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_main);

        ApiServer.Request request = server.requests().get(0);
        assertEquals("/api/v2/user/tags/all", request.path);
        assertEquals("百科", request.form.get("category"));
        assertEquals(true, AppTestSupport.hasText(activity.findViewById(R.id.lv_type), "备孕"));
        assertEquals(true, AppTestSupport.hasText(grid, "饮食"));
        // The grid is expected to leave out 其它 while it shows 饮食 and 叶酸.
        assertFalse(AppTestSupport.hasText(grid, "其它"));

        // The loop keeps the last child that shows 叶酸, and it looks only at the rows the grid has
        // bound at this moment, not at every adapter item.
        View tag = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppTestSupport.hasText(grid.getChildAt(i), "叶酸")) {
                tag = grid.getChildAt(i);
            }
        }
        AppTestSupport.click(tag);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), next.getComponent().getClassName());
        // The tag goes into the tag parameter of the page address in percent-encoded form.
        assertEquals("http://q.app.example/tagshow?tag=%E5%8F%B6%E9%85%B8", next.getStringExtra(BaseH5Activity.URL));
        assertEquals("叶酸", next.getStringExtra(BaseH5Activity.TITLE));
    }
}
