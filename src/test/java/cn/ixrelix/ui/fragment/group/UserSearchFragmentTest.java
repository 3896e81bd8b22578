/*
 * Searches users by keyword through the user search fragment, backed by a stub server that answers
 * from the elves folder. The test signs in first, so the search request carries the token. It
 * waits for a matching row, then checks the request's form fields and the fan count shown. Last,
 * it taps the first row and reads the started intent from the activity's shadow, which must open
 * the user page for that user's id.
 */
package cn.ixrelix.ui.fragment.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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
import cn.ixrelix.ui.activity.my.UserInfoActivity;
import stubs.apiserver.ApiServer;

/** Users found by a keyword, each opening the user's page. */
@RunWith(RobolectricTestRunner.class)
public class UserSearchFragmentTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer("elves");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheUsersFoundAndOpensOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Sign-in happens before the fragment is shown, so its first request already carries the
        // token checked below.
        AppTestSupport.signIn(context, "42", "token-1");
        UserSearchFragment fragment = AppTestSupport.showFragment(UserSearchFragment.newInstance("小雨"));
        ListView list = (ListView) fragment.getView().findViewById(R.id.lv_main);

        AppTestSupport.waitUntil("the users", () -> AppTestSupport.hasText(list, "小雨"));

        ApiServer.Request request = server.requests().get(0);
        assertEquals("/api/v1/topic/search", request.path);
        assertEquals("user", request.form.get("flag"));
        assertEquals("小雨", request.form.get("search"));
        // The first load asks for page 1; the keyword and a fixed flag of "user" pick the kind of
        // search.
        assertEquals("1", request.form.get("page"));
        assertEquals("token-1", request.form.get("accesstoken"));
        assertTrue(AppTestSupport.hasText(list, "粉丝5"));

        // A click on position 0 with id 0 acts as a tap on the first row; the listener must start
        // the next activity, which the shadow records.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The user id travels as a String extra under UserInfoActivity's key, so a numeric id
        // would fail this check.
        assertEquals("77", next.getStringExtra(UserInfoActivity.EXTRA_USER_ID));
    }
}
