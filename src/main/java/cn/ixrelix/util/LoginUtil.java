/*
 * Static helpers for login state, the current user's stored phone and token, device identity and
 * screen details, and the in-app time report used for experience credits. Most values are read
 * from PrefsUtil on each call instead of being cached. The credit timer is process-wide static
 * state: refreshCredits or setCreditsInTime starts it, and reportCreditsDuration sends the elapsed
 * seconds and stops it. init must run first, or the report is skipped.
 */
package cn.ixrelix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.ui.activity.login.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 登录状态、当前用户与设备信息
 */
public class LoginUtil {

    private static final String TAG = "LoginUtil";

    private static Context appContext;
    // 积分计时的开始时间（毫秒），-1 表示没有在计时
    private static long creditsInTime = -1L;
    // 体重曲线：日期与数值
    private static final ArrayList<String> dateList = new ArrayList<>();
    private static final ArrayList<String> valueList = new ArrayList<>();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * 每个请求都带上的公共参数：当前用户的 token、id 与设备
     */
    public static String getCommonParams(Context context) {
        // Built as a query string in a fixed order, such as
        // accesstoken=T&user_id=U&device_id=D&device_type=android; a missing token or user id
        // leaves its value empty.
        return "accesstoken=" + PrefsUtil.getString(context, PrefsUtil.USER_ACCESSTOKEN, "")
                + "&user_id=" + PrefsUtil.getString(context, PrefsUtil.USER_ID, "")
                + "&device_id=" + getDeviceId(context)
                + "&device_type=" + getDeviceType(context);
    }

    public static boolean isLoggedIn(Context context) {
        return PrefsUtil.isLoggedIn(context);
    }

    public static boolean isLogin(Context context) {
        return isLoggedIn(context);
    }

    /**
     * 已登录返回 true；未登录时打开登录页并返回 false
     */
    public static boolean checkLogin(Context context) {
        if (isLoggedIn(context)) {
            return true;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // Opens the login page in its login mode.
        intent.putExtra(LoginActivity.GET_CODE_TYPE, LoginActivity.LOGIN);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    public static boolean checkLoginOrRedirect(Context context) {
        return checkLogin(context);
    }

    public static String getPhone(Context context) {
        return PrefsUtil.getString(context, "user_phone_number", "");
    }

    public static String getUserMobile(Context context) {
        return getPhone(context);
    }

    public static String getLastPhone(Context context) {
        return PrefsUtil.getString(context, "user_phone_last", "");
    }

    public static String getDeviceId(Context context) {
        // A stored device id wins; otherwise ANDROID_ID is used, and null becomes empty so the
        // params never carry "null".
        String id = PrefsUtil.getString(context, "user_defaultid", "");
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    public static String getDeviceType(Context context) {
        return "android";
    }

    public static String getDeviceInfo(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return Build.MANUFACTURER + " " + Build.MODEL + ";Android " + Build.VERSION.RELEASE
                + ";" + dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getOrientation(Context context) {
        // Anything other than landscape, including an undefined orientation, is reported as
        // portrait.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "landscape" : "portrait";
    }

    public static ArrayList<String> getDateList() {
        // Returns copies, so callers can't change the shared lists.
        return new ArrayList<>(dateList);
    }

    public static ArrayList<String> getValueList() {
        return new ArrayList<>(valueList);
    }

    public static void setCreditsInTime(long inTime) {
        creditsInTime = inTime;
    }

    /**
     * 回到前台时重新开始积分计时
     */
    public static void refreshCredits(Context context) {
        // The context is not used; only the start time is reset to now.
        creditsInTime = System.currentTimeMillis();
    }

    /**
     * 上报从 inTime 起在应用内的时长（秒），用于经验值
     */
    public static void reportCreditsDuration(long inTime) {
        // A non-positive inTime means the running timer started by refreshCredits or
        // setCreditsInTime is used instead.
        if (inTime <= 0) {
            inTime = creditsInTime;
        }
        // Nothing is sent and the timer is left as it is when no timer is running (-1), init
        // hasn't been called, or the user is logged out.
        if (inTime <= 0 || appContext == null || !isLoggedIn(appContext)) {
            return;
        }
        // Integer division: a start at 10,000 ms and a current time of 75,500 ms give 65 seconds.
        long seconds = (System.currentTimeMillis() - inTime) / 1000;
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", PrefsUtil.getString(appContext, PrefsUtil.USER_ACCESSTOKEN, ""));
        params.put("duration", String.valueOf(seconds));
        VolleyHttp.postString(BaseFeed.class, appContext, ApiEndpoints.buildHostSUrl(ApiEndpoints.LEVEL_RECORD),
                params, TAG, null);
        // Stops the timer after sending, so a second call without a new start or an explicit
        // inTime sends nothing.
        creditsInTime = -1L;
    }
}
