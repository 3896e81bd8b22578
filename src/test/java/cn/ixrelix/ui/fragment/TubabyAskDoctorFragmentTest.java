/*
 * Opens the main activity, switches to its second tab (问医生) and checks how the ask-doctor fragment
 * turns the clinic server's tags into pages. With the "ok" answers, three tags make three pages,
 * and each page asks /forum/topic/hsyclist for its own tag's first page. The entry words and the
 * search field each start their screen when touched. A failed answer shows a retry page whose tap
 * asks again, and an empty answer shows a toast and builds no pager. openAskDoctor starts a fresh
 * server for each folder, and requests() reads what that server has recorded.
 */
package cn.ixrelix.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.ui.activity.HaoyunbangActivity;
import cn.ixrelix.ui.activity.advisory.FindHospitalActivity;
import cn.ixrelix.ui.activity.advisory.HaoHospitalActivity;
import cn.ixrelix.ui.activity.advisory.HospitalTabActivity;
import cn.ixrelix.ui.activity.home.HomeSearchActivity;
import stubs.apiserver.ApiServer;

/**
 * The ask-doctor tab: its tags from the clinic server make a pager of question lists, one per tag.
 */
@RunWith(RobolectricTestRunner.class)
public class TubabyAskDoctorFragmentTest {

    /**
     * Replaced on each openAskDoctor call, so tearDown stops only the last server started.
     */
    private ApiServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The tab's fragment is created only after the tab click, so the wait is needed before its
     * view can be returned.
     */
    private View openAskDoctor(String folder) throws Exception {
        server = AppTestSupport.startServer(folder);
        HaoyunbangActivity activity = Robolectric.buildActivity(HaoyunbangActivity.class,
                new Intent(context, HaoyunbangActivity.class)).setup().get();
        AppTestSupport.click(((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(1));
        // Both checks are needed: the fragment can be found by its tag before its view has been
        // created.
        AppTestSupport.waitUntil("the tab", () -> activity.getSupportFragmentManager().findFragmentByTag("问医生") != null
                && activity.getSupportFragmentManager().findFragmentByTag("问医生").getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag("问医生").getView();
    }

    /**
     * Matches the path exactly and returns the requests in the order the server recorded them.
     */
    private List<ApiServer.Request> requests(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    @Test
    public void tagsMakeAPagerOfQuestionLists() throws Exception {
        View view = openAskDoctor("mainscreen/ok");

        // Three first-page requests, one per tag; the trailing "&" keeps a query such as
        // "page=10&" from counting.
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
        // The 全部 page sends no tags parameter at all.
        assertTrue(queries.stream().anyMatch(q -> !q.contains("tags=")));
        // The query is URL-decoded first, so the tag list can be compared as plain text; this
        // page's tags value holds two words joined by a comma, while its title shows only 促排.
        assertTrue(queries.contains("userId=&page=1&size=20&from=app&seekHelpType=doctor&tags=促排卵,卵泡"));
        assertTrue(queries.contains("userId=&page=1&size=20&from=app&seekHelpType=doctor&tags=移植"));
        AppTestSupport.waitUntil("the questions", () -> AppTestSupport.hasText(view, "促排打针后肚子胀正常吗"));
        assertTrue(AppTestSupport.hasText(view, "王医生  主任医师   市妇幼"));
    }

    /** A finger tap at the middle of view, as the screen gets it. */
    private static void touch(View view) {
        // getLocationInWindow fills the array with the view's left and top in window coordinates.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // With the view's left at 100 and a width of 60, x is 100 + 30 = 130. These are window
        // coordinates because the events go to the root view.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        // Sending a down and an up event through the root lets whatever view is on top at that
        // point take the tap, as a real finger would.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handlers that were posted to the main thread, so the started activity is
        // recorded before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth first and returns the first TextView whose whole text equals text, or null; a
     * null result makes touch fail with a NullPointerException.
     */
    private static View word(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = word(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "h640dp") // on the default 470dp the main screen's sprite button floats over 找医院
    public void theEntriesOpenTheirScreensByTouch() throws Exception {
        // The host activity is read from the fragment view's context so that its started intents
        // can be checked.
        View view = openAskDoctor("mainscreen/ok");
        ShadowActivity activity = shadowOf((Activity) view.getContext());
        touch(word(view, "找医生"));
        assertEquals(HaoHospitalActivity.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());
        touch(word(view, "诊疗服务"));
        assertEquals(HospitalTabActivity.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());
        touch(word(view, "找医院"));
        assertEquals(FindHospitalActivity.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());
        // the search field opens the search screen on the first tap
        touch(view.findViewById(R.id.et_search));
        assertEquals(HomeSearchActivity.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedOrEmptyTagsBuildNoPager() throws Exception {
        // no answer from the clinic server: the retry page
        View view = openAskDoctor("mainscreen/fail");
        // rl_refreash is the container in which the status pages are looked for.
        View refresh = view.findViewById(R.id.rl_refreash);
        AppTestSupport.waitUntil("the retry page",
                () -> AppTestSupport.statusPage(refresh, "数据是空的哦,可能是网络的问题请重新尝试一下~") != null);
        AppTestSupport.click(AppTestSupport.statusPage(refresh, "数据是空的哦,可能是网络的问题请重新尝试一下~"));
        // Two home requests: the first load and the one started by the retry tap.
        AppTestSupport.waitUntil("the retry", () -> requests("/hsyc/patient/home").size() == 2);
        // Stopped here because the next openAskDoctor overwrites the server field, and tearDown
        // would then stop only the new server.
        server.stop();

        // no tags: a toast, and no pages
        View empty = openAskDoctor("mainscreen/empty");
        AppTestSupport.waitUntil("the toast", () -> "数据是空的哦,请重新尝试一下~".equals(ShadowToast.getTextOfLatestToast()));
        // No adapter is set, so no pager was built.
        assertEquals(null, ((ViewPager) empty.findViewById(R.id.vp_main)).getAdapter());
        // With no tags, no question list is ever asked for.
        assertTrue(requests("/forum/topic/hsyclist").isEmpty());
    }
}
