/*
 * Static helpers used across the app: empty checks for collections and arrays, network and login
 * state, app version and screen sizes, dp conversion, view height, MD5 password digests, Base64
 * keys, and date parsing and formatting. Many public methods are aliases that forward to one
 * implementation, so behaviour lives in a few places: isEmpty, isNetworkAvailable, isLoggedIn,
 * getVersionName, dip2px, md5, getCurrentDate, parseDate and formatTimestamp. Parsing returns 0
 * for empty or bad text. Most public formatters take seconds, while formatTimestamp takes
 * milliseconds and formatMessageTime accepts either.
 */
package cn.ixrelix.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.ixrelix.common.util.NetworkUtil;
import cn.ixrelix.util.action.SessionHelper;

/**
 * 通用工具：集合判断、网络、屏幕尺寸、日期格式、密码摘要
 */
public class CommonUtil {

    /**
     * Pregnancy length that getDueDateBase adds to the last period: 280 days, or 24,192,000
     * seconds.
     */
    private static final long DUE_DAYS = 280;

    private static Context appContext;

    /**
     * Keeps the application context rather than the passed one, so no Activity is retained.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    //------------------ 集合 ------------------

    public static boolean isEmpty(Collection<?> list) {
        // Null and empty are treated alike, and every collection empty check below routes here.
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isListNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static boolean isArrayNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isNotEmptyArray(Object[] array) {
        return !isEmpty(array);
    }

    //------------------ 网络 ------------------

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean hasNetwork(Context context) {
        return isNetworkAvailable(context);
    }

    //------------------ 用户状态 ------------------

    public static boolean isLoggedIn(Context context) {
        return PrefsUtil.isLoggedIn(context);
    }

    public static boolean isSessionActive(Context context) {
        return isLoggedIn(context);
    }

    public static boolean needConnectSession(Context context) {
        // True when the user is logged in but SessionHelper reports no connection, meaning the
        // session still has to be connected.
        return isLoggedIn(context) && !SessionHelper.isConnected();
    }

    /**
     * 记录只在登录且联网时同步
     */
    public static boolean canSync(Context context) {
        return isLoggedIn(context) && isNetworkAvailable(context);
    }

