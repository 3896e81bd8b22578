package cn.ixrelix.ui.activity.my;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Synchronizes the user data after login.
 */
public class SynchronizedActivity extends BaseTSwipActivity {

    public static final String EXTRA_TYPE = "type";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_synchronized;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_synchronized);
    }
}
