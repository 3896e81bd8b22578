/*
 * Listens for the system broadcast that closes system dialogs, and reports a home key press as
 * listener.onStart() and opening recent apps as listener.onFinish(). setListener must be called
 * first because it creates the receiver; until then registerReceiver and unregisterReceiver do
 * nothing.
 */
package cn.ixrelix.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.ixrelix.callback.TwoStateListener;
import cn.ixrelix.common.util.AppPrefs;
import cn.ixrelix.common.util.Logger;

import java.util.List;

/**
 * 系统弹窗监听
 */

public class SystemDialogWatcher {

    private Context context;
    private IntentFilter intentFilter;
    private SystemDialogReceiver receiver;
    private TwoStateListener listener;

    static final String TAG = "hg";

    /**
     * Stores only the context and the filter; no receiver exists yet.
     */
    public SystemDialogWatcher(Context context) {
        this.context = context;
        intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /**
     * Creates a new receiver on each call. After this, call registerReceiver, and call
     * unregisterReceiver later on the same context.
     */
    public void setListener(TwoStateListener listener) {
        this.listener = listener;
        receiver = new SystemDialogReceiver();
    }

    /**
     * 注册监听广播
     */
    public void registerReceiver() {
        if (receiver != null)
            context.registerReceiver(receiver, intentFilter);
    }

    /**
     * 注销广播
     */
    public void unregisterReceiver() {
        if (receiver != null)
            context.unregisterReceiver(receiver);
    }

    class SystemDialogReceiver extends BroadcastReceiver {

        /**
         * The extra key and its values carried by the close-system-dialogs broadcast to say why it
         * was sent.
         */
        final String reasonKey = "reason";
        final String globalActionsValue = "globalactions";
        final String recentAppsValue = "recentapps";
        final String homeKeyValue = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (reason != null) {
                    Logger.log(TAG, "action:" + action + ",reason:" + reason);
                    if (listener != null) {
                        // Events are passed on only when the "USER_CREDITS_DURATION_IS_OPEN_CLOCK"
                        // pref is false. It defaults to true, so nothing is reported until false
                        // is stored. Other reasons are logged but not passed on.
                        if (!AppPrefs.getBoolean(context, "USER_CREDITS_DURATION_IS_OPEN_CLOCK", true)) {
                            if (reason.equals(homeKeyValue)) {
                                listener.onStart();
                            } else if (reason.equals(recentAppsValue)) {
                                listener.onFinish();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断前台任务的包名是否为本应用
     */
    private boolean isOwnAppOnTop(Context context) {
        String currentClassBame = "";
        ActivityManager mActivityManager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo rt = rti.get(0);
        currentClassBame = rt.topActivity.getPackageName();
        return currentClassBame != null && currentClassBame.equals("cn.haoyunbang");
    }


}
