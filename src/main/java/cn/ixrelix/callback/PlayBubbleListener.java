/*
 * Callback for the four state changes of a PlayBubbleLayout; each method receives the layout whose
 * state changed.
 */
package cn.ixrelix.callback;

import cn.ixrelix.view.PlayBubbleLayout;

/**
 * 悬浮框回调
 */
public interface PlayBubbleListener {

    void onShow(PlayBubbleLayout playBubbleLayout);

    void onHide(PlayBubbleLayout playBubbleLayout);

    void onExpand(PlayBubbleLayout playBubbleLayout);

    void onCollapse(PlayBubbleLayout playBubbleLayout);

}
