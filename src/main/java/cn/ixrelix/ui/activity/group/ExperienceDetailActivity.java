/*
 * Shows one experience-sharing topic as a header (author, text, images, hospital, goods, rewards)
 * above a ViewPager holding an all-comments tab and an author-only tab of
 * TopicDetailReplyFragment. initViews builds the tabs, the share dialog and the sort popup, then
 * starts loadTopicDetail(-1). That response fills topicInfo and derives pageCount from
 * comment_count, and bindTopicInfo draws the header once per load. Later changes arrive through
 * onEventComming events, click handlers for likes, collection, paging and replies, and sendReply;
 * all of them update the shared topicInfo, currentPage and pageCount. Requests posted through
 * VolleyHttp here carry TAG, so onStop can cancel them together.
 */
package cn.ixrelix.ui.activity.group;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.chat.widget.hybemoji.EmojiParser;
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
import cn.ixrelix.common.util.NetworkUtil;
import cn.ixrelix.common.util.interfaceadapter.OnPageChangeListenerAdapter;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.commonhyb.util.AppConfig;
import cn.ixrelix.commonhyb.view.HybImageView;
import cn.ixrelix.commonhyb.view.dialog.ShareDialog;
import cn.ixrelix.commonhyb.view.layout.ArticleImageLayout;
import cn.ixrelix.dao.ActionItem;
import cn.ixrelix.dao.RewardAuthorBean;
import cn.ixrelix.dao.TopicInfoBean;
import cn.ixrelix.dao.TopicReplyBean;
import cn.ixrelix.feed.ReplyFeed;
import cn.ixrelix.feed.TopicDetailFeed;
import cn.ixrelix.ui.activity.advisory.HospitalDetailActivity;
import cn.ixrelix.ui.activity.my.UserInfoActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.ui.adapter.PageListAdapter;
import cn.ixrelix.ui.fragment.group.TopicDetailReplyFragment;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.util.action.IntentExtras;
import cn.ixrelix.view.dialog.ReplyDialog;
import cn.ixrelix.view.dialog.ReportDialog;
import cn.ixrelix.view.dialog.SortPopupWindow;
import cn.ixrelix.view.layout.GoodsItemView;
import cn.ixrelix.view.layout.GroupItemTagView;
import cn.ixrelix.view.layout.MyLineView;
import cn.ixrelix.view.layout.UserMedalView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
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

/**
 * 心得分享
 */
public class ExperienceDetailActivity extends BaseSwipeBackActivity {

    /**
     * Tag given to the VolleyHttp requests in this class; onStop cancels by it.
     */
    private static final String TAG = "ExperienceDetailActivit";
    // 回复dialog
    private ReplyDialog replyInputDialog;
    /**
     * Argument keys read in parseArguments; a REPLY_FLOOR of 0, the default, means there is no
     * floor to jump to.
     */
    public static final String TOPIC_ID = "topic_id";
    public static final String REPLY_FLOOR = "reply_floor";// 楼层
    /**
     * True while a reply request is in flight; sendReply refuses a second send until a callback or
     * onStop clears it.
     */
    private boolean replying = false;
    // 赞赏用户列表
    private List<RewardAuthorBean> rewardList = new ArrayList<>();
    /**
     * Rebuilt on each bindTopicInfo call that finds rewards. It renders rewardList, which holds at
     * most four rewarders plus one blank trailing entry.
     */
    private BaseQuickAdapter<RewardAuthorBean, BaseViewHolder> rewardAdapter;
    private String topicId = "";// 帖子id
    /**
     * Applied only on the first load (mode -1), where it picks the starting comment page and
     * triggers the scroll past the header.
     */
    private int replyFloor = 0;// 帖子要滚动到的楼层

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
    ImageView iv_sort;// 排序
    @Bind(R.id.tv_sort)
    TextView tv_sort;// 排序
    /**
     * Two-item menu whose choice sets the create_at_desc or create_at_asc order on both reply
     * fragments.
     */
    private SortPopupWindow sortPopup;

    /**
     * Tab 0 of vp_main shows all comments and opens at replyFloor. It is the only fragment given
     * the page count and sent to a page picked from the page list.
     */
    private TopicDetailReplyFragment replyFragment;
    /**
     * Tab 1 shows only the author's comments and always starts at floor 0.
     */
    private TopicDetailReplyFragment authorReplyFragment;
    /**
     * The last topic received from /topic/info/. It stays null until the first successful load, so
     * most handlers check it before use.
     */
    private TopicInfoBean topicInfo;
    /**
     * Set by the ScrollableLayout listener and by scrollToTopicHead. Switching tabs resets the
     * newly shown list only while this is false.
     */
    private boolean scrolledToTop = false; // true when content has scrolled to the top
    private ShareDialog shareDialog;

    // 详情头部
    @Bind(R.id.ll_topic_head)
    LinearLayout ll_topic_head;
    @Bind(R.id.fl_topic_top)
    FrameLayout fl_topic_top;
    // pageList
    @Bind(R.id.ll_page)
    LinearLayout ll_page; // 显示页码的linearLayout
    @Bind(R.id.tv_page)
    TextView tv_page; // 显示页码和总页数 如1/3
    @Bind(R.id.iv_arrow)
    ImageView iv_arrow; // 显示箭头
    @Bind(R.id.ll_page_list)
    LinearLayout ll_page_list; // 页码列表
    @Bind(R.id.dialog_listview)
    ListView lv_page; // 页码列表
    @Bind(R.id.v_black)
    View v_black;
    /**
     * Divisor for both pageCount and the mapping from replyFloor to a page.
     */
    private int pageSize = 20; // 每页20条
    /**
     * 1-based; kept within 1..pageCount by updatePageIndicator and by the topic_reply_page event.
     */
    private int currentPage = 1; // 当前页
    /**
     * Always at least 1, even with zero comments. For example, 45 comments give 45 / 20 = 2, plus
     * 1 for the remainder, so 3 pages.
     */
    private int pageCount = 1; // 总页数

