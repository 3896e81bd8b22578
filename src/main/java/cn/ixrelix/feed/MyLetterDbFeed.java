/*
 * Response that lists ChatLetterList entries from the chatdao package in data.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import chatdao.ChatLetterList;

import java.util.List;

/**
 * 私信会话列表
 */
public class MyLetterDbFeed extends BaseFeed {
    public List<ChatLetterList> data;
}
