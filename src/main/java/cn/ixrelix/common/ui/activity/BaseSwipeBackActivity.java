package cn.ixrelix.common.ui.activity;

import android.os.Bundle;
import android.view.View;

/**
 * A BaseAppCompatActivity that can be closed by swiping from the left edge (isSwipeEnabled).
 * Also runs the argument hooks parseArguments, readArguments and initData(Bundle) on the extras,
 * and takes the layout from getLayoutResId when getLayoutId is not overridden.
 */
public abstract class BaseSwipeBackActivity extends BaseSwipeBackCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeGestureEnabled(isSwipeEnabled());
    }

    @Override
    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void handleExtras(Bundle extras) {
        parseArguments(extras);
        readArguments(extras);
        initData(extras);
    }

    protected void parseArguments(Bundle args) {
    }

    protected void readArguments(Bundle args) {
    }

    /** The intent extras, before the views exist. */
    protected void initData(Bundle extras) {
    }

    protected boolean isSwipeEnabled() {
        return true;
    }

    /** Content whose place the loading and error states take. */
    protected View getContentView() {
        return null;
    }

    protected View getRefreshableView() {
        return null;
    }

    protected View getHeaderView() {
        return null;
    }

    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        View content = getContentView();
        return content != null ? content : getRefreshableView();
    }
}
