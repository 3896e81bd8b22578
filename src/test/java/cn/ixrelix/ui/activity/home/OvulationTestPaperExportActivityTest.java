/*
 * Checks that the export screen fills its header from the stored user name and from the papers it
 * is handed as JSON, not from the database. One paper is built in memory with a cycle of known
 * dates and a period length of 5, then serialised into the data extra. The screen should show the
 * user name, the cycle range, the period days and one list row.
 */
package cn.ixrelix.ui.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.ixrelix.dao.OvulationPredictorBean;
import cn.ixrelix.dao.greendao.DailyRecord;
import cn.ixrelix.util.JsonUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.widget.calendar.model.CalendarDay;

@RunWith(RobolectricTestRunner.class)
public class OvulationTestPaperExportActivityTest {

    @Test
    public void showsTheUserAndTheCycleOfTheHandedPapers() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsUtil.putString(context, PrefsUtil.USER_NAME, "小红");
        DailyRecord record = new DailyRecord();
        record.setType(8);
        record.setSj_date(1764900000L);
        OvulationPredictorBean paper = new OvulationPredictorBean(record);
        // The constructor takes the start and end dates as text and then numbers; the 5 is the
        // value the period-days label shows, and the other two are not checked here.
        paper.menstPeriod = new CalendarDay("2026-12-01", "2026-12-28", 5, 0, 27);
        List<OvulationPredictorBean> papers = new ArrayList<>();
        papers.add(paper);
        // as OvulationTestPaperActivity's export footer sends it
        Intent intent = new Intent(context, OvulationTestPaperExportActivity.class);
        intent.putExtra("color", false);
        // The papers travel as one JSON string, sent next to a color flag of false, as the export
        // footer sends them.
        intent.putExtra("data", JsonUtil.toJson(papers));
        OvulationTestPaperExportActivity activity = Robolectric.buildActivity(OvulationTestPaperExportActivity.class, intent).setup().get();

        assertEquals("小红", activity.tv_username.getText().toString());
        // The dashes in the cycle dates become dots in the label, and the two dates are joined by
        // a hyphen.
        assertEquals("月经周期：2026.12.01-2026.12.28", activity.tv_menst_period.getText().toString());
        assertEquals("月经天数：5天", activity.tv_menst_day.getText().toString());
        assertEquals(1, ((BaseQuickAdapter<?, ?>) activity.rv_main.getAdapter()).getData().size());
    }
}
