/*
 * Response that combines a GoodsBean in data, a UserAddressBean in addr and a CouponBean in
 * coupon.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.CouponBean;
import cn.ixrelix.dao.GoodsBean;
import cn.ixrelix.dao.UserAddressBean;

/**
 * 确认订单：商品、地址、优惠券
 */
public class OrderConfirmFeed extends BaseFeed {
    public GoodsBean data;
    public UserAddressBean addr;
    public CouponBean coupon;
}
