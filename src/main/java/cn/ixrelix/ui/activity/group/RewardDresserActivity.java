package cn.ixrelix.ui.activity.group;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Rewards a topic author; callers send "topic_id" and "author_info".
 */
public class RewardDresserActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_dresser;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_reward_dresser);
    }
}
