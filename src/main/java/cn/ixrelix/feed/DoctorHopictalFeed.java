/*
 * Response whose data field lists HospitalBean entries on top of BaseFeed.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.HospitalBean;

import java.util.List;

/**
 * 省份下的医院
 */
public class DoctorHopictalFeed extends BaseFeed {
    public List<HospitalBean> data;
}
