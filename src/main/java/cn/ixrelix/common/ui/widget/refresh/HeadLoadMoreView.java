/*
 * A loading view that inflates hybrefresh_foot_loading as its child. As a PullRefreshCallback it
 * only records whether the pull value has reached 1 and resets that flag on refresh; the other
 * callbacks do nothing.
 */
package cn.ixrelix.common.ui.widget.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import cn.ixrelix.R;


/**
 * 加载中的视图
 *
 */
public class HeadLoadMoreView extends FrameLayout implements PullRefreshCallback {

    /**
     * Is true while the latest onPull value is at least 1; onRefreshing clears it.
     */
    private boolean songKaiShuaXin = false;

    public HeadLoadMoreView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.hybrefresh_foot_loading, null);
        addView(view);
    }

    @Override
    public void onBegin(HybRefreshLayout refreshLayout) {

    }

    @Override
    public void onPull(HybRefreshLayout refreshLayout, float val) {
        // The flag changes only when the value crosses 1, so repeated values on the same side
        // leave it alone.
        if (val>=1f&&!songKaiShuaXin){
            songKaiShuaXin = true;
        }
        if (val<1f&&songKaiShuaXin){
            songKaiShuaXin = false;
        }
    }

    @Override
    public void onRelease(HybRefreshLayout refreshLayout, float val) {

    }

    @Override
    public void onRefreshing(HybRefreshLayout refreshLayout) {
        boolean permitRefreshing = songKaiShuaXin;
        songKaiShuaXin = false;
    }

    @Override
    public void onComlete(HybRefreshLayout refreshLayout) {//完成刷新
    }
}
