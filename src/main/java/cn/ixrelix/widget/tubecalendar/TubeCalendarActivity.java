/*
 * Screen that gives the base activity its layout and sets its title in initData.
 */
package cn.ixrelix.widget.tubecalendar;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * 试管日历：按月显示日期
 */
public class TubeCalendarActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hy_calendar;
    }

    @Override
    protected void initData() {
        setTitle("试管日历");
    }
}
