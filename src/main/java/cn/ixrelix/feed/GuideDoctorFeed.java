/*
 * Response whose data field lists GuideDoctorItemBean entries on top of BaseFeed.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.GuideDoctorItemBean;

import java.util.List;

/**
 * 引导建档的对话
 */
public class GuideDoctorFeed extends BaseFeed {
    public List<GuideDoctorItemBean> data;
}
