package cn.ixrelix.ui.activity.home;

import android.os.Bundle;
import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;

/**
 * Medicine plan.
 */
public class MedicinePlanActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medicine_plan;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_medicine_plan);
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
