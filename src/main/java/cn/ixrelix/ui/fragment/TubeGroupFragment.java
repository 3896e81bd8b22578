/*
 * Shows the home screen of one fixed group: group name, logo, description, pregnancy count, an
 * admin grid, a search field, a live-room badge, a drop-down panel with a dimming overlay, and
 * four tabbed topic lists that share one floating add button. initViews runs after the views are
 * bound; it sets up the hint, the admin grid, the pager and its scroll coupling, then starts two
 * POST requests whose success callbacks later fill the group details through setGroupInfo and set
 * the badge. onViewClick routes every bound click by view id, and the drop-down opens and closes
 * through expandTitle and collapseTitle, using iv_title_arrow's selected state as the open flag.
 * Both requests are tagged with TAG, so onDestroy can cancel them.
 */
package cn.ixrelix.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.adapter.UniversalVPAdapter;
import cn.ixrelix.common.ui.fragment.BaseHaoFragment;
import cn.ixrelix.common.ui.fragment.BaseScrollableFragment;
import cn.ixrelix.common.ui.view.layout.ScrollableLayout;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.dao.ForumListBean;
import cn.ixrelix.dao.GroupInfoBean;
import cn.ixrelix.dao.RankBean;
import cn.ixrelix.dao.TopicInfoBean;
import cn.ixrelix.feed.ForumListFeed;
import cn.ixrelix.feed.GroupInfoFeed;
import cn.ixrelix.ui.activity.group.ForumListActivity;
import cn.ixrelix.ui.activity.group.GroupListActivity;
import cn.ixrelix.ui.activity.group.HaoyunDiaryActivity;
import cn.ixrelix.ui.activity.group.PregnantReportActivity;
import cn.ixrelix.ui.activity.home.HomeSearchActivity;
import cn.ixrelix.ui.activity.my.UserInfoActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.ui.adapter.GroupAdminAdapter;
import cn.ixrelix.ui.fragment.group.TopicAllListFragment;
import cn.ixrelix.ui.fragment.group.TopicListFragment;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.view.dialog.GroupAddNewDialog;

