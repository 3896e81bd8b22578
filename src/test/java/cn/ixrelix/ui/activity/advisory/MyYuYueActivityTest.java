package cn.ixrelix.ui.activity.advisory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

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
public class MyYuYueActivityTest {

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

    @Test
    public void listsTheOrdersAndOpensOneInTheWebPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MyYuYueActivity activity = Robolectric.buildActivity(MyYuYueActivity.class,
                new Intent(context, MyYuYueActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_main);

        AppTestSupport.waitUntil("the orders", () -> AppTestSupport.hasText(list, "试管婴儿套餐"));

        ApiServer.Request request = server.requests().get(0);
        assertEquals("/app/api/v1/user/myappoints", request.path);
        assertEquals("42", request.form.get("user_id"));
        assertEquals("1", request.form.get("page"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://site.example/order/501", next.getStringExtra(BaseH5Activity.EXTRA_URL));
    }
}
