/*
 * Receives refresh and load-more start and finish events from HybRefreshLayout.
 */
package cn.ixrelix.common.ui.widget.refresh;

/**
 * 下拉刷新监听器
 */
public interface RefreshListener {
    void onRefresh();

    void 	onRefreshFinished();

    void onLoadMore();

    void     onLoadMoreFinished();
}
