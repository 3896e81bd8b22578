/*
 * Response listing score tasks as ScoreTaskBean entries in data.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.ScoreTaskBean;

import java.util.List;

/**
 * 积分任务
 */
public class TaskListFeed extends BaseFeed {
    public List<ScoreTaskBean> data;
}
