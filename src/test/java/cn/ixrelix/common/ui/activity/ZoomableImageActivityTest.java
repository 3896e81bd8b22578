/*
 * Opens ZoomableImageActivity with the extras a caller passes and checks the pager it builds: one
 * page per comma-separated URL, starting at the given position, with each URL as its page title.
 * The last step polls, because the fragment for the shown page may not be resumed right after
 * setup.
 */
package cn.ixrelix.common.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.common.ui.fragment.ZoomableImageFragment;

@RunWith(RobolectricTestRunner.class)
public class ZoomableImageActivityTest {

    @Test
    public void showsEveryImageInAPagerAtTheTappedOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as TopicDetailAdapter opens it: the comma-joined image URLs and the tapped position
        Intent intent = new Intent(context, ZoomableImageActivity.class);
        intent.putExtra("img_urls", "http://img.app.example/1.jpg,http://img.app.example/2.jpg,http://img.app.example/3.jpg");
        // The position is zero-based, so 1 selects the second URL, 2.jpg, which the final wait
        // expects in the resumed fragment's url argument.
        intent.putExtra("img_position", 1);
        ZoomableImageActivity activity = Robolectric.buildActivity(ZoomableImageActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Page 2 is the third URL in the joined string, so titles follow the split order.
        assertEquals("http://img.app.example/3.jpg", pager.getAdapter().getPageTitle(2).toString());
        AppTestSupport.waitUntil("the shown page", () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ZoomableImageFragment && f.isResumed()
                        && "http://img.app.example/2.jpg".equals(f.getArguments().getString("url"))));
    }
}
