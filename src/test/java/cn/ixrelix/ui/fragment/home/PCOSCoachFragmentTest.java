/*
 * Binds a home PCOS bean straight into the coach fragment and checks its six-tile grid. Counts on
 * the tiles are capped, and tile 3 opens the medicine check-in screen. The main looper is idled
 * and the grid is laid out by hand, so that findViewByPosition finds views.
 */
package cn.ixrelix.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.dao.HomePcosBean;
import cn.ixrelix.ui.activity.home.MedicineRecordActivity;

@RunWith(RobolectricTestRunner.class)
public class PCOSCoachFragmentTest {

    @Test
    public void showsTheSixTilesWithCountsAndOpensTheMedicineCheckIn() {
        PCOSCoachFragment fragment = AppTestSupport.showFragment(PCOSCoachFragment.newInstance());
        HomePcosBean bean = new HomePcosBean();
        bean.study = 150;
        bean.drug = 2;
        fragment.bindPcosBean(bean);
        // Runs the work that binding posts to the main thread before the grid is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        // Without a measure and layout pass the RecyclerView has no child views, and
        // findViewByPosition returns null.
        fragment.rv_grid.measure(0, 0);
        fragment.rv_grid.layout(0, 0, 1080, 1920);
        assertEquals(6, fragment.rv_grid.getAdapter().getItemCount());
        // Tile 0 shows 99 for a study count of 150, so the badge caps at 99.
        assertEquals("99", ((TextView) fragment.rv_grid.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.tv_message_count)).getText().toString());
        assertEquals("药物", ((TextView) fragment.rv_grid.getLayoutManager().findViewByPosition(3)
                .findViewById(R.id.tv_name)).getText().toString());

        AppTestSupport.click(fragment.rv_grid.getLayoutManager().findViewByPosition(3));
        assertEquals(MedicineRecordActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
