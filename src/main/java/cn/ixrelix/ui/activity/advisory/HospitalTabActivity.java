/*
 * Medical services screen: getLayoutId names activity_hospital_tab, and initData does nothing
 * beyond setting the title_hospital_tab title.
 */
package cn.ixrelix.ui.activity.advisory;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Medical services tabs (TubabyAskDoctorFragment, "诊疗服务").
 */
public class HospitalTabActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hospital_tab;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_hospital_tab);
    }
}
