/*
 * Hospital finder screen whose only own work is naming the activity_find_hospital layout and
 * setting the title_find_hospital title in initData.
 */
package cn.ixrelix.ui.activity.advisory;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Find a hospital (TubabyAskDoctorFragment).
 */
public class FindHospitalActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_hospital;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_find_hospital);
    }
}
