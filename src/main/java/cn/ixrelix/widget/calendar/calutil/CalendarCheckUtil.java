package cn.ixrelix.widget.calendar.calutil;

import android.content.Context;
import android.text.TextUtils;

import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.util.init.ContextInitializer;
import cn.ixrelix.widget.calendar.model.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 月经周期推算：由末次月经日期、周期天数、经期天数推出最近几个周期，以及某天是周期的第几天
 */
public class CalendarCheckUtil {

    /** 推算的周期个数（含当前周期） */
    private static final int CYCLE_COUNT = 6;
    private static final long DAY_MILLIS = 24 * 3600 * 1000L;

    /**
     * 最近的周期，从早到晚；当前周期在最后。下标 start/end 从第一个周期的首日算起
     */
    public static List<CalendarDay> getCalendarDays() {
        Context context = ContextInitializer.getInstance().getContext();
        int cycle = getCycleDays(context);
        int days = PrefsUtil.getPeriodDays(context, 5);
        long current = getCurrentCycleStart(context, cycle);
        long first = addDays(current, -(CYCLE_COUNT - 1) * cycle);

        List<CalendarDay> list = new ArrayList<>();
        for (int i = 0; i < CYCLE_COUNT; i++) {
            long start = addDays(first, i * cycle);
            long end = addDays(start, cycle - 1);
            list.add(new CalendarDay(format(start), format(end), days, i * cycle, i * cycle + cycle - 1));
        }
        return list;
    }

    /**
     * 日期（yyyy-MM-dd）是所在周期的第几天，从 1 开始
     */
    public static int getDayIndex(String date) {
        Context context = ContextInitializer.getInstance().getContext();
        int cycle = getCycleDays(context);
        long start = getCurrentCycleStart(context, cycle);
        long diff = daysBetween(start, CommonUtil.parseDate(date));
        return (int) (((diff % cycle) + cycle) % cycle) + 1;
    }

    /**
     * 怀孕、宝宝阶段不做备孕记录
     */
    public static boolean canRecord(Context context, String name) {
        int phase = PrefsUtil.getPhase(context);
        if (phase == 4 || phase == 5) {
            ToastUtil.show(context, "当前阶段无需记录" + name);
            return false;
        }
        return true;
    }

    private static int getCycleDays(Context context) {
        int cycle = PrefsUtil.getCycleDays(context);
        return cycle > 0 ? cycle : 28;
    }

    /**
     * 包含今天的周期的首日（毫秒）。没有末次月经日期时，当前周期以今天结束
     */
    private static long getCurrentCycleStart(Context context, int cycle) {
        long today = CommonUtil.parseDate(CommonUtil.getToday());
        String last = PrefsUtil.getString(context, "menst_pre", "");
        if (TextUtils.isEmpty(last)) {
            last = PrefsUtil.getString(context, "last_period_date", "");
        }
        long lastStart = TextUtils.isEmpty(last) ? 0 : CommonUtil.parseDate(last);
        if (lastStart == 0) {
            return addDays(today, -(cycle - 1));
        }
        long diff = daysBetween(lastStart, today);
        int passed = (int) (((diff % cycle) + cycle) % cycle);
        return addDays(today, -passed);
    }

    private static long daysBetween(long from, long to) {
        return Math.round((to - from) / (double) DAY_MILLIS);
    }

    private static long addDays(long millis, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    private static String format(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }
}