    // topic
    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.iv_avatar)
    SimpleDraweeView iv_avatar;
    @Bind(R.id.article_reply_author_level)
    SimpleDraweeView article_reply_author_level; // 用户等级
    @Bind(R.id.article_reply_author_pendant)
    SimpleDraweeView article_reply_author_pendant; // 用户头像框
    @Bind(R.id.view_medal)
    UserMedalView view_medal; // 勋章列表
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_watch)
    TextView tv_watch;
    @Bind(R.id.tv_reply_count)
    TextView tv_reply_count;
    /**
     * Filled with the topic title after each load; createShareAction substitutes a default if it
     * is still empty.
     */
    private String shareTitle = "";
    private String shareUrl = "";
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.fl_content_title)
    FrameLayout fl_content_title;
    @Bind(R.id.tv_treat_content)
    TextView tv_treat_content;
    @Bind(R.id.fl_result_title)
    FrameLayout fl_result_title;
    @Bind(R.id.tv_treat_result)
    TextView tv_treat_result;
    @Bind(R.id.ll_imgs)
    LinearLayout ll_imgs;
    @Bind(R.id.iv_type)
    SimpleDraweeView iv_type;
    @Bind(R.id.v_goods)
    GoodsItemView v_goods;
    @Bind(R.id.ml_hospital)
    MyLineView ml_hospital;
    @Bind(R.id.v_hospital)
    View v_hospital;
    @Bind(R.id.iv_reward)
    ImageView iv_reward;
    @Bind(R.id.rv_reward)
    RecyclerView rv_reward;

    @Bind(R.id.git_tag)
    GroupItemTagView git_tag;// 标签
    @Bind(R.id.iv_flowers)
    ImageView iv_flowers;
    @Bind(R.id.tv_flowers)
    TextView tv_flowers;
    @Bind(R.id.ll_reply)
    LinearLayout ll_reply;
    @Bind(R.id.ll_reply_bottom)
    LinearLayout ll_reply_bottom;
    @Bind(R.id.tv_reply_bottom)
    TextView tv_reply_bottom;
    @Bind(R.id.iv_flower_bottom)
    ImageView iv_flower_bottom;
    @Bind(R.id.iv_collect_bottom)
    ImageView iv_collect_bottom;

    private UMShareListener shareListener;// 分享回调接口
    private ButtonDialog deleteDialog;
    private ReportDialog replyOptionDialog;

    /**
     * Makes bindTopicInfo draw a response only once. loadTopicDetail clears it before each request
     * so that a refresh redraws.
     */
    private boolean detailRendered = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_experience_detail_newest;
    }

    /**
     * Turns on the swipe-back gesture from BaseSwipeBackActivity for this screen.
     */
    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    /**
     * Wires the tabs and the scroll linkage, then the refresh and reply callbacks and the share
     * and sort UI, and starts the first load. It reads topicId and replyFloor, so both must be
     * parsed before this runs.
     */
    @Override
    protected void initViews() {
        // Order matters: index 0 is all comments and index 1 is author-only. This matches the
        // title array and the position checks in onPageSelected.
        List fragments = new ArrayList<>();
        // Only the all-comments tab receives replyFloor.
        replyFragment = TopicDetailReplyFragment.newInstance("全部评论", topicId, replyFloor);
        authorReplyFragment = TopicDetailReplyFragment.newInstance("只看楼主", topicId, 0);

        fragments.add(replyFragment);
        fragments.add(authorReplyFragment);

        // Titles and fragments are paired by index and attached to both the pager and the tab
        // strip.
        UniversalVPAdapter.with(this)
                .setTitles(new String[]{"全部评论", "只看楼主"})
                .setFragments(fragments)
                .attach(vp_main, mt_title);
        // Makes tab 0's fragment the scroll helper of ScrollableLayout; onPageSelected swaps in
        // the selected tab's fragment so the outer scrolling follows the visible list.
        sl_root.getHelper().setScrollHelper((ScrollListenerHolder.ScrollHelper) fragments.get(0));

        vp_main.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                sl_root.getHelper().setScrollHelper((ScrollListenerHolder.ScrollHelper) fragments.get(position));

                // The page indicator applies only to the all-comments tab, so it is hidden on the
                // author tab.
                if (position == 1) {
                    ll_page.setVisibility(View.GONE);

                    // While the header is still visible, the newly shown list is reset: scrolled
                    // to its first item if currentPage is 1, otherwise reloaded from page 1.
                    if (!scrolledToTop && authorReplyFragment != null) {
                        if (currentPage == 1) {
                            authorReplyFragment.scrollToPosition(0);
                        } else {
                            authorReplyFragment.loadPage(1);
                        }
                    }
                } else {
                    if (!scrolledToTop && replyFragment != null) {
                        if (currentPage == 1) {
                            replyFragment.scrollToPosition(0);
                        } else {
                            replyFragment.loadPage(1);
                        }
                    }
                    // Returning to tab 0 shows the indicator again and clamps currentPage to
                    // pageCount.
                    updatePageIndicator(currentPage);
                }
            }
        });

        // 判断是否已经滑动到顶部
        sl_root.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // True only when the layout has scrolled its full range, for example currentY 600
                // with maxY 600, meaning the header is scrolled away.
                scrolledToTop = currentY == maxY;
            }
        });

        // Pull-to-refresh returns to page 1 before reloading, so the mode 0 branch in
        // loadTopicDetail refreshes the first page of both fragments.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                loadTopicDetail(0);
            }
        });
        // -1 marks the first load: a loading spinner, the tongji flag, the group check and the
        // floor jump.
        loadTopicDetail(-1);


        replyInputDialog = new ReplyDialog(this, new ReplyDialog.OnReplyListener() {
            @Override
            public void onSend(final String commentId, final String replyContent, final String imgs) {
                // sendReply runs on the UI thread because it touches views and dialog state. The
                // empty fourth argument makes the dialog clear and close on success.
                runOnUiThread(() -> sendReply(commentId, replyContent, imgs, ""));
            }

            @Override
            public void onClose() {
                ExperienceDetailActivity.this.hideSoftKeyboard();
            }
        });

        // setupShare builds shareUrl from topicId; initSortPopup then creates the menu with "默认"
        // (ascending) checked.
        setupShare();
        initSortPopup();
        // The selected state of iv_arrow doubles as the open flag of the page list, and it starts
        // closed.
        iv_arrow.setSelected(false);

        // 埋点
        AnalyticsUtil.onEvent(mActivity, "topic_detail", "view", topicId, "topic", "", "");
    }

    /**
     * Creates the share callback and the dialog with its favorite, featured, delete, recommend and
     * report actions. It then asks the server for the current collected, featured and recommended
     * states so the dialog and the bottom bar start out matching the server.
     */
    private void setupShare() {
        // 分享
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // A finished share is reported to api/v1/topic/share as topic_share. Only a
                // success shows the server's message; failures and errors are ignored.
                HashMap<String, String> params = new HashMap<>();
                params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
                params.put("share_type", "topic_share"); // 分享类型
                VolleyHttp.postString(BaseFeed.class, mContext, ApiEndpoints.buildHostSUrl("api/v1/topic/share", new String[0]),
                        params, TAG, new ResponseListener() {
                            @Override
                            public <T extends BaseFeed> void onSuccess(T response) {
                                showToast(response.msg);
                            }

                            @Override
                            public void onError(VolleyError error) {
                            }

                            @Override
                            public <T extends BaseFeed> void onFailure(T response) {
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
        // Built once from topicId at setup; createShareAction falls back to a default site address
        // if it is empty.
        shareUrl = "http://q.app.example/topic/" + topicId + "?fromapp=1";
        shareDialog = new ShareDialog(mActivity, false, false, false, true, true) {
            @Override
            public ShareAction createShareAction(boolean isShareToWeixin, String url) {
                // The defaults are written back into the fields, so later shares reuse them.
                if (TextUtils.isEmpty(shareTitle)) shareTitle = ExperienceDetailActivity.this.mResources.getString(R.string.app_name);
                if (TextUtils.isEmpty(shareUrl)) shareUrl = "https://web.app.example";

                UMImage image = new UMImage(ExperienceDetailActivity.this.mContext, AppConfig.LOGO_URL);
                UMWeb web = new UMWeb(shareUrl);
                // WeChat shares use the topic title as the card title. Other targets get a fixed
                // app title, with the topic title only in the description.
                web.setTitle(isShareToWeixin ? shareTitle : "示例应用-帖子分享"
                );
                web.setDescription(shareTitle);
                web.setThumb(image);
                ShareAction shareAction = new ShareAction(ExperienceDetailActivity.this.mActivity).setCallback(shareListener);
                shareAction.withMedia(web);
                return shareAction;
            }
        }.setActionListener(new ShareDialog.ShareOptionListener() {
            @Override
            public void onFavorite(int status) {
                // Sends the dialog's current favorite state so the server toggles it, then writes
                // the result back into the dialog.
                IntentExtras.toggleCollect(mContext, topicId, shareDialog.isFavorite(), isFavorite -> applyFavorite(isFavorite));
            }

            // 处理收藏状态
            private void applyFavorite(boolean isFavorite) {
                shareDialog.setFavorite(isFavorite);
            }

            @Override
            public void onFeatured(int status) {
                // A featured state of 1 is passed as true, so the toggle works from the current
                // jing tag state; the answer updates the dialog.
                IntentExtras.toggleTopicTag(mContext, "jing", "", topicId,
                        shareDialog.getFeaturedState() == 1, isFeatured -> applyFeatured(isFeatured));
            }

            // 处理精品状态
            private void applyFeatured(boolean isFeatured) {
                shareDialog.setFeatured(isFeatured);
            }

            @Override
            public void onDelete(int status) {
                // Builds a new confirm dialog on each tap. Its initWindow override requests the
                // deletion, always dismisses the dialog on the result, and finishes the activity
                // only when the result is 1.
                deleteDialog = new ButtonDialog(mActivity) {
                    @Override
                    public void initWindow() {
                        if (deleteDialog == null) return;
                        IntentExtras.deleteTopic(ExperienceDetailActivity.this.mContext, topicId, new IntentExtras.DeleteCallback() {
                            @Override
                            public void onResult(int result) {
                                deleteDialog.dismiss();
                                if (result == 1) finish();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        if (deleteDialog == null) return;
                        deleteDialog.dismiss();
                    }
                };
                deleteDialog.setTitle("删除后之前所获得奖励和积分将会被扣除哦~确定删除吗？");
                deleteDialog.setRightText("确定");
                deleteDialog.setCancelText("取消");
                deleteDialog.show();
            }

            @Override
            public void onHomePage(int status) {
                // Status 1 means the topic is already recommended, so no request is sent and only
                // a toast appears.
                if (status == 1) {
                    ToastUtil.show(mActivity, "帖子已经被推荐首页了,不用重复推荐~");
                    return;
                }

                IntentExtras.recommendTopic(mContext, topicId, new IntentExtras.RecommendCallback() {
                    @Override
                    public void callBack(boolean isSuccessed) {
                        if (isSuccessed) {
                            shareDialog.setHomePage(true);
                            ToastUtil.show(mActivity, "推荐成功~");
                        } else {
                            ToastUtil.show(mActivity, "推荐失败~");
                        }
                    }
                });
            }
        }).setReportListener(new ShareDialog.ReportListener() {
            @Override
            public void onReport() {
                // 判斷是否已經登錄
                if (!CommonUserUtil.INSTANCE.checkLogin(mActivity)) return;
                // Reporting needs a login and a loaded topic id; before the first load it does
                // nothing.
                if (topicInfo == null || TextUtils.isEmpty(topicInfo.id)) return;
                IntentExtras.report(mActivity, "topic", topicInfo.id);
            }
        });

        // Hands on whatever EXTRA_KEY string the launching intent carried, which may be null.
        IntentExtras.handleIntentExtra(mContext, getIntent().getStringExtra(IntentExtras.EXTRA_KEY));

        // The three lookups below run asynchronously and set UI state only when their callbacks
        // arrive.
        IntentExtras.checkCollected(mContext, topicId, isCollected -> updateCollectState(isCollected));

        IntentExtras.checkTopicTag(mContext, "jing", topicId, isFeatured -> updateEssenceState(isFeatured));

        IntentExtras.checkRecommended(mContext, topicId, isRecommended -> updateRecommendState(isRecommended));
    }

    private void updateCollectState(boolean isCollected) {
        iv_collect_bottom.setSelected(isCollected);
    }

    private void updateEssenceState(boolean isEssence) {
        shareDialog.setFeatured(isEssence);
    }

    private void updateRecommendState(boolean isRecommended) {
        shareDialog.setHomePage(isRecommended);
    }

    // 检查是否在群组里
    private void checkQuanziState() {
        // Called only on the first load. The featured option is shown when the joined-groups text
        // returned by the server contains the topic's quanzi_id (String.contains). A non-String
        // result, an empty id or an error leaves it hidden.
        IntentExtras.getJoinedGroups(mContext, new ObjectListener() {
            @Override
            public <T> void onSuccess(T o) {
                if (o == null || !(o instanceof String)) return;
                if (topicInfo == null || TextUtils.isEmpty(topicInfo.quanzi_id)) return;
                if (((String) o).contains(topicInfo.quanzi_id))
                    shareDialog.setFeaturedVisible(true);
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public <T> void onEmpty(T o) {

            }
        });
    }

    /**
     * Releases any earlier popup before building a new one. Item 0 sorts newest first
     * (create_at_desc); item 1 sorts oldest first (create_at_asc) and starts checked.
     */
    private void initSortPopup() {
        if (sortPopup != null) {
            sortPopup.release();
            sortPopup = null;
        }

        sortPopup = new SortPopupWindow(mActivity);
        sortPopup.setOnItemClickListener(new SortPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // Both fragments get the same order and exactly one item stays checked; other
                // positions are ignored.
                if (position == 0) {
                    sortPopup.getItem(0).isChecked = true;
                    sortPopup.getItem(1).isChecked = false;

                    if (replyFragment != null && authorReplyFragment != null) {
                        replyFragment.setSort("create_at_desc");
                        authorReplyFragment.setSort("create_at_desc");
                    }
                    tv_sort.setText("最新");
                } else if (position == 1) {
                    sortPopup.getItem(0).isChecked = false;
                    sortPopup.getItem(1).isChecked = true;
                    if (replyFragment != null && authorReplyFragment != null) {
                        replyFragment.setSort("create_at_asc");
                        authorReplyFragment.setSort("create_at_asc");
                    }
                    tv_sort.setText("默认");
                }
            }
        });
        sortPopup.addItem(new ActionItem("最新", false));
        sortPopup.addItem(new ActionItem("默认", true));
        // Clears the highlight that onViewClick set on the sort arrow when the popup opened.
        sortPopup.setOnDismissListener(() -> iv_sort.setSelected(false));
    }

    @Override
    protected void parseArguments(Bundle args) {
        // A missing TOPIC_ID leaves topicId null rather than its empty-string default.
        topicId = args.getString(TOPIC_ID);
        replyFloor = args.getInt(REPLY_FLOOR, 0);
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        // Events without a type are ignored, and unknown types fall through the switch unhandled.
        if (TextUtils.isEmpty(event.getEventType())) return;

        switch (event.getEventType()) {
            // Opens options for one reply: report it by reply id, or copy its content to the
            // clipboard as plain text.
            case "report_floor":
                TopicReplyBean r = (TopicReplyBean) event.getData();
                if (r == null) return;
                replyOptionDialog = new ReportDialog(this, new ReportDialog.OnReportListener() {
                    @Override
                    public void onReport() {
                        IntentExtras.report(mActivity, "reply", r.id);
                    }

                    @Override
                    public void onCopy() {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("simple text copy", r.content);
                        cmb.setPrimaryClip(clip);
                        showToast("复制成功");
                    }
                });
                replyOptionDialog.show();
                break;
            // The event data must be an Integer page number; the unboxing cast fails on anything
            // else.
            case "topic_reply_page":
                if (topicInfo != null && topicInfo.comment_count > 0) {
                    // The indicator is shown again only while tab 0 is selected.
                    if (ll_page.getVisibility() == View.GONE && vp_main.getCurrentItem() == 0) {
                        ll_page.setVisibility(View.VISIBLE);
                    }
                    if (ll_tab.getVisibility() == View.GONE) ll_tab.setVisibility(View.VISIBLE);
                } else {
                    ll_page.setVisibility(View.GONE);
                }

                currentPage = (int) event.getData();
                // Clamped to pageCount, so page 4 of 3 pages displays as 3/3.
                if (currentPage > pageCount) currentPage = pageCount;
                tv_page.setText(currentPage + "/" + pageCount);
                break;
            case "topic_reply_empty":
                // 评论为空时隐藏标签栏
                ll_tab.setVisibility(View.GONE);
                break;
            // Reloads as mode 0 without resetting currentPage, so the fragments are refreshed only
            // if already on page 1.
            case "TopicDetailRefresh":
                loadTopicDetail(0);
                break;
        }
    }

    @Override
    protected View getRefreshableView() {
        return refresh_Layout;
    }

    /**
     * Dispatches on the clicked view's id. Cases that need topicInfo check it first, so taps
     * before the first load show a message or do nothing.
     */
    @OnClick({R.id.iv_left, R.id.iv_share, R.id.rl_user_info, R.id.ll_sort, // 排序
            R.id.ll_flower, R.id.ll_flower_bottom,// 鲜花
            R.id.ll_page, // 分页
            R.id.ll_collect_bottom, R.id.iv_reward, // 红包
            R.id.ll_reply, R.id.tv_reply_bottom, // 评论
            R.id.v_black // 隐藏pagelist
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:// 关闭页面
                onBackPressed();
                break;
            case R.id.iv_share: // 分享
                if (shareDialog != null) shareDialog.show();
                break;
            case R.id.rl_user_info: // 进入个人主页
                // A missing topic or author, or an author who hides their info, blocks the profile
                // jump with a toast.
                if (topicInfo == null || topicInfo.author == null || topicInfo.author.hide_info) {
                    showToast("哦哦，这个姐妹不想让人知道她是谁~");
                    return;
                }
                Intent userInfo = new Intent(mActivity, UserInfoActivity.class);
                userInfo.putExtra("user_id", topicInfo.author_id);
                startActivity(userInfo);
                break;
            case R.id.iv_reward: // 赏金
                // Does nothing while is_reward is true; otherwise opens RewardDresserActivity with
                // the topic id and author.
                if (topicInfo == null || topicInfo.is_reward) return;
                Intent intent2 = new Intent(mActivity, RewardDresserActivity.class);
                intent2.putExtra("topic_id", topicInfo.id);
                intent2.putExtra("author_info", topicInfo.author);
                startActivity(intent2);
                break;
            case R.id.ll_sort: // 排序
                if (sortPopup != null) {
                    sortPopup.show(view, true);
                    iv_sort.setSelected(true);
                }
                break;
            case R.id.ll_page: // 分页
                // Uses the selected state of iv_arrow as the open flag to toggle the list.
                if (iv_arrow.isSelected()) {
                    hidePageList();
                } else {
                    showPageList();
                }
                break;
            case R.id.v_black:
                hidePageList();
                break;
            case R.id.ll_collect_bottom:
                // Sends the icon's current state so the server toggles it; the callback sets the
                // icon to the result.
                IntentExtras.toggleCollect(mContext, topicId, iv_collect_bottom.isSelected(), isCollected -> setCollectBottom(isCollected));
                AnalyticsUtil.onEvent(mActivity, "topic_detail", "click", topicId, "topic", "", "collect");
                break;
            case R.id.ll_flower: // 点赞
            case R.id.ll_flower_bottom:
                // is_like 0 sends a like and 1 sends an unlike; the local count and both flower
                // icons change only after the server reports success. Any other value sends
                // nothing, but the click is still logged below.
                if (topicInfo != null && topicInfo.is_like == 0) { // 点赞
                    IntentExtras.likeTopic(mActivity.getApplicationContext(),
                            topicId,
                            "", new ResponseListener() {
                                @Override
                                public <T extends BaseFeed> void onSuccess(T response) {
                                    iv_flowers.setSelected(true);
                                    iv_flower_bottom.setSelected(true);
                                    // 更新信息
                                    topicInfo.is_like = 1;
                                    // For example, a like_count of 4 becomes 5, shown with 10 px
                                    // of left padding next to the icon.
                                    topicInfo.like_count = topicInfo.like_count + 1;
                                    tv_flowers.setText(Integer.toString(topicInfo.like_count));
                                    tv_flowers.setPadding(10, 0, 0, 0);

                                    if (topicInfo.is_like == 1) {
                                        tv_flowers.setTextColor(getResources().getColor(R.color.pink2));
                                    } else {
                                        tv_flowers.setTextColor(getResources().getColor(R.color.topic_detail_reply));
                                    }
                                    showToast( "点赞成功");
                                }

                                @Override
                                public <T extends BaseFeed> void onFailure(T response) {
                                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                                        ToastUtil.showError(mActivity, response.msg);
                                    }
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    ToastUtil.showError(mActivity, mActivity.getResources()
                                            .getString(R.string.post_fail));
                                }
                            });
                } else if (topicInfo != null && topicInfo.is_like == 1) { // 取消赞
                    IntentExtras.unlikeTopic(mActivity.getApplicationContext(),
                            topicId,
                            "", new ResponseListener() {
                                @Override
                                public <T extends BaseFeed> void onSuccess(T response) {
                                    iv_flowers.setSelected(false);
                                    iv_flower_bottom.setSelected(false);
                                    // 更新信息
                                    topicInfo.is_like = 0;
                                    topicInfo.like_count = topicInfo.like_count - 1;
                                    // Below 1 the label becomes "送花" with no padding, the same
                                    // rule bindTopicInfo uses.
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
                                    showToast( "点赞取消");
                                }

                                @Override
                                public <T extends BaseFeed> void onFailure(T response) {
                                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                                        ToastUtil.showError(mActivity, response.msg);
                                    }
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    ToastUtil.showError(mActivity, mActivity.getResources()
                                            .getString(R.string.post_fail));
                                }
                            });
                }
                AnalyticsUtil.onEvent(mActivity, "topic_detail", "click", topicId, "topic", "", "flower");
                break;
            case R.id.tv_reply_bottom: // 底部评论
            case R.id.ll_reply:
                // When replies are hidden for the topic, the toast shows hide_reply_str and no
                // dialog opens.
                if (topicInfo != null && topicInfo.hide_reply) {
                    showToast(topicInfo.hide_reply_str);
                    return;
                }
                // 判斷是否已經登錄
                if (!CommonUserUtil.INSTANCE.checkLogin(mActivity)) return;
                if(replyInputDialog != null){
                    replyInputDialog.show();
                    replyInputDialog.showKeyboard();
                }
                break;
        }
    }

    private void setCollectBottom(boolean selected) {
        iv_collect_bottom.setSelected(selected);
    }

    /**
     * Second click handler, for the hospital row and the goods card; each opens a detail page
     * using an id or URL taken from topicInfo.
     */
    @OnClick({R.id.ml_hospital, R.id.ll_goods})
    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.ml_hospital:// 查看医院
                // With no topic yet or no hospital_id, a not-recorded message appears instead.
                if (topicInfo == null || TextUtils.isEmpty(topicInfo.hospital_id)) {
                    showToast("暂未收录该医院信息哦");
                    return;
                }
                Intent intent = new Intent(mActivity, HospitalDetailActivity.class);
                intent.putExtra("hospital_id", topicInfo.hospital_id);
                mActivity.startActivity(intent);
                break;
            case R.id.ll_goods:// 点击商品进入商品详情
                // Without a loaded topic, goods info or a goods URL, the tap does nothing.
                if (topicInfo == null || topicInfo.goods_info == null || TextUtils.isEmpty(topicInfo.goods_info.getUrl())) {
                    return;
                }
                Intent myIntent = new Intent(mActivity, BaseH5Activity.class);
                myIntent.putExtra(BaseH5Activity.EXTRA_URL, topicInfo.goods_info.getUrl());
                myIntent.putExtra(BaseH5Activity.EXTRA_FROM_GOODS, true);
                mActivity.startActivity(myIntent);
                break;
        }
    }

    /**
     * mode -1 is the first load and mode 0 a refresh; both post the same request for the topic
     * plus its first ten comments in ascending order. When offline it only shows a toast, leaving
     * detailRendered and any refresh spinner as they were.
     */
    private void loadTopicDetail(final int mode) { // 获取话题信息
        if (!NetworkUtil.isConnected(mActivity)) {
            showToast(mResources
                    .getString(R.string.no_net_connet));
            return;
        }
        if (mode == -1) {
            showLoading();
        }
        // Cleared before the request so that bindTopicInfo redraws with the new data.
        detailRendered = false;

        String uri = ApiPaths.buildApiUrl("/topic/info/", topicId); // 获取话题信息url
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", topicId);
        params.put("comment", "1"); // 结果里面带评论
        params.put("sort", "create_at_asc"); // 按评论时间升序
        params.put("page", "1"); // 第一页
        params.put("limit", "10"); // 前十条评论
        params.put("v", CommonUtil.getVersionName(mActivity)); // 版本号
        // Only the first load sends tongji=1.
        if (mode == -1) params.put("tongji", "1"); // 如果是第一次加载，需要埋点
        VolleyHttp.postString(TopicDetailFeed.class, mContext, uri,
                params, TAG, new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // Each callback ends the indicator that matches its mode: the loading
                        // spinner for -1, pull-to-refresh for 0.
                        if (mode == -1) {
                            hideLoading();
                        } else if (mode == 0) {
                            // 结束刷新
                            refresh_Layout.finishRefresh();
                        }
                        // Any exception while applying the response is caught and only dismisses
                        // the progress dialog, so a partly bound header can remain.
                        try {
                            TopicDetailFeed feed = (TopicDetailFeed) response;
                            if (feed == null || feed.data == null) return;
                            topicInfo = feed.data;
                            // Normalised to an empty string so later checks never see null.
                            if (TextUtils.isEmpty(topicInfo.quanzi_id)) topicInfo.quanzi_id = "";

                            /* 群组
                             */
                            if (mode == -1) {// 检测是否在群中
                                checkQuanziState();
                            }

                            // Ceiling division with a minimum of one page: 40 comments give 2
                            // pages, 41 give 2 + 1 = 3, and 0 give 0 + 1 = 1.
                            pageCount = feed.data.comment_count / pageSize;
                            if (feed.data.comment_count % pageSize > 0 || feed.data.comment_count == 0) {
                                pageCount++;
                            }

                            if (replyFragment != null) replyFragment.setPageCount(pageCount);

                            if (mode == -1 && replyFloor > 0) {// 滚动到楼层
                                // Maps a floor to its page: floor 20 gives 20 / 20 = page 1, and
                                // floor 25 gives 25 / 20 + 1 = page 2.
                                currentPage = (replyFloor % pageSize == 0)
                                        ? (replyFloor / pageSize)
                                        : (replyFloor / pageSize) + 1;
                            }

                            shareTitle = feed.data.title;
                            // Runs after currentPage is set, so the header's indicator shows the
                            // target floor's page.
                            bindTopicInfo();

                            // Scrolls past the header once layout completes, so the comment list
                            // holding the target floor is in view.
                            if (mode == -1 && replyFloor > 0) scrollToTopicHead(0);

                            if (mode == 0) { // 下拉刷新
                                // From any page other than 1, a refresh leaves the fragments'
                                // lists as they are.
                                if (currentPage == 1) {
                                    replyFragment.refreshPage(currentPage); // 回到第一页 刷新此页
                                    authorReplyFragment.refreshPage(currentPage); // 刷新此页
                                }
                            }

                            if (shareDialog != null) {
                                // Delete is offered only for the user's own topic and home-page
                                // recommendation only to admins; the featured marker comes from
                                // topicInfo.good.
                                if (IntentExtras.isOwnTopic(mActivity, topicInfo)) {
                                    shareDialog.setDeleteVisible(true);
                                } else {
                                    shareDialog.setDeleteVisible(false);
                                }

                                if (IntentExtras.isAdmin(mActivity)) {
                                    shareDialog.setHomePageVisible(true);
                                } else {
                                    shareDialog.setHomePageVisible(false);
                                }

                                shareDialog.setAlreadyFeatured(topicInfo.good);
                            }
                        } catch (Exception e) {
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        if (mode == -1) {
                            hideLoading();
                        } else if (mode == 0) {// 结束刷新
                            refresh_Layout.finishRefresh();
                        }
                        // A failure replaces the content with an empty-state message and also
                        // shows the server's message, if there is one.
                        refresh_Layout.showEmpty("获取数据失败~", null);
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            showToast(response.msg);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (mode == -1) {
                            hideLoading();
                        } else if (mode == 0) {// 结束刷新
                            refresh_Layout.finishRefresh();
                        }
                        refresh_Layout.showEmpty("获取数据失败~", null);
                    }
                });
    }

    /**
     * Copies topicInfo into the header views once per load. Most optional blocks (hospital,
     * treatment text, goods, level, pendant, reward and reward list) are shown or hidden from
     * their fields, so a refresh that drops a value also hides its view.
     */
    private void bindTopicInfo() {
        if (topicInfo == null) return;
        if (detailRendered) return;
        tv_title.setText(topicInfo.title);
        updatePageIndicator(currentPage);

        tv_time.setText(topicInfo.friendly_date); // 设置发送时间
        tv_watch.setText(topicInfo.visit_count + " 查看"); // 设置查看数量
        tv_reply_count.setText(topicInfo.reply_count + " 回复"); // 设置回复数
        if (!TextUtils.isEmpty(topicInfo.hospital_name)) { // 设置话题所属医院
            ml_hospital.setRightText(topicInfo.hospital_name); // 设置医院名称
            ml_hospital.setVisibility(View.VISIBLE);
            v_hospital.setVisibility(View.VISIBLE);
        } else {
            ml_hospital.setVisibility(View.GONE);
            v_hospital.setVisibility(View.GONE);
        }
        tv_title.setText(topicInfo.title); // 设置帖子标题
        tv_content.setText(EmojiParser.getInstance().parse(mActivity, topicInfo.content)); // 设置帖子内容
        if (TextUtils.isEmpty(topicInfo.extra.treat_content)) { // 设置就诊过程内容
            fl_content_title.setVisibility(View.GONE);
            tv_treat_content.setVisibility(View.GONE);
        } else {
            fl_content_title.setVisibility(View.VISIBLE);
            tv_treat_content.setVisibility(View.VISIBLE);
            tv_treat_content.setText(EmojiParser.getInstance().parse(mActivity, topicInfo.extra.treat_content));
        }
        if (TextUtils.isEmpty(topicInfo.extra.treat_result)) { // 设置就诊结果内容
            fl_result_title.setVisibility(View.GONE);
            tv_treat_result.setVisibility(View.GONE);
        } else {
            fl_result_title.setVisibility(View.VISIBLE);
            tv_treat_result.setVisibility(View.VISIBLE);
            tv_treat_result.setText(EmojiParser.getInstance().parse(mActivity, topicInfo.extra.treat_result));
        }
        if (!TextUtils.isEmpty(topicInfo.imgs)) { // 设置图片
            // Old image views are removed first so that a refresh does not add a second set; imgs
            // holds comma-separated entries.
            ll_imgs.removeAllViews();
            String[] imgs = topicInfo.imgs.split(",");
            if (imgs.length > 0) {
                ArticleImageLayout articleImageLayout = new ArticleImageLayout(mActivity,
                        imgs, CommonUtil.getScreenWidth(mActivity), 0);
                ll_imgs.addView(articleImageLayout);
            }

        } else {
            ll_imgs.setVisibility(View.GONE);
        }
        // The goods card needs a name, and its data also uses extra.service_score and
        // extra.hospital.
        if (topicInfo.goods_info != null && !TextUtils.isEmpty(topicInfo.goods_info.getName())) { // 设置商品
            v_goods.setVisibility(View.VISIBLE);
            v_goods.setData(topicInfo.goods_info, topicInfo.extra.service_score, topicInfo.extra.hospital);
        } else {
            v_goods.setVisibility(View.GONE);
        }
        if (topicInfo.author != null) { // 设置用户
            tv_username.setText(topicInfo.author.loginname);
            if (!TextUtils.isEmpty(topicInfo.author.official)) {
                // Authors with an official value get the pink name color; all others get grey.
                tv_username.setTextColor(ContextCompat.getColor(mActivity, R.color.pink2));
            } else {
                tv_username.setTextColor(ContextCompat.getColor(mActivity, R.color.new_color_gary_66));
            }
            ImageLoader.loadImage(iv_avatar, topicInfo.author.avatar);
            if (!TextUtils.isEmpty(topicInfo.author.user_level_img)) {
                ImageLoader.loadImage(article_reply_author_level, topicInfo.author.user_level_img);
                article_reply_author_level.setVisibility(View.VISIBLE);
            } else {
                article_reply_author_level.setVisibility(View.GONE);
            }
            if (topicInfo.author.prop != null && !TextUtils.isEmpty(topicInfo.author.prop.getPendant())){
                // Pendants are loaded as animated images and hidden when prop or its pendant is
                // missing.
                ImageLoader.loadAnimatedImage(article_reply_author_pendant, topicInfo.author.prop.getPendant());
                article_reply_author_pendant.setVisibility(View.VISIBLE);
            }else {
                article_reply_author_pendant.setVisibility(View.GONE);
            }
            view_medal.notify(topicInfo.author);
        }
        // Tags are initialised only when present; a null tags_arr leaves the tags already shown.
        if (topicInfo.tags_arr != null) {
            git_tag.init(topicInfo.tags_arr);
        } // 设置标签

        // reward decides whether the reward button appears, and is_reward sets its selected look.
        if (topicInfo.reward) {
            iv_reward.setVisibility(View.VISIBLE);
            iv_reward.setSelected(topicInfo.is_reward);
        } else {
            iv_reward.setVisibility(View.GONE);
        }

        if (CommonUtil.isEmpty(topicInfo.reward_list)) {
            rv_reward.setVisibility(View.GONE);
        } else {
            rv_reward.setVisibility(View.VISIBLE);

            // Recreated on each bind; it reads rewardList and topicInfo.reward_count when rows
            // render.
            rewardAdapter = new BaseQuickAdapter<RewardAuthorBean, BaseViewHolder>(R.layout.item_reward_user, rewardList) {
                @Override
                protected void convert(BaseViewHolder helper, RewardAuthorBean item) {
                    HybImageView imgMain = (HybImageView) helper.getView(R.id.iv_main);

                    // The last entry is the blank placeholder added below: it hides the avatar and
                    // shows the count, for example "12人赞赏". Other rows show the rewarder's avatar
                    // when one is present.
                    if (helper.getLayoutPosition() == rewardList.size() - 1) {
                        helper.setGone(R.id.iv_main, false);
                        helper.setGone(R.id.tv_reward_item_count, true);
                        helper.setGone(R.id.iv_more, true);

                        helper.setText(R.id.tv_reward_item_count, topicInfo.reward_count + "人赞赏");
                    } else {
                        helper.setGone(R.id.iv_main, true);
                        helper.setGone(R.id.tv_reward_item_count, false);
                        helper.setGone(R.id.iv_more, false);
                        if (item.getAuthor() != null) {
                            ImageLoader.loadImage(imgMain, item.getAuthor().avatar);
                        }
                    }
                }
            };

            // A staggered grid with one horizontal span, so the rewarders appear as a single
            // horizontal strip.
            rv_reward.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            rv_reward.setAdapter(rewardAdapter);
            rewardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Any row opens the full rewarder list; can_reward is true only when rewards
                    // are enabled and is_reward is false.
                    Intent intent = new Intent(mActivity, UserRewardListActivity.class);
                    intent.putExtra("topic_id", topicInfo.id);
                    intent.putExtra("can_reward", topicInfo.reward && !topicInfo.is_reward);
                    intent.putExtra("author_info", topicInfo.author);
                    mActivity.startActivity(intent);
                }
            });

            rewardList.clear();
            // Keeps the first four rewarders and appends a blank bean as the count cell. With 6
            // rewarders the list has 5 rows: avatars at 0 to 3 and the count at 4.
            if (topicInfo.reward_list.size() > 4) {
                rewardList.addAll(topicInfo.reward_list.subList(0, 4));
            } else {
                rewardList.addAll(topicInfo.reward_list);
            }
            rewardList.add(new RewardAuthorBean());
            rewardAdapter.notifyDataSetChanged();
        }

        // The bottom bar stays hidden until the first successful bind.
        if (ll_reply_bottom.getVisibility() == View.GONE) ll_reply_bottom.setVisibility(View.VISIBLE);
        // When replies are hidden, the top reply entry disappears and the bottom field shows
        // hide_reply_str.
        ll_reply.setVisibility(topicInfo.hide_reply ? View.GONE : View.VISIBLE);
        if (topicInfo.hide_reply) tv_reply_bottom.setText(topicInfo.hide_reply_str);

        iv_flowers.setSelected(topicInfo.is_like == 1);
        // Same label and padding rule as the like and unlike callbacks.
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

        detailRendered = true;
    }

    /**
     * 发送回复
     *
     * @param commentsId     回复id
     * @param replyContent   回复内容
     * @param imgs           图片
     * @param pregnantReply  非空时作为 pregnant_reply 参数提交
     */
    private void sendReply(final String commentsId, final String replyContent, final String imgs, final String pregnantReply) {
        // Only one reply may be in flight; a second send only shows a toast and hides the
        // keyboard.
        if (replying) {
            showToast("回复发送中，请稍后~");
            hideSoftKeyboard();
            return;
        }
        // 判斷是否已經登錄
        if (!(CommonUserUtil.INSTANCE.checkLogin(this))) return;
        if (!NetworkUtil.isConnected(this)) {
            showToast(mResources.getString(R.string.no_net_connet));
            return;
        }

        // Set after the login and network checks, so an early return never leaves the flag set.
        replying = true;
        // 发起请求
        String uri = ApiPaths.buildApiUrl("/topic/reply", new String[0]);
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", topicId);
        // An empty commentsId makes this a top-level reply to the topic rather than a reply to a
        // comment.
        if (!TextUtils.isEmpty(commentsId)) {
            params.put("comment_id", commentsId);
        }
        params.put("r_content", replyContent);
        params.put("imgs", imgs);
        if (!TextUtils.isEmpty(pregnantReply)) {
            params.put("pregnant_reply", pregnantReply);
        }
        // The request times out after 3000 ms.
        VolleyHttp.postStringWithTimeout(ReplyFeed.class, mContext, uri, params, TAG, 3000,
                new ResponseListener() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        dismissProgressDialog();
                        if (!TextUtils.isEmpty(response.msg)) showToast(response.msg);
                        // pregnantReply 为空时清空并关闭输入框
                        if (TextUtils.isEmpty(pregnantReply)) {
                            replyInputDialog.clear();
                            replyInputDialog.dismiss();
                        }

                        replying = false;
                        if (ll_tab.getVisibility() == View.GONE) ll_tab.setVisibility(View.VISIBLE);
                        // Only top-level replies change comment_count and the page count; going
                        // from 40 to 41 comments moves pageCount from 2 to 3.
                        if (TextUtils.isEmpty(commentsId)) {
                            topicInfo.comment_count = topicInfo.comment_count + 1;
                            pageCount = topicInfo.comment_count / pageSize;
                            if (topicInfo.comment_count % pageSize > 0 || topicInfo.comment_count == 0)
                                pageCount++;
                            updatePageIndicator(currentPage);
                        }
                        // The new reply from the response is added to the lists of both tabs.
                        if (replyFragment != null && authorReplyFragment != null) {
                            ReplyFeed feed = (ReplyFeed) response;
                            if (feed != null && feed.data != null) {
                                replyFragment.addReply(feed.data);
                                authorReplyFragment.addReply(feed.data);
                            }
                        }

                        AnalyticsUtil.onEvent(mActivity, "topic_reply", "click", topicId, "topic", "", "topic");
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        replying = false;
                        dismissProgressDialog();
                        // An empty server message falls back to a generic failure text.
                        if (TextUtils.isEmpty(response.msg)) {
                            showToast("发表评论失败");
                        } else {
                            showToast(response.msg);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        replying = false;
                        dismissProgressDialog();
                        showToast(mResources
                                .getString(R.string.post_fail));
                    }
                });
    }

    /**
     * Does nothing when the list is already closed; otherwise closes the list, its ListView and
     * the dimming overlay v_black together.
     */
    public void hidePageList() {
        if (!iv_arrow.isSelected()) return;
        iv_arrow.setSelected(false);
        ll_page_list.setVisibility(View.GONE);
        lv_page.setVisibility(View.GONE);
        v_black.setVisibility(View.GONE);
    }

    private void showPageList() {
        // Creates a new adapter on each open, so it reflects the current pageCount and highlights
        // currentPage.
        final PageListAdapter adapter = new PageListAdapter(this, pageCount);
        adapter.checkedPage(currentPage);
        lv_page.setAdapter(adapter);
        lv_page.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Rows are 0-based and pages 1-based. Choosing a new page loads it only in the
                // all-comments fragment, scrolls past the header and closes the list. Tapping the
                // current page leaves the list open.
                int page = position + 1;
                if (currentPage != page) {
                    currentPage = page;
                    adapter.checkedPage(currentPage);
                    updatePageIndicator(currentPage);
                    scrollToTopicHead(0);
                    if (replyFragment != null) {
                        replyFragment.loadPage(currentPage);
                    }
                    hidePageList();
                }
            }
        });

        // The item listener is replaced even if the list is already open; only the showing step is
        // skipped.
        if (iv_arrow.isSelected()) return;
        iv_arrow.setSelected(true);
        ll_page_list.setVisibility(View.VISIBLE);
        lv_page.setVisibility(View.VISIBLE);
        v_black.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the indicator and the tabs only when the topic has comments, then clamps the page to
     * pageCount and prints it. For example, page 3 with 2 pages becomes 2/2.
     */
    private void updatePageIndicator(int page) {
        if (topicInfo != null && topicInfo.comment_count > 0) {
            if (ll_page.getVisibility() == View.GONE) {
                ll_page.setVisibility(View.VISIBLE);
            }

            if (ll_tab.getVisibility() == View.GONE) {
                ll_tab.setVisibility(View.VISIBLE);
            }
        } else {
            ll_page.setVisibility(View.GONE);
        }

        currentPage = page > pageCount ? pageCount : page;
        tv_page.setText(currentPage + "/" + pageCount);
    }

    // 滑动
    private void scrollToTopicHead(final int y) {
        // Waits for the next layout pass so that ll_topic_head has a measured height, and runs
        // only once by removing itself. It then scrolls by exactly that height, which brings the
        // comment tabs to the top.
        sl_root.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        sl_root.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        int parentHeight = sl_root.getHeight();
                        int parentWidth = sl_root.getWidth();

                        sl_root.scrollTo(0, ll_topic_head.getHeight()); // 滚动到帖子头部下方

                        // Marks the header as scrolled away, so tab switches keep the lists'
                        // positions.
                        scrolledToTop = true;
                    }
                });
    }

    /**
     * Share SDK results are forwarded first, whatever the result code; after that only RESULT_OK
     * continues.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            default:
                return;
        }

        switch (requestCode) {
            // Request code 3 returns the picked images as SELECTED_PHOTOS, and a non-empty list is
            // added to the reply dialog.
            case 3:
                if (data == null) {
                    return;
                }
                ArrayList<String> selectedPhotos = data
                        .getStringArrayListExtra("SELECTED_PHOTOS");
                if (!CommonUtil.isEmpty(selectedPhotos)) {
                    replyInputDialog.addPhotos(selectedPhotos);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every VolleyHttp request posted with TAG from this screen.
        VolleyHttp.cancelRequests(mContext, TAG);
        // A cancelled reply request delivers no callback, so the pending flag is cleared here.
        replying = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API instance obtained for this activity.
        UMShareAPI.get(this).release();
    }
}
