/*
 * Supplies BaseTopicListFragment with the group topic endpoint, a cache key per group, tab and
 * tag, and the request parameters for each page. Every loaded page, first or later, goes through
 * addTopics, which sends pinned topics and the feed's featured list to the header and appends the
 * rest to listAdapter. The base class empties the list before a first page, so appending there
 * rebuilds it.
 */
package cn.ixrelix.ui.fragment.group;

import android.text.TextUtils;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.commonhyb.dao.GroupTagBean;
import cn.ixrelix.dao.TopicInfoBean;
import cn.ixrelix.feed.GroupItemListFeed;
import cn.ixrelix.ui.base.BaseTopicListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The "全部" (all) tab of a group's topic pager: every topic of the group (optionally of one tag),
 * pinned ones in the header, the rest in the list.
 */
public class TopicAllListFragment extends BaseTopicListFragment {

    private TopicInfoBean.ListTab tab = TopicInfoBean.ListTab.all;
    private String groupId = "";
    private GroupTagBean tagBean = new GroupTagBean();

    /**
     * typeId "1" marks a group tab; a null tag becomes an empty GroupTagBean so that getCacheKey
     * and getRequestParams can read its id.
     */
    public static TopicAllListFragment newInstance(TopicInfoBean.ListTab _tab, String gId, GroupTagBean _tag) {
        TopicAllListFragment fragment = new TopicAllListFragment();
        fragment.tab = _tab;
        fragment.groupId = gId;
        fragment.tagBean = _tag == null ? new GroupTagBean() : _tag;
        fragment.typeId = "1";
        return fragment;
    }

    @Override
    protected String getUrl() {
        return ApiPaths.buildApiUrl("/topic/index", new String[0]);
    }

    @Override
    protected boolean isGeneralTab() {
        return true;
    }

    @Override
    protected String getCacheKey() {
        // The cached first page is keyed by group id, tab string and tag id, joined without
        // separators.
        return groupId + tab.getTabString() + tagBean.getId();
    }

    @Override
    protected TopicInfoBean.ListTab getListTab() {
        return tab;
    }

    @Override
    protected HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("tab", tab.getTabString());
        if (!TextUtils.isEmpty(groupId)) {
            params.put("quanzi_id", groupId);
        }
        // Tag id and level are sent only when a tag is set.
        if (!TextUtils.isEmpty(tagBean.getId())) {
            params.put("tag_id", tagBean.getId());
            params.put("tag_level", "" + tagBean.getLevel());
        }
        // For pages after the first, t_id carries the id of the last row already listed, alongside
        // the page number.
        if (CollectionUtil.isNotEmpty(listAdapter.getData()) && page != 1) {
            params.put("t_id", listAdapter.getItem(listAdapter.getData().size() - 1).id);
        }
        params.put("page", page + "");
        // This matches the base class's PAGE_SIZE of 20, which decides when load-more ends.
        params.put("limit", "20");
        return params;
    }

    @Override
    protected <T extends BaseFeed> void updateEmptyView(T feed) {
        if (refresh_Layout == null) {
            return;
        }
        // Only list rows are checked, so a page holding nothing but pinned topics still shows the
        // empty state.
        if (CollectionUtil.isEmpty(listAdapter.getData())) {
            refresh_Layout.showEmpty("暂时没有数据", null);
        } else {
            refresh_Layout.hideLoad();
        }
    }

    @Override
    protected void onFeedLoaded(GroupItemListFeed feed) {
        addTopics(feed);
    }

    @Override
    protected void onFeedAppended(GroupItemListFeed feed) {
        addTopics(feed);
    }

    /**
     * Pinned topics go to the header, the others to the list.
     */
    private void addTopics(GroupItemListFeed feed) {
        List<TopicInfoBean> topArr = new ArrayList<>();
        List<TopicInfoBean> normals = new ArrayList<>();
        if (!CollectionUtil.isEmpty(feed.data)) {
            for (TopicInfoBean item : feed.data) {
                if (item.top) {
                    topArr.add(item);
                } else {
                    normals.add(item);
                }
            }
        }
        // The header replaces its rows on a first page; on later pages it does so only when the
        // page brings pinned or featured topics.
        if (jingHeader != null) {
            jingHeader.initData(topArr, feed.jing);
        }
        listAdapter.addData(normals);
    }

    /**
     * Lets the host jump back to the first row; it does nothing once the view is gone.
     */
    public void scrollToTop() {
        if (rv_main != null) {
            rv_main.scrollToPosition(0);
        }
    }
}
