/*
 * Offers report and copy on a reply, and dismisses itself before notifying the listener.
 */
package cn.ixrelix.view.dialog;

import android.content.Context;

/**
 * 回复的操作：举报、复制
 */
public class ReportDialog extends OptionDialog {

    private OnReportListener listener;

    public ReportDialog(Context context, OnReportListener listener) {
        super(context, "", new String[]{"举报", "复制"}, true);
        this.listener = listener;
    }

    @Override
    public void onItemSelected(int index) {
        dismiss();
        // Index 1 reports; every other index, including the copy entry, copies.
        if (index == 1) {
            listener.onReport();
        } else {
            listener.onCopy();
        }
    }

    @Override
    public void onCancel() {
        // Cancelling only dismisses the dialog and calls no listener method.
        dismiss();
    }

    public interface OnReportListener {
        void onReport();

        void onCopy();
    }

    public interface OnActionListener extends OnReportListener {
    }
}
