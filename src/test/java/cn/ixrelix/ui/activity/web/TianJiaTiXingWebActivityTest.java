/*
 * Tests TianJiaTiXingWebActivity, a web page for adding a reminder. The native save button asks
 * the page to save, and the page answers through the JavaScript bridge's closeCallBack. After that
 * answer the activity stores the reminder, schedules alarms, posts an add_alarm event and
 * finishes. pageSaves plays the page's part by calling the bridge directly, and the second test
 * checks the stored weekdays and one weekly alarm for each chosen weekday.
 */
package cn.ixrelix.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.dao.db.AlarmDB;

@RunWith(RobolectricTestRunner.class)
public class TianJiaTiXingWebActivityTest {

    /**
     * Records every HaoEvent posted on the default EventBus while it is registered; the test
     * registers it only around the save, so events from other steps are not captured.
     */
    public static class Events {
        final List<HaoEvent> events = new ArrayList<>();

        @Subscribe
        public void on(HaoEvent event) {
            events.add(event);
        }
    }

    /**
     * The Robolectric application context, used both to build intents and to reach the alarm and
     * notification services.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the activity through resume with the page URL under BUNDLE_URL_KEY.
     */
    private TianJiaTiXingWebActivity start() {
        Intent intent = new Intent(context, TianJiaTiXingWebActivity.class);
        intent.putExtra(TianJiaTiXingWebActivity.BUNDLE_URL_KEY, "https://web.example/alarm/add");
        return Robolectric.buildActivity(TianJiaTiXingWebActivity.class, intent).setup().get();
    }

    /** The page saves a reminder through the bridge's closeCallBack. */
    private static void pageSaves(TianJiaTiXingWebActivity activity, String id, String[] weekdays) {
        ((TianJiaTiXingWebActivity.JsBridge) shadowOf(activity.pwv_WebView).getJavascriptInterface("JavascriptInterface"))
                .closeCallBack(id, "吃药", "2099-12-20", weekdays, weekdays.length > 0 ? 1 : 0, "08:30");
        // Idling the main looper runs any work the bridge call posted to the main thread before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savingOnThePageSchedulesTheReminderAndCloses() {
        TianJiaTiXingWebActivity activity = start();
        WebView web = (WebView) activity.findViewById(R.id.pwv_WebView);
        // The page URL from the extra is loaded as is.
        assertEquals("https://web.example/alarm/add", shadowOf(web).getLastLoadedUrl());

        AppTestSupport.click(activity.findViewById(R.id.right_btn2));
        // The save button does not save natively; it loads a javascript: URL that runs the page's
        // callSave function.
        assertEquals("javascript:callSave()", shadowOf(web).getLastLoadedUrl());

        Events events = new Events();
        EventBus.getDefault().register(events);
        // Unregistering in finally keeps the subscriber off the default bus in later tests even if
        // the save throws.
        try {
            pageSaves(activity, "alarm-1", new String[0]);
        } finally {
            EventBus.getDefault().unregister(events);
        }

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // At least one alarm has been scheduled for the reminder.
        assertNotNull(shadowOf(am).getNextScheduledAlarm());
        // The first captured event is the add_alarm event, and it carries the saved AlarmDB with
        // the title the page sent.
        assertEquals("add_alarm", events.events.get(0).getEventType());
        assertEquals("吃药", ((AlarmDB) events.events.get(0).getData()).getTitle());
        // Saving finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReminderOnChosenWeekdaysIsKeptAndRingsOnThoseDaysOnly() {
        // Weekdays are given as the strings 1, 3 and 5; the assertion below shows they map to
        // Monday, Wednesday and Friday.
        pageSaves(start(), "alarm-2", new String[]{"1", "3", "5"});

        // The reminder is stored through LitePal and can be found by its alarm_id.
        List<AlarmDB> kept = DataSupport.where("alarm_id = ?", "alarm-2").find(AlarmDB.class);
        assertEquals("吃药", kept.get(0).getTitle());
        // getWeekForArray returns the weekdays in the order they were saved.
        assertEquals(Arrays.asList("1", "3", "5"), Arrays.asList(kept.get(0).getWeekForArray()));

        TreeSet<Integer> days = new TreeSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Each alarm repeats every seven days, one alarm per chosen weekday.
            assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            // The hour is read in the default time zone and matches the 08:30 time the page sent.
            assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
            days.add(at.get(Calendar.DAY_OF_WEEK));
        }
        // The trigger days must be exactly these three; a missing or extra weekday fails the test.
        assertEquals(new TreeSet<>(Arrays.asList(Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY)), days);
        // Saving also creates a notification channel with the id alarm.
        assertNotNull(((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("alarm"));
    }
}
