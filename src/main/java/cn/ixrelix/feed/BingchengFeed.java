/*
 * Response that carries a list of BingchengBean items in data.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.BingchengBean;

import java.util.List;

/**
 * 病程记录列表
 */
public class BingchengFeed extends BaseFeed {
    public List<BingchengBean> data;
}
