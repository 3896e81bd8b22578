package cn.ixrelix.util.helper;

import android.content.Context;

import cn.ixrelix.dao.greendao.DaoMaster;
import cn.ixrelix.dao.greendao.DaoSession;
import cn.ixrelix.dao.greendao.HospitalSelectHistoryDao;

/**
 * 本地数据库（医院选择历史、每日记录）
 */
public class HistoryHelper {

    private static final String DB_NAME = "records";

    private static DaoSession daoSession;

    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }

    public static HospitalSelectHistoryDao getDao(Context context) {
        return getDaoSession(context).getHospitalSelectHistoryDao();
    }
}
