/*
 * Checks that the ovulation predictor screen lists a stored test-paper record under a header that
 * names the current cycle's date range, and that it hides its empty-state image. The test clears
 * the shared record table and inserts one record dated now. It then builds the activity and waits
 * for the adapter to fill before it reads any rows.
 */
package cn.ixrelix.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.dao.OvulationPredictorBean;
import cn.ixrelix.dao.greendao.DailyRecord;
import cn.ixrelix.util.helper.HistoryHelper;
import cn.ixrelix.widget.calendar.calutil.CalendarCheckUtil;
import cn.ixrelix.widget.calendar.model.CalendarDay;

@RunWith(RobolectricTestRunner.class)
public class OvulationPredictorActivityTest {

    @Test
    public void showsThePapersUnderTheirCycle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the DAO session outlives a test: start from no records
        HistoryHelper.getDaoSession(context).getDailyRecordDao().deleteAll();
        // A type 8 record with a local image path. Its date is in seconds since the epoch
        // (milliseconds divided by 1000), so it falls at the present moment.
        DailyRecord record = new DailyRecord();
        record.setType(8);
        record.setSj_date(System.currentTimeMillis() / 1000);
        record.setLocal_imgs("/sdcard/paper.jpg");
        HistoryHelper.getDaoSession(context).getDailyRecordDao().insert(record);

        OvulationPredictorActivity activity = Robolectric.buildActivity(OvulationPredictorActivity.class,
                new Intent(context, OvulationPredictorActivity.class)).setup().get();
        @SuppressWarnings("unchecked")
        List<OvulationPredictorBean> rows = ((BaseQuickAdapter<OvulationPredictorBean, ?>) activity.rv_main.getAdapter()).getData();

        // Rows load asynchronously. Waiting until a non-header row appears stops the scan below
        // from running off an empty or header-only list.
        AppTestSupport.waitUntil("the papers", () -> rows.stream().anyMatch(r -> !r.isHeader));
        // Walks past the leading header rows. The first non-header row is the paper, and the row
        // just before it must be that paper's cycle header.
        int paper = 0;
        while (rows.get(paper).isHeader) {
            paper++;
        }

        List<CalendarDay> days = CalendarCheckUtil.getCalendarDays();
        // The test takes the last calendar entry as the current cycle, so its start and end dates
        // joined by 至 form the expected header text.
        CalendarDay current = days.get(days.size() - 1);
        OvulationPredictorBean header = rows.get(paper - 1);
        assertTrue(header.isHeader);
        assertEquals(current.getStartDate() + "至" + current.getEndDate(), header.header);
        // The paper row must hold the record just inserted, matched by the id that the insert
        // assigned.
        assertEquals(record.getId(), rows.get(paper).t.getId());
        assertEquals(View.GONE, activity.iv_default.getVisibility());
    }
}
