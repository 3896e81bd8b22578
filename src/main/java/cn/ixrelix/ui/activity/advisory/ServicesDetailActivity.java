/*
 * Service detail screen on BaseTSwipActivity, limited to returning the activity_services_detail
 * layout and setting title_services_detail as the title.
 */
package cn.ixrelix.ui.activity.advisory;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Service detail; callers send "service_goods_id".
 */
public class ServicesDetailActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_services_detail;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_services_detail);
    }
}
