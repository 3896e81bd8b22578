/*
 * Address list screen: it returns the activity_address_list layout and sets its title, and has no
 * code beyond these two overrides.
 */
package cn.ixrelix.ui.activity.my;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Address list; order screens send "is_select".
 */
public class AddressListActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_address_list);
    }
}
