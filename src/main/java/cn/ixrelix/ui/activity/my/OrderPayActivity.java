package cn.ixrelix.ui.activity.my;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

/**
 * Payment of an order.
 */
public class OrderPayActivity extends BaseTSwipActivity {

    public static final String EXTRA_ORDER = "order";
    public static final String EXTRA_FROM = "from";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_order_pay);
    }
}
