/*
 * Medicine plan screen: it hands the activity_medicine_plan layout to BaseTSwipActivity and sets
 * its title from a string resource.
 */
package cn.ixrelix.ui.activity.home;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Medicine plan.
 */
public class MedicinePlanActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medicine_plan;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_medicine_plan);
    }
}
