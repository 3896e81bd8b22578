/*
 * Feedback screen: it supplies the activity_feedback layout to BaseTSwipActivity and sets its
 * title, and has no code beyond these two overrides.
 */
package cn.ixrelix.ui.activity.my;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Feedback; ElvesHomeActivity sends "edit_flag".
 */
public class FeedbackActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_feedback);
    }
}
