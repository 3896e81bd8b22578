/*
 * Dialog for entering one line of text. Its cancel and confirm buttons only call the abstract
 * onCancel and onConfirm, and neither button dismisses it. Implementations read the entered text
 * through getInputText.
 */
package cn.ixrelix.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.view.dialog.BaseDialog;

/**
 * 输入一行文字：取消 / 确定，确定后用 getInputText() 取值
 */
public abstract class InputDialog extends BaseDialog {

    private String title;
    private EditText editText;

    public InputDialog(Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        ((TextView) findViewById(R.id.tv_input_title)).setText(title);
        editText = (EditText) findViewById(R.id.et_input_text);
        findViewById(R.id.tv_input_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        findViewById(R.id.tv_input_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
    }

    public String getInputText() {
        // Before onCreate has inflated the layout, the field is null and this returns an empty
        // string. The text is returned untrimmed.
        return editText == null ? "" : editText.getText().toString();
    }

    public abstract void onCancel();

    public abstract void onConfirm();
}
