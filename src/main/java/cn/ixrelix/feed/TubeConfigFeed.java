/*
 * Response listing the configured stages as TubeConfigBean entries in data.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.TubeConfigBean;

import java.util.List;

/**
 * 试管阶段配置
 */
public class TubeConfigFeed extends BaseFeed {
    public List<TubeConfigBean> data;
}
