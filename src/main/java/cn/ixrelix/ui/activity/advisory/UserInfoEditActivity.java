/*
 * User info editing screen that gives the base class the activity_user_info_edit layout and sets
 * title_user_info_edit as its title.
 */
package cn.ixrelix.ui.activity.advisory;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Edit user info; HospitalUserListActivity sends "hospital_info".
 */
public class UserInfoEditActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_edit;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_user_info_edit);
    }
}
