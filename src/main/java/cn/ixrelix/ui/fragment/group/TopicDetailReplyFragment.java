/*
 * Shows one page of a topic's replies at a time, fetched from the reply list endpoint with the
 * current sort, and filters it by the tab title: all replies, only doctors' replies, or else only
 * the topic author's. Pages are requested through loadPage, which is called from initView,
 * setSort, refreshPage or the host, and showPage replaces the list with the filtered page. Only
 * the all-replies tab reports its page, and an empty first page, to the host over EventBus, and
 * only that tab scrolls once to a given reply floor.
 */
package cn.ixrelix.ui.fragment.group;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.fragment.BaseScrollableFragment;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.dao.TopicReplyBean;
import cn.ixrelix.ui.adapter.TopicReplyAdapter;

import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One reply tab of the topic detail screens, a page of PAGE_SIZE replies at a time: "全部评论" (all
 * replies, whose page the host shows in its pager bar) or only the topic author's ("只看楼主") or the
 * doctors' ("只看医生") replies of the page.
 */
public class TopicDetailReplyFragment extends BaseScrollableFragment {

    public static final String TAG = "TopicDetailReplyFragment";
    private static final int PAGE_SIZE = 20;
    private static final String TITLE_ALL = "全部评论";
    private static final String TITLE_DOCTOR = "只看医生";

    @Bind(R.id.rv_reply)
    RecyclerView rv_reply;

    private String title = TITLE_ALL;
    private String topicId = "";
    /**
     * 1-based number of the reply to open at; 0 or less opens page 1 at its top.
     */
    private int replyFloor;
    /**
     * The default is ascending creation time; setSort changes it and reloads from page 1.
     */
    private String sort = "create_at_asc";
    private int page = 1;
    private int pageCount = 1;
    private TopicReplyAdapter adapter;

    public static TopicDetailReplyFragment newInstance(String title, String topicId, int replyFloor) {
        TopicDetailReplyFragment fragment = new TopicDetailReplyFragment();
        fragment.title = title;
        fragment.topicId = topicId;
        fragment.replyFloor = replyFloor;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_detail_reply;
    }

    @Override
    protected void initView() {
        adapter = new TopicReplyAdapter(topicId, new TopicReplyAdapter.ReplyListener() {
            @Override
            public void onReplyClick(String uname, String uid, String replyId, int pos) {
            }
        });
        adapter.setItemClickListeners();
        rv_reply.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_reply.setAdapter(adapter);
        // Opens the page that holds the floor: floor 45 with 20 per page gives (45 + 19) / 20 = 3,
        // and floor 40 gives 59 / 20 = 2.
        int firstPage = replyFloor > 0 ? (replyFloor + PAGE_SIZE - 1) / PAGE_SIZE : 1;
        loadPage(firstPage);
    }

    @Override
    protected View getScrollableView() {
        return rv_reply;
    }

    private boolean isAllReplies() {
        return TITLE_ALL.equals(title);
    }

    /**
     * Null replies are dropped. Any title other than the two constants counts as the author-only
     * tab, which keeps replies whose author has louzhu 1.
     */
    private boolean accepts(TopicReplyBean reply) {
        if (reply == null) return false;
        if (isAllReplies()) return true;
        if (TITLE_DOCTOR.equals(title)) return "doctor".equals(reply.author_type);
        return reply.author != null && reply.author.louzhu == 1;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setSort(String sort) {
        this.sort = sort;
        loadPage(1);
    }

    public void refreshPage(int page) {
        loadPage(page);
    }

    public void scrollToPosition(int position) {
        if (rv_reply != null) {
            rv_reply.scrollToPosition(position);
        }
    }

    /**
     * A reply just sent shows at the end of the list.
     */
    public void addReply(TopicReplyBean reply) {
        // A new reply is appended only when the list is set up and this tab's filter accepts it.
        if (adapter != null && accepts(reply)) {
            adapter.addData(reply);
        }
    }

    /**
     * Nothing is sent once the fragment has no activity. Each call sends a new request tagged TAG,
     * and the callbacks capture the page parameter, so an answer is shown as the page it asked
     * for.
     */
    public void loadPage(final int page) {
        if (getActivity() == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", topicId);
        params.put("sort", sort);
        params.put("page", page + "");
        params.put("limit", PAGE_SIZE + "");
        VolleyHttp.postString(ReplyListFeed.class, getActivity().getApplicationContext(),
                ApiPaths.buildApiUrl(ApiPaths.TOPIC_REPLY_LIST), params, TAG, new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        showPage(page, ((ReplyListFeed) response).data);
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        showLoadError();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        showLoadError();
                    }
                });
    }

    private void showLoadError() {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
        }
        // The event carries this.page, the page last shown, not the one that failed.
        if (isAllReplies()) {
            EventBus.getDefault().post(new HaoEvent("topic_reply_page", page));
        }
    }

    private void showPage(int page, List<TopicReplyBean> replies) {
        if (adapter == null) return;
        // The shown page changes only on success, and showLoadError relies on that.
        this.page = page;
        List<TopicReplyBean> shown = new ArrayList<>();
        if (replies != null) {
            for (TopicReplyBean reply : replies) {
                if (accepts(reply)) shown.add(reply);
            }
        }
        // The whole list is replaced, so pages never accumulate.
        adapter.setNewData(shown);
        if (isAllReplies()) {
            EventBus.getDefault().post(new HaoEvent("topic_reply_page", page));
            // topic_reply_empty is posted only when page 1 has nothing left after filtering.
            if (page == 1 && shown.isEmpty()) {
                EventBus.getDefault().post(new HaoEvent("topic_reply_empty"));
            }
            // The floor scroll happens once: floor 45 lands at index (45 - 1) % 20 = 4 of page 3,
            // then replyFloor is cleared so later pages open at their top.
            if (replyFloor > 0) {
                scrollToPosition((replyFloor - 1) % PAGE_SIZE);
                replyFloor = 0;
                return;
            }
        }
        // Filtered tabs, and all-replies pages without a pending floor, open at the first row.
        scrollToPosition(0);
    }

    /**
     * One page of replies.
     */
    public static class ReplyListFeed extends BaseFeed {
        /**
         * Filled from the reply list response; showPage treats a null list as an empty page.
         */
        public List<TopicReplyBean> data;
    }
}
