package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.HomeFeedBean;

import java.util.List;

/**
 * 首页推荐流
 */
public class HomeFeedFeed extends BaseFeed {
    public List<HomeFeedBean> data;
    public List<HomeFeedBean> advert_list;
    public List<HomeFeedBean> merck_list;
}
