/*
 * Diary detail screen: the base class gets the activity_diary_detail layout, and initData sets the
 * title_diary_detail title.
 */
package cn.ixrelix.ui.activity.group;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Diary detail; callers send "topic_id".
 */
public class DiaryDetailActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_detail;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_diary_detail);
    }
}
