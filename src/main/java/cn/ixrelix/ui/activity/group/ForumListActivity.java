/*
 * Chat room list screen that supplies the activity_forum_list layout and the title_forum_list
 * title to BaseTSwipActivity.
 */
package cn.ixrelix.ui.activity.group;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * List of chat rooms.
 */
public class ForumListActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_list;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_forum_list);
    }
}
