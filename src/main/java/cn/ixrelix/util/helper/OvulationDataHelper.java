package cn.ixrelix.util.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.ixrelix.common.util.BitmapUtil;
import cn.ixrelix.common.util.MediaScanHelper;
import cn.ixrelix.dao.OvulationPredictorBean;
import cn.ixrelix.dao.greendao.DailyRecord;
import cn.ixrelix.dao.greendao.DailyRecordDao;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.widget.calendar.calutil.CalendarSyncUtil;
import cn.ixrelix.widget.calendar.model.CalendarDay;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 排卵试纸记录（DailyRecord，type 8）：按月经周期读取、隐藏、标记最强/转弱、编辑、删除，以及导出图片
 */
public class OvulationDataHelper {

    /** 排卵试纸记录的类型 */
    public static final int TYPE_PAPER = 8;
    public static final String VALUE_STRONG = "最强";
    public static final String VALUE_WEAK = "转弱";

    public interface OnRecordsLoadedListener {
        /**
         * @param beanList  各周期的标题行及其记录，早的周期在前
         * @param hideCount 已加载周期中被隐藏的记录数
         * @param lastIndex 已加载的最早一个周期在传入列表中的下标
         */
        void onRecordsLoaded(List<OvulationPredictorBean> beanList, int hideCount, int lastIndex);
    }

    public interface OnLoadListener {
        /**
         * @param beanList 周期内的记录
         * @param hideNum  被隐藏的记录数
         * @param totalNum 周期内全部记录数
         */
        void onLoaded(List<OvulationPredictorBean> beanList, int hideNum, int totalNum);
    }

    private static DailyRecordDao getDao(Context context) {
        return HistoryHelper.getDaoSession(context).getDailyRecordDao();
    }

    /**
     * 按周期读取，周期从近到远传入。首次加载时读到第一个有记录的周期为止，其余周期留给下拉加载
     */
    public static void loadRecords(Context context, List<CalendarDay> periods, boolean showHidden, boolean firstLoad,
                                   OnRecordsLoadedListener listener) {
        List<OvulationPredictorBean> beanList = new ArrayList<>();
        int hideCount = 0;
        int lastIndex = -1;
        for (int i = 0; i < periods.size(); i++) {
            CalendarDay period = periods.get(i);
            List<DailyRecord> records = queryPeriod(context, period);
            hideCount += countHidden(records);

            List<OvulationPredictorBean> section = new ArrayList<>();
            OvulationPredictorBean header = new OvulationPredictorBean(true, period.getStartDate() + "至" + period.getEndDate());
            header.menstPeriod = period;
            section.add(header);
            section.addAll(toBeans(records, period, showHidden));
            header.hasChild = section.size() > 1;

            beanList.addAll(0, section);
            lastIndex = i;
            if (firstLoad && header.hasChild) {
                break;
            }
        }
        listener.onRecordsLoaded(beanList, hideCount, lastIndex);
    }

    /**
     * 读取一个周期内的记录
     */
    public static void loadPredictions(Context context, CalendarDay period, boolean showHidden, boolean firstLoad,
                                       OnLoadListener listener) {
        List<DailyRecord> records = queryPeriod(context, period);
        listener.onLoaded(toBeans(records, period, showHidden), countHidden(records), records.size());
    }

    public static void toggleHide(Context context, DailyRecord record) {
        DailyRecord stored = getDao(context).load(record.getId());
        if (stored == null) {
            return;
        }
        record.setHide(record.getHide() == 1 ? 0 : 1);
        stored.setHide(record.getHide());
        save(context, stored);
    }

    /** 设为最强：同一周期只有一条最强 */
    public static void setStrong(Context context, OvulationPredictorBean bean, CalendarDay period) {
        setValue(context, bean, period, VALUE_STRONG);
    }

    public static void cancelStrong(Context context, OvulationPredictorBean bean) {
        setValue(context, bean, null, "");
    }

    /** 设为转弱：同一周期只有一条转弱 */
    public static void setWeak(Context context, OvulationPredictorBean bean, CalendarDay period) {
        setValue(context, bean, period, VALUE_WEAK);
    }

    public static void cancelWeak(Context context, OvulationPredictorBean bean) {
        setValue(context, bean, null, "");
    }

    /**
     * 保存编辑页改过的时间
     */
    public static void updateRecord(Context context, DailyRecord record) {
        DailyRecord stored = getDao(context).load(record.getId());
        if (stored == null) {
            return;
        }
        String date = CommonUtil.toDateString(record.getSj_date());
        stored.setSj_date(record.getSj_date());
        stored.setRecord_date(date);
        stored.setDate(date);
        stored.setYear_mouth(date.substring(0, 7));
        save(context, stored);
    }

    /**
     * 未同步过的记录直接删掉，返回 false；已同步的（有 server_id）返回 true，须先删服务器上的再 removeRecord
     */
    public static boolean markDeleted(Context context, DailyRecord record) {
        if (TextUtils.isEmpty(record.getServer_id())) {
            removeRecord(context, record);
            return false;
        }
        return true;
    }

    public static void removeRecord(Context context, DailyRecord record) {
        getDao(context).deleteByKey(record.getId());
    }

