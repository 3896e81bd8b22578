package cn.ixrelix.ui.activity.my;

import android.os.Bundle;
import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;

/**
 * Synchronizes the user data after login.
 */
public class SynchronizedActivity extends BaseTSwipActivity {

    public static final String EXTRA_TYPE = "type";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_synchronized;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_synchronized);
    }

    @Override
    protected void handleExtras(Bundle extras) {
    }

    @Override
    protected void onEventComming(HaoEvent event) {
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
