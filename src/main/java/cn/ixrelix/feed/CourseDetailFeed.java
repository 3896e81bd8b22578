/*
 * Response that wraps a single CourseDetailBean in its data field and nothing else.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.CourseDetailBean;

/**
 * 课程详情
 */
public class CourseDetailFeed extends BaseFeed {
    public CourseDetailBean data;
}
