/*
 * Lists group topics fetched from the /topic/index endpoint in one of three modes, each set up by
 * its own factory: a group and tag listing, one author's topics, or a keyword search. The base
 * list fragment calls the overridden hooks to get the URL, request parameters, cache key and list
 * tab. It hands each response to onFeedLoaded or onFeedAppended, which split pinned topics from
 * ordinary ones. The mode flags and ids are set once by the factory, and the hooks only read them.
 * onResume and onPause report a page start and end to MobclickAgent under a name that includes the
 * tab.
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

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicListFragment extends BaseTopicListFragment {

    /**
     * Defaults to the "all" tab, but every factory overwrites it, and tab.getTabString() is read
     * by the cache key, the params and the analytics page name.
     */
    private TopicInfoBean.ListTab tab = TopicInfoBean.ListTab.all;
    /**
     * Starts as an empty string rather than null, so the cache key concatenation works and the
     * quanzi_id parameter is skipped outside group mode.
     */
    private String groupId = "";
    /**
     * Kept non-null so getCacheKey and getRequestParams can call getId() directly; newInstance
     * replaces a null tag with a fresh bean.
     */
    private GroupTagBean tagBean = new GroupTagBean();
    /**
     * Set only by newSearchInstance; it also chooses the search-specific empty message.
     */
    private String searchKeyword;
    private boolean isSearch = false;
    private boolean isAuthor = false;
    private String authorId;


    /**
     * Group mode is the only one that sets typeId, and it leaves autoLoad at the base-class
     * default, unlike the author and search factories.
     */
    public static TopicListFragment newInstance(TopicInfoBean.ListTab _tab, String gId, GroupTagBean _tag) {
        TopicListFragment fragment = new TopicListFragment();
        fragment.tab = _tab;
        fragment.groupId = gId;
        fragment.tagBean = _tag == null ? new GroupTagBean() : _tag;
        fragment.typeId = "1";
        return fragment;
    }

    public static TopicListFragment newAuthorInstance(TopicInfoBean.ListTab _tab, String userId) {
        TopicListFragment fragment = new TopicListFragment();
        fragment.tab = _tab;
        fragment.authorId = userId;
        fragment.isAuthor = true;
        fragment.autoLoad = true;
        return fragment;
    }

    public static TopicListFragment newSearchInstance(TopicInfoBean.ListTab _tab, String keyword) {
        TopicListFragment fragment = new TopicListFragment();
        fragment.tab = _tab;
        fragment.searchKeyword = keyword;
        fragment.isSearch = true;
        fragment.autoLoad = true;
        return fragment;
    }

    @Override
    protected String getUrl() {
        return ApiPaths.buildApiUrl("/topic/index", new String[0]);
    }

    @Override
    protected boolean isGeneralTab() {
        // Only the plain group listing counts as a general tab; search and author modes both
        // return false.
        return !isSearch && !isAuthor;
    }

    @Override
    protected String getCacheKey() {
        // Concatenates without separators, e.g. groupId "5", tab string "hot" and tag id "3" give
        // "5hot3".
        return groupId + tab.getTabString() + tagBean.getId();
    }


    @Override
    protected TopicInfoBean.ListTab getListTab() {
        // Search mode reports no list tab, although getRequestParams still sends the tab string.
        return isSearch ? null : tab;
    }

    @Override
    protected HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("tab", tab.getTabString());

        // Optional filters are added only when non-empty, so each mode sends just its own key:
        // quanzi_id, q or author_id.
        if (!TextUtils.isEmpty(groupId)) {
            params.put("quanzi_id", groupId);
        }

        if (!TextUtils.isEmpty(searchKeyword)) {
            params.put("q", searchKeyword);
        }
        if (!TextUtils.isEmpty(authorId)) {
            params.put("author_id", authorId);
        }

        // tag_level is sent only together with tag_id.
        if (!TextUtils.isEmpty(tagBean.getId())) {
            params.put("tag_id", tagBean.getId());
            params.put("tag_level", "" + tagBean.getLevel());
        }
        // On pages after the first, the id of the last ordinary topic in the adapter is sent as
        // t_id. Pinned topics never enter the adapter, so they never become this cursor.
        if(CollectionUtil.isNotEmpty(listAdapter.getData())&& page!=1) {
            params.put("t_id", listAdapter.getItem(listAdapter.getData().size() - 1).id);
        }
        params.put("page", page + "");
        // Page size is fixed at 20 items.
        params.put("limit", "20");

        return params;
    }

    @Override
    protected <T extends BaseFeed> void updateEmptyView(T feed) {
        // Returns quietly when the layout is not bound.
        if (refresh_Layout == null) {
            return;
        }
        // Decides from the adapter's contents, not from the feed passed in, so an empty later page
        // leaves earlier items showing.
        if (CollectionUtil.isEmpty(listAdapter.getData())) {
            if (!TextUtils.isEmpty(searchKeyword)) {
                refresh_Layout.showEmpty("没有找到和“" + searchKeyword + "“相符的帖子", null);
            } else {
                refresh_Layout.showEmpty("暂时没有数据", null);
            }
        } else {
            refresh_Layout.hideLoad();
        }
    }

    @Override
    protected void onFeedLoaded(GroupItemListFeed feed) {
        // Pinned topics (item.top) go to the header together with feed.jing, and only ordinary
        // topics are appended to the adapter. If jingHeader is null, the pinned ones are dropped.
        List<TopicInfoBean> topArr = new ArrayList();
        List<TopicInfoBean> normals = new ArrayList();
        //处理帖子分组
        if (!CollectionUtil.isEmpty(feed.data)) {
            for (TopicInfoBean item : feed.data) {
                if (item.top) {
                    topArr.add(item);
                } else {
                    normals.add(item);
                }
            }
        }
        if (jingHeader != null) {
            jingHeader.initData(topArr, feed.jing);
        }
        listAdapter.addData(normals);
    }

    @Override
    protected void onFeedAppended(GroupItemListFeed feed) {
        // Same split as onFeedLoaded. Both append via addData, so each appended page also re-runs
        // initData on the header with that page's pinned topics.
        List<TopicInfoBean> topArr = new ArrayList();
        List<TopicInfoBean> normals = new ArrayList();
        //处理帖子分组
        if (!CollectionUtil.isEmpty(feed.data)) {
            for (TopicInfoBean item : feed.data) {
                if (item.top) {
                    topArr.add(item);
                } else {
                    normals.add(item);
                }
            }
        }
        if (jingHeader != null) {
            jingHeader.initData(topArr, feed.jing);
        }
        listAdapter.addData(normals);
    }


    /**
     * Reloads from page 1 only while the base-class visible flag is set.
     */
    public void refreshIfVisible() {
        if (visible) {
            loadTopics(1);
        }
    }

    public void scrollToTop() {
        if(rv_main!=null){
            rv_main.scrollToPosition(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tab string is part of the page name, so each tab is tracked separately; onPause must
        // build the same name to close it.
        MobclickAgent.onPageStart("GroupFragment" + tab.getTabString());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupFragment" + tab.getTabString());
    }
}
