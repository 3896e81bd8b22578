/*
 * Saves a reminder and registers it with AlarmManager so that AlarmReceiver posts a notification
 * at the reminder's time. schedule is the entry point: it persists the alarm, makes sure the
 * notification channel exists, and cancels every slot the alarm could occupy. It then registers
 * either one one-shot alarm or one weekly repeating alarm per chosen weekday. buildPendingIntent
 * gives each slot its own request code, and triggerTime picks the first matching future moment.
 * When an alarm fires, the receiver reads the title and id extras that buildPendingIntent put in.
 */
package cn.ixrelix.util;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import java.util.Calendar;

import cn.ixrelix.R;
import cn.ixrelix.dao.db.AlarmDB;
import cn.ixrelix.ui.activity.HaoyunbangActivity;

/**
 * 提醒闹钟：保存提醒，在提醒的日期和时间发通知；设置了重复的星期（1 周一 … 7 周日）则每周这几天同一时间提醒
 */
public class AlarmScheduler {

    /**
     * Set on every alarm intent; PendingIntent matching compares action and component, so cancel
     * finds the same slots that schedule registered.
     */
    public static final String ACTION_ALARM = "cn.ixrelix.action.ALARM";
    public static final String EXTRA_ALARM_ID = "alarm_id";
    public static final String EXTRA_TITLE = "title";
    private static final String CHANNEL_ID = "alarm";

    /**
     * Application context, so a scheduler kept around doesn't hold an Activity alive.
     */
    private final Context context;

    public AlarmScheduler(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Calling this again for the same alarm replaces its earlier registration, because every slot
     * is cancelled first; a closed alarm ends up with nothing registered.
     */
    public void schedule(AlarmDB alarm) {
        if (alarm == null) {
            return;
        }
        // Saved before the open check, so the stored on/off state also persists when the alarm is
        // switched off.
        alarm.save();
        // From Android O notifications need a channel; creating it here, before any alarm can
        // fire, lets the receiver post to CHANNEL_ID, and creating an existing channel again is
        // harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancels slots 0 to 7 (the one-shot slot plus each weekday) because the weekdays chosen
        // before this call are not known; this also removes days the user has since unchecked.
        for (int day = 0; day <= 7; day++) {
            am.cancel(buildPendingIntent(alarm, day));
        }
        if (!alarm.isOpen()) {
            return;
        }
        String[] days = alarm.getWeekForArray();
        // No repeat days means a single alarm at the date and time, kept in slot 0.
        if (days.length == 0) {
            am.set(AlarmManager.RTC_WAKEUP, triggerTime(alarm, 0), buildPendingIntent(alarm, 0));
        }
        for (String day : days) {
            // Entries run from 1 (Monday) to 7 (Sunday); spaces are trimmed, and a non-numeric
            // entry throws NumberFormatException out of schedule.
            int weekday = Integer.parseInt(day.trim());
            // Each weekday repeats every 7 days from its own first trigger; for example, days "1"
            // and "3" register two alarms, the next Monday and the next Wednesday at the set time.
            am.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime(alarm, weekday), AlarmManager.INTERVAL_DAY * 7,
                    buildPendingIntent(alarm, weekday));
        }
    }

    /**
     * weekday 0 为不重复的提醒，1-7 为每周这一天的提醒，各用一个 PendingIntent
     */
    private PendingIntent buildPendingIntent(AlarmDB alarm, int weekday) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_ALARM);
        intent.putExtra(EXTRA_ALARM_ID, alarm.getAlarm_id());
        intent.putExtra(EXTRA_TITLE, alarm.getTitle());
        // Keeps slots apart: an alarm whose id hashes to 5 uses 40 for its one-shot and 41 to 47
        // for Monday to Sunday, so one weekday can be cancelled or updated without touching
        // another. A null id counts as 0.
        int requestCode = (alarm.getAlarm_id() == null ? 0 : alarm.getAlarm_id().hashCode()) * 8 + weekday;
        // FLAG_UPDATE_CURRENT refreshes the title extra on an existing slot instead of keeping the
        // old one.
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * date 为 yyyy-MM-dd，time 为 HH:mm；已过去的时间顺延到明天，weekday 大于 0 时再顺延到那一天
     */
    private static long triggerTime(AlarmDB alarm, int weekday) {
        Calendar calendar = Calendar.getInstance();
        // An empty or unparseable date gives 0, which leaves the calendar on today.
        long date = CommonUtil.parseDate(alarm.getDate());
        if (date > 0) {
            calendar.setTimeInMillis(date);
        }
        // A time without a colon keeps the current hour and minute; "8:05" sets 08:05.
        if (!TextUtils.isEmpty(alarm.getTime()) && alarm.getTime().contains(":")) {
            String[] hm = alarm.getTime().split(":");
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0].trim()));
            calendar.set(Calendar.MINUTE, Integer.parseInt(hm[1].trim()));
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Steps one day at a time until the moment is in the future and, for weekly slots, falls
        // on the requested weekday. (DAY_OF_WEEK + 5) % 7 + 1 turns Calendar's Sunday=1…Saturday=7
        // into Monday=1…Sunday=7: Monday 2 gives 1, Sunday 1 gives 7. Example: time 08:30, now
        // Tuesday 09:00, weekday 1, so the result advances to next Monday at 08:30.
        while (calendar.getTimeInMillis() < System.currentTimeMillis()
                || (weekday > 0 && (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1 != weekday)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * 闹钟到时发通知，点开进入主界面
     */
    public static class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra(EXTRA_TITLE);
            String alarmId = intent.getStringExtra(EXTRA_ALARM_ID);
            // Tapping opens the main HaoyunbangActivity; all alarm notifications share request
            // code 0 because this intent carries no alarm data.
            PendingIntent content = PendingIntent.getActivity(context, 0,
                    new Intent(context, HaoyunbangActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(context.getString(R.string.newapp_name))
                    .setContentText(title)
                    .setAutoCancel(true)
                    .setContentIntent(content);
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id comes from the alarm id's hash, so each firing of the same alarm
            // replaces its own earlier notification instead of stacking; alarms without an id
            // share id 0.
            nm.notify(alarmId == null ? 0 : alarmId.hashCode(), builder.build());
        }
    }
}
