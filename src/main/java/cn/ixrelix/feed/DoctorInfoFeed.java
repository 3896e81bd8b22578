/*
 * Response that lists TopicEvaluateBean posts in diarys rather than in a data field.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.TopicEvaluateBean;

import java.util.List;

/**
 * 医生主页的日记
 */
public class DoctorInfoFeed extends BaseFeed {
    public List<TopicEvaluateBean> diarys;
}
