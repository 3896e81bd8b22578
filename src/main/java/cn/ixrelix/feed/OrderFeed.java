/*
 * Response that wraps one OrderBean in its data field on top of BaseFeed.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.OrderBean;

/**
 * 下单结果
 */
public class OrderFeed extends BaseFeed {
    public OrderBean data;
}
