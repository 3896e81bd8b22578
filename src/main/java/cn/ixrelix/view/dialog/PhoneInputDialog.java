/*
 * Shows a single-field input dialog with a configurable title, prefilled text, confirm label and
 * description. When confirm is tapped with non-empty text, that text is passed to an
 * InputOkListener. Setters only store values, and initWindow copies them into the views when the
 * dialog is created. Dismissing the dialog tries to hide the soft keyboard through the context.
 */
package cn.ixrelix.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.view.dialog.BaseDialog;
import cn.ixrelix.common.util.KeyboardUtil;
import cn.ixrelix.common.util.ToastUtil;

/**
 * 手机弹窗
 */

public class PhoneInputDialog extends BaseDialog {
    private String titleText = "电话号码";

    private String okText = "确定";

    private String descText = "拨打成功之后请留意新来电";

    private TextView titleView, descView, okView;

    private EditText editText;

    private LinearLayout editLayout;

    private InputOkListener listener;

    private String text;

    private InputMethodManager inputMethodManager;

    /**
     * Setters affect the display only if called before the dialog is first created; later calls
     * just change the stored string.
     */
    public void setTitle(String title) {
        this.titleText = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void setDesc(String text) {
        this.descText = text;
    }

    public PhoneInputDialog(Context context, InputOkListener listener) {
        super(context);
        // Stores the context in the inherited field used later for the toast and for hiding the
        // keyboard.
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edittext);
        initWindow();
    }

    private void initWindow() {
        inputMethodManager =
                (InputMethodManager) context.getSystemService
                        (Context.INPUT_METHOD_SERVICE);
        titleView = (TextView) findViewById(R.id.dialog_title);
        descView = (TextView) findViewById(R.id.dialog_desc);
        okView = (TextView) findViewById(R.id.dialog_ok);
        editText = (EditText) findViewById(R.id.dialog_edittext);
        editLayout = (LinearLayout) findViewById(R.id.edit_liner);
        titleView.setText(titleText);
        okView.setText(okText);
        descView.setText(descText);
        editText.setText(text);
        editText.setHint("请输入电话号码");
        // Puts the cursor after the prefilled text. text must be set to a non-null value before
        // the dialog is created.
        editText.setSelection(text.length());
        // 确定
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and skips the listener. The dialog stays open either
                // way, and input made only of spaces counts as non-empty.
                if (!TextUtils.isEmpty(editText.getText().toString()))
                {
                    listener.okBtn(editText.getText().toString());
                } else
                {
                    ToastUtil.show(context, "内容不能为空~");
                }
            }
        });
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    // Hiding the keyboard needs an Activity context. Any exception, including a
                    // failed cast, is swallowed so the dismiss still completes.
                    KeyboardUtil.hideKeyboard((Activity) context);
                } catch (Exception e) {
                }
            }
        });
    }

    public interface InputOkListener {
        /**
         * 确定回调
         */
        void okBtn(String content);
    }
}
