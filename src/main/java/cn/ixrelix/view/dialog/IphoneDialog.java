/*
 * Two-button confirmation that reuses the dialog_confirm layout: the title is hidden, the message
 * is shown and the negative button is made visible. Both buttons only call the ConfirmListener, so
 * the listener must not be null and must close the dialog itself, because the buttons never
 * dismiss.
 */
package cn.ixrelix.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.view.dialog.BaseDialog;

/**
 * iOS 风格的确认框：一句提示，取消 / 确定。按钮不自动关闭对话框。
 */
public class IphoneDialog extends BaseDialog {

    private String message;
    private ConfirmListener listener;

    public IphoneDialog(Context context, String message, ConfirmListener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        findViewById(R.id.tv_confirm_title).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_confirm_message)).setText(message);
        // The negative button is shown explicitly here; ConfirmDialog uses the same layout and
        // never touches this button.
        View negative = findViewById(R.id.tv_confirm_negative);
        negative.setVisibility(View.VISIBLE);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        findViewById(R.id.tv_confirm_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
