/*
 * Walks ElvesStrategyActivity from its start picture through its pager. The pager and point
 * indicator stay hidden until the start picture is clicked, and that click hides the picture. Four
 * clicks on next move from page 0 to page 4, the last of five, where next is hidden; a further
 * click leaves the current item unchanged.
 */
package cn.ixrelix.ui.activity.elves;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;

/** The sprite's guide book: a start picture, then five pages turned with "next" up to the last. */
@RunWith(RobolectricTestRunner.class)
public class ElvesStrategyActivityTest {

    @Test
    public void startsThenTurnsThePagesUpToTheLast() {
        Context context = RuntimeEnvironment.getApplication();
        // as ElvesHomeActivity starts it
        ElvesStrategyActivity activity = Robolectric.buildActivity(ElvesStrategyActivity.class,
                new Intent(context, ElvesStrategyActivity.class)).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_strategy);
        View next = activity.findViewById(R.id.tv_next_page);

        assertEquals(View.GONE, pager.getVisibility());
        AppTestSupport.click(activity.findViewById(R.id.iv_strategy_start));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_strategy_start).getVisibility());
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vp_point).getVisibility());
        // With five pages, index 4 is the last one, reached after four clicks.
        assertEquals(5, pager.getAdapter().getCount());

        // Next must be visible before each of the four clicks, on pages 0 to 3.
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, next.getVisibility());
            AppTestSupport.click(next);
        }
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.GONE, next.getVisibility());
        // A click on the hidden button must not move past the last page.
        AppTestSupport.click(next);
        assertEquals(4, pager.getCurrentItem());
    }
}
