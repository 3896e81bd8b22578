/*
 * Runs the screen for one topic. A collapsible header with title, author, content, rewards,
 * flowers and pinned replies sits above a two-tab pager of reply fragments. loadTopicInfo posts
 * the topic request and on success computes the reply page count. It then calls bindTopicInfo,
 * with its mode deciding loading UI, analytics and fragment refresh. currentPage and totalPages
 * are shared by the page picker, the fragments' event-bus messages and the reply flow, and
 * updatePageIndicator keeps them clamped and shown. sendReply blocks overlapping submissions and
 * appends each new reply to both fragments.
 */
package cn.ixrelix.ui.activity.group;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ObjectListener;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseSwipeBackActivity;
import cn.ixrelix.common.ui.adapter.UniversalVPAdapter;
import cn.ixrelix.common.ui.view.dialog.ButtonDialog;
import cn.ixrelix.common.ui.view.layout.ScrollListenerHolder;
import cn.ixrelix.common.ui.view.layout.ScrollableLayout;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.ui.widget.refresh.RefreshListener2;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.common.util.Logger;
import cn.ixrelix.common.util.NetworkUtil;
import cn.ixrelix.common.util.RichTextHelper;
import cn.ixrelix.common.util.interfaceadapter.OnPageChangeListenerAdapter;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.commonhyb.util.AppConfig;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.commonhyb.view.HybImageView;
import cn.ixrelix.commonhyb.view.dialog.ShareDialog;
import cn.ixrelix.dao.ActionItem;
import cn.ixrelix.dao.QuanZiBean;
import cn.ixrelix.dao.RewardAuthorBean;
import cn.ixrelix.dao.TopicInfoBean;
import cn.ixrelix.dao.TopicReplyBean;
import cn.ixrelix.feed.ReplyFeed;
import cn.ixrelix.feed.TopicDetailFeed;
import cn.ixrelix.ui.activity.my.UserInfoActivity;
import cn.ixrelix.ui.adapter.PageListAdapter;
import cn.ixrelix.ui.adapter.TopicDetailAdapter;
import cn.ixrelix.ui.fragment.group.TopicDetailReplyFragment;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.PregnantPopup;
import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.util.action.IntentExtras;
import cn.ixrelix.view.TopicContentView;
import cn.ixrelix.view.dialog.ReplyDialog;
import cn.ixrelix.view.dialog.ReportDialog;
import cn.ixrelix.view.dialog.SortPopupWindow;
import cn.ixrelix.view.layout.GroupItemTagView;
import cn.ixrelix.view.layout.UserMedalView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnykov.fab.FloatingActionButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicDetailActivity extends BaseSwipeBackActivity {

    /**
     * Also passed as the request tag to every Volley call here, which is what lets onStop cancel
     * all of this screen's pending requests with one call.
     */
    public static final String TAG = "TopicDetailActivity";

    /**
     * Intent extra keys read in handleExtras; TOPIC_ID is also reused as the key when opening the
     * reward screens.
     */
    public static final String TOPIC_ID = "topic_id";
    public static final String REPLY_FLOOR = "reply_floor";
    public static final String ONLY_SEE_DOCTOR = "only_see_doctor";

    @Bind(R.id.sl_root)
    ScrollableLayout sl_root;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.ll_tab)
    LinearLayout ll_tab;
    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.vp_main)
    ViewPager vp_main;
    @Bind(R.id.iv_sort)
    ImageView iv_sort;
    @Bind(R.id.tv_sort)
    TextView tv_sort;
    @Bind(R.id.ll_topic_head)
    LinearLayout ll_topic_head;
    @Bind(R.id.fl_topic_top)
    FrameLayout fl_topic_top;
    @Bind(R.id.ll_page)
    LinearLayout ll_page;
    @Bind(R.id.tv_page)
    TextView tv_page;
    @Bind(R.id.iv_arrow)
    ImageView iv_arrow;
    @Bind(R.id.ll_page_list)
    LinearLayout ll_page_list;
    @Bind(R.id.dialog_listview)
    ListView lv_page;
    @Bind(R.id.v_black)
    View v_black;

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_score)
    TextView tv_score;
    @Bind(R.id.iv_score)
    ImageView iv_score;
    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.tv_watch_count)
    TextView tv_watch_count;
    @Bind(R.id.tv_reply_count)
    TextView tv_reply_count;
    @Bind(R.id.tv_quanzi)
    TextView tv_quanzi;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.iv_avatar)
    SimpleDraweeView iv_avatar;
    @Bind(R.id.article_reply_author_level)
    SimpleDraweeView article_reply_author_level;
    @Bind(R.id.article_reply_author_pendant)
    SimpleDraweeView article_reply_author_pendant;
    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.view_medal)
    UserMedalView view_medal;
    @Bind(R.id.tcv_content)
    TopicContentView tcv_content;
    @Bind(R.id.iv_reward)
    ImageView iv_reward;
    @Bind(R.id.rv_reward)
    RecyclerView rv_reward;
    @Bind(R.id.git_tag)
    GroupItemTagView git_tag;
    @Bind(R.id.iv_flowers)
    ImageView iv_flowers;
    @Bind(R.id.tv_flowers)
    TextView tv_flowers;

    @Bind(R.id.ll_reply)
    LinearLayout ll_reply;
    @Bind(R.id.ll_adopt_reply)
    LinearLayout ll_adopt_reply;
    @Bind(R.id.rv_adopt_reply)
    RecyclerView rv_adopt_reply;
    @Bind(R.id.ll_good_reply)
    LinearLayout ll_good_reply;
    @Bind(R.id.rv_good_reply)
    RecyclerView rv_good_reply;
    @Bind(R.id.ll_top_reply)
    LinearLayout ll_top_reply;
    @Bind(R.id.rv_top_reply)
    RecyclerView rv_top_reply;
    @Bind(R.id.ll_reply_bottom)
    LinearLayout ll_reply_bottom;
    @Bind(R.id.tv_reply_bottom)
    TextView tv_reply_bottom;
    @Bind(R.id.iv_flower_bottom)
    ImageView iv_flower_bottom;
    @Bind(R.id.iv_collect_bottom)
    ImageView iv_collect_bottom;
    @Bind(R.id.fab_btn)
    FloatingActionButton fab_btn;
    @Bind(R.id.tv_pregnant_reply)
    TextView tv_pregnant_reply;
    @Bind(R.id.fl_pregnant)
    FrameLayout fl_pregnant;

    /**
     * Dialogs and popups are kept so later clicks can show them again. shareDialog and replyDialog
     * are built during initData, deleteDialog and reportDialog on demand. pregnantPopup exists
     * only for type 6 topics without an earlier pregnant reply.
     */
    private ShareDialog shareDialog;
    private ButtonDialog deleteDialog;
    private SortPopupWindow sortPopup;
    private ReportDialog reportDialog;
    private ReplyDialog replyDialog;
    private PregnantPopup pregnantPopup;

    /**
     * Stays null until the first successful topic load, which is why click handlers and event
     * cases check it before use; each successful load replaces it.
     */
    private TopicInfoBean topicInfo;
    private TopicDetailReplyFragment allReplyFragment;
    private TopicDetailReplyFragment authorReplyFragment;
    private UMShareListener shareListener;
    /**
     * Rebuilt on every bind that has a non-empty reward list. It reads rewardAuthors by reference,
     * so that list is refilled in place rather than replaced.
     */
    private BaseQuickAdapter<RewardAuthorBean, BaseViewHolder>  rewardAdapter;
    /**
     * True from sending a reply until one of its callbacks runs or onStop clears it; while true,
     * sendReply refuses new submissions.
     */
    private boolean isReplying = false;

    /** Set while the first load runs; onStop cancels that request and onRestart repeats it. */
    private boolean topicLoading = false;
    private List<RewardAuthorBean> rewardAuthors = new ArrayList<>();
    private String topicId = "";
    /**
     * Floor number from the intent. Above zero, the first load turns it into a page and collapses
     * the header; zero means no jump.
     */
    private int replyFloor = 0;
    private boolean onlySeeDoctor = false;
    /**
     * True only while the ScrollableLayout sits at its maximum offset, that is, with the header
     * fully collapsed. Tab switches reset the newly shown list only when it is false.
     */
    private boolean isHeadScrolled = false;
    /**
     * Replies per page; both the page count and the floor-to-page conversion divide by it.
     */
    private int PAGE_SIZE = 20;
    /**
     * One-based page of the all-replies tab. The page picker, fragment events and floor jumps set
     * it, and updatePageIndicator clamps it to totalPages.
     */
    private int currentPage = 1;
    /**
     * At least 1 once a topic has loaded, because a zero comment count still adds one page.
     */
    private int totalPages = 1;
    /**
     * Filled from the loaded topic's title. createShareAction substitutes the app name or a
     * default address when either value is empty.
     */
    private String shareTitle = "";
    private String shareUrl = "";
    /**
     * Cleared before each topic request and set at the end of bindTopicInfo, so each response is
     * bound at most once even if bindTopicInfo is called again.
     */
    private boolean isInfoBound = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail_newest;
    }

    /**
     * The fragments and pager are set up before loadTopicInfo, whose success callback hands the
     * page count to allReplyFragment. topicId, replyFloor and onlySeeDoctor are read here, so they
     * must already be filled from the extras.
     */
    @Override
    protected void initData() {
        // Raw list so it can be handed to the pager adapter and then read back with casts to
        // ScrollHelper. Every fragment added must implement that interface or the casts below
        // fail.
        final List fragments = new ArrayList<>();
        // Only the all-replies fragment receives replyFloor so it can open at that floor. The
        // second tab always starts at 0, and its title depends on onlySeeDoctor.
        allReplyFragment = TopicDetailReplyFragment.newInstance("全部评论", topicId, replyFloor);
        authorReplyFragment = TopicDetailReplyFragment.newInstance(onlySeeDoctor ? "只看医生" : "只看楼主", topicId, 0);
        fragments.add(allReplyFragment);
        fragments.add(authorReplyFragment);
        UniversalVPAdapter.with(this).setTitles(new String[]{"全部评论", onlySeeDoctor ? "只看医生" : "只看楼主"}).setFragments(fragments).bindTo(vp_main, mt_title);
        // The ScrollableLayout consults its scroll helper about the inner list, so the helper has
        // to be the visible fragment. The first tab is the one shown at start.
        sl_root.getHelper().setScrollHelper((ScrollListenerHolder.ScrollHelper) fragments.get(0));
        vp_main.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                sl_root.getHelper().setScrollHelper((ScrollListenerHolder.ScrollHelper) fragments.get(position));
                // The second tab has no page picker, so ll_page is hidden. While the header is not
                // collapsed, that tab is reset: scrolled to the top when currentPage is 1,
                // otherwise asked to load page 1.
                if (position == 1) {
                    ll_page.setVisibility(View.GONE);
                    if (!isHeadScrolled && authorReplyFragment != null) {
                        if (currentPage == 1) {
                            authorReplyFragment.scrollToPosition(0);
                        } else {
                            authorReplyFragment.loadPage(1);
                        }
                    }
                    EventTracker.reportEventWithType(context, "topic_top_see", onlySeeDoctor ? "只看医生" : "只看楼主");
                } else {
                    //切换到回复
                    if (!isHeadScrolled && allReplyFragment != null) {
                        // Same reset for the all-replies tab: scroll to the top on page 1,
                        // otherwise ask it for page 1.
                        if (currentPage == 1) {
                            allReplyFragment.scrollToPosition(0);
                        } else {
                            allReplyFragment.loadPage(1);
                        }
                    }
                    // Returning to the first tab re-shows ll_page when the topic has comments and
                    // refreshes the page text.
                    updatePageIndicator(currentPage);
                }
            }
        });
        sl_root.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Example: with maxY 600, any currentY below 600 leaves the header partly visible
                // and sets isHeadScrolled to false.
                isHeadScrolled = currentY == maxY;
                Logger.debug(TAG, "onScroll: " + currentY + ", max" + maxY);
            }
        });
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 first is what lets the mode-0 success branch refresh both
                // fragments, since that branch requires currentPage == 1.
                currentPage = 1;
                loadTopicInfo(0);
            }
        });

        loadTopicInfo(-1);

        //回复
        replyDialog = new ReplyDialog(this, new ReplyDialog.OnReplyListener() {
            @Override
            public void onReply(final String replyId, final String content, final String imgs) {
                // sendReply changes views and dialog state, so the call is posted to the UI thread
                // whichever thread the dialog reports from.
                runOnUiThread(() -> {
                    sendReply(replyId, content, imgs, "");
                });
            }

            @Override
            public void onSending() {
                // The progress dialog shown here is hidden by sendReply's callbacks, or by onStop
                // while a reply is pending.
                showProgressDialog();
            }
        });

        // setupShare builds shareUrl from topicId, so it runs after the extras are applied.
        setupShare();
        initSortPopup();
        // The arrow's selected state doubles as the page list's open flag for showPageList and
        // hidePageList, so it starts cleared.
        iv_arrow.setSelected(false);
    }

    /**
     * Builds the share listener and share dialog, and wires the dialog's collect, featured,
     * delete, recommend and report actions to this topic. It then asks for the current collect and
     * recommend states so the bottom icon and the dialog start out matching them.
     */
    private void setupShare() {
        //分享
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            // A completed share is reported with the user's token and the server's message is
            // toasted; failures of that report are ignored.
            @Override
            public void onResult(SHARE_MEDIA platform) {
                //分享成功
                HashMap<String, String> params = new HashMap<>();
                params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
                params.put("share_type", "topic_share");
                VolleyHttp.postString(BaseFeed.class, appContext, ApiEndpoints.buildHostSUrl("api/v1/topic/share"), params, TAG, new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T obj) {
                        showToast(obj.msg);
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T obj) {

                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        };
        shareUrl = "http://q.topics.example/topic/" + topicId + "?fromapp=1";
        shareDialog = new ShareDialog(context, false, false, false, true, true) {
            @Override
            public ShareAction createShareAction(boolean simpleText, String shareTitle) {
                if (TextUtils.isEmpty(TopicDetailActivity.this.shareTitle)) {
                    TopicDetailActivity.this.shareTitle = TopicDetailActivity.this.resources.getString(R.string.app_name);
                }
                if (TextUtils.isEmpty(TopicDetailActivity.this.shareUrl)) {
                    TopicDetailActivity.this.shareUrl = "https://web.topics.example";
                }

                UMImage umImage = new UMImage(TopicDetailActivity.this.appContext, AppConfig.LOGO_URL);
                UMWeb umWeb = new UMWeb(TopicDetailActivity.this.shareUrl);
                umWeb.setTitle(simpleText ? TopicDetailActivity.this.shareTitle : "暖芽社-帖子分享");
                umWeb.setDescription(TopicDetailActivity.this.shareTitle);
                umWeb.setThumb(umImage);
                ShareAction mShareAction = new ShareAction((Activity) TopicDetailActivity.this.context);
                // The callback is shareListener, so a completed share triggers the report request
                // in onResult.
                mShareAction.setCallback(TopicDetailActivity.this.shareListener).withMedia(umWeb);
                return mShareAction;
            }
        }.setActionListener(new ShareDialog.ShareOptionListener() {
            @Override
            public void onFavorite(int state) {
                // Toggles from the dialog's current state, and the callback writes the server's
                // result back, so the dialog shows the new state once the request returns.
                IntentExtras.toggleCollect(appContext, topicId, shareDialog.isFavorite(),
                        isFavorite -> shareDialog.setFavorite(isFavorite));
            }

            @Override
            public void onFeatured(int state) {
                // Same pattern for the featured flag, using the "jing" type that checkEssence also
                // queries.
                IntentExtras.toggleFeatured(appContext, "jing", "", topicId, shareDialog.getFeaturedState(),
                        isFeatured -> shareDialog.setFeatured(isFeatured));
            }

            @Override
            public void onDelete(int state) {
                //删除
                deleteDialog = new ButtonDialog(context) {
                    @Override
                    public void initWindow() {
                        // deleteDialog is assigned only after this anonymous dialog's constructor
                        // returns, so a call arriving before that finds it null and does nothing.
                        if (deleteDialog == null) return;
                        IntentExtras.deleteTopic(TopicDetailActivity.this.appContext, topicId, new IntentExtras.DeleteCallback() {
                            @Override
                            public void onResult(int result) {
                                deleteDialog.dismiss();
                                if (result == 1) {
                                    TopicDetailActivity.this.finish();
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        if (deleteDialog == null) return;
                        deleteDialog.dismiss();
                    }
                };
                deleteDialog.setMessage("删除后之前所获得奖励和积分将会被扣除哦~确定删除吗？");
                deleteDialog.setConfirmText("确定");
                deleteDialog.setCancelText("取消");
                deleteDialog.show();
            }

            @Override
            public void onHomePage(int state) {
                // State 1 means the topic is already on the home page, so only a toast is shown.
                // Otherwise the recommend request runs, and on success the dialog's home-page flag
                // is set.
                if (state == 1) {
                    ToastUtil.show(context, "帖子已经被推荐首页了,不用重复推荐~");
                } else {
                    IntentExtras.recommendToHome(appContext, topicId, new IntentExtras.RecommendCallback() {
                        @Override
                        public void callBack(boolean success) {
                            if (success) {
                                shareDialog.setHomePage(true);
                                ToastUtil.show(context, "推荐成功~");
                            } else {
                                ToastUtil.show(context, "推荐失败~");
                            }
                        }
                    });
                }
            }
        }).setReportListener(new ShareDialog.ReportListener() {
            @Override
            public void onReport() {
                //举报
                if (!CommonUserUtil.INSTANCE.checkLogin(context)) return;
                // Reporting needs a logged-in user, checked just above, and a loaded topic with a
                // non-empty id.
                if (topicInfo != null && !TextUtils.isEmpty(topicInfo.id)) {
                    IntentExtras.report(context, "topic", topicInfo.id);
                }
            }
        });

        // The extra handling and both state checks run asynchronously; their callbacks set the
        // collect icon and the dialog's home-page flag when the answers arrive.
        IntentExtras.handleIntentExtra(appContext, getIntent().getStringExtra(IntentExtras.INTENT_EXTRA));
        IntentExtras.checkCollected(appContext, topicId, collect -> setCollectIcon(collect));
        IntentExtras.checkRecommended(appContext, topicId, recommended -> setRecommended(recommended));
    }

    private void setCollectIcon(boolean collect) {
        iv_collect_bottom.setSelected(collect);
    }

    private void setRecommended(boolean recommended) {
        shareDialog.setHomePage(recommended);
    }

    /**
     * Called on the first load. The managed-groups answer arrives as a string, and when it
     * contains this topic's circle id the featured option is shown and its current state fetched.
     * Empty and error answers change nothing.
     */
    private void checkEssence() {
        //检测精
        IntentExtras.loadManagedGroups(appContext, new ObjectListener() {
            @Override
            public <T> void onSuccess(T responseObj) {
                if (responseObj != null && responseObj instanceof String && topicInfo != null) {
                    // The empty check matters: quanzi_id is normalised to an empty string on load,
                    // and any string contains the empty string, so without it a topic lacking a
                    // circle would show the option.
                    if (!TextUtils.isEmpty(topicInfo.quanzi_id) && ((String) responseObj).contains(topicInfo.quanzi_id)) {
                        shareDialog.setFeaturedVisible(true);
                        IntentExtras.checkFeatured(appContext, "jing", topicId,
                                isFeatured -> shareDialog.setFeatured(isFeatured));
                    }
                }
            }

            @Override
            public <T> void onEmpty(T responseObj) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Releases any earlier popup before building a new one. Position 0 selects newest first
     * ("create_at_desc") and position 1 oldest first ("create_at_asc"). Each choice flips both
     * check marks, sets the sort on both fragments and updates tv_sort. The second action starts
     * checked, matching the "create_at_asc" order that the topic request sends.
     */
    private void initSortPopup() {
        if (sortPopup != null) {
            sortPopup.release();
            sortPopup = null;
        }
        sortPopup = new SortPopupWindow(context);
        sortPopup.setOnItemClickListener(new SortPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(ActionItem actionItem, int mPosition) {
                if (mPosition == 0) {
                    sortPopup.getAction(0).isChecked = true;
                    sortPopup.getAction(1).isChecked = false;
                    // The sort is applied only when both fragments exist, so the two tabs never
                    // end up with different orders; the label changes either way.
                    if (allReplyFragment != null && authorReplyFragment != null) {
                        allReplyFragment.setSort("create_at_desc");
                        authorReplyFragment.setSort("create_at_desc");
                    }
                    tv_sort.setText("最新");
                } else if (mPosition == 1) {
                    sortPopup.getAction(0).isChecked = false;
                    sortPopup.getAction(1).isChecked = true;
                    if (allReplyFragment != null && authorReplyFragment != null) {
                        allReplyFragment.setSort("create_at_asc");
                        authorReplyFragment.setSort("create_at_asc");
                    }
                    tv_sort.setText("默认");
                }
            }
        });
        sortPopup.addAction(new ActionItem("最新", false));
        sortPopup.addAction(new ActionItem("默认", true));
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Keeps the sort arrow in step with the popup: onViewClick selects it when
                // showing, and this clears it however the popup closes.
                iv_sort.setSelected(false);
            }
        });
    }

    @Override
    protected void handleExtras(Bundle extras) {
        // A missing REPLY_FLOOR becomes 0, meaning no floor jump; a missing ONLY_SEE_DOCTOR gives
        // false, so the second tab uses the author-only title.
        topicId = extras.getString(TOPIC_ID);
        replyFloor = extras.getInt(REPLY_FLOOR, 0);
        onlySeeDoctor = extras.getBoolean(ONLY_SEE_DOCTOR);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Events without a type are ignored, and types not listed fall through the switch without
     * effect.
     */
    @Override
    protected void onEventComming(HaoEvent event) {
        if (TextUtils.isEmpty(event.getEventType())) return;
        switch (event.getEventType()) {
            // A fragment reports the page it now shows. Visibility follows the same rules as
            // updatePageIndicator, then the page is clamped: a reported 5 with totalPages 3
            // becomes 3 and shows "3/3".
            case "topic_reply_page":
                if (topicInfo != null && topicInfo.comment_count > 0) {
                    if (ll_page.getVisibility() == View.GONE && vp_main.getCurrentItem() == 0) {
                        ll_page.setVisibility(View.VISIBLE);
                    }
                    if (ll_tab.getVisibility() == View.GONE) {
                        ll_tab.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_page.setVisibility(View.GONE);
                }
                // The event data must be a non-null Integer; unboxing anything else throws here.
                currentPage = (int) event.getData();
                if (currentPage > totalPages) {
                    currentPage = totalPages;
                }
                tv_page.setText(currentPage + "/" + totalPages);
                break;
            case "topic_reply_empty":
                // No replies at all, so the tab strip is hidden; updatePageIndicator and a
                // successful sendReply show it again.
                ll_tab.setVisibility(View.GONE);
                break;
            case "TopicDetailRefresh": //评论更新刷新数据
                // Mode 2 rebinds after reply changes without a loading view, spinner or view
                // analytics.
                loadTopicInfo(2);
                break;
            case "report_floor":
                // The event carries the chosen reply; the dialog offers reporting it or copying
                // its content to the clipboard, and a null reply ends handling.
                final TopicReplyBean reply = (TopicReplyBean) event.getData();
                if (reply == null) return;
                reportDialog = new ReportDialog(TopicDetailActivity.this, new ReportDialog.OnActionListener() {
                    @Override
                    public void onReport() {
                        //举报
                        IntentExtras.report(context, "reply", reply.id);
                    }

                    @Override
                    public void onCopy() {
                        //复制
                        ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        clip.setPrimaryClip(ClipData.newPlainText("simple text copy", reply.content));
                        showToast("复制成功");
                    }
                });
                reportDialog.show();
                break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        // The base class places its loading view over the refresh layout.
        return refresh_Layout;
    }

    /**
     * Does nothing when the list is already closed, judged by the arrow's selected state, so item
     * clicks, the overlay and ll_page can all call it.
     */
    public void hidePageList() {
        if (!iv_arrow.isSelected()) return;
        iv_arrow.setSelected(false);
        ll_page_list.setVisibility(View.GONE);
        lv_page.setVisibility(View.GONE);
        v_black.setVisibility(View.GONE);
    }

    /**
     * A fresh adapter is built on every open so it reflects the current totalPages and
     * currentPage. Rows are zero-based and pages one-based, so tapping the third row selects page
     * 3. A different page updates the indicator, collapses the header, asks the all-replies
     * fragment for that page and closes the list; tapping the current page does nothing.
     */
    private void showPageList() {
        final PageListAdapter adapter = new PageListAdapter(TopicDetailActivity.this, totalPages);
        adapter.checkedPage(currentPage);
        lv_page.setAdapter(adapter);
        lv_page.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int selectedPage = position + 1;
                if (currentPage != selectedPage) {
                    currentPage = selectedPage;
                    adapter.checkedPage(currentPage);
                    updatePageIndicator(currentPage);
                    scrollToTopicHead(0);
                    if (allReplyFragment != null) {
                        allReplyFragment.loadPage(currentPage);
                    }
                    hidePageList();
                }
            }
        });

        // The adapter and item listener are replaced even when the list is already open; only the
        // visibility change is skipped.
        if (iv_arrow.isSelected()) return;
        iv_arrow.setSelected(true);
        ll_page_list.setVisibility(View.VISIBLE);
        lv_page.setVisibility(View.VISIBLE);
        v_black.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_left, R.id.iv_share, R.id.rl_user_info, R.id.tv_quanzi,
            R.id.ll_flower, R.id.ll_flower_bottom, R.id.ll_collect_bottom,
            R.id.ll_page, R.id.v_black, R.id.ll_sort, R.id.iv_reward, R.id.ll_reply,
            R.id.tv_reply_bottom, R.id.fl_pregnant})
    public void onViewClick(View v) {
        // All fourteen click sources share this handler, and the view id picks the action.
        switch (v.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.iv_share:
                if (shareDialog != null) shareDialog.show();
                break;
            case R.id.ll_collect_bottom:
                // The bottom icon's selected state is taken as the current collect state, and the
                // icon changes when the request's callback reports the new state.
                IntentExtras.toggleCollect(appContext, topicId, iv_collect_bottom.isSelected(),
                        collect -> setCollectIconState(collect));
                AnalyticsUtil.logEvent(context, "topic_detail", "click", topicId, "topic", "", "collect");
                break;
            case R.id.ll_flower:
            case R.id.ll_flower_bottom:
                // is_like 0 sends a like and 1 an unlike; with no topic loaded nothing is sent. On
                // success the count changes locally by one instead of reloading, so a like on a
                // count of 7 shows 8.
                if (topicInfo != null && topicInfo.is_like == 0) {
                    IntentExtras.likeTopic(context.getApplicationContext(), this.topicId, "", new ResponseListener() {
                        @Override
                        public <T extends BaseFeed> void onSuccess(T obj) {
                            iv_flowers.setSelected(true);
                            iv_flower_bottom.setSelected(true);
                            topicInfo.is_like = 1;
                            topicInfo.like_count = topicInfo.like_count + 1;
                            tv_flowers.setText(Integer.toString(topicInfo.like_count));
                            // Left padding of 10 is used while a number is shown, and 0 for the
                            // placeholder label.
                            tv_flowers.setPadding(10, 0, 0, 0);
                            if (topicInfo.is_like == 1) {
                                tv_flowers.setTextColor(getResources().getColor(R.color.pink2));
                            } else {
                                tv_flowers.setTextColor(getResources().getColor(R.color.topic_detail_reply));
                            }
                            showToast("点赞成功");
                        }

                        @Override
                        public <T extends BaseFeed> void onFailure(T obj) {
                            if (obj != null && !TextUtils.isEmpty(obj.msg)) {
                                ToastUtil.showMessage(context, obj.msg);
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            ToastUtil.showMessage(context, context.getResources().getString(R.string.post_fail));
                        }
                    });
                } else if (topicInfo != null && topicInfo.is_like == 1) {
                    IntentExtras.unlikeTopic(context.getApplicationContext(), topicId, "", new ResponseListener() {
                        @Override
                        public <T extends BaseFeed> void onSuccess(T obj) {
                            iv_flowers.setSelected(false);
                            iv_flower_bottom.setSelected(false);
                            topicInfo.is_like = 0;
                            topicInfo.like_count = topicInfo.like_count - 1;

                            // After an unlike, a count below 1 swaps the number for the
                            // placeholder label, so a count of 1 drops to 0 and the label returns.
                            if (topicInfo.like_count < 1) {
                                tv_flowers.setText("送花");
                                tv_flowers.setPadding(0, 0, 0, 0);
                            } else {
                                tv_flowers.setText(Integer.toString(topicInfo.like_count));
                                tv_flowers.setPadding(10, 0, 0, 0);
                            }
                            if (topicInfo.is_like == 1) {
                                tv_flowers.setTextColor(getResources().getColor(R.color.pink2));
                            } else {
                                tv_flowers.setTextColor(getResources().getColor(R.color.topic_detail_reply));
                            }
                            showToast("点赞取消");
                        }

                        @Override
                        public <T extends BaseFeed> void onFailure(T obj) {
                            if (obj != null && !TextUtils.isEmpty(obj.msg)) {
                                ToastUtil.showMessage(context, obj.msg);
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            ToastUtil.showMessage(context, context.getResources().getString(R.string.post_fail));
                        }
                    });
                }
                // Logged for every flower tap, whether or not a request was sent.
                AnalyticsUtil.logEvent(context, "topic_detail", "click", topicId, "topic", "", "flower");
                break;
            case R.id.ll_page:
                // ll_page toggles the list, using the arrow's selected state as the open flag.
                if (iv_arrow.isSelected()) {
                    hidePageList();
                } else {
                    showPageList();
                }
                break;
            case R.id.v_black://点击空白处隐藏页数列表
                hidePageList();
                break;
            case R.id.ll_reply:
                // When replies are closed, the server's reason is toasted and the handler returns
                // before even the login check.
                if (topicInfo != null && topicInfo.hide_reply) {
                    showToast(topicInfo.hide_reply_str);
                    return;
                }
                if (!CommonUserUtil.INSTANCE.checkLogin(context)) return;
                if (replyDialog != null) {
                    replyDialog.show();
                    replyDialog.prepareInput();
                }
                break;
            case R.id.ll_sort:
                if (sortPopup != null) {
                    sortPopup.show(v, true);
                    iv_sort.setSelected(true);
                }
                break;
            case R.id.iv_reward:
                // Opens the reward screen for topics this user has not rewarded yet, passing the
                // topic id and author.
                if (topicInfo != null && !topicInfo.is_reward) {
                    Intent intent1 = new Intent(context, RewardDresserActivity.class);
                    intent1.putExtra(TOPIC_ID, topicInfo.id);
                    intent1.putExtra("author_info", topicInfo.author);
                    startActivity(intent1);
                }
                break;
            case R.id.rl_user_info:
                // Opens the author's profile unless no topic is loaded, the author is missing or
                // the author hides their info; those cases get a toast.
                if (topicInfo != null && topicInfo.author != null && !topicInfo.author.hide_info) {
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra("user_id", topicInfo.author_id);
                    startActivity(intent);
                } else {
                    showToast("哦哦，这个姐妹不想让人知道她是谁~");
                }
                break;
            case R.id.tv_quanzi:
                if (topicInfo != null && !TextUtils.isEmpty(topicInfo.quanzi_id)) {
                    Intent intent;
                    QuanZiBean mQuanzi = new QuanZiBean();
                    mQuanzi.set_id(topicInfo.quanzi_id);
                    mQuanzi.setName(topicInfo.quanzi_name);
                    // One fixed circle id opens GroupTabActivity; any other circle opens
                    // GroupTabNewActivity, each with its own extra key for the circle.
                    if ("57e0f0f273393b6587fcfaec".equals(topicInfo.quanzi_id)) {
                        intent = new Intent(context, GroupTabActivity.class);
                        intent.putExtra(GroupTabActivity.EXTRA_QUANZI, mQuanzi);
                    } else {
                        intent = new Intent(context, GroupTabNewActivity.class);
                        intent.putExtra(GroupTabNewActivity.EXTRA_QUANZI, mQuanzi);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.tv_reply_bottom:
                // Same checks and dialog as the ll_reply case.
                if (topicInfo != null && topicInfo.hide_reply) {
                    showToast(topicInfo.hide_reply_str);
                    return;
                }
                if (!CommonUserUtil.INSTANCE.checkLogin(context)) return;
                if (replyDialog != null) {
                    replyDialog.show();
                    replyDialog.prepareInput();
                }
                break;
            case R.id.fl_pregnant:
                // Tapping the overlay closes the quick-reply popup when one was built.
                if (pregnantPopup != null) {
                    pregnantPopup.dismiss();
                }
                break;
        }
    }

    /**
     * Same effect as setCollectIcon; used by the bottom collect button's callback.
     */
    private void setCollectIconState(boolean collect) {
        iv_collect_bottom.setSelected(collect);
    }


    //加载帖子信息
    private void loadTopicInfo(final int loadMode) {
        // loadMode -1 is the first load. It shows the full loading view, sends the tongji flag,
        // runs the essence check, jumps to the floor and logs the view event. Mode 0 is
        // pull-to-refresh: it ends the spinner and reloads page 1 of both tabs. Mode 2 silently
        // rebinds after a reply update event. Without a network this returns before touching
        // isInfoBound, only ending the refresh spinner for mode 0.
        if (!NetworkUtil.isConnected(context)) {
            showToast(resources.getString(R.string.no_net_connet));
            if (loadMode == 0) {
                refresh_Layout.finishRefresh();
            }
            return;
        }
        if (loadMode == -1) {
            showLoadingView();
            topicLoading = true;
        }
        // Cleared before the request so the next successful response is bound even when an earlier
        // one already was.
        isInfoBound = false;

        // The request asks for the topic together with its first ten comments, oldest first.
        String httpUrl = ApiPaths.buildApiUrl("/topic/info/", topicId);
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", topicId);
        params.put("comment", "1");
        params.put("sort", "create_at_asc");
        params.put("page", "1");
        params.put("limit", "10");
        params.put("v", CommonUtil.getVersionName(context));
        // The "tongji" flag is sent on the first load and never on refreshes or rebinds.
        if (loadMode == -1) {
            params.put("tongji", "1");
        }
        VolleyHttp.postString(TopicDetailFeed.class, appContext, httpUrl, params, TAG, new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T obj) {
                // Each callback first ends the loading UI its mode started; mode 2 started none,
                // so nothing is ended for it.
                if (loadMode == -1) {
                    topicLoading = false;
                    hideLoadingView();
                } else if (loadMode == 0) {
                    refresh_Layout.finishRefresh();
                }
                // An exception anywhere in this block stops the rest of it and only hides a
                // progress dialog, leaving whatever was bound before the failure.
                try {
                    TopicDetailFeed tempFeed = (TopicDetailFeed) obj;
                    if (tempFeed != null && tempFeed.data != null) {
                        topicInfo = tempFeed.data;
                        // Normalised to an empty string so later string checks and comparisons
                        // never meet null.
                        if (TextUtils.isEmpty(topicInfo.quanzi_id)) {
                            topicInfo.quanzi_id = "";
                        }
                        if (loadMode == -1) {
                            checkEssence();
                        }
                        // Pages are the comment count divided by PAGE_SIZE, rounded up, with a
                        // minimum of one. 45 comments give 45/20 = 2 plus 1 for the remainder 5,
                        // so 3 pages; 40 give exactly 2; 0 give 1.
                        totalPages = tempFeed.data.comment_count / PAGE_SIZE;
                        if (tempFeed.data.comment_count % PAGE_SIZE > 0 || tempFeed.data.comment_count == 0)
                            totalPages++;
                        if (allReplyFragment != null) {
                            allReplyFragment.setPageCount(totalPages);
                        }
                        // Converts the floor to its page, rounding up: floor 41 gives 41/20 + 1 =
                        // 3, floor 40 gives exactly 2. Done on the first load alone, so refreshes
                        // keep the user's page.
                        if (loadMode == -1 && replyFloor > 0) {
                            //如果是定位到楼层
                            currentPage = replyFloor % PAGE_SIZE == 0 ? replyFloor / PAGE_SIZE : replyFloor / PAGE_SIZE + 1;
                        }
                        shareTitle = topicInfo.title;
                        // Binding comes after currentPage is set, so updatePageIndicator inside
                        // bindTopicInfo shows the floor's page.
                        bindTopicInfo(loadMode);
                        if (loadMode == -1 && replyFloor > 0) {
                            // Collapses the header so the replies around the target floor are what
                            // the user sees.
                            scrollToTopicHead(0);
                        }
                        // onRefresh, the sole mode-0 caller, sets currentPage to 1 first, so a
                        // pull-to-refresh normally reloads the first page of both tabs along with
                        // the header.
                        if (loadMode == 0 && currentPage == 1 && allReplyFragment != null && authorReplyFragment != null) {
                            allReplyFragment.refreshPage(currentPage);
                            authorReplyFragment.refreshPage(currentPage);
                        }
                        // Menu options follow the loaded topic: delete when this user may delete
                        // it, home-page recommend when allowed, and whether it is already
                        // featured.
                        if (shareDialog != null) {
                            if (IntentExtras.canDelete(context, topicInfo)) {
                                shareDialog.setDeleteVisible(true);
                            } else {
                                shareDialog.setDeleteVisible(false);
                            }
                            if (IntentExtras.canRecommend(context)) {
                                shareDialog.setHomePageVisible(true);
                            } else {
                                shareDialog.setHomePageVisible(false);
                            }
                            shareDialog.setAlreadyFeatured(topicInfo.good);
                        }
                    }
                } catch (Exception e) {
                    hideProgressDialogDelayed();
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T obj) {
                if (loadMode == -1) {
                    topicLoading = false;
                    hideLoadingView();
                } else if (loadMode == 0) {
                    refresh_Layout.finishRefresh();
                }
                // On failure the refresh layout shows its empty state with a failure message in
                // every mode, a silent mode-2 rebind included.
                refresh_Layout.showEmpty("获取数据失败~", null);
                if (obj != null && !TextUtils.isEmpty(obj.msg)) {
                    showToast(obj.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (loadMode == -1) {
                    topicLoading = false;
                    hideLoadingView();
                } else if (loadMode == 0) {
                    refresh_Layout.finishRefresh();
                }
                refresh_Layout.showEmpty("获取数据失败~", null);
            }
        });
    }

    /**
     * Fills the header from topicInfo and shows the bottom bar. It returns at once without a topic
     * or when this response is already bound, and sets isInfoBound at the end, so an exception
     * part-way leaves the flag false.
     */
    private void bindTopicInfo(int loadMode) {
        if (topicInfo == null) return;
        if (isInfoBound) return;
        //标题
        tv_title.setText(topicInfo.title);
        tv_watch_count.setText(topicInfo.visit_count + " 查看");
        tv_reply_count.setText(topicInfo.reply_count + " 回复");
        if (TextUtils.isEmpty(topicInfo.quanzi_name)) {
            tv_quanzi.setVisibility(View.GONE);
        } else {
            tv_quanzi.setVisibility(View.VISIBLE);
            tv_quanzi.setText(topicInfo.quanzi_name + ">>");
        }
        // Refreshes page visibility and text using the totalPages computed just before this call.
        updatePageIndicator(currentPage);
        //帖子类型
        String topicType = "normal";
        int topicTagColor = -1;
        String topicTag = "";
        // t_type chooses tag text, color and analytics type. 2 is a question, split into doctor or
        // sister by extra.seek_help_type; 3 gets a tag but keeps type "normal"; 5 and 6 have their
        // own types. Any other value leaves the tag empty, which hides tv_type.
        if (topicInfo.t_type == 2) {
            //问答
            topicTagColor = getResources().getColor(R.color.topic_detail_tag);
            topicType = "sister";
            if (topicInfo.extra != null) {
                if (TextUtils.equals(topicInfo.extra.seek_help_type, "doctor")) {
                    topicTagColor = context.getResources().getColor(R.color.color_green);
                    topicTag = "问医生";
                    topicType = "doctor";
                } else {
                    topicTag = "问姐妹";
                }
            } else {
                topicTag = "问姐妹";
            }
        } else if (topicInfo.t_type == 3) {
            //分享
            topicTagColor = getResources().getColor(R.color.topic_detail_experience);
            topicTag = "经验";
        } else if (topicInfo.t_type == 5) {
            //日记
            topicTagColor = getResources().getColor(R.color.topic_detail_score);
            topicType = "diary";
            topicTag = "日记";
        } else if (topicInfo.t_type == 6) {
            //报喜贴
            topicTagColor = getResources().getColor(R.color.topic_detail_pregnant);
            topicType = "pregnant";
            topicTag = "报喜";
        }
        // The view event is logged once per screen open, not on refresh or rebind.
        if (loadMode == -1) {
            AnalyticsUtil.logEvent(context, "topic_detail", "view", topicId, "topic", "", topicType);
        }
        if (TextUtils.isEmpty(topicTag)) {
            tv_type.setVisibility(View.GONE);
        } else {
            tv_type.setText(topicTag);
            tv_type.setTextColor(topicTagColor);
        }

        //积分
        if (topicInfo.extra != null && topicInfo.extra.reward_score > 0) {
            tv_score.setText(Integer.toString(topicInfo.extra.reward_score));
            iv_score.setVisibility(View.VISIBLE);
        } else {
            iv_score.setVisibility(View.GONE);
        }
        //时间
        tv_time.setText(topicInfo.friendly_date);

        //用户信息
        if (topicInfo.author != null) {
            tv_username.setText(topicInfo.author.loginname);
            // A non-empty official value colors the name pink; otherwise it is gray.
            if (!TextUtils.isEmpty(topicInfo.author.official)) {
                tv_username.setTextColor(ContextCompat.getColor(context, R.color.pink2));
            } else {
                tv_username.setTextColor(ContextCompat.getColor(context, R.color.new_color_gary_66));
            }
            ImageLoader.loadImage(iv_avatar, topicInfo.author.avatar);
            if (!TextUtils.isEmpty(topicInfo.author.user_level_img)) {
                ImageLoader.loadImage(article_reply_author_level, topicInfo.author.user_level_img);
                article_reply_author_level.setVisibility(View.VISIBLE);
            } else {
                article_reply_author_level.setVisibility(View.GONE);
            }
            // 挂坠
            if (topicInfo.author.prop != null && !TextUtils.isEmpty(topicInfo.author.prop.getPendant())) {
                ImageLoader.loadPendant(article_reply_author_pendant, topicInfo.author.prop.getPendant());
                article_reply_author_pendant.setVisibility(View.VISIBLE);
            } else {
                article_reply_author_pendant.setVisibility(View.GONE);
            }
            // 徽章
            view_medal.notify(topicInfo.author);
        }
        //标签
        if (topicInfo.tags_arr != null) {
            git_tag.init(topicInfo.tags_arr);
        }
        //内容
        if (RichTextHelper.getInstance().isImageText(topicInfo.content)) {
            tcv_content.setImageText(topicInfo.content);
        } else {
            tcv_content.setTextImage(topicInfo.content, topicInfo.imgs.split(","));
        }

        //打赏
        if (topicInfo.reward) {
            iv_reward.setVisibility(View.VISIBLE);
            iv_reward.setSelected(topicInfo.is_reward);
        } else {
            iv_reward.setVisibility(View.GONE);
        }
        //打赏人列表
        if (CommonUtil.isEmpty(topicInfo.reward_list)) {
            rv_reward.setVisibility(View.GONE);
        } else {
            rv_reward.setVisibility(View.VISIBLE);
            rewardAdapter = new BaseQuickAdapter<RewardAuthorBean, BaseViewHolder>(R.layout.item_reward_user, rewardAuthors) {
                @Override
                protected void convert(BaseViewHolder helper, RewardAuthorBean item) {
                    final HybImageView iv = helper.getView(cn.ixrelix.R.id.iv_main);
                    // The last position holds the placeholder added last, so it shows the count
                    // text and more icon instead of an avatar.
                    if (helper.getLayoutPosition() == rewardAuthors.size() - 1) {
                        helper.setGone(cn.ixrelix.R.id.iv_main, false);
                        helper.setGone(cn.ixrelix.R.id.tv_reward_item_count, true);
                        helper.setGone(cn.ixrelix.R.id.iv_more, true);
                        helper.setText(cn.ixrelix.R.id.tv_reward_item_count, topicInfo.reward_count + "人赞赏");
                    } else {
                        helper.setGone(cn.ixrelix.R.id.iv_main, true);
                        helper.setGone(cn.ixrelix.R.id.tv_reward_item_count, false);
                        helper.setGone(cn.ixrelix.R.id.iv_more, false);

                        if (item.getAuthor() != null)
                            ImageLoader.loadImage(iv, item.getAuthor().avatar);
                    }
                }
            };
            // A single horizontal row of cells.
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            rv_reward.setLayoutManager(manager);
            rv_reward.setAdapter(rewardAdapter);
            // Any cell, avatar or count, opens the full reward list; can_reward is true while the
            // topic takes rewards and this user has not rewarded.
            rewardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(context, UserRewardListActivity.class);
                    intent.putExtra(TOPIC_ID, topicInfo.id);
                    intent.putExtra("can_reward", topicInfo.reward && !topicInfo.is_reward);
                    intent.putExtra("author_info", topicInfo.author);
                    context.startActivity(intent);
                }
            });
            // Refilled in place because the adapter built above holds this same list.
            rewardAuthors.clear();
            if (topicInfo.reward_list.size() > 4) {
                rewardAuthors.addAll(topicInfo.reward_list.subList(0, 4));
            } else {
                rewardAuthors.addAll(topicInfo.reward_list);
            }
            // The empty bean stands in the last slot as the count cell.
            rewardAuthors.add(new RewardAuthorBean());
            rewardAdapter.notifyDataSetChanged();
        }
        //底部回复栏
        if (ll_reply_bottom.getVisibility() == View.GONE) {
            // The bottom bar becomes visible on the first bind and stays so.
            ll_reply_bottom.setVisibility(View.VISIBLE);
        }
        // With hide_reply the header reply button disappears and the bottom bar's text becomes the
        // server's reason; both reply clicks then toast that reason.
        ll_reply.setVisibility(topicInfo.hide_reply ? View.GONE : View.VISIBLE);
        if (topicInfo.hide_reply) {
            tv_reply_bottom.setText(topicInfo.hide_reply_str);
        }
        // Flower views mirror the like state with the same rules the like handlers use:
        // placeholder label below 1, number with padding otherwise, pink when liked.
        iv_flowers.setSelected(topicInfo.is_like == 1);
        if (topicInfo.like_count < 1) {
            tv_flowers.setText("送花");
            tv_flowers.setPadding(0, 0, 0, 0);
        } else {
            tv_flowers.setText(Integer.toString(topicInfo.like_count));
            tv_flowers.setPadding(10, 0, 0, 0);
        }
        if (topicInfo.is_like == 1) {
            tv_flowers.setTextColor(getResources().getColor(R.color.pink2));
        } else {
            tv_flowers.setTextColor(getResources().getColor(R.color.topic_detail_reply));
        }
        iv_flower_bottom.setSelected(topicInfo.is_like == 1);

        //adoptions
        if (CommonUtil.isNotEmpty(topicInfo.adoptions)) {
            ll_adopt_reply.setVisibility(View.VISIBLE);
            rv_adopt_reply.setLayoutManager(new LinearLayoutManager(context));
            TopicDetailAdapter adoptAdapter = new TopicDetailAdapter(topicId);
            // Copied into a list of the adapter's item type before handing it to setNewData.
            List<com.chad.library.adapter.base.entity.MultiItemEntity> adoptReplies = new ArrayList<>();
            adoptReplies.addAll(topicInfo.adoptions);
            adoptAdapter.initListeners();
            adoptAdapter.setNewData(adoptReplies);
            rv_adopt_reply.setAdapter(adoptAdapter);
        } else {
            ll_adopt_reply.setVisibility(View.GONE);
        }

        if (CommonUtil.isNotEmpty(topicInfo.goods)) {
            //good
            ll_good_reply.setVisibility(View.VISIBLE);
            rv_good_reply.setLayoutManager(new LinearLayoutManager(context));
            TopicDetailAdapter goodAdapter = new TopicDetailAdapter(topicId);
            List<com.chad.library.adapter.base.entity.MultiItemEntity> goodReplies = new ArrayList<>();
            goodReplies.addAll(topicInfo.goods);
            goodAdapter.initListeners();
            goodAdapter.setNewData(goodReplies);
            rv_good_reply.setAdapter(goodAdapter);
        } else {
            ll_good_reply.setVisibility(View.GONE);
        }

        if (CommonUtil.isNotEmpty(topicInfo.top_replys)) {
            //top_reply
            ll_top_reply.setVisibility(View.VISIBLE);
            rv_top_reply.setLayoutManager(new LinearLayoutManager(context));
            TopicDetailAdapter topAdapter = new TopicDetailAdapter(topicId);
            List<com.chad.library.adapter.base.entity.MultiItemEntity> topReplies = new ArrayList<>();
            topReplies.addAll(topicInfo.top_replys);
            topAdapter.initListeners();
            topAdapter.setNewData(topReplies);
            rv_top_reply.setAdapter(topAdapter);
        } else {
            ll_top_reply.setVisibility(View.GONE);
        }

        // Type 6 topics alone get the quick-reply button; reply_pregnant holds this user's earlier
        // pregnant reply text, if any.
        if (topicInfo.t_type == 6) {
            updatePregnantReply(topicInfo.reply_pregnant);
        }

        // One-shot pre-draw listeners that log measured heights. Each removes itself and returns
        // true so drawing goes ahead.
        ll_topic_head.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                Logger.debug(TAG, "onPreDraw: " + ll_topic_head.getHeight());
                ll_topic_head.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        tcv_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                Logger.debug(TAG, "onPreDraw: " + tcv_content.getHeight());
                tcv_content.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        // Marks this response as bound so repeated calls return early until the next request.
        isInfoBound = true;
    }

    /**
     * Posts a reply to the topic, to a comment when replyId is set, or as a quick pregnant reply
     * when isPregnantReply is non-empty. On success it updates the page count for top-level
     * replies and adds the new reply to both fragments.
     */
    private void sendReply(final String replyId, final String commentContent, final String images, final String isPregnantReply) {
        // A second submission while one is pending gets a toast and the progress dialog; the
        // pending request's callbacks or onStop clear the flag.
        if (isReplying) {
            showToast("回复发送中，请稍后~");
            showProgressDialog();
            return;
        }
        // Login and network checks come before isReplying is set, so a failed check leaves no flag
        // stuck.
        if (!CommonUserUtil.INSTANCE.checkLogin(this)) return;
        if (!NetworkUtil.isConnected(this)) {
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        isReplying = true;
        String httpUrl = ApiPaths.buildApiUrl("/topic/reply");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", topicId);
        if (!TextUtils.isEmpty(replyId)) {
            params.put("comment_id", replyId);
        }
        params.put("r_content", commentContent);
        params.put("imgs", images);
        if (!TextUtils.isEmpty(isPregnantReply)) {
            params.put("pregnant_reply", isPregnantReply);
        }
        // A 3000 ms timeout ends a hung request in onError, which clears isReplying.
        VolleyHttp.postStringWithTimeout(ReplyFeed.class, appContext, httpUrl, params, TAG, 3000, new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T obj) {
                hideProgressDialogDelayed();
                if (!TextUtils.isEmpty(obj.msg)) {
                    showToast(obj.msg);
                }
                // Typed replies clear and close the reply dialog; quick pregnant replies leave it
                // untouched.
                if (TextUtils.isEmpty(isPregnantReply)) {
                    replyDialog.clearInput();
                    replyDialog.dismiss();
                }
                isReplying = false;
                if (ll_tab.getVisibility() == View.GONE) {
                    ll_tab.setVisibility(View.VISIBLE);
                }
                // Top-level replies alone change the page count: 40 comments become 41, so
                // totalPages goes from 2 to 3 while the current page stays.
                if (TextUtils.isEmpty(replyId)) {
                    //非子评论，更新总页数
                    topicInfo.comment_count = topicInfo.comment_count + 1;
                    totalPages = topicInfo.comment_count / PAGE_SIZE;
                    if (topicInfo.comment_count % PAGE_SIZE > 0 || topicInfo.comment_count == 0)
                        totalPages++;
                    updatePageIndicator(currentPage);
                }
                // The new reply is handed to both tabs so each can show it without reloading.
                if (allReplyFragment != null && authorReplyFragment != null) {
                    ReplyFeed replyFeed = (ReplyFeed) obj;
                    if (replyFeed != null && replyFeed.data != null) {
                        allReplyFragment.addReply(replyFeed.data);
                        authorReplyFragment.addReply(replyFeed.data);
                    }
                }
                // A pregnant reply replaces the quick-reply button with the sent text, prefixed
                // with "已".
                if (!TextUtils.isEmpty(isPregnantReply)) {
                    updatePregnantReply("已" + commentContent);
                }
                AnalyticsUtil.logEvent(context, "topic_detail", "click", topicId, "topic", "", "topic_reply");
            }

            @Override
            public <T extends BaseFeed> void onFailure(T obj) {
                isReplying = false;
                hideProgressDialogDelayed();
                // Failure shows the server's message, or a generic text when that message is
                // empty.
                if (TextUtils.isEmpty(obj.msg)) {
                    showToast("发表评论失败");
                } else {
                    showToast(obj.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                isReplying = false;
                hideProgressDialogDelayed();
                showToast(resources.getString(R.string.post_fail));
            }
        });
    }

    /**
     * Without an earlier pregnant reply, the floating button shows with a popup of four quick
     * replies, each sending its own text. With one, the text is shown and the button and its
     * overlay are hidden. A new popup is built on every call with an empty value.
     */
    private void updatePregnantReply(String pregnantReply) {
        if (TextUtils.isEmpty(pregnantReply)) {
            fab_btn.setVisibility(View.VISIBLE);
            tv_pregnant_reply.setVisibility(View.GONE);
            pregnantPopup = new PregnantPopup();
            pregnantPopup.init(getApplicationContext(), fl_pregnant);
            pregnantPopup.addItem("接孕气", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitPregnantReply("接孕气");
                }
            });
            pregnantPopup.addItem("接好孕双杠", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitPregnantReply("接好孕双杠");
                }
            });
            pregnantPopup.addItem("接健康宝贝", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitPregnantReply("接健康宝贝");
                }
            });
            pregnantPopup.addItem("祝福楼主", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitPregnantReply("祝福楼主");
                }
            });
            pregnantPopup.attachTo(fab_btn);
        } else {
            tv_pregnant_reply.setVisibility(View.VISIBLE);
            tv_pregnant_reply.setText(pregnantReply);
            fab_btn.setVisibility(View.GONE);
            fl_pregnant.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the popup first, then sends the chosen text as a top-level reply flagged with "1".
     */
    private void submitPregnantReply(String replyContent) {
        if (pregnantPopup != null) {
            pregnantPopup.dismiss();
        }
        sendReply("", replyContent, "", "1");
    }

    /**
     * Shows the page picker on the first tab when the topic has comments and re-shows the tab
     * strip, then clamps the page: asking for page 4 with 3 pages stores 3 and shows "3/3".
     */
    private void updatePageIndicator(int updateCurrentPage) {
        if (topicInfo != null && topicInfo.comment_count > 0) {
            if (ll_page.getVisibility() == View.GONE && vp_main.getCurrentItem() == 0) {
                ll_page.setVisibility(View.VISIBLE);
            }
            if (ll_tab.getVisibility() == View.GONE) {
                ll_tab.setVisibility(View.VISIBLE);
            }
        } else {
            ll_page.setVisibility(View.GONE);
        }
        currentPage = updateCurrentPage > totalPages ? totalPages : updateCurrentPage;
        tv_page.setText(currentPage + "/" + totalPages);
    }

    /**
     * Waits for the next layout pass so the header's height is known, and removes itself so it
     * runs once. It then scrolls by that height to collapse the header fully and records the state
     * in isHeadScrolled.
     */
    private void scrollToTopicHead(int page) {
        //adjust ScrollViewLayout location
        sl_root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                sl_root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final int height = sl_root.getHeight();
                final int width = sl_root.getWidth();
                Logger.debug(TAG, "onGlobalLayout: " + ll_topic_head.getHeight());
                sl_root.scrollTo(0, ll_topic_head.getHeight());
                isHeadScrolled = true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results reach the share API before the result-code check, so cancelled shares are
        // reported to it too.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;
        // Request code 3 returns photos picked for the reply dialog under "SELECTED_PHOTOS"; a
        // missing or empty list is ignored.
        if (requestCode == 3) {
            if (data == null) return;
            ArrayList<String> mSelected = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (!CommonUtil.isEmpty(mSelected)) {
                replyDialog.addImages(mSelected);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session hooks, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats the first load when onStop cancelled it before any callback ran; a finished load
        // has already set topicLoading to false.
        if (topicLoading) loadTopicInfo(-1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling by TAG means a pending reply gets no callback, so isReplying and the progress
        // dialog are reset here; otherwise the next send would be refused.
        VolleyHttp.cancelRequest(appContext, TAG);
        if (isReplying) {
            isReplying = false;
            hideProgressDialogDelayed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share API's hold on this activity.
        UMShareAPI.get(this).release();
    }

}
