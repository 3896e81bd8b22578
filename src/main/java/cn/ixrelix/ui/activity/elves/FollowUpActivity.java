/*
 * Follow-up list screen that returns activity_follow_up as layout and sets the title_follow_up
 * title.
 */
package cn.ixrelix.ui.activity.elves;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Follow-up list.
 */
public class FollowUpActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_up;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_follow_up);
    }
}
