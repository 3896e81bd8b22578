/*
 * Response carrying the UserRegistBean returned by registration or login.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.UserRegistBean;

/**
 * 注册/登录返回的用户
 */
public class UserRegistFeed extends BaseFeed {
    public UserRegistBean data;
}
