/*
 * Message dialog with a single button, set up through chained setters before it is shown; onCreate
 * copies the title, message and button text into the layout. Without a listener, the button just
 * dismisses. With a listener, only the listener runs, and the dialog stays open unless the
 * listener closes it.
 */
package cn.ixrelix.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.view.dialog.BaseDialog;

/**
 * 标题、说明文字和一个确定按钮，链式设置
 */
public class ConfirmDialog extends BaseDialog {

    private String title;
    private String message;
    /**
     * This is the default label, which setPositiveButton replaces.
     */
    private String positiveText = "确定";
    private View.OnClickListener positiveListener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_confirm_title)).setText(title);
        ((TextView) findViewById(R.id.tv_confirm_message)).setText(message);
        TextView positive = (TextView) findViewById(R.id.tv_confirm_positive);
        positive.setText(positiveText);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * The setters only store values, so calling them after the dialog is first created does not
     * change what is displayed.
     */
    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * A null listener keeps the default dismiss behaviour.
     */
    public ConfirmDialog setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }
}
