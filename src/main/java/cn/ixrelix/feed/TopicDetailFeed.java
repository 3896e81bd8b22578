/*
 * Response carrying one topic's full TopicInfoBean in its data field.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.TopicInfoBean;

/**
 * 帖子详情
 */
public class TopicDetailFeed extends BaseFeed {
    public TopicInfoBean data;
}
