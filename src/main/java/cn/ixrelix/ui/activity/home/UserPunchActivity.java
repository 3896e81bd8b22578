/*
 * Course punch-in screen: it hands the activity_user_punch layout to BaseTSwipActivity and sets
 * its title from the title_user_punch string.
 */
package cn.ixrelix.ui.activity.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Course punch-in.
 */
public class UserPunchActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_punch;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_user_punch);
    }
}
