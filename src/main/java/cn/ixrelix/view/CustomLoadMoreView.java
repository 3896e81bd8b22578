package cn.ixrelix.view;

/**
 * 视频列表底部加载更多；没有更多数据时整行隐藏
 */
public class CustomLoadMoreView extends ListLoadingView {

    @Override
    protected int getLoadEndViewId() {
        return 0;
    }
}
