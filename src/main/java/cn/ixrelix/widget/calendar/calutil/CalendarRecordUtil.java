package cn.ixrelix.widget.calendar.calutil;

import android.content.Context;
import android.text.TextUtils;

import cn.ixrelix.dao.greendao.DailyRecord;
import cn.ixrelix.dao.greendao.DailyRecordDao;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.util.helper.HistoryHelper;
import cn.ixrelix.widget.calendar.widget.RecordItemLayout;

import java.util.List;

/**
 * 每日记录的本地存取（greenDAO 表 DAILY_RECORD），按记录日期 yyyy-MM-dd 查询
 */
public class CalendarRecordUtil {

    static DailyRecordDao getDao(Context context) {
        return HistoryHelper.getDaoSession(context).getDailyRecordDao();
    }

    /** 某天的全部记录，按保存先后 */
    public static List<DailyRecord> getRecords(Context context, String date) {
        return getDao(context).queryBuilder()
                .where(DailyRecordDao.Properties.Record_date.eq(date))
                .orderAsc(DailyRecordDao.Properties.Id)
                .list();
    }

    /** 某天某类型的记录，按保存先后 */
    public static List<DailyRecord> getRecordsByType(Context context, String date, int type) {
        return getDao(context).queryBuilder()
                .where(DailyRecordDao.Properties.Record_date.eq(date), DailyRecordDao.Properties.Type.eq(type))
                .orderAsc(DailyRecordDao.Properties.Id)
                .list();
    }

    /** 本地记录编号：记录项_用户_时间 */
    public static String getRecordId(Context context, String key) {
        return key + "_" + PrefsUtil.getString(context, "user_id", "") + "_" + System.currentTimeMillis();
    }

    public static void insertRecord(Context context, DailyRecord record) {
        getDao(context).insertOrReplace(record);
    }

    public static void updateRecord(Context context, DailyRecord record) {
        getDao(context).update(record);
    }

    public static void deleteRecords(Context context, List<DailyRecord> records) {
        getDao(context).deleteInTx(records);
    }

    /**
     * 删除本地记录；已同步过的（有 server_id）同时删除服务器上的。随后告知当天是否还有同类记录
     */
    public static void deleteRecord(Context context, DailyRecord record, RecordItemLayout.RecordItemCallback callback) {
        getDao(context).delete(record);
        if (!TextUtils.isEmpty(record.getServer_id()) && CommonUtil.canSync(context)) {
            CalendarSyncUtil.deleteRemote(context, record);
        }
        if (callback != null) {
            callback.onCheckedChanged(!CommonUtil.isEmpty(getRecordsByType(context, callback.getRecordDate(), record.getType())));
            callback.onRecordsChanged();
        }
    }
}
