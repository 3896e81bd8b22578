package cn.ixrelix.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import cn.ixrelix.R;

/**
 * 视频列表底部加载更多；没有更多数据时整行隐藏
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_list_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.ll_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.tv_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return 0;
    }
}
