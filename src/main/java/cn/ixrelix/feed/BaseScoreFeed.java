/*
 * Adds two int score fields, current_score and score, to BaseFeed.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;

/**
 * 签到/补签得到的积分
 */
public class BaseScoreFeed extends BaseFeed {
    public int current_score;
    public int score;
}
