package cn.ixrelix.ui.activity.my;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * A user's home page.
 */
public class UserInfoActivity extends BaseTSwipActivity {

    public static final String EXTRA_USER_ID = "user_id";
    public static final String USER_ID = "user_id";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_user_info);
    }
}
