/*
 * Group list screen that supplies the activity_group_list layout and sets the title_group_list
 * title in initData.
 */
package cn.ixrelix.ui.activity.group;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * List of groups.
 */
public class GroupListActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_group_list);
    }
}
