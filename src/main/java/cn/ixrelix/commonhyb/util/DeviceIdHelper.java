/*
 * Gives the app one random UUID that is created on first use, stored in a private preferences file
 * and read back on later runs; one shared instance holds it in memory.
 */
package cn.ixrelix.commonhyb.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备 id：首次生成后保存在 prefs，之后不变
 */
public class DeviceIdHelper {

    private static final String PREFS_NAME = "device_id";
    private static final String KEY_DEVICE_ID = "device_id";

    private static DeviceIdHelper instance;

    private final UUID deviceId;

    private DeviceIdHelper(Context context) {
        // The application context is taken so the singleton does not keep an activity alive.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes in the background, but the id is already held in this object, so this
            // process sees it at once.
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        deviceId = UUID.fromString(id);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static synchronized DeviceIdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceIdHelper(context);
        }
        return instance;
    }

    public UUID getDeviceId() {
        return deviceId;
    }
}
