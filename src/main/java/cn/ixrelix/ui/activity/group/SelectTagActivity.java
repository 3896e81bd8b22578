package cn.ixrelix.ui.activity.group;

import android.os.Bundle;
import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;

/**
 * Tag selection for a question.
 */
public class SelectTagActivity extends BaseTSwipActivity {

    public static final String EXTRA_SELECT_JSON = "select_json";
    public static final String EXTRA_TAG_ID = "tag_id";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_tag;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_select_tag);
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
