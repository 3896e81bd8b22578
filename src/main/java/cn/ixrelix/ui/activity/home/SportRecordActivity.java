/*
 * Sport record screen: it hands the activity_sport_record layout to BaseTSwipActivity and sets its
 * title from the title_sport_record string.
 */
package cn.ixrelix.ui.activity.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Sport record.
 */
public class SportRecordActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_record;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_sport_record);
    }
}
