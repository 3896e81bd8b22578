/*
 * Keeps, in its own preferences file, when the tube config was last stamped and a flag saying it
 * needs fetching. init raises the flag once more than a day has passed. clearFlag lowers a flag
 * and stamps the time, so the next check counts a full day from then.
 */
package cn.ixrelix.commonhyb.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 启动时检查缓存的配置是否需要重新获取
 */
public class AppInitializer {

    public static final String TUBE_CONFIG = "tube_config_time";
    public static final String TUBE_CONFIG_FLAG = "tube_config_flag";

    private static final String PREFS_NAME = "app_init";
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long REFRESH_INTERVAL = 24 * 3600 * 1000L;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 超过一天没有更新的试管配置标记为需要刷新
     */
    public static void init(Context context) {
        // A config that was never stamped reads 0, so the first run always raises the flag.
        long updated = prefs(context).getLong(TUBE_CONFIG, 0);
        if (System.currentTimeMillis() - updated > REFRESH_INTERVAL) {
            prefs(context).edit().putBoolean(TUBE_CONFIG_FLAG, true).apply();
        }
    }

    public static void markUpdated(Context context, String key) {
        prefs(context).edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public static boolean isFlagSet(Context context, String flag) {
        return prefs(context).getBoolean(flag, false);
    }

    public static void clearFlag(Context context, String flag) {
        // Stamps TUBE_CONFIG with the current time whichever flag is passed.
        prefs(context).edit().putBoolean(flag, false).putLong(TUBE_CONFIG, System.currentTimeMillis()).apply();
    }
}
