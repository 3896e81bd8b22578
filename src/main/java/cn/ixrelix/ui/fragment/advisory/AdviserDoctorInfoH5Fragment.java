/*
 * Hosts a web page for a given URL in a ProgressWebView and keeps every navigation inside that
 * view. newInstance stores the URL; initView sets up the WebView, installs a WebViewClient and
 * loads the URL. The client starts the progress bar when each page starts and shows the content
 * once a page finishes without an earlier error. On an error it swaps in a no-network or error
 * view whose retry reloads the page. Both scrollable-view getters hand the same WebView to the
 * base class.
 */
package cn.ixrelix.ui.fragment.advisory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.fragment.BaseScrollableFragment;
import cn.ixrelix.commonhyb.util.AppConfig;
import cn.ixrelix.ui.base.BaseWebActivity;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.view.ProgressWebView;

public class AdviserDoctorInfoH5Fragment extends BaseScrollableFragment {

    @Bind(R.id.pwv_WebView)
    ProgressWebView pwv_WebView;
    /**
     * Cleared by a load error and set again on retry; while it is false, finished pages do not
     * call showContentView.
     */
    private boolean noError = true;

    private String url = "";

    public static AdviserDoctorInfoH5Fragment newInstance(String url) {
        AdviserDoctorInfoH5Fragment f = new AdviserDoctorInfoH5Fragment();
        // The URL is kept only in this field, set before the fragment is attached; initView loads
        // whatever it holds.
        f.url = url;
        return f;
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        // File access, JavaScript and automatic image loading are turned on before any page loads;
        // on Lollipop and later, HTTP content inside HTTPS pages is always allowed.
        pwv_WebView.getSettings().setAllowFileAccess(true);
        pwv_WebView.getSettings().setJavaScriptEnabled(true);
        pwv_WebView.getSettings().setBlockNetworkImage(false);
        pwv_WebView.getSettings().setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pwv_WebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        pwv_WebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pwv_WebView.startProgress();// 开始加载

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished also runs for failed loads, so this check stops a failed load
                // from replacing the error view with the content view.
                if (noError) {
                    // AppConfig.counterThree is reset to 0 on every error-free finish.
                    AppConfig.counterThree = 0;
                    showContentView();
                }
            }

            @Override
            public void onReceivedError(final WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                noError = false;
                // The view shown depends on connectivity at the moment of the error: no network
                // gives the no-net view, otherwise a generic failure text; both retries hide the
                // error view and reload.
                if (!CommonUtil.isNetworkConnected(activity)) {
                    showNoNet(view1 -> {
                        reloadOnNoNet(view1);
                    });
                } else {
                    showError("连接失败...\n点击刷新试试?", view1 -> {
                        reloadOnError(view1);
                    });

                }


            }

            private void reloadOnNoNet(View view) {
                noError = true;
                hideErrorView();
                pwv_WebView.reload();
            }

            private void reloadOnError(View view) {
                noError = true;
                hideErrorView();
                pwv_WebView.reload();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {

                // Whether to proceed or cancel is left to BaseWebActivity.handleSslError with this
                // fragment's activity.
                BaseWebActivity.handleSslError(activity, handler);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to the system as ACTION_VIEW so the dialer opens; every other URL
                // loads in this same WebView, and returning true tells the WebView not to handle
                // the URL itself.
                if (url.startsWith("tel:")) {// 拨号调到拨号界面点拨出按钮拨号
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent);
                } else {// 其它网址加载在自己的webView里
                    view.loadUrl(url);
                }
                return true;
            }


        });

        pwv_WebView.loadUrl(url);
    }


    /**
     * 返回可滚动的View
     */
    @Override
    protected View getScrollableView() {
        return pwv_WebView;
    }

    @Override
    public View getScrollView() {
        return pwv_WebView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_adviser_doctor_info;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}
