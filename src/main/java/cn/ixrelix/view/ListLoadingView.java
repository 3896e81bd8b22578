package cn.ixrelix.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import cn.ixrelix.R;

/**
 * 列表底部加载更多：加载中 / 加载失败 / 没有更多
 */
public class ListLoadingView extends LoadMoreView {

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
        return R.id.tv_load_more_end;
    }
}
