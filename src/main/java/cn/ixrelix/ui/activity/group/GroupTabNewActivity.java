/*
 * Newer single group screen, differing from GroupTabActivity only in its layout and title
 * resources.
 */
package cn.ixrelix.ui.activity.group;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * One group (newer page); callers send its QuanZiBean.
 */
public class GroupTabNewActivity extends BaseTSwipActivity {

    /**
     * EXTRA_QUANZI and EXTRA_GROUP_BEAN share the key quanzi, so an intent built for either group
     * screen carries the same extra for both.
     */
    public static final String EXTRA_QUANZI = "quanzi";
    public static final String EXTRA_GROUP_BEAN = "quanzi";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_tab_new;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_group_tab_new);
    }
}
