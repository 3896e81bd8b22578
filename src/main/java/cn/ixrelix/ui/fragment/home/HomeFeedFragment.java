package cn.ixrelix.ui.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.fragment.BaseScrollableFragment;
import cn.ixrelix.ui.fragment.HomeFragment;

/**
 * The "推荐" (recommended) page of HomeFragment's pager: a vertical list the host can scroll to the
 * top and refresh.
 */
public class HomeFeedFragment extends BaseScrollableFragment {

    @Bind(R.id.rv_home_feed)
    RecyclerView rv_home_feed;

    public static HomeFeedFragment newInstance() {
        return new HomeFeedFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_feed;
    }

    @Override
    protected void initView() {
        rv_home_feed.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected View getScrollableView() {
        return rv_home_feed;
    }

    public void scrollToTop() {
        if (rv_home_feed != null) {
            rv_home_feed.scrollToPosition(0);
        }
    }

    /**
     * Returns the list to its top and tells the host, which then scrolls its own layout back.
     */
    public void refresh(HomeFragment.ScrollToTopListener listener) {
        scrollToTop();
        if (listener != null) {
            listener.onScrollToTop();
        }
    }
}
