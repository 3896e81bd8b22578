/*
 * Dialog with a determinate progress bar, a percent label and an item-count label, used to track a
 * task made of several items. onCreate looks up the views and resets the bar to 0 of 100. Callers
 * then feed updateProgress, and initWindow returns to the zero state. Both public methods use
 * views found in onCreate, so the dialog must be created first.
 */
package cn.ixrelix.commonhyb.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixrelix.common.ui.view.dialog.BaseDialog;
import cn.ixrelix.commonhyb.R;

public class ImageProgressDialog extends BaseDialog {
    ProgressBar progressBar;
    TextView messageText,itemText,allText;
    TextView cancelText, retryText;
    private Context context4;
    public ImageProgressDialog(Context context) {
        super(context);
        this.context4 = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_progress);

        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        messageText = (TextView) findViewById(R.id.tv_message);
        itemText = (TextView) findViewById(R.id.tv_progress_item);
        allText = (TextView) findViewById(R.id.tv_progress_all);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        retryText = (TextView) findViewById(R.id.tv_retry);

        initProgressBar();
    }

    private void initProgressBar(){
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setIndeterminate(false);
    }

    public void updateProgress(int progress,
                               int max,
                               int item,
                               int all){
        progressBar.setProgress(progress);
        progressBar.setMax(max);

        // The percent is computed in float and truncated. 30 of 60 gives 50.0, shown as "50%"; 1
        // of 3 gives 33.33, shown as "33%". A max of 0 gives a non-finite quotient, which the int
        // cast turns into 0 or Integer.MAX_VALUE.
        float per = (float)progress / (float) max * 100;
        itemText.setText((int)per + "%");
        allText.setText(item + "/" + all);
    }

    public void initWindow() {
        progressBar.setProgress(0);progressBar.setMax(100);
        itemText.setText("0%");allText.setText("");
    }
}
