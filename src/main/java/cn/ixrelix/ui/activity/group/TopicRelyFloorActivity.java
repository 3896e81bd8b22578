package cn.ixrelix.ui.activity.group;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Replies of one floor; TopicDetailAdapter sends "topic_id", "comment_id", "floor_data_json", "position".
 */
public class TopicRelyFloorActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_rely_floor;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_topic_rely_floor);
    }
}
