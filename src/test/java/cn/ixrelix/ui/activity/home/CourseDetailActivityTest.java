/*
 * Checks that the course detail screen asks the stub server for the user's course detail. The
 * screen is opened with a course id and name while user 42 is signed in. It must then show the
 * course description, the current class, the class list and the punch users, with the punch area
 * visible. The description text is the sign that the answer has been applied, and every later
 * assertion reads views right after it.
 */
package cn.ixrelix.ui.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
public class CourseDetailActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer("rest1");
        AppTestSupport.signIn(RuntimeEnvironment.getApplication(), "42", "token-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheCourseItsClassesAndPunchUsers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as TubabyHomeHeadFragment sends it
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course_id", "59cb5afc0cf2c5aa25f38623");
        intent.putExtra("course_name", "多囊卵巢基础知识");
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();

        TextView desc = (TextView) activity.findViewById(R.id.tv_desc);
        AppTestSupport.waitUntil("the course", () -> "三节课讲清多囊".equals(desc.getText().toString()));

        // Index 0 is the course detail request because the server is started fresh for this test.
        ApiServer.Request request = server.requests().get(0);
        assertEquals("/api/v2/topic/user_course_detail", request.path);
        assertEquals("59cb5afc0cf2c5aa25f38623", request.form.get("course_id"));
        // The token in the form must be the one given to signIn in setUp.
        assertEquals("token-1", request.form.get("accesstoken"));
        assertEquals("第2课", ((TextView) activity.findViewById(R.id.tv_current)).getText().toString());
        // Two class rows are expected, with no extra row added to that list.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_class)).getAdapter().getItemCount());
        // two punch users and the placeholder at the end
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_reward)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_punch).getVisibility());
    }
}
