/*
 * A footer that inflates the hybrefresh_foot layout into itself and implements PullRefreshCallback
 * with empty callbacks, so events from HybRefreshLayout leave it unchanged.
 */
package cn.ixrelix.common.ui.widget.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import cn.ixrelix.R;


public class FootView extends FrameLayout implements PullRefreshCallback {

    public FootView(Context context) {
        super(context);
        // Passing this frame as parent with attach true adds the inflated layout as this view's
        // child right away.
        LayoutInflater.from(context).inflate(R.layout.hybrefresh_foot, this, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBegin(HybRefreshLayout refreshLayout) {

    }

    @Override
    public void onPull(HybRefreshLayout refreshLayout, float val) {

    }

    @Override
    public void onRelease(HybRefreshLayout refreshLayout, float val) {

    }

    @Override
    public void onRefreshing(HybRefreshLayout refreshLayout) {

    }

    @Override
    public void onComlete(HybRefreshLayout refreshLayout) {

    }
}
