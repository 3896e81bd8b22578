/*
 * Shows a title, a message and up to three buttons from default_dialog_layout, configured through
 * chainable setters and bound once in onCreate. Because initViews reads the fields only when the
 * dialog is first created, setters take effect only if called before the first show. Clicks on the
 * right button or the bottom text call onConfirm, which hands off to the abstract initWindow, and
 * the cancel button calls the abstract onCancel. onClick itself never dismisses, so closing the
 * dialog is left to the subclass callbacks.
 */
package cn.ixrelix.common.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.ixrelix.R;

/**
 * 带有按钮的对话框
 */
public abstract class ButtonDialog extends BaseDialog implements View.OnClickListener {

    private ImageView topImage;
    /**
     * Empty-string defaults make initViews hide the title and content rows and keep the layout's
     * own button texts.
     */
    private String title = "";
    private String content = "";
    private String rightText = "";
    private String cancelText = "";
    private String bottomText = "";
    private ImageView babyImage;
    private boolean topImageVisible = false;
    private TextView titleView;
    private LinearLayout titleLayout;
    private LinearLayout contentLayout2;
    private TextView contentView;
    private TextView rightButton;
    private TextView cancelButton;
    private TextView bottomButton;
    private LinearLayout bottomLayout;
    private boolean cancelHidden = false;

    /**
     * Can only make the baby image visible; false leaves the layout's default visibility
     * untouched.
     */
    public void setBabyVisible(boolean babyVisible) {
        this.babyVisible = babyVisible;
    }

    private boolean babyVisible = false;

    protected ButtonDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_dialog_layout);
        initViews();
    }

    public ButtonDialog setCancelHidden(boolean cancelHidden) {
        this.cancelHidden = cancelHidden;

        return this;
    }

    private void initViews() {
        topImage = (ImageView) findViewById(R.id.top_image);
        babyImage = (ImageView) findViewById(R.id.iv_hyb_baby);
        if (topImageVisible) {
            topImage.setVisibility(View.VISIBLE);
        } else {
            topImage.setVisibility(View.GONE);
        }

        titleView = (TextView) findViewById(R.id.title_text);
        titleLayout = (LinearLayout) findViewById(R.id.title_text_layout);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the whole title row.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        // Zero means no color was set, so a color value of exactly 0 can't be applied through
        // setTitleColor.
        if (titleColor != 0) {
            titleView.setTextColor(titleColor);
        }


        contentLayout2 = (LinearLayout) findViewById(R.id.content_text_layout);
        contentView = (TextView) findViewById(R.id.content_text);
        if (!TextUtils.isEmpty(content)) {
            contentLayout2.setVisibility(View.VISIBLE);
            contentView.setText(content);
        } else {
            contentLayout2.setVisibility(View.GONE);
        }

        rightButton = (TextView) findViewById(R.id.tv_right_btn);
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }
        rightButton.setOnClickListener(this);

        cancelButton = (TextView) findViewById(R.id.cancle_btn);
        // Only hides; a false flag leaves the cancel button as the layout defines it.
        if (cancelHidden == true) {
            cancelButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        cancelButton.setOnClickListener(this);

        bottomButton = (TextView) findViewById(R.id.bottom_text);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        bottomButton.setOnClickListener(this);
        // Setting bottom text switches styles: the single bottom button appears and bottomLayout
        // is hidden.
        if (!TextUtils.isEmpty(bottomText)) {
            bottomButton.setText(bottomText);
            bottomButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }

        if (babyVisible) {
            babyImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Zero by default, which initViews reads as keeping the layout's title color.
     */
    private int titleColor;

    public ButtonDialog setTitleColor(final int titleColor) {
        this.titleColor = titleColor;

        return this;
    }

    public ButtonDialog setTopImageVisible(final boolean topImageVisible) {
        this.topImageVisible = topImageVisible;

        return this;
    }

    public ButtonDialog setTitle(final String title) {
        this.title = title;

        return this;
    }

    public ButtonDialog setContent(final String content) {
        this.content = content;

        return this;
    }

    /**
     * Alias for setContent, so the two share one field and the later call wins.
     */
    public ButtonDialog setMessage(final String message) {
        return setContent(message);
    }

    /**
     * Alias for setRightText, because the right button is the confirm button.
     */
    public ButtonDialog setConfirmText(final String confirmText) {
        return setRightText(confirmText);
    }

    public ButtonDialog setRightText(final String rightText) {
        this.rightText = rightText;

        return this;
    }

    public ButtonDialog setCancelText(final String cancelText) {
        this.cancelText = cancelText;

        return this;
    }

    public ButtonDialog setBottomText(final String bottomText) {
        this.bottomText = bottomText;

        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The checks are independent ifs, but each view has a distinct id, so at most one fires
        // per click.
        if (id == R.id.tv_right_btn) {
            onConfirm();
        }
        if (id == R.id.cancle_btn) {
            onCancel();
        }
        if (id == R.id.bottom_text) {
            onConfirm();
        }
    }

    public void onConfirm() {
        initWindow();
    }

    /**
     * The confirm action that subclasses implement.
     */
    public abstract void initWindow();

    public abstract void onCancel();
}
