/*
 * Sign-in success screen: it supplies the activity_sign_success layout to BaseTSwipActivity and
 * sets its title, and has no code beyond these two overrides.
 */
package cn.ixrelix.ui.activity.my;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Sign-in success; SignInActivity sends "addScro".
 */
public class SignSuccessActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_success;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_sign_success);
    }
}
