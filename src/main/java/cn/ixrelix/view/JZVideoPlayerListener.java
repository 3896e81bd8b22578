package cn.ixrelix.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * 列表中的视频播放器：在标准播放器的封面右下角显示视频时长
 */
public class JZVideoPlayerListener extends JZVideoPlayerStandard {

    public TextView tv_duration;

    public JZVideoPlayerListener(Context context) {
        super(context);
    }

    public JZVideoPlayerListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        int margin = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
        tv_duration = new TextView(context);
        tv_duration.setTextColor(Color.WHITE);
        tv_duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv_duration.setBackgroundColor(0x66000000);
        tv_duration.setPadding(margin / 2, 0, margin / 2, 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
        params.setMargins(0, 0, margin, margin);
        addView(tv_duration, params);
    }
}
