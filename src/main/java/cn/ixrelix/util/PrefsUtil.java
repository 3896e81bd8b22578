/*
 * Reads and writes user identity, first-run, ad and menstrual-cycle settings in the default
 * SharedPreferences of the application context, so any Context the caller passes reaches the same
 * store. Writes use apply(), which queues the disk write while later reads in the same process
 * already see the new value. saveUserInfo fills the identity keys from a Gson tree of the server's
 * user object, and isLoggedIn and isStart read them back. Many getters and setters are aliases
 * over one key, such as the five readers of the stored phase.
 */
package cn.ixrelix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.ixrelix.dao.UserRegistBean;
import cn.ixrelix.feed.TubeConfigFeed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 用户信息与本地设置（默认 SharedPreferences）
 */
public class PrefsUtil {

    /**
     * Key names for the stored values; USER_INFO holds the whole user object as JSON, while
     * USER_TAGS, AD_ENABLED and TUBE_CONFIG_INFO are only read here, never written.
     */
    public static final String USER_INFO = "user_info";
    public static final String USER_ID = "user_id";
    public static final String USER_ACCESSTOKEN = "user_accesstoken";
    public static final String USER_NAME = "user_name";
    public static final String USER_ICON = "user_icon";
    public static final String USER_PHASE = "user_phase";
    public static final String USER_TAGS = "user_tags";
    public static final String USER_THIRD = "user_third";
    public static final String USER_LOGIN_TYPE = "user_login_type";
    public static final String IS_START = "is_start";
    public static final String AD_ENABLED = "ad_enabled";
    public static final String TUBE_CONFIG_INFO = "tube_config_info";

    /**
     * Shared by every accessor; going through the application context means an Activity, Service
     * or Application all resolve to the same preferences file.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * 保存注册/登录返回的用户（按服务器的字段名 user_id、accesstoken、name、avatar、phase），
     * type 为 1 时是免手机号注册的设备账号
     */
    public static void saveUserInfo(int type, Context context, UserRegistBean user) {
        // Going through a Gson tree lets fields be looked up by their serialized names instead of
        // bean accessors, and the same tree is stored whole under USER_INFO. A missing or
        // JSON-null field is saved as an empty string, so a response without accesstoken leaves
        // isLoggedIn false while IS_START still becomes true.
        JsonObject json = new Gson().toJsonTree(user).getAsJsonObject();
        SharedPreferences.Editor editor = prefs(context).edit()
                .putString(USER_INFO, json.toString())
                .putString(USER_ID, optString(json, "user_id"))
                .putString(USER_ACCESSTOKEN, optString(json, "accesstoken"))
                .putString(USER_NAME, optString(json, "name"))
                .putString(USER_ICON, optString(json, "avatar"))
                .putInt(USER_THIRD, user.third)
                .putInt(USER_LOGIN_TYPE, type)
                .putBoolean(IS_START, true);
        // phase is written only when it is present as a primitive, so an absent phase keeps
        // whatever setPhase stored earlier; a non-numeric primitive makes getAsInt throw before
        // anything is applied.
        if (json.has("phase") && json.get("phase").isJsonPrimitive()) {
            editor.putInt(USER_PHASE, json.get("phase").getAsInt());
        }
        // All puts share one editor, so nothing is written until this single apply().
        editor.apply();
    }

