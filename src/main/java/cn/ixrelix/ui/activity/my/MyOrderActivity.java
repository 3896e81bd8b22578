/*
 * Order list screen: it hands the activity_my_order layout to BaseTSwipActivity and sets its
 * title, and has no code beyond these two overrides.
 */
package cn.ixrelix.ui.activity.my;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * My orders; MessageNotifier sends "myorder_from" and "myorder_url".
 */
public class MyOrderActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_my_order);
    }
}
