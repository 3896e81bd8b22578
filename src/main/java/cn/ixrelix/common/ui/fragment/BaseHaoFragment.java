/*
 * A base for fragments that sets up its views once per created view. It runs at onViewCreated, or
 * for a lazy fragment at the first visible hint after the view exists. The viewCreated and
 * initialized flags tie onViewCreated, setUserVisibleHint and onDestroyView together, and they are
 * reset when the view goes, so a recreated view is set up again. EventBus registration spans
 * onCreate to onDestroy, not the view's life. Loading and error states go to a StatusViewManager
 * over getLoadView(), or else to a dialog or a toast.
 */
package cn.ixrelix.common.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.view.dialog.ProgressDialog;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.ui.widget.status.StatusViewManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's fragments. The view is getLayoutId() inflated and bound with ButterKnife; the
 * setup hooks (init, initView, initViews, setupViews, initData) then run once per view, right away
 * or, for a lazy fragment, when it first becomes visible. HaoEvents reach onEvent / onHaoEvent
 * while the fragment is registered on the EventBus.
 */
public abstract class BaseHaoFragment extends Fragment {

    /**
     * The context fields are aliases set in onAttach and are null before it.
     */
    protected Context context;
    protected Context appContext;
    protected Activity activity;
    protected Context requestContext;
    protected Context requestOwner;
    protected Context fragmentContext;
    protected Context resourceContext;
    protected Context mContext;
    protected Context ctx;
    protected Resources resources;