    /**
     * PendingIntent.getActivities 和 makeRestartActivityTask 需要 API 11
     */
    public static boolean shouldRestartMain() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * 应用是否有界面在任务栈里
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // getAppTasks lists only this app's tasks, and any task still holding an activity counts
        // as running.
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null && info.numActivities > 0) {
                return true;
            }
        }
        return false;
    }

    //------------------ 版本、屏幕 ------------------

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /**
     * @param measure 为 true 时先按内容测量，未布局的 View 也能得到高度
     */
    public static int getViewHeight(View view, boolean measure) {
        if (measure) {
            // UNSPECIFIED with size 0 lets the view report its full content height regardless of
            // parent limits; this overwrites the view's last measurement.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            return view.getMeasuredHeight();
        }
        // Without measuring, a view that hasn't been laid out yet reports 0.
        return view.getHeight();
    }

    //------------------ 摘要 ------------------

    public static String hashKey(String key) {
        return md5(key);
    }

    /**
     * 登录、注册提交的密码摘要
     */
    public static String encryptPassword(String password) {
        return md5(password);
    }

    /**
     * 重置密码提交的密码摘要，与登录时的相同
     */
    public static String encodePassword(String password) {
        return encryptPassword(password);
    }

    public static String getKeySuffix() {
        return "_" + currentSeconds();
    }

    public static String encodeKey(String key) {
        // URL_SAFE uses - and _ instead of + and /, and with no padding or line breaks the result
        // can sit in a URL; the bytes come from the platform default charset.
        return Base64.encodeToString(key.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static String md5(String text) {
        // A null input is hashed as the empty string, so callers always get a digest.
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Each byte becomes two lowercase hex digits, giving a 32-character string;
                // masking with 0xff keeps negative bytes from sign-extending.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the fallback is the decimal String.hashCode, which
            // is not in the hex digest format.
            return String.valueOf(text.hashCode());
        }
    }

    //------------------ 日期 ------------------

    private static String format(String pattern, long millis) {
        // A new SimpleDateFormat on each call, because instances are not thread-safe; it uses the
        // default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static long parse(String pattern, String text) {
        if (TextUtils.isEmpty(text)) {
            // 0 stands for no date, both for empty text and for a parse failure; callers test for
            // it, as triggerTime does with > 0.
            return 0;
        }
        try {
            // parse reads from the start of the text and ignores anything after a valid match, so
            // trailing characters still parse.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static int currentSeconds() {
        // Seconds since the epoch, cast to int; getKeySuffix appends this value after an
        // underscore.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    public static String getToday() {
        return getCurrentDate();
    }

    public static String getTodayDate() {
        return getCurrentDate();
    }

    public static String today() {
        return getCurrentDate();
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * @param seconds 秒
     */
    public static int getYear(long seconds) {
        Calendar calendar = Calendar.getInstance();
        // The argument is in seconds, so it is scaled to milliseconds first.
        calendar.setTimeInMillis(seconds * 1000);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * @param month Calendar.MONTH，从 0 开始
     */
    public static String getMonthName(int month) {
        // Calendar months start at 0, so 0 gives "1月".
        return (month + 1) + "月";
    }

    /**
     * yyyy-MM-dd 转毫秒
     */
    public static long parseDate(String date) {
        return parse("yyyy-MM-dd", date);
    }

    public static long parseDateMillis(String date) {
        return parseDate(date);
    }

    public static long dateToMillis(String date) {
        return parseDate(date);
    }

    /**
     * yyyy-MM-dd HH:mm 转毫秒
     */
    public static long parseDateTime(String dateTime) {
        return parse("yyyy-MM-dd HH:mm", dateTime);
    }

    /**
     * 两个 yyyy-MM-dd 日期比较，first 早于 second 时小于 0
     */
    public static int compareDate(String first, String second) {
        long a = parseDate(first);
        long b = parseDate(second);
        // Unparseable dates count as 0, so two bad dates compare equal and a bad date sorts before
        // any valid date after the epoch.
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    /**
     * 秒转 yyyy-MM-dd
     */
    public static String secondsToDate(long seconds) {
        return format("yyyy-MM-dd", seconds * 1000);
    }

    public static String toDateString(long seconds) {
        return secondsToDate(seconds);
    }

    /**
     * 秒转 MM月dd日
     */
    public static String formatDate(long seconds) {
        return format("MM月dd日", seconds * 1000);
    }

    /**
     * 秒转 HH:mm
     */
    public static String formatTime(long seconds) {
        return format("HH:mm", seconds * 1000);
    }

    /**
     * 秒转 "MM-dd HH:mm"
     */
    public static String formatMonthDayTime(long seconds) {
        return format("MM-dd HH:mm", seconds * 1000);
    }

    /**
     * 秒转 yyyy-MM-dd HH:mm
     */
    public static String formatDateTime(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds * 1000);
    }

    /**
     * 毫秒转消息时间：今天显示 HH:mm，今年显示 MM-dd，更早显示 yyyy-MM-dd
     */
    public static String formatTimestamp(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        // The year is checked first, so the same day-of-year in another year still shows the full
        // date.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return format("yyyy-MM-dd", millis);
        }
        if (now.get(Calendar.DAY_OF_YEAR) != time.get(Calendar.DAY_OF_YEAR)) {
            return format("MM-dd", millis);
        }
        return format("HH:mm", millis);
    }

    /**
     * 私信时间，秒或毫秒
     */
    public static String formatMessageTime(long time) {
        // Values below 100,000,000,000 are taken as seconds and multiplied by 1000, and larger
        // ones are already milliseconds: 1,600,000,000 becomes 1,600,000,000,000.
        return formatTimestamp(time < 100000000000L ? time * 1000 : time);
    }

    /**
     * 直播开始时间，秒数或 yyyy-MM-dd HH:mm(:ss) 转毫秒
     */
    public static long toTimeMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        // All-digit text is treated as a timestamp, using the same seconds-or-milliseconds rule as
        // formatMessageTime.
        if (TextUtils.isDigitsOnly(time)) {
            long value = Long.parseLong(time);
            return value < 100000000000L ? value * 1000 : value;
        }
        long millis = parse("yyyy-MM-dd HH:mm:ss", time);
        // The pattern with seconds is tried first; a 0 result falls back to yyyy-MM-dd HH:mm,
        // which itself returns 0 if that fails too.
        return millis != 0 ? millis : parseDateTime(time);
    }

    /**
     * 预产期（秒）：末次月经 + 280 天
     */
    public static long getDueDateBase(Context context) {
        long lastPeriod = parseDate(PrefsUtil.getString(context, "yu_chang_count_down", ""));
        // An unset or unparseable last period gives 0, so the result is then just 24,192,000, that
        // is 280 days counted from the epoch.
        return lastPeriod / 1000 + DUE_DAYS * 24 * 3600;
    }
}
