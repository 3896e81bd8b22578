/*
 * Shows a five-page picture guide in a ViewPager that stays behind a start image until that image
 * is tapped. initData inflates one page view per entry of strategyImages and gives the pager an
 * adapter that attaches and detaches those same views, while a page listener hides the next-page
 * button on the final page. Tapping the start image reveals the pager, the indicator and the
 * button, and the button moves forward one page at a time.
 */
package cn.ixrelix.ui.activity.elves;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.widget.viewpager.indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 好孕旅途攻略手册
 */
public class ElvesStrategyActivity extends BaseTSwipActivity {
    @Bind(R.id.vp_strategy)
    ViewPager vp_strategy;
    @Bind(R.id.vp_point)
    CirclePageIndicator vp_point;
    @Bind(R.id.tv_next_page)
    TextView tv_next_page;
    @Bind(R.id.iv_strategy_start)
    ImageView iv_strategy_start;

    /**
     * The count and order of pages come from this array; getCount and both last-page checks use
     * its length.
     */
    private Integer[] strategyImages = new Integer[]{
            R.drawable.bg_elves_strategy_1,
            R.drawable.bg_elves_strategy_2,
            R.drawable.bg_elves_strategy_3,
            R.drawable.bg_elves_strategy_4,
            R.drawable.bg_elves_strategy_5,
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_elves_strategy;
    }

    @Override
    protected void handleExtras(Bundle extras) {

    }

    @Override
    protected void initData() {
        setTitle("好孕旅途攻略手册");
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < strategyImages.length; i++) {
            // Every page is inflated from the same layout, and instantiateItem casts the root to
            // ImageView, so that layout's root must be an ImageView.
            View v = View.inflate(this, R.layout.view_elves_guide_page, null);
            pages.add(v);
        }
        vp_strategy.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages stay in the list and are reused, so destroying an item only detaches its
                // view from the pager.
                container.removeView(pages.get(position));
            }

            @Override
            public Object instantiateItem(final ViewGroup container, int position) {
                container.addView(pages.get(position), 0);
                ImageView imageView = (ImageView) pages.get(position);
                // The bounds check means a position beyond the array keeps whatever image the
                // layout shows.
                if (CommonUtil.isArrayNotEmpty(strategyImages) && position < strategyImages.length)
                    imageView.setImageResource(strategyImages[position]);
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return strategyImages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each item object is the page view itself, so comparing references is enough.
                return view == object;
            }
        });

        vp_strategy.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With five images the button hides on index 4 and comes back when the user swipes
                // to any earlier page.
                if (position == strategyImages.length - 1) {
                    tv_next_page.setVisibility(View.GONE);
                } else tv_next_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The indicator follows the pager, so its dots track swipes and setCurrentItem calls
        // alike.
        vp_point.setViewPager(vp_strategy);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @OnClick({R.id.tv_next_page, R.id.iv_strategy_start})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_strategy_start:
                // Swaps the start image for the guide itself; the next-page button is made visible
                // here because the pager starts on page 0.
                iv_strategy_start.setVisibility(View.GONE);
                vp_strategy.setVisibility(View.VISIBLE);
                vp_point.setVisibility(View.VISIBLE);
                tv_next_page.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_next_page:
                // On the last index a tap does nothing, so setCurrentItem is never asked for a
                // page past the end.
                if (vp_strategy.getCurrentItem() == strategyImages.length - 1) {
                    // 已经是最后一页，不执行

                } else
                    vp_strategy.setCurrentItem(vp_strategy.getCurrentItem() + 1);
                break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        // Returns null, so the base class has no view to use for a loading state on this screen.
        return null;
    }
}
