/*
 * Diary list screen that provides the activity_haoyun_diary layout and sets the title_haoyun_diary
 * title.
 */
package cn.ixrelix.ui.activity.group;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Pregnancy diaries.
 */
public class HaoyunDiaryActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_haoyun_diary;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_haoyun_diary);
    }
}
