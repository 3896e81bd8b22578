/*
 * Response listing hospital evaluation posts as TopicEvaluateBean entries in data.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.TopicEvaluateBean;

import java.util.List;

/**
 * 医院评价帖
 */
public class TopicEvaluateFeed extends BaseFeed {
    public List<TopicEvaluateBean> data;
}
