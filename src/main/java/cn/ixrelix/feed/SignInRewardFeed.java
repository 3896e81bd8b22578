/*
 * Response whose data is a bare int status rather than a bean.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;

/**
 * 签到奖励状态
 */
public class SignInRewardFeed extends BaseFeed {
    public int data;
}
