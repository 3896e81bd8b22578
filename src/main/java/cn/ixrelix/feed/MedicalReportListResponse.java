/*
 * Response whose data field lists MedicalReportBean entries, in the same BaseFeed pattern.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.MedicalReportBean;

import java.util.List;

/**
 * 随访报告列表
 */
public class MedicalReportListResponse extends BaseFeed {
    public List<MedicalReportBean> data;
}
