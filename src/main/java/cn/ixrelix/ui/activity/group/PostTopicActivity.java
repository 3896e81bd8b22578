/*
 * Topic writing screen: returns activity_post_topic as layout and sets title_post_topic as title
 * in initData.
 */
package cn.ixrelix.ui.activity.group;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Writes a new topic.
 */
public class PostTopicActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_topic;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_post_topic);
    }
}
