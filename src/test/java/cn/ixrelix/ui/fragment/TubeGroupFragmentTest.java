/*
 * Opens the main activity's fourth tab (试管圈) and checks that the group fragment loads the group's
 * info and a four-page pager of topic lists for one group id. Each page asks /api/v2/topic/index
 * with its own tab value the first time it is shown. Pinned and featured topics sit in a header
 * row, and a tap on a title opens TopicDetailActivity. A refresh cut off by pausing and stopping
 * the activity is asked for again on return. The controller field keeps the activity's lifecycle
 * reachable for that last test, and tap() sends touches to a row in the row's own coordinates.
 */
package cn.ixrelix.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.ui.activity.HaoyunbangActivity;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;
import stubs.apiserver.ApiServer;

/**
 * The group tab: the group's info above a pager of its topic lists (all, newest, help, featured).
 */
@RunWith(RobolectricTestRunner.class)
public class TubeGroupFragmentTest {

    /**
     * Replaced on each openGroup call, so tearDown stops only the last server started.
     */
    private ApiServer server;
    /**
     * Kept so that a test can pause, stop, restart and resume the same activity.
     */
    private ActivityController<HaoyunbangActivity> controller;
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The tab's fragment is created only after the click, so the wait is needed before its view
     * can be returned.
     */
    private View openGroup(String folder) throws Exception {
        server = AppTestSupport.startServer(folder);
        controller = Robolectric.buildActivity(HaoyunbangActivity.class,
                new Intent(context, HaoyunbangActivity.class)).setup();
        HaoyunbangActivity activity = controller.get();
        ((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        AppTestSupport.waitUntil("the tab", () -> activity.getSupportFragmentManager().findFragmentByTag("试管圈") != null
                && activity.getSupportFragmentManager().findFragmentByTag("试管圈").getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag("试管圈").getView();
    }

    /**
     * Keeps only topic list requests for this one group id, so requests to the same path without
     * that group id are not counted.
     */
    private List<ApiServer.Request> topicRequests() {
        return server.requests().stream().filter(r -> r.path.equals("/api/v2/topic/index")
                && "57b3ca81d6ce0e5d1fe16951".equals(r.form.get("quanzi_id"))).collect(Collectors.toList());
    }

    @Test
    public void showsTheGroupInfoAndItsTopicTabs() throws Exception {
        AppTestSupport.signIn(context, "42", "token-1");
        View view = openGroup("mainscreen/ok");

        TextView count = view.findViewById(R.id.tv_huaiyunrenshu);
        // The member count is the first value filled in from the info answer, so its text shows
        // the answer has been applied.
        AppTestSupport.waitUntil("the group info", () -> "1280".equals(count.getText().toString()));
        assertEquals("已怀孕人数", ((TextView) view.findViewById(R.id.tv_group_jieshao)).getText().toString());
        assertEquals(1, ((GridView) view.findViewById(R.id.gv_admin)).getAdapter().getCount());
        ApiServer.Request info = server.requests().stream()
                .filter(r -> r.path.equals("/api/v2/topic/quanzi/info")).findFirst().get();
        assertEquals("57b3ca81d6ce0e5d1fe16951", info.form.get("quanzi_id"));
        // The info request carries the group id and the signed-in token.
        assertEquals("token-1", info.form.get("accesstoken"));

        ViewPager pager = view.findViewById(R.id.vp_main);
        assertEquals(4, pager.getAdapter().getCount());
        AppTestSupport.waitUntil("the first list", () -> AppTestSupport.hasText(pager, "三十八岁一次成功"));
        // The first page is shown at once and asks with tab=all.
        assertEquals("all", topicRequests().get(0).form.get("tab"));
        // each tab asks for its own list when it is first shown
        String[] tabs = {"newest", "help", "jing"};
        for (int i = 1; i <= 3; i++) {
            pager.setCurrentItem(i);
            // Copied into an effectively final local for the lambda: after the first page's
            // request, showing page i makes i + 1 requests in all, e.g. page 1 makes 2, and its
            // request is at index 1 with tab=newest.
            int asked = i + 1;
            AppTestSupport.waitUntil("tab " + i, () -> topicRequests().size() == asked);
            assertEquals(tabs[i - 1], topicRequests().get(i).form.get("tab"));
        }
    }

    @Test
    public void pinnedAndFeaturedTopicsShowAboveTheListAndOpen() throws Exception {
        View view = openGroup("pinnedtopics");
        // The first page of the pager, whose list holds the header row.
        RecyclerView list = (RecyclerView) ((ViewPager) view.findViewById(R.id.vp_main)).getChildAt(0).findViewById(R.id.rv_main);
        AppTestSupport.waitUntil("the pinned topic", () -> AppTestSupport.hasText(list, "发帖须知"));

        // the header row, first in the list, holds the pinned topic and the featured one (jing)
        View header = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        View pinned = AppTestSupport.child(header, "发帖须知");
        assertTrue(AppTestSupport.hasText(header, "促排全程经验"));
        // Ordinary topics are not in the header, only pinned and featured ones.
        assertFalse(AppTestSupport.hasText(header, "第二次移植终于怀上了"));
        // The tap is sent to the row, not the title, because the list's rows handle the touch.
        tap(pinned, pinned.findViewById(R.id.tv_title));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", next.getStringExtra("topic_id"));
        // Scrolling to position 1 lays out the rows below the header, so the ordinary topics
        // become visible.
        list.scrollToPosition(1);
        AppTestSupport.waitUntil("the other topics below it", () -> AppTestSupport.hasText(list, "第二次移植终于怀上了"));
    }

    @Test
    public void failedOrEmptyAnswersKeepThePlaceholders() throws Exception {
        View view = openGroup("mainscreen/fail");
        AppTestSupport.waitUntil("the answers", () -> topicRequests().size() == 1 && server.requests().stream()
                .anyMatch(r -> r.path.equals("/api/v2/topic/quanzi/info")));
        // The pause gives the failed answers time to arrive, and the idle that follows runs their
        // handling, so the checks below see the final state.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The group name keeps its placeholder text when the info request fails.
        assertEquals("试管婴儿圈", ((TextView) view.findViewById(R.id.tv_group_name)).getText().toString());
        assertNotEquals("已怀孕人数", ((TextView) view.findViewById(R.id.tv_group_jieshao)).getText().toString());
        // No admins are shown after a failed answer.
        assertEquals(0, ((GridView) view.findViewById(R.id.gv_admin)).getAdapter().getCount());
        // Stopped before openGroup starts the next server, because the field is overwritten.
        server.stop();

        View empty = openGroup("mainscreen/empty");
        // The first page of the pager, where the empty status page is shown.
        View list = ((ViewPager) empty.findViewById(R.id.vp_main)).getChildAt(0);
        AppTestSupport.waitUntil("the empty page", () -> AppTestSupport.statusPage(
                list.findViewById(R.id.refresh_Layout), "暂时没有数据") != null);
    }

    @Test
    public void aTapOnATopicTitleOpensTheTopic() throws Exception {
        View view = openGroup("mainscreen/ok");
        ViewPager pager = view.findViewById(R.id.vp_main);
        AppTestSupport.waitUntil("the first list", () -> AppTestSupport.hasText(pager, "三十八岁一次成功"));
        // The row is found by its title inside the first page's list.
        View row = AppTestSupport.child(pager.getChildAt(0).findViewById(R.id.rv_main), "三十八岁一次成功");
        tap(row, row.findViewById(R.id.tv_title));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("g1", opened.getStringExtra("topic_id"));
    }

    @Test
    public void aRefreshCutOffByLeavingIsAskedForAgainOnReturn() throws Exception {
        ViewPager pager = openGroup("mainscreen/ok").findViewById(R.id.vp_main);
        AppTestSupport.waitUntil("the first list", () -> AppTestSupport.hasText(pager, "三十八岁一次成功"));
        // Number of topic requests made so far, so that only the new ones are counted.
        int asked = topicRequests().size();
        ((HybRefreshLayout) pager.getChildAt(0).findViewById(R.id.refresh_Layout)).updateListener();
        // Leaving the activity cuts the refresh off before it finishes.
        controller.pause().stop();
        controller.restart().resume();
        // Two more requests than before: the refresh that was cut off, and the one asked again on
        // return.
        AppTestSupport.waitUntil("the refresh asked again", () -> topicRequests().size() == asked + 2);
    }

    /** A finger's tap on the middle of view, sent to the row that holds it as the list sends it. */
    private static void tap(View row, View view) {
        // Both positions are in window coordinates, so their difference gives the view's place
        // inside the row.
        int[] at = new int[2];
        int[] rowAt = new int[2];
        view.getLocationInWindow(at);
        row.getLocationInWindow(rowAt);
        // With the title at x 120 in the window, the row at x 20 and a width of 80, x is 120 - 20
        // + 40 = 140.
        float x = at[0] - rowAt[0] + view.getWidth() / 2f;
        float y = at[1] - rowAt[1] + view.getHeight() / 2f;
        // Real uptime is used so the events carry ordinary timestamps; the up event comes 50 ms
        // after the down.
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the posted click handling, so the started activity is recorded before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
