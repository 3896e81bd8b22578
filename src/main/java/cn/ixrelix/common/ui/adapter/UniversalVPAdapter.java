/*
 * A FragmentPagerAdapter filled by chained setters and attached with bind. Pages come from the
 * fragments list and titles from the titles list, matched by index. The setters copy into the
 * adapter's own lists and never call notifyDataSetChanged, so they belong before bind.
 */
package cn.ixrelix.common.ui.adapter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment pager adapter built in one chain:
 * {@code UniversalVPAdapter.with(host).setTitles(..).setFragments(..).bind(viewPager, tabs)}.
 * Titles and fragments are paired by index. The tab strip may be a SmartTabLayout or a TabLayout.
 */
public class UniversalVPAdapter extends FragmentPagerAdapter {

    /**
     * Owned lists; the setters clear them and copy in, so later edits to a caller's list do not
     * reach the adapter.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    private UniversalVPAdapter(FragmentManager fm) {
        super(fm);
    }

    public static UniversalVPAdapter with(FragmentActivity activity) {
        return new UniversalVPAdapter(activity.getSupportFragmentManager());
    }

    /** Pages of a fragment are its child fragments. */
    public static UniversalVPAdapter with(Fragment fragment) {
        // Uses the child manager, so the pages live inside the fragment rather than in the
        // activity.
        return new UniversalVPAdapter(fragment.getChildFragmentManager());
    }

    public UniversalVPAdapter setTitles(String[] titles) {
        // Arrays.asList throws on a null array.
        return setTitles(Arrays.asList(titles));
    }

    public UniversalVPAdapter setTitles(List<String> titles) {
        this.titles.clear();
        this.titles.addAll(titles);
        return this;
    }

    public UniversalVPAdapter titles(List<String> titles) {
        return setTitles(titles);
    }

    public UniversalVPAdapter setFragments(List<? extends Fragment> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        return this;
    }

    public UniversalVPAdapter fragments(List<? extends Fragment> fragments) {
        return setFragments(fragments);
    }

    public void bind(ViewPager viewPager) {
        viewPager.setAdapter(this);
    }

    public void bind(ViewPager viewPager, View tabStrip) {
        viewPager.setAdapter(this);
        // A strip of any other type, or null, is left alone; the pager still gets the adapter.
        if (tabStrip instanceof SmartTabLayout) {
            ((SmartTabLayout) tabStrip).setViewPager(viewPager);
        } else if (tabStrip instanceof TabLayout) {
            ((TabLayout) tabStrip).setupWithViewPager(viewPager);
        }
    }

    public void bindTo(ViewPager viewPager, View tabStrip) {
        bind(viewPager, tabStrip);
    }

    public void attach(ViewPager viewPager, View tabStrip) {
        bind(viewPager, tabStrip);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragments only; extra titles are ignored.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A page without a title gets an empty string. For example, with 3 fragments and 2 titles,
        // page 2 is "".
        return position < titles.size() ? titles.get(position) : "";
    }
}
