/*
 * Holds constant URLs and mutable static fields that screens share for the life of the process.
 * None of these values are saved, so they return to their starting values when the process
 * restarts. StoragePaths builds its directory strings when that class is first loaded.
 */
package cn.ixrelix.commonhyb.util;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局配置和运行时状态
 */
public class AppConfig {

    /**
     * 分享用的应用图标
     */
    public static final String LOGO_URL = "https://web.app.example/static/img/logo.png";

    /**
     * 病历信息页，调用方拼接 token
     */
    public static final String BINGLI_INFO_URL = "https://web.app.example/bingli/info";

    /**
     * 本次启动收到的通知数和通知内容
     */
    public static int notificationCount = 0;
    /**
     * Starts empty in each process.
     */
    public static List<String> notificationCache = new ArrayList<>();

    public static boolean showHospitalHelp = true;

    /**
     * 回到主界面时切到首页 Tab，用过即清
     */
    public static boolean switchToHomeTab = false;

    /**
     * 积分计时开关（1 开始计时）
     */
    public static int counterTwo = 0;
    /**
     * 发帖、提醒等积分任务完成标记
     */
    public static int counterThree = 0;
    public static int counterFour = 0;

    public static class StoragePaths {
        /**
         * Worked out once when StoragePaths loads, so it does not follow later changes to the
         * storage location.
         */
        public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/ixrelix/";
        public static final String TEMP_DIR = ROOT_DIR + "temp/";
    }
}
