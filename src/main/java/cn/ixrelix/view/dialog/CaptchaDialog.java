/*
 * Dialog that shows a captcha bitmap and an input field. Confirm trims the input and, if it is not
 * empty, closes the dialog and passes the code to CaptchaListener.onConfirm. Tapping the image or
 * the refresh text closes the dialog and calls onRefresh; the bitmap is only set at construction,
 * so a new image needs a new dialog. Cancel only closes.
 */
package cn.ixrelix.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.view.dialog.BaseDialog;

/**
 * 图形验证码：显示验证码图片，确定时返回输入的验证码；点图片或“换一张”请求新的图片
 */
public class CaptchaDialog extends BaseDialog {

    private Bitmap captcha;
    /**
     * This must not be null, because the confirm and refresh handlers call it without checking.
     */
    private CaptchaListener listener;

    public CaptchaDialog(Context context, Bitmap captcha, CaptchaListener listener) {
        super(context);
        this.captcha = captcha;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_captcha);
        final EditText input = (EditText) findViewById(R.id.et_captcha);
        ImageView image = (ImageView) findViewById(R.id.iv_captcha);
        image.setImageBitmap(captcha);

        // One handler is shared by the image and the refresh text.
        View.OnClickListener refresh = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onRefresh();
            }
        };
        image.setOnClickListener(refresh);
        findViewById(R.id.tv_captcha_refresh).setOnClickListener(refresh);
        findViewById(R.id.tv_captcha_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_captcha_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = input.getText().toString().trim();
                // Whitespace-only input counts as empty, so the dialog stays open and shows a
                // toast.
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                dismiss();
                listener.onConfirm(code);
            }
        });
    }

    public interface CaptchaListener {
        void onConfirm(String value);

        void onRefresh();
    }
}