    /**
     * 把列表里 position 处的周期（标题行及其下的记录）画成一张图并保存，返回路径；失败返回 ""。
     * 列表已按 showHidden 过滤过隐藏项
     */
    public static String saveImage(Context context, RecyclerView recyclerView, CalendarDay period, boolean showHidden, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int width = recyclerView.getWidth();
        if (adapter == null || width <= 0 || position < 0 || position >= adapter.getItemCount()) {
            return "";
        }
        List<View> views = new ArrayList<>();
        views.add(renderItem(recyclerView, adapter, position, width));
        // 标题行之后连续的记录行，到下一个标题行为止
        int headerType = adapter.getItemViewType(position);
        int itemType = -1;
        for (int i = position + 1; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            if (type == headerType || (itemType != -1 && type != itemType)) {
                break;
            }
            itemType = type;
            views.add(renderItem(recyclerView, adapter, i, width));
        }

        int height = 0;
        for (View view : views) {
            height += view.getMeasuredHeight();
        }
        if (height <= 0) {
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View view : views) {
            view.draw(canvas);
            canvas.translate(0, view.getMeasuredHeight());
        }
        return saveImage(context, compressBitmap(bitmap));
    }

    /**
     * 存为 JPEG 到相册目录并通知图库，返回路径；失败返回 ""
     */
    public static String saveImage(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "ovulation_" + System.currentTimeMillis() + ".jpg");
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        MediaScanHelper.scanFile(context, file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    public static Bitmap compressBitmap(Bitmap bitmap) {
        return BitmapUtil.compressBitmap(bitmap);
    }

    @SuppressWarnings("unchecked")
    private static View renderItem(RecyclerView parent, RecyclerView.Adapter adapter, int position, int width) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        View view = holder.itemView;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    /** 周期首日 0 点到末日 24 点之间的试纸记录，按时间先后 */
    private static List<DailyRecord> queryPeriod(Context context, CalendarDay period) {
        long start = CommonUtil.parseDate(period.getStartDate()) / 1000;
        long end = CommonUtil.parseDate(period.getEndDate()) / 1000 + 24 * 3600;
        return getDao(context).queryBuilder()
                .where(DailyRecordDao.Properties.Type.eq(TYPE_PAPER),
                        DailyRecordDao.Properties.Sj_date.ge(start),
                        DailyRecordDao.Properties.Sj_date.lt(end))
                .orderAsc(DailyRecordDao.Properties.Sj_date)
                .list();
    }

    private static int countHidden(List<DailyRecord> records) {
        int count = 0;
        for (DailyRecord record : records) {
            if (record.getHide() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * 每天的第一条显示日期。周期内没有手动设过最强时，LH 值最高的一条标为"可能是最强"（只在列表里，不存库）
     */
    private static List<OvulationPredictorBean> toBeans(List<DailyRecord> records, CalendarDay period, boolean showHidden) {
        List<DailyRecord> visible = new ArrayList<>();
        boolean hasStrong = false;
        for (DailyRecord record : records) {
            if (record.getHide() == 1 && !showHidden) {
                continue;
            }
            visible.add(record);
            hasStrong |= VALUE_STRONG.equals(record.getPaper_value());
        }

        DailyRecord maxLh = null;
        if (!hasStrong) {
            for (DailyRecord record : visible) {
                if (record.getLh() > 0 && TextUtils.isEmpty(record.getPaper_value())
                        && (maxLh == null || record.getLh() > maxLh.getLh())) {
                    maxLh = record;
                }
            }
        }

        List<OvulationPredictorBean> beans = new ArrayList<>();
        String lastDate = null;
        for (DailyRecord record : visible) {
            OvulationPredictorBean bean;
            if (record == maxLh) {
                DailyRecord guess = copy(record);
                guess.setPaper_value(VALUE_STRONG);
                bean = new OvulationPredictorBean(guess);
                bean.is_auto_paper_value = true;
            } else {
                bean = new OvulationPredictorBean(record);
            }
            String date = CommonUtil.toDateString(record.getSj_date());
            bean.showDate = !TextUtils.equals(date, lastDate);
            lastDate = date;
            bean.menstPeriod = period;
            beans.add(bean);
        }
        return beans;
    }

    private static void setValue(Context context, OvulationPredictorBean bean, CalendarDay period, String value) {
        DailyRecordDao dao = getDao(context);
        if (period != null) {
            for (DailyRecord other : queryPeriod(context, period)) {
                if (value.equals(other.getPaper_value()) && !other.getId().equals(bean.t.getId())) {
                    other.setPaper_value("");
                    save(context, other);
                }
            }
        }
        DailyRecord stored = dao.load(bean.t.getId());
        if (stored == null) {
            return;
        }
        stored.setPaper_value(value);
        save(context, stored);
        bean.t.setPaper_value(value);
        bean.is_auto_paper_value = false;
    }

    /** 存本地，可同步时上传 */
    private static void save(Context context, DailyRecord record) {
        getDao(context).update(record);
        if (CommonUtil.canSync(context)) {
            CalendarSyncUtil.uploadRecords(context, Collections.singletonList(record));
        }
    }

    private static DailyRecord copy(DailyRecord r) {
        return new DailyRecord(r.getId(), r.getRecord_id(), r.getServer_id(), r.getUser_id(), r.getType(), r.getVal(),
                r.getVal_id(), r.getYear_mouth(), r.getRecord_date(), r.getDate(), r.getSj_date(), r.getIndex(), r.getImgs(),
                r.getLocal_imgs(), r.getHide(), r.getPaper_value(), r.getLh(), r.getExtra());
    }
}
