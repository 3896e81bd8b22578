/*
 * Response whose data field lists MessageSystemBean entries on top of BaseFeed.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.MessageSystemBean;

import java.util.List;

/**
 * 系统消息
 */
public class MessageSystemFeed extends BaseFeed {
    public List<MessageSystemBean> data;
}
