/*
 * A base for screens that wires shared state in onCreate and undoes it in onDestroy: context
 * aliases, the app-wide activity list, EventBus registration, pending handler posts and open
 * dialogs. Loading, empty and no-network feedback goes to a StatusViewManager over
 * getLoadingTargetView() when a subclass supplies one. Otherwise it falls back to a progress
 * dialog or a toast. The many show and hide methods are aliases that feed these few paths. A
 * main-looper handler delays the hiding of the progress dialog.
 */
package cn.ixrelix.common.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.view.dialog.ProgressDialog;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.ui.widget.status.StatusViewManager;
import cn.ixrelix.common.util.KeyboardUtil;
import cn.ixrelix.ui.base.AppActivityManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's activities. onCreate runs, in order: handleExtras (the intent extras, never
 * null), setContentView(getLayoutId()) with ButterKnife binding, initViews, initView, initData.
 * HaoEvents posted on the EventBus reach onEventComming while useEventBus() is true.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /** Extra naming the page that opened this one, read into fromSource / fromPage. */
    public static final String EXTRA_FROM = "from";

    /**
     * Milliseconds that hideProgressDialogDelayed waits before hiding.
     */
    private static final long PROGRESS_HIDE_DELAY = 500;

    /**
     * The context and resource fields below are aliases set once in onCreate and are null before
     * it.
     */
    protected Context context;
    protected Context appContext;
    protected Activity activity;
    protected Context dialogContext;
    /**
     * The application context, not the activity.
     */
    protected Context requestContext;
    protected Context mContext;
    protected Activity mActivity;
    protected Resources resources;
    protected Resources mResources;
    /**
     * Both hold the "from" extra and are null when the intent has none.
     */
    protected String fromSource;
    protected String fromPage;

    /**
     * Created on the first showProgressDialog and reused after that.
     */
    private ProgressDialog progressDialog;
    /**
     * Created lazily and stays null while getLoadingTargetView returns null.
     */
    private StatusViewManager statusViewManager;
    /**
     * Runs hideProgressRunnable on the UI thread; onDestroy clears its pending posts.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Screen enter/exit animations, used when isTransitionEnabled(). */
    public enum TransitionMode {
        BOTTOM, SCALEIN_FADEOUT
    }

    /** Called once the progress dialog is gone. */
    public interface DismissListener {
        void onDismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the enter animation is set here; the exit one is set in finish().
        if (isTransitionEnabled() && getTransitionMode() != null) {
            overridePendingTransition(getEnterAnim(getTransitionMode()), 0);
        }
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        dialogContext = this;
        mContext = this;
        mActivity = this;
        appContext = getApplicationContext();
        requestContext = appContext;
        resources = getResources();
        mResources = resources;
        // Added here and removed in onDestroy, so the manager only lists live activities.
        AppActivityManager.getInstance().addActivity(this);

        if (isStatusBarTinted()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // A missing intent or missing extras both yield an empty Bundle, so handleExtras never
        // gets null, and getString gives null for absent keys.
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras == null) {
            extras = new Bundle();
        }
        fromSource = extras.getString(EXTRA_FROM);
        fromPage = fromSource;
        handleExtras(extras);

        // EventBus throws if an object is registered twice, hence the isRegistered check.
        // useEventBus() is read only here.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        int layoutId = getLayoutId();
        // With 0 no content view is set, yet binding and the init hooks still run.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // Binding comes after setContentView so the annotated views can be found.
        ButterKnife.bind(this);
        initViews();
        initView();
        initData();
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish() so it applies to this activity's exit.
        if (isTransitionEnabled() && getTransitionMode() != null) {
            overridePendingTransition(0, getExitAnim(getTransitionMode()));
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed hide so it cannot run on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (statusViewManager != null) {
            statusViewManager.stopLoading();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ButterKnife.unbind(this);
        AppActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * MAIN thread mode delivers events on the UI thread whatever thread posted them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHaoEventMainThread(HaoEvent event) {
        if (event != null) {
            onEventComming(event);
        }
    }

    // ---- hooks

    /** Layout set as the content view; 0 sets none. */
    protected int getLayoutId() {
        return 0;
    }

    /** View that loading, empty and no-network states replace; null uses the progress dialog. */
    protected View getLoadingTargetView() {
        return null;
    }

    /** The intent extras (an empty Bundle when there are none), before the views exist. */
    protected void handleExtras(Bundle extras) {
    }

    /**
     * Read once in onCreate; changing the result later has no effect.
     */
    protected boolean useEventBus() {
        return false;
    }

    protected void onEventComming(HaoEvent event) {
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected boolean isTransitionEnabled() {
        return false;
    }

    protected TransitionMode getTransitionMode() {
        return null;
    }

    /** A translucent status bar that the content draws under. */
    protected boolean isStatusBarTinted() {
        return false;
    }

    // ---- toasts, dialogs and state views

    public void showToast(String message) {
        showToast(message, null);
    }

    /**
     * A null duration is Toast.LENGTH_SHORT.
     */
    public void showToast(String message, Integer duration) {
        // A null or empty message shows no toast.
        if (message == null || message.length() == 0) {
            return;
        }
        // Uses the application context so the toast does not hold this activity.
        Toast.makeText(appContext, message, duration == null ? Toast.LENGTH_SHORT : duration).show();
    }

    public void showProgressDialog() {
        // Cancels an earlier delayed hide. For example, after hideProgressDialogDelayed() at 0 ms
        // and a new show at 200 ms, the dialog would otherwise vanish at 500 ms.
        handler.removeCallbacks(hideProgressRunnable);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // No dialog is shown on an activity that is finishing.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        handler.removeCallbacks(hideProgressRunnable);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Hides the progress dialog now, or after a short delay when immediately is false.
     */
    public void hideProgressDialog(boolean immediately) {
        if (immediately) {
            hideProgressDialog();
        } else {
            hideProgressDialogDelayed();
        }
    }

    public void hideProgressDialog(DismissListener listener) {
        hideProgressDialog();
        if (listener != null) {
            // Called right after the dismiss, whether or not a dialog was showing.
            listener.onDismiss();
        }
    }

    /** Keeps the dialog up a moment longer so a fast answer does not flash it. */
    public void hideProgressDialogDelayed() {
        // Removing first means repeated calls restart the 500 ms wait instead of stacking posts.
        handler.removeCallbacks(hideProgressRunnable);
        handler.postDelayed(hideProgressRunnable, PROGRESS_HIDE_DELAY);
    }

    public void dismissProgressDialog() {
        hideProgressDialog();
    }

    private final Runnable hideProgressRunnable = new Runnable() {
        @Override
        public void run() {
            hideProgressDialog();
        }
    };

    /**
     * The target is read only on first use; a later change in getLoadingTargetView has no effect
     * once the manager exists.
     */
    private StatusViewManager getStatusViewManager() {
        if (statusViewManager == null) {
            View target = getLoadingTargetView();
            if (target == null) {
                return null;
            }
            statusViewManager = new StatusViewManager(target);
        }
        return statusViewManager;
    }

    public void showLoading() {
        StatusViewManager manager = getStatusViewManager();
        if (manager != null) {
            // Passes no message, so the manager uses its own loading text.
            manager.showLoading(null, this);
        } else {
            showProgressDialog();
        }
    }

    public void hideLoading() {
        // Resets both, since showLoading may have used either the state view or the dialog.
        resetLoadState();
        hideProgressDialog();
    }

    /** Puts the loading target back in place of any state view. */
    public void resetLoadState() {
        if (statusViewManager != null) {
            statusViewManager.stopLoading();
            statusViewManager.restore();
        }
    }

    public void showLoadingView() {
        showLoading();
    }

    public void hideLoadingView() {
        hideLoading();
    }

    /** No network: the state view retries through the listener. */
    public void showLoadingView(View.OnClickListener retryListener) {
        // This overload shows the no-network view, not a loading view.
        showNoNetView(retryListener);
    }

    public void showNoNetView(View.OnClickListener retryListener) {
        StatusViewManager manager = getStatusViewManager();
        if (manager != null) {
            manager.stopLoading();
            manager.showNoNet(retryListener);
        } else {
            // Without a target view the user gets only a toast.
            showToast(getString(R.string.no_net_connet));
        }
    }

    public void showNoNetworkView(View.OnClickListener retryListener) {
        showNoNetView(retryListener);
    }

    public void showNetErrorViewWithRetry(View.OnClickListener retryListener) {
        showNoNetView(retryListener);
    }

    public void showLoadingViewWithRetry(View.OnClickListener retryListener) {
        showNoNetView(retryListener);
    }

    /** An error or empty message; a tap on it calls the listener. */
    public void showErrorView(String message, View.OnClickListener retryListener) {
        StatusViewManager manager = getStatusViewManager();
        if (manager != null) {
            manager.stopLoading();
            // Error messages use the empty state view too.
            manager.showEmpty(message, retryListener);
        } else {
            // A null or empty message shows nothing, through showToast's check.
            showToast(message);
        }
    }

    public void showLoadingViewWithRetry(String message, View.OnClickListener retryListener) {
        showErrorView(message, retryListener);
    }

    public void showRetryDialog(String message, View.OnClickListener retryListener) {
        showErrorView(message, retryListener);
    }

    // ---- small helpers

    public void setViewClickListener(int viewId, View.OnClickListener listener) {
        View view = findViewById(viewId);
        // A missing id is ignored rather than throwing.
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void openActivity(Class<?> activityClass) {
        openActivity(activityClass, null);
    }

    public void openActivity(Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(this, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void hideSoftKeyboard() {
        KeyboardUtil.hideKeyboard(this);
    }

    /**
     * Both callers check getTransitionMode() for null first; SCALEIN_FADEOUT and any other value
     * take the default branch.
     */
    private static int getEnterAnim(TransitionMode mode) {
        switch (mode) {
            case BOTTOM:
                return R.anim.common_slide_in_bottom;
            case SCALEIN_FADEOUT:
            default:
                return R.anim.common_scale_in;
        }
    }

    private static int getExitAnim(TransitionMode mode) {
        switch (mode) {
            case BOTTOM:
                return R.anim.common_slide_out_bottom;
            case SCALEIN_FADEOUT:
            default:
                return android.R.anim.fade_out;
        }
    }
}
