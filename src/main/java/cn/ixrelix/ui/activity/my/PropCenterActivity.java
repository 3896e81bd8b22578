/*
 * Prop center screen: it returns the activity_prop_center layout and sets the prop center title,
 * and has no other code.
 */
package cn.ixrelix.ui.activity.my;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Prop center.
 */
public class PropCenterActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prop_center;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_prop_center);
    }
}
