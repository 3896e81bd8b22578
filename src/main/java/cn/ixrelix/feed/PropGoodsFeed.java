/*
 * Response whose data field lists PropGoodsBean entries on top of BaseFeed.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.PropGoodsBean;

import java.util.List;

/**
 * 道具列表
 */
public class PropGoodsFeed extends BaseFeed {
    public List<PropGoodsBean> data;
}
