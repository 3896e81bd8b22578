package cn.ixrelix.common.ui.widget.swipeback;

import android.app.Activity;

public class SwipeBackUtils {

    /**
     * Makes the activity's window translucent, so the activity below shows while this one is
     * dragged away.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            activity.setTranslucent(true);
        } catch (Exception ignored) {
            // the window may not allow it (e.g. a floating window theme)
        }
    }

    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            activity.setTranslucent(false);
        } catch (Exception ignored) {
        }
    }
}
