/*
 * Adds swipe-to-go-back to an app-compat base activity through one SwipeBackHelper, created in
 * onCreate. The helper gets onActivityCreate and then onPostCreate, in that order. The other
 * methods act on its layout, so none may run before onCreate.
 */
package cn.ixrelix.common.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.ixrelix.common.ui.widget.swipeback.SwipeBackCapable;
import cn.ixrelix.common.ui.widget.swipeback.SwipeBackHelper;
import cn.ixrelix.common.ui.widget.swipeback.SwipeBackLayout;
import cn.ixrelix.common.ui.widget.swipeback.SwipeBackUtils;

public abstract class BaseSwipeBackCompatActivity extends BaseAppCompatActivity implements SwipeBackCapable {
    private SwipeBackHelper swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.swipeBackHelper = new SwipeBackHelper(this);
        this.swipeBackHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.swipeBackHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Views the normal lookup misses are searched through the helper. The null check covers
        // lookups made before the helper exists.
        return (v != null || this.swipeBackHelper == null) ? v : this.swipeBackHelper.findViewById(id);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return this.swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeGestureEnabled(boolean enableGesture) {
        getSwipeBackLayout().setEnableGesture(enableGesture);
    }

    @Override
    public void finishWithScroll() {
        SwipeBackUtils.convertActivityToTranslucent(this);
        // The window is switched to translucent first, and only then does the layout scroll away.
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
