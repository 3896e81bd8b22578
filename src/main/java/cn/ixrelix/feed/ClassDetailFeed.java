/*
 * Response with one LearnCourseBean in data plus a separate punch_user list of AuthorBean entries.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.AuthorBean;
import cn.ixrelix.dao.LearnCourseBean;

import java.util.List;

/**
 * 班级详情
 */
public class ClassDetailFeed extends BaseFeed {
    public LearnCourseBean data;
    public List<AuthorBean> punch_user;
}
