/*
 * Response whose data field lists FriendListBean entries on top of BaseFeed.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.FriendListBean;

import java.util.List;

/**
 * 用户搜索结果
 */
public class FriendListFeed extends BaseFeed {
    public List<FriendListBean> data;
}
