/*
 * Each test starts its own ApiServer from a named resource folder before building
 * HaoyunbangActivity, and tearDown stops the server held last. Helpers read the screen back: tab
 * fetches a tab view from the TabWidget, shown returns a fragment only while it is attached, and
 * requested scans the server's log for a path. Tests that need a logged-in user store credentials
 * with signIn before opening; the others run signed out. Each getNextStartedActivity call takes
 * the next intent from the shadow's queue, so every check reads a different started screen.
 */
package cn.ixrelix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.ui.activity.advisory.MyYuYueActivity;
import cn.ixrelix.ui.activity.elves.ElvesHomeActivity;
import cn.ixrelix.ui.activity.elves.FollowUpActivity;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;
import cn.ixrelix.ui.activity.my.MessageCenterActivity;
import cn.ixrelix.ui.activity.my.PropCenterActivity;
import cn.ixrelix.ui.fragment.TubabyAskDoctorFragment;
import cn.ixrelix.ui.fragment.TubabyHomeFragment;
import cn.ixrelix.ui.fragment.TubeGroupFragment;
import cn.ixrelix.ui.fragment.my.MyFragment;
import stubs.apiserver.ApiServer;

/**
 * The main screen: its five tabs, the level-up dialog, the double back press and push payloads.
 */
@RunWith(RobolectricTestRunner.class)
public class HaoyunbangActivityTest {

