/*
 * Refund application screen: it supplies the activity_re_fund layout and sets its title, and has
 * no code beyond these two overrides.
 */
package cn.ixrelix.ui.activity.my;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Refund application; MyAppointmentAdapter sends "refundapply".
 */
public class ReFundActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_re_fund;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_re_fund);
    }
}
