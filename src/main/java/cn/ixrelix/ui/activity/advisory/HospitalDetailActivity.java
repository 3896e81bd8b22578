/*
 * Hospital detail screen that hands BaseTSwipActivity the activity_hospital_detail layout and, in
 * initData, sets title_hospital_detail as its title.
 */
package cn.ixrelix.ui.activity.advisory;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Hospital detail; callers send "hospital_id".
 */
public class HospitalDetailActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hospital_detail;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_hospital_detail);
    }
}
