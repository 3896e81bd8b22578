/*
 * Single group screen that only provides its layout and title.
 */
package cn.ixrelix.ui.activity.group;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * One group; callers send its QuanZiBean.
 */
public class GroupTabActivity extends BaseTSwipActivity {

    /**
     * EXTRA_QUANZI and EXTRA_GROUP_BEAN are both quanzi, the same key GroupTabNewActivity uses.
     */
    public static final String EXTRA_QUANZI = "quanzi";
    public static final String EXTRA_GROUP_BEAN = "quanzi";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_tab;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_group_tab);
    }
}
