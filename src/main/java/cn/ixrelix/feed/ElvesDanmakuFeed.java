/*
 * Response whose data field lists ElvesDanmakuBean entries on top of BaseFeed.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.ElvesDanmakuBean;

import java.util.List;

/**
 * 精灵弹幕
 */
public class ElvesDanmakuFeed extends BaseFeed {
    public List<ElvesDanmakuBean> data;
}
