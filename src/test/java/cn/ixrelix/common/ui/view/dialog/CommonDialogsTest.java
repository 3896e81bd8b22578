/*
 * Builds each dialog over a bare FragmentActivity and overrides its hooks to record which one
 * fires. It then clicks the real views by id and checks both the recorded hooks and whether the
 * dialog is still showing.
 */
package cn.ixrelix.common.ui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;

/** The button dialog's cancel side (its confirm side is tested through its screens) and the bottom list. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own freshly set-up
     * activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void theButtonDialogsCancelReportsOnlyCancelAndCanBeHidden() {
        List<String> clicks = new ArrayList<>();
        // as SignInActivity asks before a retroactive check-in
        ButtonDialog dialog = new ButtonDialog(activity) {
            @Override
            public void initWindow() {
                // Recording initWindow as confirm lets the assertion below show that the cancel
                // click reached onCancel alone.
                clicks.add("confirm");
            }

            @Override
            public void onCancel() {
                clicks.add("cancel");
                // This override closes the dialog itself, and the isShowing check below confirms
                // it.
                dismiss();
            }
        };
        dialog.setTitle("温馨提示");
        dialog.setContent("补签会消耗10好孕棒,确定补签吗");
        dialog.setCancelText("取消");
        dialog.show();
        assertTrue(AppTestSupport.hasText(dialog.getWindow().getDecorView(), "补签会消耗10好孕棒,确定补签吗"));
        AppTestSupport.click(dialog.findViewById(R.id.cancle_btn));
        assertEquals("[cancel]", clicks.toString());
        assertFalse(dialog.isShowing());

        // the ovulation screens' permission and help dialogs have only the confirm button
        dialog = new ButtonDialog(activity) {
            @Override
            public void initWindow() {
            }

            @Override
            public void onCancel() {
            }
        };
        // With the cancel side hidden, its button is GONE, so it takes no space in the layout.
        dialog.setCancelHidden(true);
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.cancle_btn).getVisibility());
    }

    @Test
    public void theBottomListReportsTheTappedRowAndCancelCloses() throws Exception {
        List<Integer> picked = new ArrayList<>();
        // as ZoomableImageActivity offers "save to phone"
        BottomListDialog dialog = new BottomListDialog(activity) {
            @Override
            public void onItemSelected(int index) {
                picked.add(index);
            }
        };
        dialog.setItems(new String[]{"保存到手机", "分享"});
        dialog.show();
        ListView list = (ListView) dialog.findViewById(R.id.dialog_listview);
        // The rows come from the list adapter on a later layout pass, so this waits until the 分享
        // row exists before clicking it.
        AppTestSupport.waitUntil("the rows", () -> AppTestSupport.child(list, "分享") != null);

        View row = AppTestSupport.child(list, "分享");
        // indexOfChild serves as the position here because the list is shown from its first row;
        // 分享 is item 1 of the two.
        list.performItemClick(row, list.indexOfChild(row), 0);
        assertEquals("[1]", picked.toString());
        // Picking a row both reports its index and closes the dialog.
        assertFalse(dialog.isShowing());

        dialog.show();
        // Cancel closes the reopened dialog without reporting a pick, so picked still holds only
        // the earlier 1.
        AppTestSupport.click(dialog.findViewById(R.id.cancle_text));
        assertFalse(dialog.isShowing());
        assertEquals("[1]", picked.toString());
    }
}
