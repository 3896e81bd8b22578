/*
 * Response whose data field lists ForumListBean entries on top of BaseFeed.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.ForumListBean;

import java.util.List;

/**
 * 直播间/聊天室列表
 */
public class ForumListFeed extends BaseFeed {
    public List<ForumListBean> data;
}
