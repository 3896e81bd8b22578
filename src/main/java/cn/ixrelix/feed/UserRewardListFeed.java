/*
 * Response with reward records in data and a separate int count field beside them.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.RewardAuthorBean;

import java.util.List;

/**
 * 悬赏记录
 */
public class UserRewardListFeed extends BaseFeed {
    public List<RewardAuthorBean> data;
    public int count;
}
