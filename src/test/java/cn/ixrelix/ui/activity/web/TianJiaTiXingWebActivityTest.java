package cn.ixrelix.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.dao.db.AlarmDB;

@RunWith(RobolectricTestRunner.class)
public class TianJiaTiXingWebActivityTest {

    public static class Events {
        final List<HaoEvent> events = new ArrayList<>();

        @Subscribe
        public void on(HaoEvent event) {
            events.add(event);
        }
    }

    @Test
    public void savingOnThePageSchedulesTheReminderAndCloses() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, TianJiaTiXingWebActivity.class);
        intent.putExtra(TianJiaTiXingWebActivity.BUNDLE_URL_KEY, "https://web.example/alarm/add");
        TianJiaTiXingWebActivity activity = Robolectric.buildActivity(TianJiaTiXingWebActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.pwv_WebView);
        assertEquals("https://web.example/alarm/add", shadowOf(web).getLastLoadedUrl());

        AppTestSupport.click(activity.findViewById(R.id.right_btn2));
        assertEquals("javascript:callSave()", shadowOf(web).getLastLoadedUrl());

        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            TianJiaTiXingWebActivity.JsBridge bridge =
                    (TianJiaTiXingWebActivity.JsBridge) shadowOf(web).getJavascriptInterface("JavascriptInterface");
            bridge.closeCallBack("alarm-1", "吃药", "2099-12-20", new String[0], 0, "08:30");
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(events);
        }

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(am).getNextScheduledAlarm());
        assertEquals("add_alarm", events.events.get(0).getEventType());
        assertEquals("吃药", ((AlarmDB) events.events.get(0).getData()).getTitle());
        assertTrue(activity.isFinishing());
    }
}
