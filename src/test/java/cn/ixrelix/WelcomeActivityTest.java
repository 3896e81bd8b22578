package cn.ixrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import cn.ixrelix.ui.activity.HaoyunbangActivity;
import cn.ixrelix.ui.activity.group.TopicDetailActivity;
import cn.ixrelix.ui.activity.login.TubeStateDetailActivity;
import cn.ixrelix.ui.activity.other.ProtocolActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.util.PrefsUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.apiserver.ApiServer;

/**
 * The splash as the launcher starts it: intro, consent dialogs, where it goes next and the ad,
 * with the API stand-in answering from src/test/resources/start. Frames come only as the test
 * moves the clock, so the 2 s intro takes 2 s of app time as on a phone, and Fresco decodes the
 * ad image for real (native graphics, its native memory given by the host).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowNativeMemoryChunk.class, instrumentedPackages = "com.facebook.imagepipeline.memory")
public class WelcomeActivityTest {

    /**
     * Static because startServer runs once per class and every test shares the same server.
     */
    private static ApiServer server;

    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // The helper also replaces the app's request queue and waits while another run holds the
        // ports.
        server = AppTestSupport.startServer("start");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Keeps earlier tests' requests out of checks such as the empty log in the onboarding test
        // and the request order in the ad test.
        server.clearRequests();
        ShadowChoreographer.setPaused(true);
    }

    /**
     * isFirstAPP 0 shows the consent dialog and 1 skips it; IS_START false leads to onboarding and
     * true to the main screen; AD_ENABLED turns on the ad request. commit writes synchronously, so
     * the next launch reads these values.
     */
    private void prefs(int isFirstApp, boolean isStart, boolean adEnabled) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("isFirstAPP", isFirstApp)
                .putBoolean(PrefsUtil.IS_START, isStart).putBoolean(PrefsUtil.AD_ENABLED, adEnabled).commit();
    }

    /**
     * Uses the launcher's own intent, with an optional deep link as its data, and takes the
     * activity through setup until it is resumed.
     */
    private WelcomeActivity launch(Uri link) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.setData(link);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the first frame attaches the views
        return activity;
    }

    /** Runs the 2 s intro animation to its end. */
    private static void intro() {
        // The extra 100 ms lets work posted as the intro ends also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls walk through the
     * started activities in order and then give null.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Agreeing stores isFirstAPP 1, opens onboarding and finishes. The next launch shows no new
     * dialog and goes straight on, because the latest dialog is still the first one.
     */
    @Test
    public void agreeGoesOnAndIsRemembered() {
        prefs(0, false, false);
        WelcomeActivity first = launch(null);
        intro();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        AppTestSupport.click(tips.findViewById(R.id.btn_agree));
        assertFalse(tips.isShowing());
        assertEquals(1, PrefsUtil.getInt(app, "isFirstAPP", 0));
        assertEquals(TubeStateDetailActivity.class.getName(), next(first));
        assertTrue(first.isFinishing());

        WelcomeActivity second = launch(null);
        intro();
        assertSame(tips, ShadowDialog.getLatestDialog());
        assertEquals(TubeStateDetailActivity.class.getName(), next(second));
    }

    /**
     * The agreement link opens the protocol screen and leaves the dialog up. The first disagree
     * swaps in a reminder with its own link, and the second disagree finishes the splash with
     * nothing started.
     */
    @Test
    public void disagreeTwiceFinishesWithoutConsent() {
        prefs(0, false, false);
        WelcomeActivity activity = launch(null);
        intro();
        Dialog tips = ShadowDialog.getLatestDialog();
        AppTestSupport.click(tips.findViewById(R.id.user_agreement));
        Intent protocol = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        ProtocolActivity shown = Robolectric.buildActivity(ProtocolActivity.class, protocol).setup().get();
        assertTrue(((TextView) shown.findViewById(R.id.protocol_body)).getText().toString().startsWith("一、免责声明"));

        AppTestSupport.click(tips.findViewById(R.id.btn_disagree));
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertNotSame(tips, reminder);
        assertFalse(tips.isShowing());
        assertEquals(app.getString(R.string.reminder_two), ((TextView) reminder.findViewById(R.id.tips_content)).getText());
        AppTestSupport.click(reminder.findViewById(R.id.user_agreement));
        assertEquals(ProtocolActivity.class.getName(), next(activity));

        AppTestSupport.click(reminder.findViewById(R.id.btn_disagree));
        assertTrue(activity.isFinishing());
        // Default -1 means the check needs the stored 0 to remain, so consent stays unrecorded.
        assertEquals(0, PrefsUtil.getInt(app, "isFirstAPP", -1));
        assertNull(next(activity));
    }

    /**
     * With IS_START true, agreeing on the reminder after one disagree goes to the main screen.
     */
    @Test
    public void agreeOnTheSecondNoticeGoesOn() {
        prefs(0, true, false);
        WelcomeActivity activity = launch(null);
        intro();
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree));
        Dialog reminder = ShadowDialog.getLatestDialog();
        AppTestSupport.click(reminder.findViewById(R.id.btn_agree));
        assertFalse(reminder.isShowing());
        assertEquals(1, PrefsUtil.getInt(app, "isFirstAPP", 0));
        assertEquals(HaoyunbangActivity.class.getName(), next(activity));
    }

    @Test
    public void firstRunGoesToOnboardingLaterRunToMain() {
        prefs(1, false, false);
        WelcomeActivity first = launch(null);
        intro();
        Intent onboarding = shadowOf(first).getNextStartedActivity();
        assertEquals(TubeStateDetailActivity.class.getName(), onboarding.getComponent().getClassName());
        // Default true means the extra must be present and set to false.
        assertFalse(onboarding.getBooleanExtra("state_selection_change", true));
        assertTrue(first.isFinishing());

        prefs(1, true, false);
        WelcomeActivity later = launch(null);
        intro();
        assertEquals(HaoyunbangActivity.class.getName(), next(later));
        assertTrue(later.isFinishing());
        // With isFirstAPP 1 no dialog appears, and with the ad off no request is sent.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.requests().isEmpty());
    }

    /**
     * The link's topic_id query value reaches the topic screen, which starts before the main
     * screen.
     */
    @Test
    public void launchWithLinkIsRouted() {
        prefs(1, true, false);
        AppTestSupport.signIn(app, "42", "token-1");
        WelcomeActivity activity = launch(Uri.parse("mlink://topicDetail?topic_id=7&type=topic"));
        intro();
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("7", topic.getStringExtra("topic_id"));
        assertEquals(HaoyunbangActivity.class.getName(), next(activity));
    }

    /** Launches with the ad on and waits until its image has loaded (the ad then takes taps). */
    private WelcomeActivity launchWithAd() throws InterruptedException {
        prefs(1, true, true);
        AppTestSupport.signIn(app, "42", "token-1");
        // The phase and the signed-in token come back as form fields of the ad request.
        PrefsUtil.setPhase(app, 3);
        WelcomeActivity activity = launch(null);
        View ad = activity.findViewById(R.id.iv_ad);
        // Polls because the image arrives from another thread, so idling the main looper alone is
        // not enough.
        AppTestSupport.waitUntil("ad image loaded", ad::hasOnClickListeners);
        return activity;
    }

    @Test
    public void adIsShownAndSkipGoesToMainOnce() throws Exception {
        WelcomeActivity activity = launchWithAd();
        // The ad query is the first request and the image fetch is the second.
        ApiServer.Request request = server.requests().get(0);
        assertEquals("/api/v2/other/shanping", request.path);
        assertEquals("token-1", request.form.get("accesstoken"));
        assertEquals("user_index", request.form.get("type"));
        assertEquals("1", request.form.get("v"));
        assertEquals("3", request.form.get("phase"));
        assertEquals("/splash/ad.png", server.requests().get(1).path);

        intro();
        // After the intro the skip control shows and nothing has started yet, so the ad holds the
        // screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_pass).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.v_interrupt).getVisibility());
        assertNull(next(activity));

        AppTestSupport.click(activity.findViewById(R.id.ll_pass));
        assertEquals(HaoyunbangActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
        // Four more seconds start nothing, so the ad timer does not open the main screen a second
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(next(activity));
    }

    /**
     * The ad stays up for between 2.8 and 3.1 s after the intro, then opens the main screen by
     * itself; a skip tap after that starts nothing.
     */
    @Test
    public void adTimerGoesToMainAfterItsDuration() throws Exception {
        WelcomeActivity activity = launchWithAd();
        intro();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2800));
        assertNull(next(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(HaoyunbangActivity.class.getName(), next(activity));
        AppTestSupport.click(activity.findViewById(R.id.ll_pass));
        assertNull(next(activity));
    }

    @Test
    public void adTapOpensItsLinkAndFinishes() throws Exception {
        WelcomeActivity activity = launchWithAd();
        View ad = activity.findViewById(R.id.iv_ad);
        // A tap during the intro does nothing.
        AppTestSupport.click(ad);
        assertNull(next(activity));

        intro();
        AppTestSupport.click(ad);
        // After the intro, a tap opens the ad's link in the web screen, then the main screen, and
        // finishes; the timer adds nothing afterwards.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.app.example/activity/1", web.getStringExtra(BaseH5Activity.EXTRA_URL));
        assertEquals(HaoyunbangActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(next(activity));
    }
}
