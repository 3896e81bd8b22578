/*
 * Forum chat room screen that only supplies its layout and title.
 */
package cn.ixrelix.ui.activity.chat;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Chat room of one forum; callers send the ForumListBean.
 */
public class ForumTabActivity extends BaseTSwipActivity {

    /**
     * EXTRA_FORUM and EXTRA_FORUM_BEAN are both forum_bean, so callers may use either name for the
     * same extra.
     */
    public static final String EXTRA_FORUM = "forum_bean";
    public static final String EXTRA_FORUM_BEAN = "forum_bean";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_tab;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_forum_tab);
    }
}
