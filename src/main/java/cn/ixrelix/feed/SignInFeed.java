/*
 * Response with the month's sign-in entries in data, plus the current day and score.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.SignInBean;

import java.util.List;

/**
 * 本月签到日历
 */
public class SignInFeed extends BaseFeed {
    public List<SignInBean> data;
    public String current_daye;
    /**
     * Stays -1 whenever no score value is set.
     */
    public int current_score = -1;
}
