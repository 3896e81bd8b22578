/*
 * Checks that the doctor's diary list asks /app/api/v1/doctor/homepage_guwen for doctor d9 and
 * page 1. It shows the rows it receives, and a tap on the first row opens ExperienceDetailActivity
 * with that row's topic id. The set-up method starts the "rest2" answers and signs in before any
 * fragment is shown.
 */
package cn.ixrelix.ui.fragment.advisory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.ui.activity.group.ExperienceDetailActivity;
import stubs.apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AdviserDoctorInfoListFragmentTest {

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
    public void listsTheDoctorsDiariesAndOpensOne() throws Exception {
        AdviserDoctorInfoListFragment fragment = AppTestSupport.showFragment(AdviserDoctorInfoListFragment.newInstance("d9"));
        ListView list = (ListView) fragment.getView().findViewById(R.id.lv_main);

        AppTestSupport.waitUntil("the diaries", () -> AppTestSupport.hasText(list, "小桃"));

        // The first recorded request is the list's page 1 load.
        ApiServer.Request request = server.requests().get(0);
        assertEquals("/app/api/v1/doctor/homepage_guwen", request.path);
        assertEquals("d9", request.form.get("doctor_id"));
        assertEquals("1", request.form.get("page"));

        // Clicks position 0 with id 0, as the list would for a tap on its first row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ExperienceDetailActivity.class.getName(), next.getComponent().getClassName());
        // The topic id 4001 comes from the first diary in the answer.
        assertEquals("4001", next.getStringExtra("topic_id"));
    }
}
