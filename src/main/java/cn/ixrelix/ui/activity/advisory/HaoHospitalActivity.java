/*
 * Hospital and doctor list screen on BaseTSwipActivity; it provides the activity_hao_hospital
 * layout and sets the title_hao_hospital title in initData.
 */
package cn.ixrelix.ui.activity.advisory;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Hospitals and doctors list (TubabyAskDoctorFragment, "找医生").
 */
public class HaoHospitalActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hao_hospital;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_hao_hospital);
    }
}
