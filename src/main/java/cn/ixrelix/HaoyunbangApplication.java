/*
 * Sets up the process when it starts. It initialises image, web, chat, push, map and helper
 * libraries in a fixed order, and it registers a dialog watcher that restores a credits timer.
 * Emoji parsing runs on a background thread. The chat client starts only in the main process or
 * the chat push process, and message types are registered in every process. A database session is
 * opened lazily and shared through static fields. When memory runs low, the image memory caches
 * are cleared.
 */
package cn.ixrelix;

import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.multidex.MultiDex;

import chatdao.DaoMaster;
import chatdao.DaoSession;

import cn.ixrelix.callback.TwoStateListener;
import cn.ixrelix.chat.widget.hybemoji.EmojiParser;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.util.AppState;
import cn.ixrelix.commonhyb.util.AppConfig;
import cn.ixrelix.feed.chat.HYBLecture;
import cn.ixrelix.feed.chat.HYBNotifyMessage;
import cn.ixrelix.feed.chat.HybMessage;
import cn.ixrelix.common.util.AppPrefs;
import cn.ixrelix.util.LoginUtil;
import cn.ixrelix.util.ToastUtil2;
import cn.ixrelix.util.SystemDialogWatcher;
import cn.ixrelix.util.init.ContextInitializer;
import cn.magicwindow.Session;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.huawei.android.hms.agent.HMSAgent;
import com.library.config.FeatureSwitch;
import com.sobot.chat.SobotApi;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.smtt.sdk.QbSdk;

import io.rong.imlib.RongIMClient;

import org.litepal.LitePalApplication;

import java.util.List;

public class HaoyunbangApplication extends LitePalApplication {

    /**
     * Holds this instance once onCreate assigns it. The watcher listener and the login and
     * customer-service setup read it later.
     */
    private HaoyunbangApplication appContext;

    /**
     * Static, so one master and one session are shared by the whole process. Both stay null until
     * the first getDaoSession call.
     */
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    /**
     * Holds the writable database opened by the first getDaoSession call. It is null before that
     * call.
     */
    public static SQLiteDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        // LeakCanary runs its heap analysis in a separate process of this app. Returning here
        // skips all the setup below in that process.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        LeakCanary.install(this);

        Fresco.initialize(this);

        placeholder();

        // Must be assigned before the listener and the later init calls below run, because they
        // read appContext.
        appContext = this;

        // Both callbacks are empty, so the web engine setup result is ignored.
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
            }

            @Override
            public void onCoreInitFinished() {
            }
        });


        final SystemDialogWatcher dialogWatcher = new SystemDialogWatcher(this);
        // onStart sets the counter to 1, marks the clock pref as open, and restores the stored
        // credits in-time. That value is -1 when no time has been saved. onFinish does nothing.
        dialogWatcher.setListener(new TwoStateListener() {
            @Override
            public void onStart() {
                AppConfig.counterTwo = 1;
                AppPrefs.putBoolean(appContext, "USER_CREDITS_DURATION_IS_OPEN_CLOCK", true);
                LoginUtil.setCreditsInTime(AppPrefs.getLong(appContext, "user_credits_intime", -1L));
            }

            @Override
            public void onFinish() {

            }
        });
        dialogWatcher.registerReceiver();

        // Runs on its own thread so onCreate does not wait for emoji parsing to finish.
        new Thread(() -> {
            initEmoji();
        }).start();

        // Starts the chat client only when the process name equals the package name or is the chat
        // push process. If getProcessName returns null, both equals calls return false and the
        // client is not started.
        if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext())) || "io.rong.push".equals(getProcessName(getApplicationContext()))) {
            RongIMClient.init(this);
        }
        // Registration runs in every process. Any exception is printed and swallowed, so the
        // remaining setup still runs.
        try {
            RongIMClient.registerMessageType(HybMessage.class);
            RongIMClient.registerMessageType(HYBNotifyMessage.class);
            RongIMClient.registerMessageType(HYBLecture.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ContextInitializer.getInstance().init(getApplicationContext());

        ToastUtil2.init(this);
        FeatureSwitch.setEnabled(false);

        // The parameter provider is handed to VolleyHttp before LoginUtil.init runs.
        VolleyHttp.setParamsProvider(LoginUtil::getCommonParams);
        LoginUtil.init(appContext);

        AppState.enabled = false;

        // MW配置
        Session.setAutoSession(this);

        SobotApi.initSobotSDK(appContext, "YOUR_SOBOT_APP_KEY", "");

        HMSAgent.init(this);

        //在使用SDK各组件之前初始化地图相关SDK
        SDKInitializer.initialize(this);
        // The coordinate type is set right after the map SDK is initialised, so map components
        // work in GCJ-02 coordinates.
        SDKInitializer.setCoordType(CoordType.GCJ02);
    }

    private void placeholder() {

    }


    private void initEmoji() {
        EmojiParser.getInstance().init(this);
    }

    /**
     * MultiDex.install runs before onCreate. This lets classes in secondary dex files load when
     * the setup code in onCreate needs them.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Compares this process's pid with each running process and returns the matching name. It
     * returns null when no entry matches.
     */
    public static String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * The first call opens the "chatdao" database and stores it in database, then builds the
     * master and caches a session. Later calls return the cached session and ignore context.
     */
    public static DaoSession  getDaoSession(Context context) {
        if (daoSession != null) {
            return daoSession;
        }
        if (daoMaster == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "chatdao", null);
            database = helper.getWritableDatabase();
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }

        daoSession = daoMaster.newSession();
        return daoSession;
    }

    /**
     * Clears memory caches only at TRIM_MEMORY_MODERATE (60) or above. Glide's clearMemory must
     * run on the main thread, so off the main thread only the Fresco caches are cleared.
     * Exceptions are printed and swallowed, and super is always called at the end.
     */
    @Override
    public void onTrimMemory(int level) {
        if (level >= TRIM_MEMORY_MODERATE) {  // 60
            try {
                Fresco.getImagePipeline().clearMemoryCaches();
                if (Looper.myLooper() == Looper.getMainLooper()) { // 如果在主线程中调用的话
                    Glide.get(getApplicationContext()).clearMemory();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onTrimMemory(level);
    }
}
