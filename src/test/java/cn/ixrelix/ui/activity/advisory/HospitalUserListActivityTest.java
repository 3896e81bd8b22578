/*
 * Checks HospitalUserListActivity against an ApiServer that is started and signed into for each
 * test, with open() launching the screen with a hospital and the add flag. The first test checks
 * the first request's path, form, query and https flag, and that the confirm button is visible.
 * The second scrolls to the end of the list twice and expects each scroll to raise exactly one
 * further page request.
 */
package cn.ixrelix.ui.activity.advisory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import cn.ixrelix.dao.HospitalBean;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HospitalUserListActivityTest {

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

    /**
     * Both tests share this launch; SHOW_ADD_KEY set to true goes with the visible tv_ok that the
     * first test checks.
     */
    private HospitalUserListActivity open() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, HospitalUserListActivity.class);
        intent.putExtra(HospitalUserListActivity.HOSPITAL_INFO_KEY, new HospitalBean("9", "第一医院"));
        intent.putExtra(HospitalUserListActivity.SHOW_ADD_KEY, true);
        return Robolectric.buildActivity(HospitalUserListActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheHospitalsPatients() throws Exception {
        HospitalUserListActivity activity = open();
        View list = activity.findViewById(R.id.rv_main);

        AppTestSupport.waitUntil("the patients", () -> AppTestSupport.hasText(list, "小蓝"));

        ApiServer.Request request = server.requests().get(0);
        assertEquals("/app/api/v1/doctor/homepage_hos", request.path);
        assertEquals("9", request.form.get("hospital_id"));
        assertEquals("user", request.form.get("type"));
        // the access token rides in the address, so the address goes over https
        assertEquals("access_token=token-1", request.query);
        assertTrue(request.secure);
        assertEquals(true, AppTestSupport.hasText(list, "主治医生王医生"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_ok).getVisibility());
    }

    @Test
    public void eachFullPageLetsTheNextOneBeAskedFor() throws Exception {
        RecyclerView list = (RecyclerView) open().findViewById(R.id.rv_main);
        // More than 20 items after the first load marks a full page, which must be in place before
        // paging can start.
        AppTestSupport.waitUntil("the first page", () -> list.getAdapter().getItemCount() > 20);
        for (int page = 2; page <= 3; page++) {
            int asked = page;
            // Scrolling to the last item is what asks for the next page. asked copies page because
            // the lambda needs an effectively final value.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // For page 2 this waits for 2 recorded requests and over 40 items, and for page 3 for
            // 3 requests and over 60. Each page must therefore come back full before the next is
            // asked for.
            AppTestSupport.waitUntil("page " + page, () -> server.requests().size() == asked
                    && list.getAdapter().getItemCount() > asked * 20);
            // Requests are recorded in order, so page n sits at index n - 1 and must carry n in
            // its page field.
            assertEquals(String.valueOf(page), server.requests().get(page - 1).form.get("page"));
        }
    }
}
