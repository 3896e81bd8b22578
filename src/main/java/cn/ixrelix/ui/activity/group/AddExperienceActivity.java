package cn.ixrelix.ui.activity.group;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Writes an experience post for an order; callers also send "group_id".
 */
public class AddExperienceActivity extends BaseTSwipActivity {

    public static final String EXTRA_ORDER_ID = "order_id";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_experience;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_add_experience);
    }
}
