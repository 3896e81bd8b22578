/*
 * System message screen: it supplies the activity_message_system layout to BaseTSwipActivity and
 * sets its title resource, and has no code beyond these two overrides.
 */
package cn.ixrelix.ui.activity.my;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * System messages; callers send "MessageSystemTitle" and "MessageSystemType".
 */
public class MessageSystemActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_system;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_message_system);
    }
}
