/*
 * Tests the background-props list of PropCenterActivity. Signed in with token-1, the screen posts
 * a power_goods request of type background. It shows each prop with either its price or its state
 * in the same score view.
 */
package cn.ixrelix.ui.activity.my;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

/** The prop center with its background props (PropBgFragment). */
@RunWith(RobolectricTestRunner.class)
public class PropCenterActivityTest {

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
    public void listsTheBackgroundPropsWithPriceOrState() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as HaoyunbangActivity's level-up dialog sends it
        PropCenterActivity activity = Robolectric.buildActivity(PropCenterActivity.class,
                new Intent(context, PropCenterActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_main);

        // At least two props are needed for the price row and the in-use row checked below.
        AppTestSupport.waitUntil("the props", () -> !server.requests().isEmpty()
                && list.getAdapter().getItemCount() >= 2);

        ApiServer.Request request = server.requests().get(0);
        assertEquals("/api/v2/user/power_goods", request.path);
        // The prop type is sent as a form field together with the access token, not in the path.
        assertEquals("background", request.form.get("type"));
        assertEquals("token-1", request.form.get("accesstoken"));
        // An explicit measure and layout make the RecyclerView attach rows 0 and 1, so that
        // findViewByPosition returns them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Row 0's score view holds a price text and row 1's holds the in-use state; the same view
        // id carries either one, depending on the prop.
        assertEquals("100好孕棒", ((TextView) list.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.tv_score)).getText().toString());
        assertEquals("使用中", ((TextView) list.getLayoutManager().findViewByPosition(1)
                .findViewById(R.id.tv_score)).getText().toString());
    }
}
