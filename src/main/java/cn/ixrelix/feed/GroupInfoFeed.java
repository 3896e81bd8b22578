/*
 * Response that wraps one GroupInfoBean in its data field on top of BaseFeed.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.GroupInfoBean;

/**
 * 圈子信息
 */
public class GroupInfoFeed extends BaseFeed {
    public GroupInfoBean data;
}
