/*
 * Coach record screen that supplies the activity_coach_all_record layout and sets
 * title_coach_all_record as title.
 */
package cn.ixrelix.ui.activity.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * All coach records.
 */
public class CoachAllRecordActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coach_all_record;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_coach_all_record);
    }
}
