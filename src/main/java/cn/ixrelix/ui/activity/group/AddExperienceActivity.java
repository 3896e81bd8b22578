package cn.ixrelix.ui.activity.group;

import android.os.Bundle;
import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;

/**
 * Writes an experience post for an order; callers also send "group_id".
 */
public class AddExperienceActivity extends BaseTSwipActivity {

    public static final String EXTRA_ORDER_ID = "order_id";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_experience;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_add_experience);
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
