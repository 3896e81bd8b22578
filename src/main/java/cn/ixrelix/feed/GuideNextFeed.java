/*
 * Response that wraps a single GuideDoctorItemBean in data on top of BaseFeed.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.GuideDoctorItemBean;

/**
 * 引导建档的下一步
 */
public class GuideNextFeed extends BaseFeed {
    public GuideDoctorItemBean data;
}