    /**
     * Per test, not static: tests choose different folders, such as mainscreen/ok and
     * mainscreen/fail.
     */
    private ApiServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Null when a test fails before open is reached.
        if (server != null) {
            server.stop();
        }
    }

    private HaoyunbangActivity open(String folder, Intent intent) throws Exception {
        // The server must be running before setup, because the screen sends requests such as
        // level_up while it is being created.
        server = AppTestSupport.startServer(folder);
        return Robolectric.buildActivity(HaoyunbangActivity.class, intent).setup().get();
    }

    private HaoyunbangActivity open(String folder) throws Exception {
        return open(folder, new Intent(context, HaoyunbangActivity.class));
    }

    private static View tab(HaoyunbangActivity activity, int index) {
        return ((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(index);
    }

    private static Fragment shown(HaoyunbangActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment still registered under its tag but not added, or detached, counts as not
        // shown and gives null.
        return fragment != null && fragment.isAdded() && !fragment.isDetached() ? fragment : null;
    }

    private boolean requested(String path) {
        for (ApiServer.Request request : server.requests()) {
            if (request.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void opensOnHomeAndShowsTheLevelUpDialog() throws Exception {
        // Signing in before open makes the level_up request carry token-1.
        AppTestSupport.signIn(context, "42", "token-1");
        HaoyunbangActivity activity = open("mainscreen/ok");

        TabWidget tabs = activity.findViewById(android.R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        assertTrue(AppTestSupport.hasText(tab(activity, 0), "首页"));
        assertTrue(AppTestSupport.hasText(tab(activity, 4), "我"));
        assertTrue(shown(activity, "首页") instanceof TubabyHomeFragment);

        // The dialog appears only after the level_up answer comes back, so this polls for it.
        AppTestSupport.waitUntil("the level-up dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppTestSupport.hasText(dialog.getWindow().getDecorView(), "升级啦！"));
        assertTrue(AppTestSupport.hasText(dialog.getWindow().getDecorView(), "恭喜升到3级"));
        ApiServer.Request request = server.requests().stream()
                .filter(r -> r.path.equals("/api/v2/user/level_up")).findFirst().get();
        assertEquals("token-1", request.form.get("accesstoken"));

        // level 3: "more privileges" leads to the prop center
        AppTestSupport.click(dialog.findViewById(R.id.bottom_text));
        assertFalse(dialog.isShowing());
        assertEquals(PropCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allFiveTabsShowSideBySideWithTheirWords() throws Exception {
        HaoyunbangActivity activity = open("mainscreen/ok");
        // Runs pending layout work so the tab positions below are measured after layout.
        shadowOf(Looper.getMainLooper()).idle();

        String[] words = {"首页", "问医生", "精灵", "试管圈", "我"};
        // Right edge of the previous tab; each tab must start at or after it, so the five lie left
        // to right without overlap.
        int right = 0;
        for (int i = 0; i < words.length; i++) {
            TextView text = tab(activity, i).findViewById(R.id.tv_tab_text);
            Rect drawn = new Rect();
            assertEquals(words[i], text.getText().toString());
            assertTrue(words[i], text.getGlobalVisibleRect(drawn) && drawn.width() > 0 && drawn.height() > 0);
            assertTrue(words[i], drawn.left >= right);
            right = drawn.right;
            // the open tab, here the home tab, is told apart by its colour
            assertEquals(words[i], i == 0, text.getCurrentTextColor() != ((TextView) tab(activity, 1).findViewById(R.id.tv_tab_text)).getCurrentTextColor());
        }
    }

    @Test
    public void noLevelUpDialogWhenTheAnswerFails() throws Exception {
        open("mainscreen/fail");
        // After the request is seen, 300 ms and one idle let the failed answer come back and be
        // handled before checking that no dialog was shown.
        AppTestSupport.waitUntil("the level-up answer", () -> requested("/api/v2/user/level_up"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachTabShowsItsFragmentAndMeAsksForLogin() throws Exception {
        HaoyunbangActivity activity = open("mainscreen/ok");

        AppTestSupport.click(tab(activity, 1));
        // Also waits for 促排 in the fragment's view, so its content has loaded, not just the
        // fragment.
        AppTestSupport.waitUntil("ask doctor", () -> shown(activity, "问医生") instanceof TubabyAskDoctorFragment
                && AppTestSupport.hasText(shown(activity, "问医生").getView(), "促排"));

        // the sprite tab is never selected: it opens the sprite's home
        AppTestSupport.click(tab(activity, 2));
        assertEquals(ElvesHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.click(tab(activity, 3));
        AppTestSupport.waitUntil("group", () -> shown(activity, "试管圈") instanceof TubeGroupFragment);
        assertTrue(tab(activity, 3).isSelected());
        assertFalse(tab(activity, 1).isSelected());

        // nobody logged in: "me" goes to login and the tab stays where it was
        AppTestSupport.click(tab(activity, 4));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.ixrelix.ui.activity.login.LoginActivity", login.getComponent().getClassName());
        // LoginActivity is opened with get_code_type 2.
        assertEquals(2, login.getIntExtra("get_code_type", -1));
        shadowOf(Looper.getMainLooper()).idle();
        // The me fragment is never attached, and the group tab stays the selected one.
        assertNull(shown(activity, "我"));
        assertTrue(shown(activity, "试管圈") instanceof TubeGroupFragment);
        assertTrue(tab(activity, 3).isSelected());
    }

    @Test
    public void meTabOpensMessagesAndAppointmentsWhenLoggedIn() throws Exception {
        AppTestSupport.signIn(context, "42", "token-1");
        HaoyunbangActivity activity = open("mainscreen/ok");

        AppTestSupport.click(tab(activity, 4));
        AppTestSupport.waitUntil("me", () -> shown(activity, "我") instanceof MyFragment);
        // Signed in, the me tab opens in place and starts no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        AppTestSupport.click(shown(activity, "我").getView().findViewById(R.id.tv_message_center));
        assertEquals(MessageCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.click(shown(activity, "我").getView().findViewById(R.id.tv_my_yuyue));
        assertEquals(MyYuYueActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondBackPressLeaves() throws Exception {
        HaoyunbangActivity activity = open("mainscreen/ok");

        activity.onBackPressed();
        // The first press only shows the toast and leaves the screen open.
        assertEquals(context.getString(R.string.back_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        Intent exit = shadowOf(activity).getNextStartedActivity();
        // The second press finishes the screen and starts HaoyunbangActivity again with exit set
        // to true.
        assertEquals(HaoyunbangActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("exit", false));
    }

    @Test
    public void pushPayloadOpensItsScreen() throws Exception {
        Intent intent = new Intent(context, HaoyunbangActivity.class);
        intent.putExtra("json", "{\"type\":\"reply\",\"topic_id\":\"t9\",\"author_id\":\"a3\",\"floor_num\":5}");
        HaoyunbangActivity activity = open("mainscreen/ok", intent);

        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("t9", topic.getStringExtra("topic_id"));
        assertEquals("a3", topic.getStringExtra("author_id"));
        // floor_num from the payload is passed on as the reply_floor extra.
        assertEquals(5, topic.getIntExtra("reply_floor", 0));
        // The sprite banner stays hidden for a payload that is not a sprite message.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_main_elves).getVisibility());
    }

    @Test
    public void elvesPushShowsTheBannerAndBadPayloadIsIgnored() throws Exception {
        Intent intent = new Intent(context, HaoyunbangActivity.class);
        intent.putExtra("json", "{\"isElves\":true,\"category\":\"followUp\",\"msg\":\"该复诊啦\"}");
        HaoyunbangActivity activity = open("mainscreen/ok", intent);

        assertEquals(FollowUpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_main_elves).getVisibility());
        assertTrue(AppTestSupport.hasText(activity.findViewById(R.id.rl_main_elves), "该复诊啦"));
        // Stopped here because the second open replaces the server field, and tearDown would then
        // stop only the second server.
        server.stop();

        // The same intent is reused, so only the json extra changes.
        intent.putExtra("json", "not a payload");
        HaoyunbangActivity second = open("mainscreen/ok", intent);
        // A payload that is not JSON starts no screen, and the main screen is still built with its
        // tab host.
        assertNull(shadowOf(second).getNextStartedActivity());
        assertNotNull(second.findViewById(R.id.tabhost));
    }
}
