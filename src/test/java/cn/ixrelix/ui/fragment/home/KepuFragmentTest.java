/*
 * Builds a category tree from JSON and shows it in the science fragment with no server involved.
 * It then checks that the type list and the tag lists render. A tap on the first tag must open the
 * article search with that tag's name and its joined tag array as extras.
 */
package cn.ixrelix.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.dao.KepuTagTypeBean;
import cn.ixrelix.ui.activity.group.SearchArticleListActivity;

@RunWith(RobolectricTestRunner.class)
public class KepuFragmentTest {

    @Test
    public void showsTheCategoriesAndSearchesATag() throws Exception {
        // Three levels: a top type, one child category, and one grandchild holding the tags_arr
        // list that the search receives.
        KepuTagTypeBean type = new Gson().fromJson("{\"_id\":\"1\",\"name\":\"备孕\",\"childs\":["
                + "{\"_id\":\"11\",\"name\":\"饮食\",\"childs\":[{\"_id\":\"111\",\"name\":\"叶酸\",\"type\":\"0\","
                + "\"tags_arr\":[\"叶酸\",\"补充\"]}]}]}", KepuTagTypeBean.class);
        KepuFragment fragment = AppTestSupport.showFragment(KepuFragment.newInstance(type));
        RecyclerView tags = (RecyclerView) fragment.getView().findViewById(R.id.rv_tag_list);

        // Even with local data the rows appear asynchronously, hence the wait.
        AppTestSupport.waitUntil("the tags", () -> AppTestSupport.hasText(tags, "叶酸"));
        assertTrue(AppTestSupport.hasText(fragment.getView().findViewById(R.id.rv_type_list), "饮食"));

        // Each row of the outer rv_tag_list holds an inner grid that reuses the same id; child 0's
        // grid holds the tag.
        RecyclerView grid = (RecyclerView) tags.getChildAt(0).findViewById(R.id.rv_tag_list);
        View tag = grid.getChildAt(0);
        AppTestSupport.click(tag);
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(SearchArticleListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("叶酸", next.getStringExtra(SearchArticleListActivity.EXTRA_NAME));
        // The tags_arr entries reach the search joined by commas with no spaces.
        assertEquals("叶酸,补充", next.getStringExtra(SearchArticleListActivity.EXTRA_TAGS));
    }
}
