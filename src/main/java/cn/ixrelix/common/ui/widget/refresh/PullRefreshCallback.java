/*
 * Stage callbacks for pull indicators; each receives the driving HybRefreshLayout, and onPull and
 * onRelease also receive a pull fraction.
 */
package cn.ixrelix.common.ui.widget.refresh;

/**
 * 下拉刷新头部和尾部回调参数
 */

public interface PullRefreshCallback {

    public void onPull(HybRefreshLayout mv, float percent);

    public void onRelease(HybRefreshLayout mv, float percent);

    public void onRefreshing(HybRefreshLayout mv);

    public void onBegin(HybRefreshLayout mv);

    public void onComlete(HybRefreshLayout mv);
}
