/*
 * Drives three commonhyb dialogs over a bare activity by clicking their views by id: the copy
 * dialog's two actions, the tips dialog's OK, and the tag picker's limit, clear and confirm.
 * Overridden hooks record what fired, so the assertions check both the order of the callbacks and
 * whether each dialog closed.
 */
package cn.ixrelix.commonhyb.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;

/** The copy, tips and tag dialogs of commonhyb, each over a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class CommonhybDialogsTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void theCopyDialogReportsCopyAndCancel() {
        List<String> clicks = new ArrayList<>();
        CopyTextDialog dialog = new CopyTextDialog(activity) {
            @Override
            public void initWindow() {
                // The copy view leads to initWindow, recorded as copy; the copy click does not
                // close the dialog, since cancel is clicked next on the same dialog.
                clicks.add("copy");
            }

            @Override
            public void onCancel() {
                clicks.add("cancel");
                dismiss();
            }
        };
        dialog.show();

        AppTestSupport.click(dialog.findViewById(R.id.copy_text));
        AppTestSupport.click(dialog.findViewById(R.id.cancle_text));
        assertEquals("[copy, cancel]", clicks.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theTipsDialogShowsItsMessageUntilOk() {
        // as OvulationTestPaperActivity and RecordManager show it
        TipsDialog dialog = new TipsDialog(activity) {
            @Override
            public void initWindow() {
                // OK leads to initWindow, and this override dismisses the dialog, which the
                // isShowing check relies on.
                dismiss();
            }
        };
        dialog.setTitle("提示");
        dialog.setContent("无法获取录音数据");
        dialog.setOkText("确定");
        dialog.show();

        View root = dialog.getWindow().getDecorView();
        assertTrue(AppTestSupport.hasText(root, "提示"));
        assertTrue(AppTestSupport.hasText(root, "无法获取录音数据"));
        AppTestSupport.click(dialog.findViewById(R.id.ok_btn));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theTagDialogPicksUpToFourTagsAndHandsThemOnConfirm() throws Exception {
        List<String> confirmed = new ArrayList<>();
        // A one-slot array lets onConfirm reach the dialog through a variable, since the local
        // cannot be used in its own initialiser.
        TagSelectDialog[] holder = new TagSelectDialog[1];
        TagSelectDialog dialog = new TagSelectDialog(activity, "选择标签",
                new String[]{"促排", "取卵", "移植", "验孕", "备孕"}) {
            @Override
            public void onConfirm() {
                confirmed.add(holder[0].getSelectedTag());
            }
        };
        holder[0] = dialog;
        // 取卵 starts selected, so the first pass over the tags turns it off.
        dialog.setSelectedTag("取卵");
        dialog.show();
        GridView grid = (GridView) dialog.findViewById(R.id.gv_biaoqian);
        AppTestSupport.waitUntil("the tags", () -> AppTestSupport.child(grid, "备孕") != null);
        assertTrue(AppTestSupport.hasText(dialog.getWindow().getDecorView(), "选择标签"));

        // Trace: 促排 makes 2 selected, 取卵 drops to 1, then 移植, 验孕 and 备孕 bring it to 4.
        for (String tag : new String[]{"促排", "取卵", "移植", "验孕", "备孕"}) { // 取卵 off again, then four on
            pick(grid, tag);
        }
        // A fifth pick is refused with this toast, and the selection stays at four.
        pick(grid, "取卵");
        assertEquals("最多只能选择4个标签哦~", ShadowToast.getTextOfLatestToast());

        // The selection reads back as a comma-joined string, without 取卵.
        assertEquals("促排,移植,验孕,备孕", dialog.getSelectedTag());

        // Clear empties the selection, so after one pick only 移植 is passed to onConfirm.
        AppTestSupport.click(dialog.findViewById(R.id.tv_clear));
        pick(grid, "移植");
        AppTestSupport.click(dialog.findViewById(R.id.tv_ok));
        assertEquals("[移植]", confirmed.toString());
        assertFalse(dialog.isShowing());
    }

    private static void pick(GridView grid, String tag) {
        View cell = AppTestSupport.child(grid, tag);
        // indexOfChild counts only the cells on screen, so the first visible position is added to
        // turn it into an adapter position; with all five tags shown that offset is 0.
        grid.performItemClick(cell, grid.getFirstVisiblePosition() + grid.indexOfChild(cell), 0);
    }
}
