/*
 * Doctor detail screen supplying only its layout and title to BaseTSwipActivity.
 */
package cn.ixrelix.ui.activity.advisory;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Doctor detail page.
 */
public class YiShengXiangQingActivity extends BaseTSwipActivity {

    /**
     * EXTRA_DOCTOR_ID and DOCTOR_ID hold the same key, doctor_id, so an extra put under either
     * name is found under the other.
     */
    public static final String EXTRA_DOCTOR_ID = "doctor_id";
    public static final String DOCTOR_ID = "doctor_id";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yi_sheng_xiang_qing;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_yi_sheng_xiang_qing);
    }
}
