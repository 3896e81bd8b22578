/*
 * Clinic detail screen: getLayoutId gives BaseTSwipActivity the activity_clinic_detail layout, and
 * initData only sets the title from title_clinic_detail.
 */
package cn.ixrelix.ui.activity.advisory;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Clinic detail; HospitalSearchAdapter opens it with "hospital_id".
 */
public class ClinicDetailActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clinic_detail;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_clinic_detail);
    }
}
