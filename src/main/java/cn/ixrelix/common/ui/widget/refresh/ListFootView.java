/*
 * A FrameLayout that inflates hybrefresh_foot into itself; HybRefreshLayout adds it as the
 * ListView footer row while load-more is enabled.
 */
package cn.ixrelix.common.ui.widget.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import cn.ixrelix.R;


public class ListFootView extends FrameLayout {



    public ListFootView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.hybrefresh_foot,this,true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }
}
