/*
 * Response whose data is a plain int giving the topic's collect state.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;

/**
 * 收藏状态
 */
public class TopicCollectFeed extends BaseFeed {
    public int data;
}
