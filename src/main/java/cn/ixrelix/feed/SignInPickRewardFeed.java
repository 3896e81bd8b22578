/*
 * Response carrying the SignInRewardBean returned when a sign-in reward is claimed.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.SignInRewardBean;

/**
 * 领取签到奖励
 */
public class SignInPickRewardFeed extends BaseFeed {
    public SignInRewardBean data;
}
