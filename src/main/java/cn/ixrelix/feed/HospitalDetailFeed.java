/*
 * Response that lists HospitalUserBean entries in users rather than in a data field.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.HospitalUserBean;

import java.util.List;

/**
 * 医院的用户
 */
public class HospitalDetailFeed extends BaseFeed {
    public List<HospitalUserBean> users;
}