    /**
     * Primitives come back in text form, e.g. a numeric user_id of 42 is stored as "42".
     */
    private static String optString(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static boolean isLoggedIn(Context context) {
        // Login state rests only on a non-empty access token; the user id and IS_START are not
        // consulted.
        return !TextUtils.isEmpty(getString(context, USER_ACCESSTOKEN, ""));
    }

    /**
     * 是否已完成首次进入（选过状态并注册/登录过）
     */
    public static boolean isStart(Context context) {
        // false until saveUserInfo sets it; nothing in this class clears it.
        return prefs(context).getBoolean(IS_START, false);
    }

    public static boolean isAdEnabled(Context context) {
        // Ads count as enabled while the key has never been written.
        return prefs(context).getBoolean(AD_ENABLED, true);
    }

    // 用户阶段：3 试管，4 怀孕，5 宝宝
    public static int getPhase(Context context) {
        // 0 when no phase has been stored; getUserPhase, getUserStage, getUserStatus and
        // getUserType all return this same value.
        return getInt(context, USER_PHASE, 0);
    }

    public static void setPhase(Context context, int phase) {
        putInt(context, USER_PHASE, phase);
    }

    /**
     * Same write as setPhase; the value can be replaced by the next saveUserInfo that carries a
     * phase.
     */
    public static void savePhase(Context context, int phase) {
        setPhase(context, phase);
    }

    public static int getUserPhase(Context context) {
        return getPhase(context);
    }

    public static int getUserStage(Context context) {
        return getPhase(context);
    }

    public static int getUserStatus(Context context) {
        return getPhase(context);
    }

    public static int getUserType(Context context) {
        return getPhase(context);
    }

    public static String getUserTags(Context context) {
        // Empty string when no tags are stored.
        return getString(context, USER_TAGS, "");
    }

    public static TubeConfigFeed getTubeConfigFeed(Context context) {
        // A missing value and JSON that Gson cannot parse both yield null, so callers must handle
        // null rather than an exception.
        String json = getString(context, TUBE_CONFIG_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, TubeConfigFeed.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static TubeConfigFeed getTubeConfig(Context context) {
        return getTubeConfigFeed(context);
    }

    // 经期、周期
    public static void setMenstPre(Context context, String menstPre) {
        // Cycle settings use literal keys; the setPeriod* and setCycle* methods below are aliases
        // of these, e.g. setPeriodMin and setMenstDayMin both write menst_day_min.
        putString(context, "menst_pre", menstPre);
    }

    public static void setMenstDay(Context context, int days) {
        putInt(context, "menst_day", days);
    }

    public static void setMenstDayMin(Context context, int days) {
        putInt(context, "menst_day_min", days);
    }

    public static void setMenstDayMax(Context context, int days) {
        putInt(context, "menst_day_max", days);
    }

    public static void setMenstCycle(Context context, int days) {
        putInt(context, "menst_cycle", days);
    }

    public static void setMenstCycleMin(Context context, int days) {
        putInt(context, "menst_cycle_min", days);
    }

    public static void setMenstCycleMax(Context context, int days) {
        putInt(context, "menst_cycle_max", days);
    }

    /**
     * Period readers take the caller's default, unlike the cycle readers, which fall back to a
     * fixed 28.
     */
    public static int getPeriodMin(Context context, int defValue) {
        return getInt(context, "menst_day_min", defValue);
    }

    public static int getPeriodMax(Context context, int defValue) {
        return getInt(context, "menst_day_max", defValue);
    }

    public static int getPeriodDays(Context context, int defValue) {
        return getInt(context, "menst_day", defValue);
    }

    public static void setPeriodMin(Context context, int days) {
        setMenstDayMin(context, days);
    }

    public static void setPeriodMax(Context context, int days) {
        setMenstDayMax(context, days);
    }

    public static void setPeriodDays(Context context, int days) {
        setMenstDay(context, days);
    }

    public static int getCycleMin(Context context) {
        // Returns 28 while the key is unwritten; min, max and current cycle are stored
        // independently and are not checked against each other.
        return getInt(context, "menst_cycle_min", 28);
    }

    public static int getCycleMax(Context context) {
        return getInt(context, "menst_cycle_max", 28);
    }

    public static int getCycleDays(Context context) {
        return getInt(context, "menst_cycle", 28);
    }

    public static void setCycleMin(Context context, int days) {
        setMenstCycleMin(context, days);
    }

    public static void setCycleMax(Context context, int days) {
        setMenstCycleMax(context, days);
    }

    public static void setCycleDays(Context context, int days) {
        setMenstCycle(context, days);
    }

    public static void setLastPeriodDate(Context context, String date) {
        // Stored exactly as given; no date format is checked and this class has no reader for it.
        putString(context, "last_period_date", date);
    }
}
