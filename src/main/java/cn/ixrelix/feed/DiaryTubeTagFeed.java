/*
 * Response with a DiaryTubeTagPositionBean list that is public and is also returned as is by
 * getData.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.DiaryTubeTagPositionBean;

import java.util.List;

/**
 * 试管日记地点/机构标签
 */
public class DiaryTubeTagFeed extends BaseFeed {
    public List<DiaryTubeTagPositionBean> data;

    public List<DiaryTubeTagPositionBean> getData() {
        return data;
    }
}
