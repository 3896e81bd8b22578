/*
 * Lists recommended topics for a single tag from the /topic/tuijian endpoint, using the list
 * machinery of the base topic fragment. It uses no cache key and no list tab. Its request always
 * carries tag_id, and it pages by sending the last adapter item's id as a cursor after the first
 * page. The public helpers let a container reload the list or jump it back to the top.
 */
package cn.ixrelix.ui.fragment.group;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.commonhyb.dao.GroupTagBean;
import cn.ixrelix.dao.TopicInfoBean;
import cn.ixrelix.feed.GroupItemListFeed;
import cn.ixrelix.ui.base.BaseTopicListFragment;

import java.util.HashMap;

public class TopicListRecomFragment extends BaseTopicListFragment {

    /**
     * May be null when passed to newInstance; initView fills it in before super.initView, so
     * anything the base class starts from there sees a non-null tag.
     */
    private GroupTagBean tagBean;

    public static TopicListRecomFragment newInstance(GroupTagBean _tag) {
        TopicListRecomFragment fragment = new TopicListRecomFragment();
        fragment.tagBean = _tag;
        return fragment;
    }

    @Override
    protected void initView() {
        if (tagBean == null) {
            tagBean = new GroupTagBean();
        }
        super.initView();
    }

    @Override
    protected String getUrl() {
        return ApiPaths.buildApiUrl("/topic/tuijian", new String[0]);
    }

    @Override
    protected boolean isGeneralTab() {
        return false;
    }

    @Override
    protected String getCacheKey() {
        // An empty key, unlike the group/tab/tag key in the plain topic list.
        return "";
    }

    @Override
    protected TopicInfoBean.ListTab getListTab() {
        return null;
    }


    @Override
    protected HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // tag_id is always sent, even when the bean's id is empty.
        params.put("tag_id", tagBean.getId());

        // Cursor paging: after page 1, the id of the last item already in the adapter tells the
        // server where to continue.
        if(CollectionUtil.isNotEmpty(listAdapter.getData())&& page!=1){
            params.put("t_id", listAdapter.getData().get(listAdapter.getData().size()-1).id);
        }
        params.put("page", page + "");
        params.put("limit", "20");

        return params;
    }

    @Override
    protected <T extends BaseFeed> void updateEmptyView(T feed) {
        if (refresh_Layout == null) {
            return;
        }
        if (CollectionUtil.isEmpty(listAdapter.getData())) {
            refresh_Layout.showEmpty("暂时没有数据", null);
        } else {
            refresh_Layout.hideLoad();
        }
    }

    @Override
    protected void onFeedLoaded(GroupItemListFeed _feed) {
    }

    @Override
    protected void onFeedAppended(GroupItemListFeed feed) {
    }


    public void refreshIfVisible() {
        if (visible) {
            loadTopics(1);
        }
    }

    /**
     * Smooth-scrolls instead of jumping, then asks the adapter to rebind every row; each step is
     * skipped when its view or adapter is null.
     */
    public void scrollToTopAndNotify() {
        if(rv_main!=null){
            rv_main.smoothScrollToPosition(0);
        }
        if(listAdapter!=null){
            listAdapter.notifyDataSetChanged();
        }
    }

}
