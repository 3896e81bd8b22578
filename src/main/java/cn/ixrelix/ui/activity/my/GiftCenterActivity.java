/*
 * Gift center screen: it returns the activity_gift_center layout and sets the gift center title,
 * and has no other code.
 */
package cn.ixrelix.ui.activity.my;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Gift center.
 */
public class GiftCenterActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_center;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_gift_center);
    }
}
