/*
 * Coupon selection screen with its layout and title; the three public constants fix the
 * intent-extra keys for the goods id, the price and the chosen coupon.
 */
package cn.ixrelix.ui.activity.my;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;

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
}
