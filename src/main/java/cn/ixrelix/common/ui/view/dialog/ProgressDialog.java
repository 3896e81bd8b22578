package cn.ixrelix.common.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import cn.ixrelix.R;

/**
 * Default progress dialog
 */
public class ProgressDialog extends BaseDialog {

    private TextView messageView;
    private String message;

    public ProgressDialog(final Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progressdialog_layout);
        // This calls ProgressDialog's own private initWindow, not BaseDialog's.
        initWindow();
    }

    private void initWindow() {
        messageView = (TextView) findViewById(R.id.tv_loadingmsg);
        if(messageView != null && message != null) {
            messageView.setText(message);
        }
    }

    /**
     * Set the message
     * */
    public void setMessage(String message){
        // Before onCreate the view is null; the message is kept and applied in initWindow.
        this.message = message;
        if(messageView != null) {
            messageView.setText(message);
        }
    }
}
