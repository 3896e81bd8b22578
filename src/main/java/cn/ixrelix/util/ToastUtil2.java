/*
 * Keeps at most one Toast alive: each show cancels the previous toast before displaying a new
 * short one.
 */
package cn.ixrelix.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 单个 Toast，新的文字替换正在显示的
 */
public class ToastUtil2 {

    /**
     * Set by init; if init never ran, show falls back to the caller's application context on each
     * call.
     */
    private static Context appContext;
    private static Toast toast;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(Context context, String text) {
        // Null or empty text is ignored and leaves the current toast on screen.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context ctx = appContext != null ? appContext : context.getApplicationContext();
        if (toast != null) {
            // Cancelling first means a new message replaces the old one instead of waiting behind
            // it.
            toast.cancel();
        }
        toast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
