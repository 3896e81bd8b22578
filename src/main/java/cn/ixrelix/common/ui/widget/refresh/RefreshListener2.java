package cn.ixrelix.common.ui.widget.refresh;

/**
 * RefreshListener for pull-to-refresh only: the other callbacks do nothing unless overridden.
 */
public abstract class RefreshListener2 implements RefreshListener {

    @Override
    public void onRefreshFinished() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onLoadMoreFinished() {
    }
}
