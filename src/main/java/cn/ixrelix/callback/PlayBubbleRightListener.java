/*
 * Same four state hooks as PlayBubbleListener, but each one receives the PlayBubbleRightLayout
 * variant whose state changed.
 */
package cn.ixrelix.callback;

import cn.ixrelix.view.linearlayout.PlayBubbleRightLayout;

/**
 * 悬浮框（最右侧）回调
 */
public interface PlayBubbleRightListener {

    void onShow(PlayBubbleRightLayout playBubbleLayout);

    void onHide(PlayBubbleRightLayout playBubbleLayout);

    void onExpand(PlayBubbleRightLayout playBubbleLayout);

    void onCollapse(PlayBubbleRightLayout playBubbleLayout);

}
