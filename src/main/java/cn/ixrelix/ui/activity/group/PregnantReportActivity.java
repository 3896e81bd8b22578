/*
 * Good-news report screen supplying the activity_pregnant_report layout and, in initData, the
 * title_pregnant_report title.
 */
package cn.ixrelix.ui.activity.group;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Pregnancy good-news reports.
 */
public class PregnantReportActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pregnant_report;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_pregnant_report);
    }
}
