package cn.ixrelix.view.linearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 靠右的播放气泡布局，其展开/收起状态通过 PlayBubbleRightListener 回调
 */
public class PlayBubbleRightLayout extends LinearLayout {

    public PlayBubbleRightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
