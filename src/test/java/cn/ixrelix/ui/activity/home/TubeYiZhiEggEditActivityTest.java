/*
 * Tests the embryo editor, which takes its embryos as a JSON array extra and returns them as JSON
 * on save. The start helper builds the screen with or without that extra. The tests check that
 * handed embryos are shown and returned with RESULT_OK, that a single blank row blocks saving, and
 * how the footer add row and a row's delete icon behave.
 */
package cn.ixrelix.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;
import cn.ixrelix.ui.activity.home.tubebaby.TubeYiZhiEggEditActivity;

@RunWith(RobolectricTestRunner.class)
public class TubeYiZhiEggEditActivityTest {

    /**
     * A null argument leaves the extra out entirely, so the screen starts from its default of one
     * blank row.
     */
    private static TubeYiZhiEggEditActivity start(String eggJson) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, TubeYiZhiEggEditActivity.class);
        if (eggJson != null) {
            intent.putExtra("tube_egg_jsoninfo", eggJson);
        }
        return Robolectric.buildActivity(TubeYiZhiEggEditActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheHandedEmbryosAndReturnsThemOnSave() {
        // One embryo whose number, level, day and type fields are all strings.
        TubeYiZhiEggEditActivity activity = start("[{\"num\":\"2\",\"level\":\"4AA\",\"day\":\"5\",\"type\":\"囊胚\"}]");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_main);
        list.measure(0, 0);
        // Layout at a fixed size so the first row's view exists and its level can be read.
        list.layout(0, 0, 1080, 1920);
        assertEquals("4AA", ((TextView) list.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.egg_level)).getText().toString());

        // Save finishes the screen with RESULT_OK and a result intent whose tube_egg_json extra
        // holds the embryos. The check only looks for the level and type values in that JSON.
        AppTestSupport.click(activity.findViewById(R.id.right_btn2));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String json = shadowOf(activity).getResultIntent().getStringExtra("tube_egg_json");
        assertTrue(json, json.contains("4AA") && json.contains("囊胚"));
    }

    @Test
    public void aSingleBlankRowIsNotSaved() {
        // With no extra the list holds one blank row, and saving must leave the screen open.
        TubeYiZhiEggEditActivity activity = start(null);
        AppTestSupport.click(activity.findViewById(R.id.right_btn2));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theAddRowAddsAnEmbryoAndTheDeleteIconAsksFirst() {
        TubeYiZhiEggEditActivity activity = start(null);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_main);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(0);
        // The first row is the blank embryo row, recognised by its day label.
        assertTrue(AppTestSupport.hasText(row, "胚胎天数"));
        // the footer row holds the add row
        View add = ((ViewGroup) list.getLayoutManager().findViewByPosition(1)).getChildAt(0);
        assertTrue(AppTestSupport.hasText(add, "添加胚胎"));

        AppTestSupport.click(add);
        // The item count goes from two (the blank row plus the footer) to three after one add.
        assertEquals(3, list.getAdapter().getItemCount());

        // The delete icon opens a confirmation dialog instead of removing the row at once.
        AppTestSupport.click(row.findViewById(R.id.iv_delete));
        assertTrue(AppTestSupport.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否要删除本条记录？"));
    }
}
