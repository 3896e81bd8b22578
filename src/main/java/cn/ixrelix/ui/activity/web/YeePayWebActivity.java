/*
 * Shows a payment page from the "payurl" extra in wv_main, switching between a spinning
 * iv_loading, the web view and the ll_nonet panel as loads start, finish or fail. pageLoaded links
 * these steps: onReceivedError clears it and loadPayUrl sets it again, so only a load without
 * errors reveals the page. The page reports the outcome through PayJsBridge, registered as
 * "JavascriptInterface". yb_callback then shows a toast, posts a success or failure HaoEvent on
 * EventBus and finishes the activity.
 */
package cn.ixrelix.ui.activity.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.commonhyb.util.AppConfig;
import cn.ixrelix.ui.base.BaseWebActivity;
import cn.ixrelix.view.ProgressWebView;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * YeePayWebActivity
 * 易宝支付
 *
 */
public class YeePayWebActivity extends BaseTSwipActivity {
    public static final String TAG = "YeePayWebActivity";


    public static final String PAY_URL_KEY="payurl";
    /**
     * Cleared on a load error so that the onPageFinished following the failed load does not hide
     * ll_nonet and show the page again.
     */
    private boolean pageLoaded = true;

    @Bind(R.id.wv_main)
    ProgressWebView wv_main;
    @Bind(R.id.iv_loading)
    ImageView iv_loading;
    @Bind(R.id.ll_nonet)
    LinearLayout ll_nonet;

    private String payUrl="";


    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }


    @Override
    protected void handleExtras(Bundle extras) {
          payUrl =extras.getString(PAY_URL_KEY,"");
    }

    @Override
    protected void initViews() {
        setTitle("支付");
        initWebView();
    }

    /**
     * Called from initViews after binding. The page is loaded last, once JavaScript, the bridge
     * and the client are all in place.
     */
    private void initWebView() {
        wv_main.getSettings().setJavaScriptEnabled(true);
        wv_main.getSettings().setBlockNetworkImage(false);
        wv_main.addJavascriptInterface(new PayJsBridge(this), "JavascriptInterface");

        wv_main.setWebViewClient(new WebViewClient(){
           @Override
           public void onPageStarted(WebView view, String url, Bitmap favicon) {
               wv_main.startProgress();
           }

           @Override
           public void onPageFinished(WebView view, String url) {
               if (pageLoaded) {
                   AppConfig.counterThree = 0;
                   iv_loading.clearAnimation();
                   ll_nonet.setVisibility(View.GONE);
                   iv_loading.setVisibility(View.GONE);
                   wv_main.setVisibility(View.VISIBLE);
               }
           }


           @Override
           public void onReceivedError(WebView view, int errorCode,
                                       String description, String failingUrl) {

               super.onReceivedError(view, errorCode, description, failingUrl);
               pageLoaded = false;
               wv_main.setVisibility(View.GONE);
               iv_loading.clearAnimation();
               iv_loading.setVisibility(View.GONE);
               ll_nonet.setVisibility(View.VISIBLE);
           }

           @Override
           public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
               BaseWebActivity.handleSslError(activity, handler);
           }

           @Override
           public boolean shouldOverrideUrlLoading(WebView view, String url) {
               // Returns the default result, so the web view follows links itself.
               return super.shouldOverrideUrlLoading(view, url);
           }
        });


        loadPayUrl(payUrl);

    }

    /**
     * The URL and pageLoaded are stored before the null check, so a call made before the views are
     * bound is kept: initWebView later loads the stored payUrl.
     */
    public void loadPayUrl(String url){
        payUrl =url;
        pageLoaded = true;
        if (wv_main == null) {
            return;
        }
        ll_nonet.setVisibility(View.GONE);
        // The spinner is only started if it is not already on screen, so back-to-back loads do not
        // restart it; setFillAfter keeps the animation's last frame.
        if (!iv_loading.isShown()) {
            iv_loading.setVisibility(View.VISIBLE);
            wv_main.setVisibility(View.GONE);
            Animation am = AnimationUtils.loadAnimation(this,
                    R.anim.progress_round);
            am.setFillAfter(true);
            iv_loading.startAnimation(am);
        }
        wv_main.loadUrl(payUrl);
    }




    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_layout;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 销毁Webview
        wv_main.onPause();
        wv_main.destroy();

    }

    @Override
    protected void onStop() {
        super.onStop();;
        // Cancels Volley requests tagged with TAG once the activity stops.
        VolleyHttp.cancelRequest(context, TAG);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are reported to MobclickAgent analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public class PayJsBridge{
        private Context context;
        public PayJsBridge(Context context){
            this.context =context;
        }

        /**
         * A state of 1 counts as success; every other value, 0 included, is a failure. Both paths
         * finish the activity, so this callback always closes the payment screen.
         */
        @JavascriptInterface
        public void yb_callback(int state){
            if(state==1){
                showToast("充值成功");
                EventBus.getDefault().post(new HaoEvent("YeePay_success"));
            }else{
                showToast("充值失败请重新充值");
                EventBus.getDefault().post(new HaoEvent("YeePay_fail"));
            }
            finish();
        }
    }
}
