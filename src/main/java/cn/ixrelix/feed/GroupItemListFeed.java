/*
 * Response with two separate TopicInfoBean lists, data and jing, each left null unless filled.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.TopicInfoBean;

import java.util.List;

/**
 * 帖子列表，jing 为精华帖
 */
public class GroupItemListFeed extends BaseFeed {
    public List<TopicInfoBean> data;
    public List<TopicInfoBean> jing;
}
