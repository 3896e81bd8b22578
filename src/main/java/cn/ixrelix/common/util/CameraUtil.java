package cn.ixrelix.common.util;

import android.hardware.Camera;

public class CameraUtil {

    /**
     * True when a camera can be opened now (it exists and no one else holds it).
     */
    @SuppressWarnings("deprecation")
    public static boolean isCameraAvailable() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
