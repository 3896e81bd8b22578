/*
 * Response with the HomeFeedBean list in data plus two independent HomeAdvertBean lists beside it.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.HomeAdvertBean;
import cn.ixrelix.dao.HomeFeedBean;

import java.util.List;

/**
 * 首页推荐流
 */
public class HomeFeedFeed extends BaseFeed {
    public List<HomeFeedBean> data;
    public List<HomeAdvertBean> advert_list;
    public List<HomeAdvertBean> merck_list;
}