    /**
     * True from onViewCreated to onDestroyView.
     */
    private boolean viewCreated;
    /**
     * Makes setUp run its hooks at most once per view.
     */
    private boolean initialized;
    /**
     * Created on the first showLoadingDialog.
     */
    private ProgressDialog loadingDialog;
    /**
     * Built over the current view; dropped in onDestroyView.
     */
    private StatusViewManager statusViewManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
        this.appContext = context.getApplicationContext();
        this.requestContext = appContext;
        this.requestOwner = appContext;
        this.fragmentContext = context;
        this.resourceContext = context;
        this.mContext = context;
        this.ctx = context;
        this.resources = context.getResources();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(isOptionEnabled());
        // Registration lasts until onDestroy, so events still arrive while the view is destroyed.
        if (isEventRegistered() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getLayoutId() must return a valid layout. attachToRoot is false because the fragment
        // manager adds the view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        view.setFitsSystemWindows(hasTitleBar());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses that turn binding off must not use ButterKnife fields.
        if (needsViewBinding()) {
            ButterKnife.bind(this, view);
        }
        viewCreated = true;
        // A lazy page that is still off screen (visible hint false) waits here;
        // setUserVisibleHint(true) sets it up later.
        if (!isLazy() || getUserVisibleHint()) {
            setUp();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that comes before the view exists is only stored; onViewCreated then reads it
        // through getUserVisibleHint.
        if (isVisibleToUser && viewCreated) {
            setUp();
        }
    }

    private void setUp() {
        if (initialized) {
            return;
        }
        // Set before the hooks run, so a call made while they are running is skipped.
        initialized = true;
        init();
        initView();
        initViews();
        setupViews();
        initData();
    }

    @Override
    public void onDestroyView() {
        // Reset so the next view is set up again.
        viewCreated = false;
        initialized = false;
        if (statusViewManager != null) {
            statusViewManager.stopLoading();
            // The old target view is gone, so a new manager is built over the next view.
            statusViewManager = null;
        }
        dismissLoadingDialog();
        super.onDestroyView();
        // Unbinding comes after super.onDestroyView, once the view has been torn down.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHaoEventMainThread(HaoEvent event) {
        if (event != null) {
            onEvent(event);
        }
    }

    private boolean isLazy() {
        // Any one of the three switches makes the fragment lazy.
        return isLazyLoad() || isLazyLoadEnabled() || needLazyLoad();
    }

    private boolean isEventRegistered() {
        // With the defaults the first three switches are all true, so fragments register unless a
        // subclass turns one off; isEventEnabled overrides them all.
        return (useEventBus() && isEventBusEnabled() && isRegisterEventBus()) || isEventEnabled();
    }

    // ---- hooks

    protected abstract int getLayoutId();

    protected void init() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void setupViews() {
    }

    protected void initData() {
    }

    /** Set up only when first shown (e.g. a page of a ViewPager). */
    protected boolean isLazyLoad() {
        return false;
    }

    protected boolean isLazyLoadEnabled() {
        return false;
    }

    protected boolean needLazyLoad() {
        return false;
    }

    /** The layout draws its own title bar under the status bar. */
    protected boolean hasTitleBar() {
        return false;
    }

    /** The fragment adds items to the options menu. */
    protected boolean isOptionEnabled() {
        return false;
    }

    protected boolean needsViewBinding() {
        return true;
    }

    /** The page shows its header part. */
    protected boolean shouldShowHeader() {
        return true;
    }

    protected boolean isRefreshEnabled() {
        return false;
    }

    protected boolean isSwipeEnabled() {
        return false;
    }

    protected boolean useEventBus() {
        return true;
    }

    protected boolean isEventBusEnabled() {
        return true;
    }

    protected boolean isRegisterEventBus() {
        return true;
    }

    /** Registers the fragment even when the other switches are off. */
    protected boolean isEventEnabled() {
        return false;
    }

    protected void onEvent(HaoEvent event) {
        // Forwards to onHaoEvent; subclasses may override either one.
        onHaoEvent(event);
    }

    protected void onHaoEvent(HaoEvent event) {
    }

    /** The view that scrolls vertically, if any. */
    protected View getScrollableView() {
        return null;
    }

    protected View getScrollView() {
        return null;
    }

    protected View getContentView() {
        return null;
    }

    /** View whose place the loading, empty and no-network states take; by default the scrolling view. */
    protected View getLoadView() {
        View view = getScrollableView();
        if (view == null) {
            view = getScrollView();
        }
        // The order is scrollable view, then scroll view, then content view; null means no state
        // view.
        return view != null ? view : getContentView();
    }

    /** The new-mother guide is shown over this page: the page goes back to its top. */
    public void onBabyGuideShow() {
        View view = getLoadView();
        if (view != null) {
            // Does nothing when the page gives no load view.
            view.scrollTo(0, 0);
        }
    }

    /** Loads the page again from the start; pages that load data override it. */
    public void reload() {
    }

    // ---- fragment managers

    public FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    public FragmentManager getHostFragmentManager() {
        return getFragmentManager();
    }

    // ---- toasts, dialogs and state views

    public void showToast(String message) {
        // Nothing is shown before onAttach or for a null or empty message.
        if (context == null || message == null || message.length() == 0) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showLoadingDialog() {
        // Skips when unattached or when the activity is closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private StatusViewManager getStatusViewManager() {
        if (statusViewManager == null) {
            View target = getLoadView();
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
            manager.showLoading(null, context);
        } else {
            showLoadingDialog();
        }
    }

    public void hideLoading() {
        // Clears both, since showLoading may have used either the state view or the dialog.
        showContent();
        dismissLoadingDialog();
    }

    public void dismissLoading() {
        hideLoading();
    }

    /** Puts the content back in place of any state view. */
    public void showContent() {
        if (statusViewManager != null) {
            statusViewManager.stopLoading();
            statusViewManager.restore();
        }
    }

    public void showContentView() {
        showContent();
    }

    public void hideErrorView() {
        showContent();
    }

    public void showEmpty(String message, View.OnClickListener listener) {
        StatusViewManager manager = getStatusViewManager();
        if (manager != null) {
            manager.stopLoading();
            manager.showEmpty(message, listener);
        } else {
            // A toast is the fallback when there is no target view; an empty message shows
            // nothing.
            showToast(message);
        }
    }

    public void showError(String message, View.OnClickListener retryListener) {
        showEmpty(message, retryListener);
    }

    public void showNoNet(View.OnClickListener retryListener) {
        StatusViewManager manager = getStatusViewManager();
        if (manager != null) {
            manager.stopLoading();
            manager.showNoNet(retryListener);
        } else if (resources != null) {
            showToast(resources.getString(R.string.no_net_connet));
        }
    }
}
