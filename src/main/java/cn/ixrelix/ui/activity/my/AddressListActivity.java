package cn.ixrelix.ui.activity.my;

import android.os.Bundle;
import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;

/**
 * Address list; order screens send "is_select".
 */
public class AddressListActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_address_list);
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
