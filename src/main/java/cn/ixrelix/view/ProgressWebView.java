/*
 * A WebView that lays a thin horizontal ProgressBar over its top edge. Its own WebChromeClient
 * sets the bar from the page progress and hides it once progress reaches 100, while startProgress
 * resets the bar to zero and shows it.
 */
package cn.ixrelix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        // This is 3 dp rounded to the nearest pixel; for example, density 2.0 gives (int)(6.5) = 6
        // px.
        int height = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        // WebView's absolute-layout params take width, height, x and y, so the bar sits at the
        // top-left corner with full width.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        // Calling setWebChromeClient again later replaces this client, and the bar then stops
        // updating.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * 页面开始加载时显示进度条
     */
    public void startProgress() {
        progressBar.setProgress(0);
        progressBar.setVisibility(VISIBLE);
    }
}
