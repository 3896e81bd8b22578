package cn.ixrelix.ui.activity.my;

import android.os.Bundle;
import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;

/**
 * My orders; MessageNotifier sends "myorder_from" and "myorder_url".
 */
public class MyOrderActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_my_order);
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
