/*
 * Saves each given daily record locally, then posts it to the daily-record endpoint with the
 * user's access token. When the reply carries an id, that id is stored as the record's server_id.
 * The response handler first checks that the row still exists; if it is gone, the record is
 * deleted on the server instead. deleteRemote posts the type and server id to the delete endpoint.
 */
package cn.ixrelix.widget.calendar.calutil;

import android.content.Context;
import android.text.TextUtils;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.dao.greendao.DailyRecord;
import cn.ixrelix.dao.greendao.DailyRecordDao;
import cn.ixrelix.util.PrefsUtil;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;

/**
 * 每日记录与服务器同步：先存本地，上传成功后记下服务器 id
 */
public class CalendarSyncUtil {

    private static final String TAG = "CalendarSyncUtil";

    /** 上传接口返回的记录 id */
    public static class RecordFeed extends BaseFeed {
        /**
         * Stays null when the reply has no data; onSuccess then leaves the record unchanged.
         */
        public RecordData data;
    }

    public static class RecordData {
        public String id;
    }

    public static void uploadRecords(final Context context, List<DailyRecord> records) {
        // The same dao is captured by every response listener created in the loop below.
        final DailyRecordDao dao = CalendarRecordUtil.getDao(context);
        for (final DailyRecord record : records) {
            // Saved before the request, so the record is kept locally even when the upload fails,
            // and the later dao.load finds the row.
            dao.insertOrReplace(record);

            HashMap<String, String> params = new HashMap<>();
            // Falls back to an empty token when no user token is stored.
            params.put("accesstoken", PrefsUtil.getString(context, PrefsUtil.USER_ACCESSTOKEN, ""));
            params.put("t", String.valueOf(record.getType()));
            // A record that already has a server id sends it as id; a record without one leaves
            // the key out.
            if (!TextUtils.isEmpty(record.getServer_id())) {
                params.put("id", record.getServer_id());
            }
            params.put("record_id", record.getRecord_id());
            params.put("date", record.getRecord_date());
            params.put("sj_date", String.valueOf(record.getSj_date()));
            params.put("val", record.getVal());
            params.put("val_id", record.getVal_id());
            params.put("imgs", record.getImgs());
            params.put("paper_value", record.getPaper_value());
            params.put("lh", String.valueOf(record.getLh()));
            params.put("hide", String.valueOf(record.getHide()));
            params.put("extra", record.getExtra());

            // One request is sent per record, and each listener holds its own final record.
            VolleyHttp.postString(RecordFeed.class, context, ApiEndpoints.buildHostSUrl(ApiEndpoints.DAILY_RECORD), params, TAG,
                    new ResponseListener() {
                        @Override
                        public <T extends BaseFeed> void onSuccess(T response) {
                            RecordFeed feed = (RecordFeed) response;
                            // A reply without an id leaves the local row as it was saved, with no
                            // server_id.
                            if (feed.data == null || TextUtils.isEmpty(feed.data.id)) {
                                return;
                            }
                            // Set on the in-memory record before the existence check, so
                            // deleteRemote below can send this id.
                            record.setServer_id(feed.data.id);
                            // 上传期间被删掉的记录不再写回
                            if (dao.load(record.getId()) != null) {
                                dao.update(record);
                            } else {
                                // The row was removed locally while its upload was in flight, so
                                // the server's copy is removed too, using the id just received.
                                deleteRemote(context, record);
                            }
                        }

                        @Override
                        public <T extends BaseFeed> void onFailure(T response) {
                        }

                        @Override
                        public void onError(VolleyError error) {
                        }
                    });
        }
    }

    /**
     * Sends no listener, so the outcome of the delete is not observed here.
     */
    static void deleteRemote(Context context, DailyRecord record) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", PrefsUtil.getString(context, PrefsUtil.USER_ACCESSTOKEN, ""));
        params.put("t", String.valueOf(record.getType()));
        params.put("id", record.getServer_id());
        VolleyHttp.postString(BaseFeed.class, context, ApiEndpoints.buildHostSUrl(ApiEndpoints.DAILY_RECORD_DELETE), params, TAG, null);
    }
}
