package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;

/**
 * 微信订阅消息发送结果
 */
public class WechatSendMsgFeed extends BaseFeed {
}
