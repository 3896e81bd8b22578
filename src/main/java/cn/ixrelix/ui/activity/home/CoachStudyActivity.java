/*
 * Coach study screen supplying the activity_coach_study layout and the title_coach_study title.
 */
package cn.ixrelix.ui.activity.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Coach study.
 */
public class CoachStudyActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coach_study;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_coach_study);
    }
}
