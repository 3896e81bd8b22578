/*
 * Home screen: a ScrollableLayout over a ViewPager whose two tabs, a feed page and a video page,
 * are added one second after init and bound to a SmartTabLayout. A scroll listener records in
 * atTop whether the layout sits at its maximum offset. On a page change that flag decides whether
 * the new page's list is reset, and the layout is told which page is its current scroll container.
 * A tab-click event refreshes the visible page and then scrolls the layout back to 0. A top banner
 * fetched through LinkJumpUtil opens its link when tapped, and page views are reported on init, on
 * reshow and through Umeng start/end calls.
 */
package cn.ixrelix.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.adapter.UniversalVPAdapter;
import cn.ixrelix.common.ui.fragment.BaseHaoFragment;
import cn.ixrelix.common.ui.fragment.BaseScrollableFragment;
import cn.ixrelix.common.ui.view.layout.ScrollableLayout;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.common.util.interfaceadapter.OnPageChangeListenerAdapter;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.commonhyb.widget.highlight.GuideOverlay;
import cn.ixrelix.commonhyb.widget.highlight.interfaces.GuideInterface;
import cn.ixrelix.commonhyb.widget.highlight.position.GuideOffset;
import cn.ixrelix.commonhyb.widget.highlight.option.GuideOptions;
import cn.ixrelix.dao.LinkBean;
import cn.ixrelix.dao.event.HomeTabClickEvent;
import cn.ixrelix.feed.LunBoTuFeed;
import cn.ixrelix.ui.activity.home.HomeSearchActivity;
import cn.ixrelix.ui.fragment.home.HomeFeedFragment;
import cn.ixrelix.ui.fragment.home.HomeVideoFragment;
import cn.ixrelix.util.action.LinkJumpUtil;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.util.CommonUtil;
import cn.jzvd.JZVideoPlayer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseHaoFragment {

    private static final String TAG = "HomeFragment";

    @Bind(R.id.sl_root)
    ScrollableLayout sl_root;
    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.vp_main)
    ViewPager vp_main;
    @Bind(R.id.sdv_activity)
    SimpleDraweeView sdv_activity;

    /**
     * Pages and titles share indexes: position 0 is feedFragment, position 1 is videoFragment.
     * Both lists start empty and loadTabs fills them.
     */
    private List<BaseScrollableFragment> pageFragments;
    private List<String> tabTitles;

    private TubabyHomeHeadFragment headFragment; //首页头部
    private HomeFeedFragment feedFragment; //推荐
    private HomeVideoFragment videoFragment; //视频

    /**
     * Kept in a field so the overlay's own click callback can hide it.
     */
    private GuideOverlay highlightGuide;
    /**
     * Preferences key; a non-empty stored value means the banner guide was already dismissed.
     */
    public static final String GUIDE_TAG = "home_activity_guide_tag";

    private boolean atTop; //是否位于顶部

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected void init() {
        // findFragmentById returns null when the layout has no such fragment, which refreshHead
        // checks for.
        headFragment = (TubabyHomeHeadFragment) getChildManager().findFragmentById(R.id.hyb_home_head);

        feedFragment = HomeFeedFragment.newInstance();
        videoFragment = HomeVideoFragment.newInstance();

        pageFragments = new ArrayList<>();
        tabTitles = new ArrayList<>();

        // Bound first with the still-empty lists; loadTabs binds again after filling them.
        UniversalVPAdapter.with(HomeFragment.this).titles(tabTitles).fragments(pageFragments).attach(vp_main, mt_title);

        if (pageFragments.size() > 0)
            sl_root.getHelper().setCurrentContainer(pageFragments.get(0));
        // When atTop is false, the newly selected page is scrolled to its top. Indexes 0 and 1
        // match the order in which loadTabs adds the pages.
        vp_main.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                // Bounds check, since the list stays empty until loadTabs runs.
                if (CommonUtil.isNotEmpty(pageFragments) && position < pageFragments.size()) {
                    sl_root.getHelper().setCurrentContainer(pageFragments.get(position));
                    if (!atTop) {
                        if (position == 0) {
                            feedFragment.scrollToTop();
                        } else if (position == 1) {
                            videoFragment.scrollToTop();
                        }
                    }

                    if (CommonUtil.isNotEmpty(tabTitles) && position < tabTitles.size()) {
                        EventTracker.reportEventWithType(context, "group_tab_click", tabTitles.get(position));//埋点
                    }
                }

                // Sits outside the guard, so it runs on every page change and stops any playing
                // video when switching tabs.
                JZVideoPlayer.releaseAllVideos();//释放播放视频 session
            }
        });

        // The lists are still empty at this point, so this passes 0 rather than the two pages
        // added later.
        vp_main.setOffscreenPageLimit(pageFragments.size());

        sl_root.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Example: currentY 300 with maxY 300 sets atTop true; any smaller offset sets it
                // false.
                atTop = (currentY == maxY);
            }
        });

        loadTabs();

        loadActivityBanner();

        AnalyticsUtil.reportPageEvent(context, "home_index", "view", "", "", "");
    }

    private void loadTabs() {
        // Runs 1000 ms later on the main thread through sl_root's post queue. Each run appends two
        // titles and two pages, and loadTabs is only called from init.
        sl_root.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabTitles.add("推荐");
                tabTitles.add("视频");
                pageFragments.add(feedFragment);
                pageFragments.add(videoFragment);
                // Binding again with the filled lists makes the two tabs appear. The first page
                // then becomes the scroll container.
                UniversalVPAdapter.with(HomeFragment.this).titles(tabTitles).fragments(pageFragments).attach(vp_main, mt_title);

                if (pageFragments.size() > 0)
                    sl_root.getHelper().setCurrentContainer(pageFragments.get(0));
            }
        }, 1000);
    }

    @OnClick({R.id.iv_add, R.id.sdv_activity})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                Intent searchIntent = new Intent(context, HomeSearchActivity.class);
                context.startActivity(searchIntent);

                EventTracker.reportEventWithType(context, "group_topbtn_click", "搜索");//埋点
                break;
            case R.id.sdv_activity:
                // Taps are ignored until loadActivityBanner has stored a link whose link field is
                // non-empty.
                if (activityLink != null && !TextUtils.isEmpty(activityLink.link)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", activityLink.title);
                    MobclickAgent.onEvent(context, "home_contentEntrance", map);
                    LinkJumpUtil.jump(context, activityLink);

                    // Reports the slink field, not link, under the page name home_index.
                    AnalyticsUtil.reportLinkClick(context, activityLink.slink, "home_index");
                }
                break;
        }
    }

    //顶部 活动图片
    private LinkBean activityLink;

    /**
     * Only the first item of the returned data is used as the banner.
     */
    private void loadActivityBanner() {
        LinkJumpUtil.getActiveLink(context, LinkJumpUtil.TYPE_HOME_ACTIVITY, new LinkJumpUtil.ActiveLinkCallback() {
            @Override
            public void onSuccess(LunBoTuFeed lunBoTuFeed) {
                // A null feed or empty data hides the banner; otherwise the first entry's image is
                // loaded and the banner shown.
                if (lunBoTuFeed != null && !CommonUtil.isEmpty(lunBoTuFeed.data)) {
                    activityLink = lunBoTuFeed.data.get(0);

                    // unbind in the view binder sets sdv_activity to null, so these checks keep
                    // the callback from touching a released view.
                    if (sdv_activity != null) {
                        ImageLoader.load(sdv_activity, activityLink.img);
                        sdv_activity.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (sdv_activity != null)
                        sdv_activity.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows a one-time highlight over the banner. It is skipped when the banner is not visible or
     * the GUIDE_TAG preference already holds a value.
     */
    private void showActivityGuide() {
        if (sdv_activity != null && sdv_activity.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(PrefsUtil.getString(context, GUIDE_TAG, "")))
                return;

            ViewTreeObserver viewTreeObserver = sdv_activity.getViewTreeObserver();
            // Waits for the next pre-draw so the banner has been laid out before the overlay is
            // built.
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so the guide is built once, not on every frame.
                    sdv_activity.getViewTreeObserver().removeOnPreDrawListener(this);

                    GuideOptions options = new GuideOptions();
                    // Offsets of 10 dp and -200 dp, converted to pixels for the current screen.
                    GuideOffset offset = new GuideOffset(CommonUtil.dip2px(context, 10.0F), CommonUtil.dip2px(context, -200.0F));
                    highlightGuide = new GuideOverlay(context)
                            .addHighlight(R.id.sdv_activity, R.layout.help_tips300_layout, R.id.id_iv_tip, R.drawable.ico_homecontent_guide,
                                    offset,
                                    options).setAutoRemove(false).prepare().setOnClickCallback(new GuideInterface.OnClickCallback() {
                                @Override
                                public void onClick() {
                                    highlightGuide.hide();//隐藏
                                    // Storing "1" makes the emptiness check above return early on
                                    // every later call.
                                    PrefsUtil.putString(context, GUIDE_TAG, "1");
                                }
                            });
                    highlightGuide.show();
                    // Returning true lets the current draw proceed.
                    return true;
                }
            });
        }
    }

    /**
     * 刷新顶部view
     */
    public void refreshHead() {
        if (headFragment != null)
            headFragment.refresh();
    }

    public void scrollToTop() {
        // Resets only the outer layout; the pages' own lists keep their position.
        sl_root.scrollTo(0, 0);
    }


    @Override
    protected void onEvent(HaoEvent event) {
        switch (event.getEventType()) {

        }
    }

    /**
     * Only type 1 events with isShow set trigger a refresh, and the page refreshed is whichever
     * ViewPager item is current. The vp_main null checks cover events that arrive after unbind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComin(HomeTabClickEvent tabClickEvent) {
        if (tabClickEvent.getType() == 1 && tabClickEvent.isShow()) {
            if (vp_main != null && vp_main.getCurrentItem() == 0) {
                feedFragment.refresh(new ScrollToTopListener() {
                    @Override
                    public void onScrollToTop() {
                        // Brings the outer layout back to 0 so header and list are both at the
                        // top.
                        sl_root.scrollTo(0, 0);
                    }
                });
            } else if (vp_main != null && vp_main.getCurrentItem() == 1) {
                videoFragment.refresh(new ScrollToTopListener() {
                    @Override
                    public void onScrollToTop() {
                        sl_root.scrollTo(0, 0);
                    }
                });
            }
        }
    }

    @Override
    protected boolean hasTitleBar() {
        // Unlike CoachFragment, this screen asks the base class for a title bar.
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Sends the same page-view report as init each time the fragment is shown again after
        // being hidden.
        if (!hidden) {
            AnalyticsUtil.reportPageEvent(context, "home_index", "view", "", "", "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, which differs from this
        // class's name.
        MobclickAgent.onPageStart("GroupFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupFragment");
    }

    /**
     * Callback handed to a page's refresh; both handlers here reset sl_root to 0 when it fires.
     */
    public interface ScrollToTopListener {
        void onScrollToTop();
    }
}
