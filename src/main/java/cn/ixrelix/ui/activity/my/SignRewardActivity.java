/*
 * Sign-in reward screen with its layout and title; EXTRA_REWARD fixes "reward" as the intent-extra
 * key that callers can use for the reward.
 */
package cn.ixrelix.ui.activity.my;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Sign-in reward.
 */
public class SignRewardActivity extends BaseTSwipActivity {

    public static final String EXTRA_REWARD = "reward";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_reward;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_sign_reward);
    }
}
