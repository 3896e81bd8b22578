/*
 * Response whose data list holds AskDocBean entries on top of BaseFeed.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.AskDocBean;

import java.util.List;

/**
 * 问医生列表
 */
public class AskdocFeed extends BaseFeed {
    public List<AskDocBean> data;
}
