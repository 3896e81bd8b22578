/*
 * Private message screen: it supplies the activity_message_private layout to BaseTSwipActivity and
 * sets its title resource, and has no code beyond these two overrides.
 */
package cn.ixrelix.ui.activity.my;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Private messages; callers send "MessageSystemTitle" and "MessageSystemType".
 */
public class MessagePrivateActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_private;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_message_private);
    }
}
