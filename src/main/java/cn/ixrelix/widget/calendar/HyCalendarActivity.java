package cn.ixrelix.widget.calendar;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * 好孕日历：按月显示日期
 */
public class HyCalendarActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hy_calendar;
    }

    @Override
    protected void initData() {
        setTitle("好孕日历");
    }
}
