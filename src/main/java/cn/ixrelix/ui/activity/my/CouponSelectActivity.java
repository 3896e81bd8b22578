package cn.ixrelix.ui.activity.my;

import android.os.Bundle;
import android.view.View;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;

/**
 * Coupon selection for an order.
 */
public class CouponSelectActivity extends BaseTSwipActivity {

    public static final String EXTRA_GOODS_ID = "goods_id";
    public static final String EXTRA_PRICE = "price";
    public static final String EXTRA_COUPON = "coupon";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_select;
    }

    @Override
    protected void initData() {
        setTitleResource(R.string.title_coupon_select);
    }

    @Override
    protected void handleExtras(Bundle extras) {
    }

    @Override
    protected void onEventComming(HaoEvent event) {
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
