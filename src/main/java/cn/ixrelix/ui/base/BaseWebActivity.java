package cn.ixrelix.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.webkit.SslErrorHandler;

import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Base of the web page screens: a title bar, swipe-back, and the toast and loading calls that
 * page helpers (H5HttpHelper) use on it.
 */
public abstract class BaseWebActivity extends BaseTSwipActivity {

    /**
     * A page's certificate could not be verified: the user chooses to go on or to stop loading.
     */
    public static void handleSslError(Context context, final SslErrorHandler handler) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            handler.cancel();
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("该网页的安全证书无法验证，是否继续访问？")
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        handler.cancel();
                    }
                })
                .show();
    }
}
