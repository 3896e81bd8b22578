/*
 * Video detail screen: it returns the activity_video_detail layout to BaseTSwipActivity and sets
 * its title from the title_video_detail string.
 */
package cn.ixrelix.ui.activity.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Video detail.
 */
public class VideoDetailActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_video_detail);
    }
}
