/*
 * Response carrying the user's score info as a UserInfoBean in data.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.UserInfoBean;

/**
 * 用户积分信息
 */
public class UserInfoFeed extends BaseFeed {
    public UserInfoBean data;
}
