/*
 * Abstract two-button dialog that inflates dialog_copy and sends clicks from both text views to
 * itself. It sizes its window to wrap its content, centred on screen. Clicks are routed by view
 * id: the copy view calls initWindow and the cancel view calls onCancel. Subclasses supply both
 * methods, and neither click path dismisses the dialog here.
 */
package cn.ixrelix.commonhyb.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ixrelix.common.ui.view.dialog.BaseDialog;
import cn.ixrelix.commonhyb.R;

@SuppressWarnings("unused")
abstract public class CopyTextDialog extends BaseDialog implements View.OnClickListener{
    private TextView copyText,cancelText;
    protected CopyTextDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_copy);
        initViews();
    }

    private void initViews() {
        copyText = (TextView) findViewById(R.id.copy_text);
        cancelText = (TextView) findViewById(R.id.cancle_text);
        copyText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        // This runs after setContentView, so the wrap-content size applies to the inflated layout.
        // setAttributes is the call that pushes the edited width, height and gravity to the
        // window.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.copy_text){
            initWindow();
        } else if (viewId == R.id.cancle_text){
            onCancel();
        }
    }
    public abstract void initWindow();
    public abstract void onCancel();
}
