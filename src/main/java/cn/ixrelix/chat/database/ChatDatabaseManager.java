/*
 * Lazily opens the "ChatUi" database and caches a single DaoMaster and one DaoSession in static
 * fields, shared by the whole process. getDao creates both on first use, and later calls return
 * the same session. getDatabase returns null until initDatabase or getDao has run once.
 */
package cn.ixrelix.chat.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import chatdao.DaoMaster;
import chatdao.DaoSession;

public class ChatDatabaseManager {
    public static String DB_NAME = "ChatUi";
    //全局共用database和DaoSession对象

    public static SQLiteDatabase database;
    private static DaoMaster daoSession;
    private static DaoSession dao;

    /**
     * 获取全局database对象
     *
     * @return database
     */
    public static SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * 初始化，并返回dao
     */
    public static DaoSession getDao(Context context) {
        if (dao == null) {
            if (daoSession == null) {
                daoSession = initDatabase(context);
            }
            dao = daoSession.newSession();
        }
        return dao;
    }

    /**
     * 初始化并返回DaoMaster对象,一旦初始化完成后就不再进行初始化
     */
    public static DaoMaster initDatabase(Context context) {
        if (daoSession == null) {
            // The open helper takes the database name from the public static DB_NAME, so a change
            // must happen before the first initialization.
            DaoMaster.OpenHelper openHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
            database = openHelper.getWritableDatabase();
            daoSession = new DaoMaster(openHelper.getWritableDatabase());
        }
        return daoSession;
    }
}
