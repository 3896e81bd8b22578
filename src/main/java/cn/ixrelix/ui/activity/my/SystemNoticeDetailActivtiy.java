package cn.ixrelix.ui.activity.my;

import android.os.Bundle;
import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;

/**
 * System notice detail.
 */
public class SystemNoticeDetailActivtiy extends BaseTSwipActivity {

    public static final String EXTRA_MESSAGE = "message";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_notice_detail;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_system_notice_detail);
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
