/*
 * One-button notice dialog. Its title, content and button label are set through chained setters
 * and copied into the views once, during onCreate. Setters called after creation change only the
 * fields, not the text on screen. Clicking the button calls the subclass's initWindow, and the
 * dialog does not dismiss itself here.
 */
package cn.ixrelix.commonhyb.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixrelix.common.ui.view.dialog.BaseDialog;
import cn.ixrelix.commonhyb.R;

@SuppressWarnings("unused")
abstract public class TipsDialog extends BaseDialog implements View.OnClickListener{
    private TextView titleText,contentText;
    private TextView okButton;
    private String title,content,okText;
    protected TipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tips_layout);
        initViews();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        contentText = (TextView) findViewById(R.id.content);
        okButton = (TextView) findViewById(R.id.ok_btn);

        // Null or empty values are shown as empty text rather than passed to setText.
        titleText.setText(TextUtils.isEmpty(title)?"":title);
        contentText.setText(TextUtils.isEmpty(content)?"":content);
        okButton.setText(TextUtils.isEmpty(okText)?"":okText);

        okButton.setOnClickListener(this);
    }

    /**
     * Returns this so the three setters can be chained before the dialog is shown.
     */
    public TipsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TipsDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public TipsDialog setOkText(String okText) {
        this.okText = okText;
        return this;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ok_btn){
            initWindow();
        }
    }
    public abstract void initWindow();
}
