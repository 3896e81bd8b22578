/*
 * Response whose data field lists LinkBean entries on top of BaseFeed.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.LinkBean;

import java.util.List;

/**
 * 活动图片/轮播图
 */
public class LunBoTuFeed extends BaseFeed {
    public List<LinkBean> data;
}
