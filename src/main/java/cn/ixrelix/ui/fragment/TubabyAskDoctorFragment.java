/*
 * Shows the ask-doctor home screen: a collapsible header above a tabbed ViewPager whose tabs come
 * from a server response. initView loads the animations, starts loadData, and wires
 * pull-to-refresh to the same loadData. A successful response stores two link URLs and the tag
 * list, then initViewPager rebuilds the pages: a fixed "all" tab plus one tab per tag. The
 * ScrollableLayout is told which page fragment scrolls, both on the first build and on every page
 * change, and its scroll listener shows or hides two floating buttons. Every bound click reaches
 * onViewClicked, which opens a link or an activity and reports a tracking event.
 */
package cn.ixrelix.ui.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.ObjectListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.adapter.UniversalVPAdapter;
import cn.ixrelix.common.ui.fragment.BaseHaoFragment;
import cn.ixrelix.common.ui.fragment.BaseScrollableFragment;
import cn.ixrelix.common.ui.view.layout.ScrollableLayout;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.common.ui.widget.refresh.RefreshListener2;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.dao.TubabyAskHomeTagBean;
import cn.ixrelix.feed.TubabyAskHomeTagFeed;
import cn.ixrelix.ui.activity.advisory.FindHospitalActivity;
import cn.ixrelix.ui.activity.advisory.HaoHospitalActivity;
import cn.ixrelix.ui.activity.advisory.HospitalTabActivity;
import cn.ixrelix.ui.activity.group.ForumListActivity;
import cn.ixrelix.ui.activity.home.HomeSearchActivity;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.util.action.LinkJumpUtil;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TubabyAskDoctorFragment extends BaseHaoFragment {
    public static final String TAG = "TubabyAskDoctorFragment";

    @Bind(R.id.vp_main)
    ViewPager vp_main;
    @Bind(R.id.mt_title)
    TabLayout mtTitle;

    @Bind(R.id.sl_root)
    ScrollableLayout slRoot;

    @Bind(R.id.iv_ask_suspension_doc)
    ImageView ivAskSuspensionDoc;

    @Bind(R.id.iv_ask_suspension_unscramble)
    ImageView ivAskSuspensionUnscramble;

    @Bind(R.id.rl_refreash)
    HybRefreshLayout rlRefreash;

    /**
     * Replaced as a whole on each successful load; entry i becomes tab i+1, because tab 0 is
     * always the fixed "all" tab.
     */
    public ArrayList<TubabyAskHomeTagBean> tagBeans = new ArrayList<>();

    // 是否滑动到顶部
    private boolean scrollAtTop;

    // 动画
    private Animation fadeInAnimation, fadeOutAnimation;
    // 在线求助链接
    private String helpUrl;
    // 报告解读
    private String reportUrl;

    /**
     * Rebuilt on every call to initViewPager, and kept index-aligned with fragments and with the
     * pager's page positions.
     */
    private ArrayList<String> tabTitles;

    /**
     * onPageSelected indexes this list by page position, so it must hold exactly one entry per
     * tab, in tab order.
     */
    private ArrayList<BaseScrollableFragment> fragments;

    /**
     * Kept so that a rebuild after refresh can remove the previous listener before adding a new
     * one, instead of stacking one listener per load.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    protected View getLoadView() {
        return null;
    }

    @Override
    protected void initView() {
        getChildManager().findFragmentById(R.id.fm_zhibo);

        // Loaded once and reused by the scroll listener each time the floating buttons are shown.
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.ask_jianbian);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.out_ask_doc);

        // The first load runs when the view is created; each later pull-to-refresh calls the same
        // method, which rebuilds the pager on success.
        loadData();
        rlRefreash.setLayoutRefreshListener(new RefreshListener2() {

            @Override
            public void onRefresh() {
                loadData();
            }
        });

    }

    /**
     * Called after each successful load with the current tagBeans. For example, two tags give the
     * titles "all", tag1 and tag2, three fragments, and an offscreen limit of 4.
     */
    private void initViewPager() {
        // tab对应的fragment
        fragments = new ArrayList<>();
        // tab标题
        tabTitles = new ArrayList<>();

        // 全部
        tabTitles.add("全部");
        // 全部fragment
        fragments.add(TubabyAskFragment.newInstance(true));
        // Each tag's fragment is created from that tag's own tag list with the flag false, while
        // the "all" fragment is created with true.
        for (TubabyAskHomeTagBean tagBean : tagBeans) {
            tabTitles.add(tagBean.getName());
            fragments.add(TubabyAskFragment.newInstanceWithTags(tagBean.getTags(), false));
        }


        // The adapter pairs titles with fragments by position, which is why both lists are filled
        // in the same order.
        UniversalVPAdapter.with(this)
                .setTitles(tabTitles)
                .setFragments(fragments)
                .attach(vp_main, mtTitle);

        mtTitle.setupWithViewPager(vp_main);

        vp_main.setOffscreenPageLimit(2);

        // 监听ViewPager的变化来修改slRoot添加对应的Fragment
        if (pageChangeListener != null)
            vp_main.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Switches the header's scroll target to the selected page's list, so collapsing
            // follows whichever tab is showing.
            @Override
            public void onPageSelected(int position) {

                // 注意这里的fragments.size不用-1
                if (CommonUtil.isNotEmpty(fragments) && position < fragments.size()) {
                    // 动态的设置滑动的View，这里是实现滑动效果最核心的地方
                    slRoot.getHelper().setCurrentScrollableContainer(fragments.get(position));
                    // When the layout is not at its maximum scroll, the newly selected list is
                    // scrolled back to its start so that its position matches the header.
                    if (!scrollAtTop) {
                        BaseScrollableFragment runoob = fragments.get(position);
                        if (runoob instanceof TubabyAskFragment) {
                            ((TubabyAskFragment) runoob).scrollToTop();
                        } else if (runoob instanceof TubabyAskFragment) {
                            ((TubabyAskFragment) runoob).scrollToTop();
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        vp_main.addOnPageChangeListener(pageChangeListener);


        // ViewPager does not call onPageSelected for the initial page, so page 0 is set as the
        // scroll container here.
        if (fragments.size() > 0) {
            // 首次进入页面的fragment
            slRoot.getHelper().setCurrentScrollableContainer(fragments.get(0));
        }

        // Setting the limit to the page count plus one keeps every tab fragment alive, so a
        // container set by onPageSelected is never torn down offscreen; three pages give a limit
        // of 4.
        vp_main.setOffscreenPageLimit(fragments.size() + 1);
        slRoot.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // The flag becomes true only when currentY equals maxY, and onPageSelected reads
                // the same flag when tabs change.
                scrollAtTop = currentY == maxY;

                // 只有滑动到顶部时才展示
                if (scrollAtTop) {
                    // At the maximum scroll both buttons fade in; anywhere else they are hidden at
                    // once, with no animation.
                    ivAskSuspensionDoc.setVisibility(View.VISIBLE);
                    ivAskSuspensionDoc.startAnimation(fadeInAnimation);

                    ivAskSuspensionUnscramble.setVisibility(View.VISIBLE);
                    ivAskSuspensionUnscramble.startAnimation(fadeInAnimation);
                } else {
                    ivAskSuspensionDoc.setVisibility(View.GONE);
                    ivAskSuspensionUnscramble.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows the loading state, then fetches the home feed and parses it as TubabyAskHomeTagFeed;
     * exactly one of the three callbacks ends the loading state.
     */
    private void loadData() {
        showLoading();
        VolleyHttp.getObject(TubabyAskHomeTagFeed.class, context,
                "https://mini.clinic.example/hsyc/patient/home?from=app",
                TAG, new ObjectListener() {

                    @Override
                    public <T> void onSuccess(T object) {
                        hideLoading();

                        TubabyAskHomeTagFeed tagFeed = (TubabyAskHomeTagFeed) object;

                        // A response with no tags shows a toast and stops the refresh spinner, and
                        // the tabs already on screen stay as they were.
                        if (CommonUtil.isEmpty(tagFeed.tags)) {
                            ToastUtil.show(context, "数据是空的哦,请重新尝试一下~");
                            if (rlRefreash != null)
                                rlRefreash.finishRefresh();
                            return;
                        }

                        // These two URLs are what the doc and unscramble clicks open; they stay
                        // null until the first successful load.
                        helpUrl = tagFeed.xcxInfo.getHelp();
                        reportUrl = tagFeed.xcxInfo.getReport();

                        // Clearing first makes the list a replacement, not an append, so tabs
                        // don't duplicate across refreshes.
                        tagBeans.clear();
                        tagBeans.addAll(tagFeed.tags);

                        // If the view has already been unbound when the response arrives, the
                        // pager is not rebuilt and the refresh spinner is not stopped.
                        if (vp_main == null)
                            return;
                        initViewPager();
                        if (rlRefreash != null)
                            rlRefreash.finishRefresh();
                    }

                    @Override
                    public <T> void onEmpty(T object) {
                        hideLoading();
                        if (rlRefreash == null)
                            return;
                        rlRefreash.finishRefresh();
                        // The retry button reloads the feed, hides the empty view, and posts two
                        // EventBus events so their subscribers reload as well.
                        rlRefreash.showEmpty("数据是空的哦,请重新尝试一下~", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                                rlRefreash.hideLoad();
                                // These events go to every EventBus subscriber registered for
                                // HaoEvent.
                                EventBus.getDefault().post(new HaoEvent("askRefresh"));
                                EventBus.getDefault().post(new HaoEvent("askliveRefresh"));
                            }
                        });
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideLoading();
                        if (rlRefreash == null)
                            return;
                        rlRefreash.finishRefresh();
                        // Same retry flow as onEmpty; only the message differs, pointing to a
                        // possible network problem.
                        rlRefreash.showEmpty("数据是空的哦,可能是网络的问题请重新尝试一下~", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                                rlRefreash.hideLoad();
                                EventBus.getDefault().post(new HaoEvent("askRefresh"));
                                EventBus.getDefault().post(new HaoEvent("askliveRefresh"));
                            }
                        });
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ask_doctor;
    }

    @Override
    protected boolean needsViewBinding() {
        return true;
    }

    @OnClick({R.id.iv_ask_banner, R.id.iv_fast_ask_doc, R.id.iv_ask_suspension_doc,
            R.id.iv_ask_suspension_unscramble, R.id.iv_ask_unscramble, R.id.ll_ask_expert,
            R.id.ll_ask_zhenliao, R.id.ll_ask_hospital, R.id.et_search,
            R.id.tv_ask_tubaby_zhibo_more})
    public void onViewClicked(View view) {
        // Two cases fall through on purpose: the fast-ask image shares the suspended doc button's
        // action, and the unscramble image shares the suspended unscramble action; the banner case
        // does nothing.
        switch (view.getId()) {
            case R.id.iv_ask_banner:
                break;
            case R.id.iv_fast_ask_doc:

            case R.id.iv_ask_suspension_doc:
                // If no load has succeeded yet, helpUrl is still null when it is passed here.
                LinkJumpUtil.dispatchLinkWithBackStack(context, helpUrl, "", "");
                EventTracker.reportEventWithType(context, "tubabay_fast_doct", "快速问医生");
                break;

            case R.id.iv_ask_unscramble:

            case R.id.iv_ask_suspension_unscramble:
                LinkJumpUtil.dispatchLinkWithBackStack(context, reportUrl, "", "");
                EventTracker.reportEventWithType(context, "tubabay_test_unscramble", "报告解读");
                break;
            case R.id.ll_ask_expert:
                startActivity(new Intent(context, HaoHospitalActivity.class));
                EventTracker.reportEventWithType(context, "hos_function_click", "找医生");
                break;
            case R.id.ll_ask_zhenliao:
                // 跳转到诊疗服务界面
                startActivity(new Intent(context, HospitalTabActivity.class));
                EventTracker.reportEventWithType(context, "hos_function_click", "诊疗服务");
                break;
            case R.id.ll_ask_hospital:
                startActivity(new Intent(context, FindHospitalActivity.class));
                EventTracker.reportEventWithType(context, "hos_function_click", "找医院");
                break;
            case R.id.et_search:
                // The search screen receives the extra search_type set to 1.
                Intent intent = new Intent(context, HomeSearchActivity.class);
                intent.putExtra("search_type", 1);
                startActivity(intent);
                EventTracker.reportEventWithType(context, "hos_topbtn_click", "搜索");
                break;
            case R.id.tv_ask_tubaby_zhibo_more:
                // Opens the forum list and reports the live-room click event.
                startActivity(new Intent(context, ForumListActivity.class));
                EventTracker.reportEventWithType(context, "group_topbtn_click", "直播间");
                break;

        }
    }

}
