/*
 * Hosts a web form for adding a reminder, loaded from the BUNDLE_URL extra. The title-bar button
 * runs the page's callSave(), and the page answers through JsBridge, registered as
 * "JavascriptInterface". Bridge methods are invoked on a WebView background thread, so most of
 * them post a Message to messageHandler, which runs on the main thread; pickImage and showIamge
 * start activities directly. Option and photo choices return through onActivityResult and are
 * pushed back into the page as javascript: URLs. On closeCallBack the handler schedules the built
 * AlarmDB, posts it on EventBus as "add_alarm" and finishes the activity.
 */
package cn.ixrelix.ui.activity.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseTitleActivity;
import cn.ixrelix.common.ui.activity.ZoomableImageActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.commonhyb.util.AppConfig;
import cn.ixrelix.commonhyb.util.ImageUploader;
import cn.ixrelix.commonhyb.widget.imagepicker.PhotoPickerIntent;
import cn.ixrelix.dao.db.AlarmDB;
import cn.ixrelix.ui.activity.home.TiXingXiangMuActivity;
import cn.ixrelix.ui.base.BaseWebActivity;
import cn.ixrelix.util.AlarmScheduler;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.view.ProgressWebView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class TianJiaTiXingWebActivity extends BaseTitleActivity {
    public static final String TAG = "TianJiaTiXingWebActivity";
    /**
     * Extras key for the page URL; handleExtras reads it with "" as the default.
     */
    public static String BUNDLE_URL_KEY = "BUNDLE_URL";
    private String url = "";
    /**
     * onReceivedError clears this, so the onPageFinished after a failed load skips resetting
     * AppConfig.counterThree. The retry button calls resetLoadState before reloading.
     */
    private boolean loadSuccess = true;

    /**
     * Set in initViews so the handler can call setTitle on this activity.
     */
    private TianJiaTiXingWebActivity self;

    /**
     * REQUEST_PICK_IMAGE doubles as the messageHandler code sent once an upload finishes.
     */
    public final static int REQUEST_PICK_IMAGE = 11; // 选择照片 返回
    public final static int REQUEST_SELECT_OPTION = 12; // 选择项目 返回

    /**
     * Comma-joined URLs of the uploaded images, e.g. "u1,u2". They are written on the UI thread
     * just before the REQUEST_PICK_IMAGE message is sent, and read by the handler.
     */
    private String imageUrls = "";//选择的图片链接

    private String title = "";

    /**
     * Created without a Looper argument, so it runs on the thread that constructs the activity,
     * which is the main thread. Message codes are hash codes of the bridge method names, using the
     * same literal on both sides so sender and branch match; REQUEST_PICK_IMAGE uses 11 directly.
     * Any other code is consumed and ignored.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == "closeCallBack".hashCode()) {
                hideLoading();
                // The cast holds because closeCallBack is the only sender of this code, and it
                // always sets obj to an AlarmDB.
                AlarmDB alarmBeanDB = (AlarmDB) msg.obj;
                new AlarmScheduler(activity).schedule(alarmBeanDB);
                EventBus.getDefault().post(new HaoEvent("add_alarm", alarmBeanDB));//发至消息
                finish();
            } else if (msg.what == "hideLoading".hashCode()) {
                hideLoading();
            } else if (msg.what == "selectOption".hashCode()) {
                Intent intent = new Intent(activity, TiXingXiangMuActivity.class);
                startActivityForResult(intent, REQUEST_SELECT_OPTION);
            } else if (msg.what == "setWebTitle".hashCode()) {
                self.setTitle((String) msg.obj);
            } else if (msg.what == REQUEST_PICK_IMAGE) {
                // Hands the joined URLs to the page's imageUploader.androidAppendImages as one
                // quoted string, e.g. 'u1,u2'.
                pwv_WebView.loadUrl("javascript:imageUploader.androidAppendImages('" + imageUrls + "')");
            }

            return true;
        }
    });

    @Bind(R.id.pwv_WebView)
    ProgressWebView pwv_WebView;

    @Override
    protected void initViews() {
        self = this;

        setTitle("添加提醒");
        setRightText("确定");

        pwv_WebView.loadUrl(url);
        pwv_WebView.getSettings().setAllowFileAccess(true);
        pwv_WebView.getSettings().setJavaScriptEnabled(true);
        pwv_WebView.getSettings().setBlockNetworkImage(false);
        pwv_WebView.getSettings().setDomStorageEnabled(true);
        // Exposes JsBridge to page scripts as window.JavascriptInterface; only its
        // @JavascriptInterface methods can be called from the page.
        pwv_WebView.addJavascriptInterface(new JsBridge(), "JavascriptInterface");
        pwv_WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pwv_WebView.startProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadSuccess) {
                    AppConfig.counterThree = 0;
                }
            }


            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // The retry dialog's button resets the load state and reloads the same page.
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadSuccess = false;
                showRetryDialog("连接失败...\n点击刷新试试?", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        resetLoadState();
                        pwv_WebView.reload();
                    }
                });
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                BaseWebActivity.handleSslError(activity, handler);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go out as an ACTION_VIEW intent. Every other URL is loaded explicitly
                // in this view, and returning true stops WebView from handling it a second time.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }

                return true;
            }


        });

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @OnClick(R.id.right_btn2)
    public void viewOnClick(View view) {
        // The loader shown here stays up until the page calls back hideLoading or closeCallBack.
        if (view.getId() == R.id.right_btn2) {
            showLoading();
            pwv_WebView.loadUrl("javascript:callSave()");
        }
    }

    public class JsBridge {

        //添加成功返回
        @JavascriptInterface
        public void closeCallBack(String alarmId, String title, String date, String[] alarm_time_day,
                                  int alarm_time_type, String alarm_time_time) {

            // Reuses the first stored AlarmDB with the same alarm_id, so saving an existing
            // reminder updates it instead of adding a second one; otherwise a fresh record is
            // filled. This runs on the bridge thread, so the record goes to messageHandler rather
            // than being scheduled here.
            AlarmDB alarmBeanDB = new AlarmDB();
            List<AlarmDB> alarmBeanDBs = DataSupport.where("alarm_id = ?", alarmId).find(AlarmDB.class);
            if (CommonUtil.isNotEmpty(alarmBeanDBs)) {
                alarmBeanDB = alarmBeanDBs.get(0);
            }

            alarmBeanDB.setAlarm_id(alarmId);
            alarmBeanDB.setTitle(title);
            alarmBeanDB.setDate(date);
            // The type is fixed to "remind" and the alarm is switched on, whatever the page sent.
            alarmBeanDB.setAlarm_type("remind");
            alarmBeanDB.setOpen(true);
            alarmBeanDB.setWeekForArray(alarm_time_day);
            alarmBeanDB.setIsr(alarm_time_type);
            alarmBeanDB.setTime(alarm_time_time);

            Message message = new Message();
            message.what = "closeCallBack".hashCode();
            message.obj = alarmBeanDB;
            messageHandler.sendMessage(message);

        }

        /**
         * Lets the page dismiss the loader from viewOnClick without saving.
         */
        @JavascriptInterface
        public void hideLoading() {

            Message message = new Message();
            message.what = "hideLoading".hashCode();
            messageHandler.sendMessage(message);

        }

        //选择项目
        @JavascriptInterface
        public void selectOption() {

            // Opens TiXingXiangMuActivity from the main thread; the choice comes back under
            // REQUEST_SELECT_OPTION.
            Message message = new Message();
            message.what = "selectOption".hashCode();
            messageHandler.sendMessage(message);

        }

        /**
         * The page's title replaces the one set in initViews.
         */
        @JavascriptInterface
        public void setWebTitle(String title) {
            Message message = new Message();
            message.what = "setWebTitle".hashCode();
            message.obj = title;
            messageHandler.sendMessage(message);
        }

        /**
         * The picker is limited to one photo, with the camera allowed; the result arrives in
         * onActivityResult under REQUEST_PICK_IMAGE.
         */
        @JavascriptInterface
        public void pickImage() {
            PhotoPickerIntent intent = new PhotoPickerIntent(activity);
            intent.setMaxCount(1);
            intent.setShowCamera(true);

            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }

        /**
         * Joins urls with commas: ["a","b","c"] gives "a,b,c" and an empty array gives "".
         * position is parsed to an int and only sent when non-empty.
         */
        @JavascriptInterface
        public void showIamge(String[] urls, String position) {
            Intent intent = new Intent(activity, ZoomableImageActivity.class);
            String photoUrls = "";
            for (int i = 0; i < urls.length; i++) {
                if (i == 0) {
                    photoUrls = urls[i];
                } else {
                    photoUrls += "," + urls[i];
                }
            }
            intent.putExtra("img_urls", photoUrls);
            if (!TextUtils.isEmpty(position)) {
                intent.putExtra("img_position", Integer.parseInt(position));
            }
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results without data, are ignored for both request codes.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_SELECT_OPTION:
                    String itemName = data.getStringExtra("12text");//用途名字
                    String itemId = data.getStringExtra("12id");//用途id
                    // Both values pass through escapeJs so a quote inside the name cannot end the
                    // JS string literal.
                    pwv_WebView.loadUrl("javascript:selItem('" + escapeJs(itemName) + "','" + escapeJs(itemId) + "')");
                    break;

                case REQUEST_PICK_IMAGE:
                    final ArrayList<String> mSelectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // If no photos were chosen, it returns before any loader or upload.
                    if (mSelectedPhotos == null || mSelectedPhotos.size() == 0) {
                        return;
                    }

                    showLoading();
                    // Both callbacks switch to the UI thread with runOnUiThread before touching
                    // views or imageUrls.
                    ImageUploader.getInstance(activity).upload(mSelectedPhotos, new ImageUploader.UploadCallback() {
                        @Override
                        public void onSuccess(final List<String> urls) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    // A null URL list hides the loader and sends nothing to the
                                    // page.
                                    if (null == urls) return;

                                    // Reset first so URLs from an earlier pick are not carried
                                    // over; ["u1","u2"] becomes "u1,u2".
                                    imageUrls = "";
                                    for (int i = 0; i < urls.size(); i++) {
                                        if (i == 0) {
                                            imageUrls += urls.get(i);
                                        } else {
                                            imageUrls += "," + urls.get(i);
                                        }
                                    }
                                    Message message = new Message();
                                    message.what = REQUEST_PICK_IMAGE;
                                    messageHandler.sendMessage(message);
                                }
                            });
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    showToast("网络不好,请重新尝试");
                                }
                            });
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Backslashes are escaped before quotes, so the backslashes added for quotes are not doubled:
     * a'b\c becomes a\'b\\c. A null stays null, and the caller's concatenation then writes the
     * text null into the script.
     */
    private static String escapeJs(String s) {
        if (s == null) return null;
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    protected void handleExtras(Bundle extras) {
        url = extras.getString(BUNDLE_URL_KEY, "");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.web_activity_tianjiatixing;
    }

    @Override
    protected View getLoadingTargetView() {
        return pwv_WebView;
    }

    @Override
    protected void onStop() {
        super.onStop();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 销毁Webview
        pwv_WebView.onPause();
        pwv_WebView.destroy();
    }

}
