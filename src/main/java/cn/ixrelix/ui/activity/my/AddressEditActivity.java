/*
 * Address-edit screen with layout and title only, plus two public constants, "is_select" and
 * "from_order", that give callers fixed keys for intent extras.
 */
package cn.ixrelix.ui.activity.my;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Edits an address.
 */
public class AddressEditActivity extends BaseTSwipActivity {

    public static final String EXTRA_IS_SELECT = "is_select";
    public static final String EXTRA_FROM_ORDER = "from_order";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_address_edit);
    }
}
