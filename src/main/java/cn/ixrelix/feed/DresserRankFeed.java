/*
 * Response whose data field lists DresserRankBean entries on top of BaseFeed.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.DresserRankBean;

import java.util.List;

/**
 * 装扮排行榜
 */
public class DresserRankFeed extends BaseFeed {
    public List<DresserRankBean> data;
}