import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnykov.fab.FloatingActionButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TubeGroupFragment extends BaseHaoFragment {

    private static final String TAG = "TubeGroupFragment";
    /**
     * The views below are filled by the generated binder before initViews runs; they stay
     * package-visible because the binder writes them directly.
     */
    @Bind(R.id.sl_root)
    ScrollableLayout sl_root;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.sdv_chatroom)
    SimpleDraweeView sdv_chatroom;
    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.vp_main)
    ViewPager vp_main;
    @Bind(R.id.fab_add_new)
    FloatingActionButton fab_add_new;
    @Bind(R.id.iv_title_arrow)
    ImageView iv_title_arrow;
    @Bind(R.id.v_black)
    View v_black;
    @Bind(R.id.ll_head)
    LinearLayout ll_head;
    @Bind(R.id.iv_logo)
    SimpleDraweeView iv_logo;
    @Bind(R.id.tv_group_name)
    TextView tv_group_name;
    @Bind(R.id.tv_group_jieshao)
    TextView tv_group_jieshao;
    @Bind(R.id.tv_huaiyunrenshu)
    TextView tv_huaiyunrenshu;
    @Bind(R.id.gv_admin)
    GridView gv_admin;

    /**
     * Created once in initViews for the fixed group id and shown from the add button only after a
     * login check.
     */
    private GroupAddNewDialog addNewDialog;
    private GroupAdminAdapter adminAdapter;
    /**
     * Set by the outer scroll listener to currentY == maxY; while it is false, selecting a tab
     * scrolls that tab's list back to its start.
     */
    private boolean isScrolledToTop;

    /**
     * setGroupInfo refills this list in place rather than replacing the reference, then notifies
     * adminAdapter, which was built from it; the grid click handler reads entries from it by
     * position.
     */
    private List<RankBean> admins = new ArrayList<>();
    private boolean isLoaded;


    public static TubeGroupFragment newInstance() {
        TubeGroupFragment fragment = new TubeGroupFragment();
        return fragment;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void initViews() {
        // The hint depends on the stored user status: 3 and 5 each pick another text, and any
        // other value keeps the default.
        String hint = "备孕姐妹都在搜 备孕知识、好孕经验";
        if (PrefsUtil.getUserStatus(context) == 3) {
            hint = "试管姐妹都在搜 试管知识、好孕经验";
        } else if (PrefsUtil.getUserStatus(context) == 5) {
            hint = "怀孕姐妹都在搜 怀孕知识、保胎经验";
        }
        et_search.setHint(hint);

        // The same group id feeds the add dialog and all four tab lists, so new posts and the
        // listed topics refer to one group.
        String topicListId = "57b3ca81d6ce0e5d1fe16951";
        addNewDialog = new GroupAddNewDialog(context, topicListId);

        adminAdapter = new GroupAdminAdapter(context, admins);
        gv_admin.setAdapter(adminAdapter);
        gv_admin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (admins.size() < position) return;

                RankBean resultsEntity = admins.get(position);
                // An entry that is null or has an empty uid is ignored instead of opening a
                // profile with no user id.
                if (resultsEntity == null || TextUtils.isEmpty(resultsEntity.getUid()))
                    return;

                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra(UserInfoActivity.EXTRA_USER_ID, resultsEntity.getUid());
                startActivity(intent);

            }
        });


        //  加载ViewPager数据
        List<BaseScrollableFragment> fragments = new ArrayList<>();
        // Tab order must match the titles array below and the position-to-type mapping in
        // onPageSelected: 0 all, 1 newest, 2 help, 3 jing.
        fragments.add(TopicAllListFragment.newInstance(TopicInfoBean.ListTab.all, topicListId, null));
        fragments.add(TopicListFragment.newInstance(TopicInfoBean.ListTab.newest, topicListId, null));
        fragments.add(TopicListFragment.newInstance(TopicInfoBean.ListTab.help, topicListId, null));
        fragments.add(TopicListFragment.newInstance(TopicInfoBean.ListTab.jing, topicListId, null));
        // Every list gets the same floating button, so each tab can act on the one shared
        // instance.
        for (BaseScrollableFragment fragment : fragments) {
            if (fragment instanceof TopicAllListFragment) {
                ((TopicAllListFragment) fragment).setFab(fab_add_new);
            } else if (fragment instanceof TopicListFragment) {
                ((TopicListFragment) fragment).setFab(fab_add_new);
            }

        }

        //  加载并绑定数据到ViewPager与TabLayout
        UniversalVPAdapter.with(this)
                .setTitles(new String[]{"全部", "最新", "求助", "精华"})
                .setFragments(fragments)
                .bind(vp_main, mt_title);


        vp_main.setOffscreenPageLimit(2);
        vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (CommonUtil.isNotEmpty(fragments)) {
                    if (position < fragments.size()) {
                        // Points the outer ScrollableLayout at the selected list so that its drag
                        // is coordinated with that list; the size check skips positions beyond the
                        // list.
                        sl_root.getHelper().setCurrentScrollableContainer(fragments.get(position));

                        // When the outer layout is not at its maximum scroll, the newly shown list
                        // is reset to its top.
                        if (!isScrolledToTop) {
                            BaseScrollableFragment fragment = fragments.get(position);
                            if (fragment instanceof TopicAllListFragment) {
                                ((TopicAllListFragment) fragment).scrollToTop();

                            } else if (fragment instanceof TopicListFragment) {
                                ((TopicListFragment) fragment).scrollToTop();
                            }
                        }
                    }
                }

                fab_add_new.show();

                //  自定义事件上报
                String type = "all";
                if (position == 1) type = "new";
                else if (position == 2) type = "help";
                else if (position == 3) type = "essence";

                AnalyticsUtil.trackEvent(context, "forum_detail", "view", topicListId, "forum", "", type);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // ViewPager does not call onPageSelected for the page shown first, so the first list is
        // set as the scroll container here.
        if (fragments.size() > 0)
            sl_root.getHelper().setCurrentScrollableContainer(fragments.get(0));
        // This call replaces the limit of 2 set above; with four fragments it keeps every page
        // alive, so switching tabs does not rebuild any list.
        vp_main.setOffscreenPageLimit(fragments.size());
        sl_root.setOnScrollListener(new ScrollableLayout.OnScrollListener() {

            @Override
            public void onScroll(int currentY, int maxY) {
                // Example: at currentY 300 and maxY 300 the flag becomes true; any smaller offset
                // makes it false.
                isScrolledToTop = (currentY == maxY);
            }
        });

        //  设置弹出头部的外边距
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_head.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        ll_head.setLayoutParams(layoutParams);

        // Starts the panel shifted up by its own height with a fully transparent overlay, the same
        // state that collapseTitle ends in and expandTitle starts from.
        ll_head.setTranslationY(0 - ll_head.getHeight());
        v_black.setAlpha(0f);

        tv_group_name.setText("试管婴儿圈");
        String url = "http://img.groupapp.example/webup/goods/1514517790189.png";
        iv_logo.setImageURI(Uri.parse(url));

        // Both requests run concurrently, and their callbacks update views after initViews has
        // returned.
        loadGroupInfo();
        loadChatroomStatus();

        AnalyticsUtil.trackPageEvent(context, "forum_index", "view", "", "", "");
    }

    /**
     * Posts the access token and the fixed group id; a success with non-null data goes to
     * setGroupInfo, while errors and failures leave the fixed name and logo from initViews and the
     * layout's own values in place.
     */
    private void loadGroupInfo() {

        String url = ApiPaths.buildApiUrl("/topic/quanzi/info");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("quanzi_id", "57b3ca81d6ce0e5d1fe16951");
        VolleyHttp.postString(GroupInfoFeed.class, activity, url, params, TAG, new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                GroupInfoFeed infoFeed = (GroupInfoFeed) result;
                if (infoFeed.data != null)
                    setGroupInfo(infoFeed.data);
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public <T extends BaseFeed> void onFailure(T result) {

            }
        });
    }

    /**
     * The description first shows the group title. The admin list is replaced only when the new
     * one is non-empty, so an empty response keeps the previous grid. When the pregnancy count is
     * above 0, the count is shown and the description is replaced by a fixed label; at 0 or below,
     * the count view keeps the visibility the layout gave it.
     */
    public void setGroupInfo(GroupInfoBean infoBean) {
        if (infoBean == null) return;


        tv_group_jieshao.setText(infoBean.getQuanzi().getTitle());

        if (CollectionUtil.isNotEmpty(infoBean.getAdmins())) {
            admins.clear();
            admins.addAll(infoBean.getAdmins());
            adminAdapter.notifyDataSetChanged();
        }

        if (infoBean.getQuanzi().getHuaiyun_count() > 0) {
            tv_huaiyunrenshu.setVisibility(View.VISIBLE);
            tv_huaiyunrenshu.setText(infoBean.getQuanzi().getHuaiyun_count() + "");
            tv_group_jieshao.setText("已怀孕人数");
        }
    }


    /**
     * Single handler for every id listed in the annotation, chosen by view id; some branches also
     * send analytics events after starting their screen.
     */
    @OnClick({R.id.tv_more, R.id.ll_live, R.id.ll_good_experience, R.id.ll_pregnancy,
            R.id.ll_songzimiao, R.id.ll_title, R.id.v_black, R.id.tv_right, R.id.fab_add_new,
            R.id.et_search})
    public void onViewClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_more:
                intent = new Intent(context, GroupListActivity.class);
                context.startActivity(intent);
                break;

            case R.id.ll_live:
                EventTracker.reportEvent(context, "group_chatroom_more");
                startActivity(new Intent(context, ForumListActivity.class));

                EventTracker.reportEventWithType(context, "group_topbtn_click", "直播间");
                break;
            case R.id.ll_good_experience:
                MobclickAgent.onEvent(context, "click_quan_diary");
                intent = new Intent(context, HaoyunDiaryActivity.class);
                context.startActivity(intent);

                EventTracker.reportEventWithType(context, "group_topbtn_click", "好孕日记");
                break;

            case R.id.ll_pregnancy:
                MobclickAgent.onEvent(context, "pregnant_goodNews");
                intent = new Intent(context, PregnantReportActivity.class);
                context.startActivity(intent);

                EventTracker.reportEventWithType(context, "group_topbtn_click", "接好孕");
                break;

            case R.id.ll_songzimiao:
                String mapKey = CommonUserUtil.INSTANCE.getUserId() + CommonUtil.getKeySuffix();
                mapKey = CommonUtil.encodeKey(mapKey);
                String url = "https://web.groupapp.example/app/activity/guanyinmiao?key=" +
                        mapKey + "&sharebar=1&version=2";
                MobclickAgent.onEvent(context, "click_quan_songzi");

                intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL,
                        "https://m.groupapp.example/songzimiao?from=app");
                intent.putExtra(BaseH5Activity.EXTRA_SHOW_SHARE, true);
                startActivity(intent);

                EventTracker.reportEventWithType(context, "group_topbtn_click", "送子庙");
                break;
            case R.id.ll_title:
                // The toggle works only while the arrow is on screen; because its selected state
                // marks an open panel, a click closes an open panel and opens a closed one.
                if (!iv_title_arrow.isShown()) return;
                if (iv_title_arrow.isSelected())
                    collapseTitle();
                else
                    expandTitle();
                break;

            case R.id.v_black:
                // Tapping the dim overlay always closes the panel, and collapseTitle ignores the
                // tap if the panel is already closed.
                collapseTitle();
                break;

            case R.id.tv_right:
                intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL,
                        "http://shortlink.example/v/49");
                startActivity(intent);
                break;

            case R.id.fab_add_new:
                //  判断是否已登录
                if (!CommonUserUtil.INSTANCE.checkLogin(context))
                    return;
                // Reached only when checkLogin returned true, so the dialog opens only for a
                // logged-in user.
                addNewDialog.show();
                break;
            case R.id.et_search:
                intent = new Intent(context, HomeSearchActivity.class);
                context.startActivity(intent);

                EventTracker.reportEventWithType(context, "group_topbtn_click", "搜索");
                break;

        }
    }

    /**
     * Returns at once unless the arrow is selected, so repeated calls are harmless. It clears the
     * flag first, then slides the panel up by its height and fades the overlay from 0.7 to 0. When
     * the fade ends, both views become GONE so they no longer take touches. The slide lasts 300
     * ms, while the fade keeps the animator's default duration.
     */
    public void collapseTitle() {
        if (!iv_title_arrow.isSelected()) return;
        iv_title_arrow.setSelected(false);

        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        ObjectAnimator titleALtAnim = ObjectAnimator.ofFloat(ll_head, "translationY", 0,
                0 - ll_head.getHeight());
        ObjectAnimator blackAlpAnim = ObjectAnimator.ofFloat(v_black, "alpha", 0.7f, 0f);

        blackAlpAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ll_head.setVisibility(View.GONE);
                v_black.setVisibility(View.GONE);
            }
        });

        titleALtAnim.setDuration(300);
        // Separate play calls with no ordering make both animations start together when the set
        // starts.
        animatorSet.play(titleALtAnim);
        animatorSet.play(blackAlpAnim);
        animatorSet.start();
    }

    /**
     * Mirrors collapseTitle: it sets the flag, makes both views VISIBLE as the fade begins so they
     * can be seen during the animation, slides the panel from minus its height to 0, and raises
     * the overlay to 0.7 alpha.
     */
    private void expandTitle() {
        if (iv_title_arrow.isSelected()) return;
        iv_title_arrow.setSelected(true);

        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        ObjectAnimator titleALtAnim = ObjectAnimator.ofFloat(ll_head, "translationY",
                0 - ll_head.getHeight(), 0);
        ObjectAnimator blackAlpAnim = ObjectAnimator.ofFloat(v_black, "alpha", 0f, 0.7f);

        blackAlpAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                ll_head.setVisibility(View.VISIBLE);
                v_black.setVisibility(View.VISIBLE);
            }
        });

        titleALtAnim.setDuration(300);
        animatorSet.play(titleALtAnim);
        animatorSet.play(blackAlpAnim);
        animatorSet.start();
    }

    /**
     * Requests up to 100 rooms from page 1 and picks the badge: any room with state 1 selects the
     * first GIF, otherwise any room with state 2 selects the second, otherwise the badge is
     * hidden. Example: states [2, 1] give the first GIF, because state 1 wins whatever the order.
     * Empty data, errors and failures leave the badge unchanged.
     */
    private void loadChatroomStatus() {
        String url = ApiEndpoints.buildAppUrl("api/v1/user/room_list");
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "home");
        params.put("v", "1");
        params.put("page", "" + 1);
        params.put("limit", "" + 100);
        VolleyHttp.postString(ForumListFeed.class, activity, url, params, TAG, new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T result) {

                boolean onFlag = false, preFlag = false;

                ForumListFeed forumListFeed = (ForumListFeed) result;
                if (CommonUtil.isNotEmpty(forumListFeed.data)) {
                    for (ForumListBean forumListBean : forumListFeed.data) {
                        if (forumListBean.getState() == 1)
                            onFlag = true;
                        if (forumListBean.getState() == 2)
                            preFlag = true;

                    }
                    if (onFlag) {

                        // Autoplay starts the GIF as soon as it loads; the view is made visible
                        // only after the controller is set.
                        AbstractDraweeController gifController = Fresco.newDraweeControllerBuilder()
                                .setUri(ImageLoader.getResourceUri(context, R.drawable.gif_chatroom_on))
                                .setAutoPlayAnimations(true) // 设置加载图片完成后是否直接进行播放
                                .build();
                        sdv_chatroom.setController(gifController);
                        sdv_chatroom.setVisibility(View.VISIBLE);
                    } else if (preFlag) {
                        AbstractDraweeController gifController = Fresco.newDraweeControllerBuilder()
                                .setUri(ImageLoader.getResourceUri(context, R.drawable.gif_chatroom_pre))
                                .setAutoPlayAnimations(true)
                                .build();
                        sdv_chatroom.setController(gifController);
                        sdv_chatroom.setVisibility(View.VISIBLE);
                    } else {
                        sdv_chatroom.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public <T extends BaseFeed> void onFailure(T result) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group;
    }

    /**
     * Handles show and hide switching. Showing the fragment again reports the same page view that
     * initViews sends, and hiding it closes an open panel so the panel is not open when the
     * fragment comes back.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden)
            AnalyticsUtil.trackPageEvent(context, "forum_index", "view", "", "", "");
        else {
            if (iv_title_arrow.isSelected()) {
                collapseTitle();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GroupFragment"); //统计页面，"GroupFragment"为页面名称，可自定义
        // The null check skips the call while the binder has not set the field.
        if (fab_add_new != null)
            fab_add_new.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupFragment");
        // Pausing closes an open panel, so resuming shows the closed state.
        if (iv_title_arrow.isSelected()) {
            collapseTitle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request still pending under TAG, so no response callback runs after the
        // fragment is destroyed.
        VolleyHttp.cancelRequest(context, TAG);
    }
}
