/*
 * Checks the first tab of the main activity, the recommended feed. The feed is asked with the
 * signed-in token, page 1 and limit 20; its header then loads the good news (/api/v2/topic/index
 * with tab=pregnant) and one room_list. An advert row shows its title and opens its link, and
 * loading page 2 appends rows after dropping the placeholder. A failed feed shows an error page
 * whose tap asks again, and an empty feed leaves zero rows and no error page. openHome starts the
 * server for a folder and returns the fragment without any tab click, because this tab is shown on
 * setup.
 */
package cn.ixrelix.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.dao.HomeFeedBean;
import cn.ixrelix.ui.activity.HaoyunbangActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import stubs.apiserver.ApiServer;

/**
 * The home tab: the recommended feed under its header, with the good news and the live rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class TubabyHomeFragmentTest {

    /**
     * Started by openHome, so tearDown assumes the test called it.
     */
    private ApiServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The fragment tagged 首页 exists as soon as setup returns, since it is the tab shown first.
     */
    private TubabyHomeFragment openHome(String folder) throws Exception {
        server = AppTestSupport.startServer(folder);
        HaoyunbangActivity activity = Robolectric.buildActivity(HaoyunbangActivity.class,
                new Intent(context, HaoyunbangActivity.class)).setup().get();
        return (TubabyHomeFragment) activity.getSupportFragmentManager().findFragmentByTag("首页");
    }

    private List<ApiServer.Request> requests(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    @Test
    public void showsTheFeedWithGoodNewsAndLiveRooms() throws Exception {
        // Signed in before the activity is built, so the first feed request already carries
        // token-1.
        AppTestSupport.signIn(context, "42", "token-1");
        TubabyHomeFragment home = openHome("mainscreen/ok");
        View view = home.getView();

        AppTestSupport.waitUntil("the feed", () -> AppTestSupport.hasText(view, "移植后第十天的经验")
                && AppTestSupport.hasText(view, "促排第五天日记"));
        assertTrue(AppTestSupport.hasText(view, "为你推荐"));
        // The first recorded feed request is the page 1 load.
        ApiServer.Request feed = requests("/api/v2/user/recommand").get(0);
        assertEquals("token-1", feed.form.get("accesstoken"));
        assertEquals("1", feed.form.get("page"));
        assertEquals("20", feed.form.get("limit"));

        // the header declares the good news (/topic/index) and the live rooms (room_list)
        AppTestSupport.waitUntil("good news and live rooms", () -> AppTestSupport.hasText(view, "三十八岁一次成功")
                && AppTestSupport.hasText(view, "移植后注意事项"));
        assertEquals("pregnant", requests("/api/v2/topic/index").get(0).form.get("tab"));
        // Exactly one room_list request: the header asks for the live rooms once.
        assertEquals(1, requests("/app/api/v1/user/room_list").size());
    }

    @Test
    public void anAdvertRowShowsAsAnAdvertAndOpensItsLink() throws Exception {
        // The "homeadvert" folder's feed contains an advert row.
        TubabyHomeFragment home = openHome("homeadvert");
        RecyclerView list = home.getView().findViewById(R.id.rv_tubaby_main);
        AppTestSupport.waitUntil("the advert", () -> AppTestSupport.child(list, "春季体检优惠") != null);

        View advert = AppTestSupport.child(list, "春季体检优惠");
        assertEquals("春季体检优惠", ((TextView) advert.findViewById(R.id.tv_small_title)).getText().toString());
        // The tap goes to ll_advert_main, the advert's clickable container, not to the title text.
        AppTestSupport.click(advert.findViewById(R.id.ll_advert_main));
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://site.example/ad/7", next.getStringExtra(BaseH5Activity.EXTRA_URL));

        // the next page drops its placeholder, here its first row, and adds its other rows
        home.loadData(2);
        // The adapter's data list is read directly, so the check does not depend on which rows are
        // laid out.
        AppTestSupport.waitUntil("the next page", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertTrue(rows.get(2) instanceof HomeFeedBean);
        assertEquals("移植后第十天的经验", ((HomeFeedBean) rows.get(2)).getTitle());
    }

    @Test
    public void failedFeedOffersARetryAndAnEmptyOneShowsNoRows() throws Exception {
        // With the "fail" answers the feed request fails and the refresh layout shows the error
        // status page.
        TubabyHomeFragment home = openHome("mainscreen/fail");
        View refresh = home.getView().findViewById(R.id.refresh_tubaby_Layout);
        AppTestSupport.waitUntil("the error page", () -> AppTestSupport.statusPage(refresh, "出错咯...点击刷新试试？") != null);
        AppTestSupport.click(AppTestSupport.statusPage(refresh, "出错咯...点击刷新试试？"));
        // Two feed requests: the first load and the retry started by the tap.
        AppTestSupport.waitUntil("the retry", () -> requests("/api/v2/user/recommand").size() == 2);
        // Stopped before openHome starts the next server, because the field is overwritten and
        // tearDown stops only the last one.
        server.stop();

        home = openHome("mainscreen/empty");
        RecyclerView list = home.getView().findViewById(R.id.rv_tubaby_main);
        // The request being recorded does not mean its answer has been handled yet.
        AppTestSupport.waitUntil("the feed", () -> requests("/api/v2/user/recommand").size() == 1);
        // The pause gives the answer time to arrive, and the idle that follows runs its handling
        // on the main thread, so the row count checked is the final one.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // An empty answer is not treated as a failure, so no error page appears.
        assertNull(AppTestSupport.statusPage(home.getView().findViewById(R.id.refresh_tubaby_Layout), "出错咯...点击刷新试试？"));
    }
}
