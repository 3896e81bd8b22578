/*
 * Response whose data field lists DoctorProvinceBean entries on top of BaseFeed.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.DoctorProvinceBean;

import java.util.List;

/**
 * 省份列表
 */
public class DoctorProvinceFeed extends BaseFeed {
    public List<DoctorProvinceBean> data;
}
