package cn.ixrelix.common.ui.fragment;

import android.view.View;

import cn.ixrelix.common.ui.view.layout.ScrollListenerHolder;

/**
 * A fragment page under a ScrollableLayout header: it tells the layout which of its views
 * scrolls (getScrollableView, getScrollView or getContentView, the first that is not null).
 */
public abstract class BaseScrollableFragment extends BaseHaoFragment implements ScrollListenerHolder.ScrollHelper {

    @Override
    public View getScrollTarget() {
        return getLoadView();
    }
}
