/*
 * Ovulation reminder screen built from the activity_ovulation_alarm layout: initData only sets the
 * title resource, and the rest is inherited from BaseTSwipActivity.
 */
package cn.ixrelix.ui.activity.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Ovulation test reminder.
 */
public class OvulationAlarmActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ovulation_alarm;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_ovulation_alarm);
    }
}
