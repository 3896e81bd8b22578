package cn.ixrelix.ui.activity.group;

import android.os.Bundle;
import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;

/**
 * Diary detail; callers send "topic_id".
 */
public class DiaryDetailActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_detail;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_diary_detail);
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
