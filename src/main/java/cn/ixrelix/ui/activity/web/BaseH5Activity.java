package cn.ixrelix.ui.activity.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * The generic web screen: loads the URL it is handed in a WebView, under the title it is handed.
 * Callers name the same extra under several constants (URL / EXTRA_URL, TITLE / EXTRA_TITLE, ...),
 * so those share one key.
 */
public class BaseH5Activity extends BaseTSwipActivity {

    public static final String EXTRA_URL = "url";
    /**
     * Alias constants hold the same string as their EXTRA_ twins, so callers using either name
     * write and read one key.
     */
    public static final String URL = EXTRA_URL;
    public static final String EXTRA_TITLE = "title";
    public static final String TITLE = EXTRA_TITLE;
    public static final String EXTRA_FLAG = "flag";
    public static final String FLAG = EXTRA_FLAG;
    public static final String EXTRA_CAN_SHARE = "can_share";
    public static final String CAN_SHARE = EXTRA_CAN_SHARE;
    /**
     * EXTRA_IS_SHAREABLE also maps to "can_share", and EXTRA_ARTICLE_URL maps to "share_url"
     * below, so these pairs cannot carry different values at once.
     */
    public static final String EXTRA_IS_SHAREABLE = EXTRA_CAN_SHARE;
    public static final String EXTRA_IS_ARTICLE = "is_article";
    public static final String IS_ARTICLE = EXTRA_IS_ARTICLE;
    public static final String EXTRA_ARTICLE_ID = "article_id";
    public static final String ARTICLE_ID = EXTRA_ARTICLE_ID;
    public static final String EXTRA_IMAGE_URL = "image";
    public static final String IMAGE = EXTRA_IMAGE_URL;
    public static final String EXTRA_SHARE_URL = "share_url";
    public static final String SHARE_URL = EXTRA_SHARE_URL;
    public static final String EXTRA_ARTICLE_URL = EXTRA_SHARE_URL;
    public static final String EXTRA_FROM_PUSH = "from_push";
    public static final String EXTRA_IS_MALL = "is_mall";
    public static final String EXTRA_SHOW_TITLE_BAR = "show_title_bar";
    public static final String EXTRA_SHOW_TITLE = "show_title";
    public static final String EXTRA_SHOW_CLOSE = "show_close";
    public static final String EXTRA_SHOW_SHARE = "show_share";
    public static final String EXTRA_ADD_TOKEN = "add_token";
    public static final String EXTRA_FROM_GOODS = "from_goods";
    public static final String EXTRA_GOODS_LINK = "goods_link";
    public static final String EXTRA_SKIP_LOGIN = "skip_login";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_PUNCH_FLAG = "punch_flag";
    public static final String EXTRA_COURSE_FLAG = "course_flag";
    public static final String EXTRA_CAN_COLLECT = "can_collect";
    public static final String EXTRA_FLAG_A = "flag_a";
    public static final String EXTRA_FLAG_B = "flag_b";
    public static final String EXTRA_FLAG_PRIMARY = "flag_primary";
    public static final String EXTRA_FLAG_SECONDARY = "flag_secondary";
    public static final String EXTRA_BOOL_FLAG = "bool_flag";
    public static final String EXTRA_BOOL_OPTION = "bool_option";
    public static final String EXTRA_DEFAULT_FLAG = "default_flag";
    public static final String EXTRA_CONTENT_FLAG = "content_flag";

    /**
     * Null until initData runs, which is why onBackPressed and onDestroy check it first.
     */
    protected WebView webView;
    protected String url = "";
    protected String title = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_h5;
    }

    @Override
    protected void handleExtras(Bundle extras) {
        // Both default to "" when absent, so later code tests for emptiness, not null.
        url = extras.getString(EXTRA_URL, "");
        title = extras.getString(EXTRA_TITLE, "");
    }

    @Override
    protected void initData() {
        // With an empty title the screen keeps whatever title it already has.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView = (WebView) findViewById(R.id.wv_h5);
        // JavaScript and DOM storage are switched on so pages that rely on scripts and
        // localStorage work in this view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        webView.setWebViewClient(new WebViewClient());
        // With no URL nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's page history and only leaves the screen once
        // there is nothing left to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView before super.onDestroy frees its resources while the activity is
        // still tearing down.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
