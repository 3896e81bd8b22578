/*
 * Despite the List name, data holds one MedicalReportBean rather than a list.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.MedicalReportBean;

/**
 * 随访报告详情
 */
public class ReportListResponse extends BaseFeed {
    public MedicalReportBean data;
}
