/*
 * Response type whose data field carries the TopicReplyBean returned for a reply.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.TopicReplyBean;

/**
 * 回复结果
 */
public class ReplyFeed extends BaseFeed {
    public TopicReplyBean data;
}
