/*
 * Response whose data field lists MyYuYue entries on top of BaseFeed.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.MyYuYue;

import java.util.List;

/**
 * 我的预约
 */
public class MyYuYueListFeed extends BaseFeed {
    public List<MyYuYue> data;
}
