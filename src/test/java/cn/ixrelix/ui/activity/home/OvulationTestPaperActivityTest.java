/*
 * Tests the ovulation test-paper screen, which shows one cycle at a time: its date range, its
 * papers, arrows to move between cycles, and options for each paper. The open helper starts the
 * screen on a cleared table holding one shown paper and one hidden paper, so the visible count can
 * be checked. The firstRow helper lays the list out so that rows can be found and clicked. The
 * three tests check the visible papers of the current cycle, stepping back one cycle, and
 * following a paper's delete option to the editor.
 */
package cn.ixrelix.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseAppCompatActivity;
import cn.ixrelix.dao.greendao.DailyRecord;
import cn.ixrelix.util.helper.HistoryHelper;
import cn.ixrelix.widget.calendar.calutil.CalendarCheckUtil;
import cn.ixrelix.widget.calendar.model.CalendarDay;

@RunWith(RobolectricTestRunner.class)
public class OvulationTestPaperActivityTest {

    /**
     * Inserts a type 8 record dated now. The hide value is what the first test relies on to leave
     * one paper out of the list.
     */
    private static void insertPaper(Context context, int hide) {
        DailyRecord record = new DailyRecord();
        record.setType(8);
        record.setSj_date(System.currentTimeMillis() / 1000);
        record.setLocal_imgs("/sdcard/paper.jpg");
        record.setHide(hide);
        HistoryHelper.getDaoSession(context).getDailyRecordDao().insert(record);
    }

    /**
     * Clears the table first because the DAO session lasts across tests. It then inserts one shown
     * paper (hide 0) and one hidden paper (hide 1), and waits for the adapter to hold data, since
     * loading is asynchronous.
     */
    private static OvulationTestPaperActivity open(Context context) throws Exception {
        // the DAO session outlives a test: start from no records
        HistoryHelper.getDaoSession(context).getDailyRecordDao().deleteAll();
        insertPaper(context, 0);
        insertPaper(context, 1);
        // as HomeHeadTabAdapter sends it
        Intent intent = new Intent(context, OvulationTestPaperActivity.class);
        // The from extra carries the same value the home tab adapter sends.
        intent.putExtra(BaseAppCompatActivity.EXTRA_FROM, "首页");
        OvulationTestPaperActivity activity = Robolectric.buildActivity(OvulationTestPaperActivity.class, intent).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) activity.rv_main.getAdapter();
        AppTestSupport.waitUntil("the papers", () -> !adapter.getData().isEmpty());
        return activity;
    }

    /**
     * Drains the main looper so pending adapter updates land, then forces measure and layout at
     * 1080 by 1920. Without a layout pass the layout manager has no child views, and position 0
     * would give null. The helper is called again after each click because a click can rebind the
     * row.
     */
    private static View firstRow(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void showsTheCurrentCyclesVisiblePapers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OvulationTestPaperActivity activity = open(context);
        RecyclerView list = activity.rv_main;
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();

        List<CalendarDay> days = CalendarCheckUtil.getCalendarDays();
        CalendarDay current = days.get(days.size() - 1);
        // The cycle label reads start 至 end of the last calendar entry, which the test takes as
        // the current cycle.
        assertEquals(current.getStartDate() + "至" + current.getEndDate(),
                ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
        // Two papers were inserted but only one is counted, because the paper with hide 1 is left
        // out.
        assertEquals(1, adapter.getData().size());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_default).getVisibility());
    }

    @Test
    public void theArrowsStepThroughTheCyclesAndTheNewestHasNoNext() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Opened without extras and without the clean-table setup, since this test checks only
        // cycle navigation.
        OvulationTestPaperActivity activity = Robolectric.buildActivity(OvulationTestPaperActivity.class,
                new Intent(context, OvulationTestPaperActivity.class)).setup().get();
        TextView date = (TextView) activity.findViewById(R.id.tv_date);
        // The date label fills in asynchronously, so empty text means the cycle has not loaded
        // yet.
        AppTestSupport.waitUntil("the cycle", () -> date.getText().length() > 0);
        List<CalendarDay> days = CalendarCheckUtil.getCalendarDays();
        // At least two cycles are needed for a previous one to exist. On the newest cycle the
        // right arrow is hidden because no later cycle exists.
        assertTrue(days.size() > 1);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_right_arrow).getVisibility());

        // One step left shows the second-to-last calendar entry and brings the right arrow back.
        AppTestSupport.click(activity.findViewById(R.id.layout_left_arrow));
        CalendarDay previous = days.get(days.size() - 2);
        assertEquals(previous.getStartDate() + "至" + previous.getEndDate(), date.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_right_arrow).getVisibility());
    }

    @Test
    public void tappingAPaperShowsItsOptionsAndDeleteOpensTheEditor() throws Exception {
        OvulationTestPaperActivity activity = open(RuntimeEnvironment.getApplication());
        // A paper's options stay hidden until its image is tapped.
        assertEquals(View.GONE, firstRow(activity.rv_main).findViewById(R.id.ll_option).getVisibility());

        AppTestSupport.click(firstRow(activity.rv_main).findViewById(R.id.fl_image));
        View row = firstRow(activity.rv_main);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_option).getVisibility());
        TextView delete = row.findViewById(R.id.tv_delete);
        assertEquals("删除", delete.getText().toString());
        // A positive height shows that the delete option is really laid out, not just marked
        // visible.
        assertTrue(delete.getHeight() > 0);

        // Delete does not remove the paper on this screen. It starts the update activity, whose
        // class the next started intent names.
        AppTestSupport.click(delete);
        assertEquals(OvulationUpdateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
