/*
 * Response whose data field lists MessageTypeBean entries on top of BaseFeed.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.MessageTypeBean;

import java.util.List;

/**
 * 消息中心分类
 */
public class MessageCenterFeed extends BaseFeed {
    public List<MessageTypeBean> data;
}
