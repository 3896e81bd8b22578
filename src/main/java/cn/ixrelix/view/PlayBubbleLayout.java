/*
 * A FrameLayout that only passes its inflation constructor to the superclass and adds no behaviour
 * of its own.
 */
package cn.ixrelix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 播放气泡布局，其展开/收起状态通过 PlayBubbleListener 回调
 */
public class PlayBubbleLayout extends FrameLayout {

    public PlayBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
