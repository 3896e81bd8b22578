package cn.ixrelix.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabWidget;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.ui.activity.HaoyunbangActivity;
import stubs.apiserver.ApiServer;

/**
 * The ask-doctor tab: its tags from the clinic server make a pager of question lists, one per tag.
 */
@RunWith(RobolectricTestRunner.class)
public class TubabyAskDoctorFragmentTest {

    private ApiServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        server.stop();
    }

    private View openAskDoctor(String folder) throws Exception {
        server = AppTestSupport.startServer(folder);
        HaoyunbangActivity activity = Robolectric.buildActivity(HaoyunbangActivity.class,
                new Intent(context, HaoyunbangActivity.class)).setup().get();
        AppTestSupport.click(((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(1));
        AppTestSupport.waitUntil("the tab", () -> activity.getSupportFragmentManager().findFragmentByTag("问医生") != null
                && activity.getSupportFragmentManager().findFragmentByTag("问医生").getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag("问医生").getView();
    }

    private List<ApiServer.Request> requests(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    @Test
    public void tagsMakeAPagerOfQuestionLists() throws Exception {
        View view = openAskDoctor("mainscreen/ok");

        AppTestSupport.waitUntil("the pages", () -> requests("/forum/topic/hsyclist").stream()
                .filter(r -> r.query.contains("page=1&")).count() == 3);
        ViewPager pager = view.findViewById(R.id.vp_main);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("全部", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("促排", pager.getAdapter().getPageTitle(1).toString());
        assertEquals("移植", pager.getAdapter().getPageTitle(2).toString());
        // each page asks for its own tag's questions
        List<String> queries = requests("/forum/topic/hsyclist").stream()
                .map(r -> URLDecoder.decode(r.query, StandardCharsets.UTF_8)).collect(Collectors.toList());
        assertTrue(queries.stream().anyMatch(q -> !q.contains("tags=")));
        assertTrue(queries.contains("userId=&page=1&size=20&from=app&seekHelpType=doctor&tags=促排卵,卵泡"));
        assertTrue(queries.contains("userId=&page=1&size=20&from=app&seekHelpType=doctor&tags=移植"));
        AppTestSupport.waitUntil("the questions", () -> AppTestSupport.hasText(view, "促排打针后肚子胀正常吗"));
        assertTrue(AppTestSupport.hasText(view, "王医生  主任医师   市妇幼"));
    }

    @Test
    public void failedOrEmptyTagsBuildNoPager() throws Exception {
        // no answer from the clinic server: the retry page
        View view = openAskDoctor("mainscreen/fail");
        View refresh = view.findViewById(R.id.rl_refreash);
        AppTestSupport.waitUntil("the retry page",
                () -> AppTestSupport.statusPage(refresh, "数据是空的哦,可能是网络的问题请重新尝试一下~") != null);
        AppTestSupport.click(AppTestSupport.statusPage(refresh, "数据是空的哦,可能是网络的问题请重新尝试一下~"));
        AppTestSupport.waitUntil("the retry", () -> requests("/hsyc/patient/home").size() == 2);
        server.stop();

        // no tags: a toast, and no pages
        View empty = openAskDoctor("mainscreen/empty");
        AppTestSupport.waitUntil("the toast", () -> "数据是空的哦,请重新尝试一下~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ((ViewPager) empty.findViewById(R.id.vp_main)).getAdapter());
        assertTrue(requests("/forum/topic/hsyclist").isEmpty());
    }
}
