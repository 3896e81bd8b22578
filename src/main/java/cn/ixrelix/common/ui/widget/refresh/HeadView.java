/*
 * A pull-to-refresh header with an animated image and a text prompt. Its layout is inflated on the
 * first attach, and the callbacks use those views, so the header must be attached before
 * HybRefreshLayout calls it. onPull switches state when the value crosses 1: it starts the
 * animation and shows the release prompt, or stops it and shows the pull prompt. onRefreshing
 * shows the refreshing text and makes sure the animation runs, and onComlete stops it.
 */
package cn.ixrelix.common.ui.widget.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.ixrelix.R;


/**
 * 下拉刷新显示图片带文本
 *
 */
public class HeadView extends FrameLayout implements PullRefreshCallback {

    /**
     * Is true once the pull passes 1, meaning the animation is already running and the release
     * prompt is shown.
     */
    private boolean songKaiShuaXin = false;
    private LayoutInflater layoutInflater;
    private ImageView iv_main;
    private AnimationDrawable animationDrawable;
    private TextView tv_tishi;
    private LinearLayout ll_main;

    public HeadView(Context context) {
        super(context);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stops a re-attach from inflating and adding a second layout.
        if (iv_main != null) {
            return;
        }
        FrameLayout frameLayout = (FrameLayout) layoutInflater.inflate(R.layout.hybrefresh_head, null);
        iv_main = frameLayout.findViewById(R.id.iv_main);
        tv_tishi = frameLayout.findViewById(R.id.tv_tishi);
        ll_main = frameLayout.findViewById(R.id.ll_main);
        // The image's background must be an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) iv_main.getBackground();
        this.addView(frameLayout);
    }

    @Override
    public void onComlete(HybRefreshLayout refreshLayout) {
        animationDrawable.stop();
    }

    @Override
    public void onBegin(HybRefreshLayout refreshLayout) {
        tv_tishi.setText("下拉刷新");
    }

    @Override
    public void onPull(HybRefreshLayout refreshLayout, float val) {
        if (val>=1f&&!songKaiShuaXin){
            animationDrawable.start();
            songKaiShuaXin = true;
            tv_tishi.setText("松开刷新");
        }
        if (val<1f&&songKaiShuaXin){
            animationDrawable.stop();
            songKaiShuaXin = false;
            tv_tishi.setText("下拉刷新");
        }
    }

    @Override
    public void onRelease(HybRefreshLayout refreshLayout, float val) {

    }

    @Override
    public void onRefreshing(HybRefreshLayout refreshLayout) {
        // When the flag is set, onPull has already started the animation, so it is not restarted.
        if (!(songKaiShuaXin)){
            animationDrawable.start();
        }
        tv_tishi.setText("正在刷新...");
        // Cleared so the next pull starts again from the pull prompt state.
        songKaiShuaXin = false;
    }
}
