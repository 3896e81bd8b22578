/*
 * Builds three dialogs from view.dialog over one activity. Each test instance gets its own
 * activity, because JUnit creates a new instance per test. The tests collect callback calls in
 * lists and compare them as strings. An empty phone entry is refused with a toast, the title
 * dialog reports cancel and its right button in order, and the exchange dialog shows its texts.
 */
package cn.ixrelix.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixrelix.AppTestSupport;
import cn.ixrelix.R;

/** The input, two-button and exchange dialogs of view.dialog, each over a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class ViewDialogsTest {

    /**
     * Created in a field initializer, so a fresh activity is set up for each test method.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void thePhoneDialogHandsOnTheNumberAndRefusesAnEmptyOne() {
        List<String> numbers = new ArrayList<>();
        // numbers::add is the callback, so each accepted entry is appended to the list.
        PhoneInputDialog dialog = new PhoneInputDialog(activity, numbers::add);
        dialog.setText("");
        dialog.show();
        assertTrue(AppTestSupport.hasText(dialog.getWindow().getDecorView(), "电话号码"));

        AppTestSupport.click(dialog.findViewById(R.id.dialog_ok));
        // With empty text the OK button shows this toast and never calls back.
        assertEquals("内容不能为空~", ShadowToast.getTextOfLatestToast());
        assertTrue(numbers.isEmpty());

        ((EditText) dialog.findViewById(R.id.dialog_edittext)).setText("13800138000");
        AppTestSupport.click(dialog.findViewById(R.id.dialog_ok));
        // Once text is entered, the callback gets exactly that number.
        assertEquals("[13800138000]", numbers.toString());
    }

    @Test
    public void theTitleContentDialogShowsItsTextsAndReportsEachButton() {
        List<String> clicks = new ArrayList<>();
        TitleContentDialog dialog = new TitleContentDialog(activity) {
            // Overriding initWindow catches the right button; the override also dismisses, which
            // the last assertion relies on.
            @Override
            public void initWindow() {
                clicks.add("ok");
                dismiss();
            }

            @Override
            public void onCancelClick() {
                clicks.add("cancel");
            }
        };
        dialog.setTitle("提示");
        dialog.setRightText("去看看");
        dialog.setCancelText("算了");
        dialog.show();

        View root = dialog.getWindow().getDecorView();
        assertTrue(AppTestSupport.hasText(root, "提示"));
        // The content row is hidden because no content text was set.
        assertEquals(View.GONE, dialog.findViewById(R.id.content_text_layout).getVisibility()); // no content given
        assertEquals("去看看", ((TextView) dialog.findViewById(R.id.tv_right_btn)).getText().toString());
        AppTestSupport.click(dialog.findViewById(R.id.cancle_btn));
        // The overridden onCancelClick does not dismiss, so the dialog is still showing after
        // cancel.
        assertTrue(dialog.isShowing());
        AppTestSupport.click(dialog.findViewById(R.id.tv_right_btn));
        assertEquals("[cancel, ok]", clicks.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theExchangeDialogShowsTheCodeAndItsUseButtonCallsBack() {
        List<String> used = new ArrayList<>();
        ExchangeSuccessDialog dialog = new ExchangeSuccessDialog(activity, "X-1024", "2025-12-31") {
            @Override
            public void initWindow() {
                used.add("use");
            }
        };
        dialog.show();

        assertEquals("X-1024", ((TextView) dialog.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("2025-12-31", ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());
        AppTestSupport.click(dialog.findViewById(R.id.iv_use));
        assertEquals("[use]", used.toString());
    }
}
