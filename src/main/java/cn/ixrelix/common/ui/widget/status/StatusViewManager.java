/*
 * Shows no-network, empty and loading states by inflating a layout, filling it in and handing it
 * to a StatusViewHost to swap in; restore puts the host's original view back. The loading state
 * also builds a looping frame animation, which stopLoading stops and releases; stopping does not
 * swap the view back, so restore is a separate call.
 */
package cn.ixrelix.common.ui.widget.status;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.util.BitmapUtil;

public class StatusViewManager {

    private StatusViewHost host;

    private AnimationDrawable loadingAnimation;
    private ImageView loadingImage;

    /**
     * Wraps the view in a ViewReplacer, which swaps the view itself out of its parent rather than
     * covering it.
     */
    public StatusViewManager(View view) {
        this(new ViewReplacer(view));
    }

    public StatusViewManager(StatusViewHost host) {
        this.host = host;
    }

    /**
     * 顯示無網絡視圖
     */
    public void showNoNet(View.OnClickListener clickListener) {
        View view = this.host.inflate2(R.layout.load_no_net);
        TextView tv_click_refresh = (TextView) view.findViewById(R.id.click_refresh);
        // Only the refresh text gets the listener, unlike showEmpty, which puts it on the whole
        // view.
        if (clickListener!=null)
            tv_click_refresh.setOnClickListener(clickListener);

        this.host.setCurrentView(view);
    }

    /**
     * 顯示空視圖
     */
    public void showEmpty(String msg, View.OnClickListener clickListener) {
        View view = this.host.inflate2(R.layout.load_empty);
        TextView tv_msg_info = (TextView) view.findViewById(R.id.message_info);
        // A null or empty msg falls back to the common empty-state string from resources.
        if (!TextUtils.isEmpty(msg)) {
            tv_msg_info.setText(msg);
        } else {
            tv_msg_info.setText(
                    this.host.getContext().getResources().getString(
                            R.string.common_empty_msg));
        }
        if (clickListener!=null)
            view.setOnClickListener(clickListener);
        this.host.setCurrentView(view);
    }

    /**
     * 顯示加載視圖，動畫效果
     */
    public void showLoading(String message, Context context) {
        View view = this.host.inflate2(R.layout.load_loading);
        if (!TextUtils.isEmpty(message))
            ((TextView) view.findViewById(R.id.loading_msg))
                    .setText(message);

        // Frames are decoded with the passed context, while the layout comes from the host's
        // context.
        BitmapDrawable frame1 = new BitmapDrawable(context.getResources(),
                BitmapUtil.readBitmap(context, R.drawable.loading_anim1));
        BitmapDrawable frame2 = new BitmapDrawable(context.getResources(),
                BitmapUtil.readBitmap(context, R.drawable.loading_anim2));
        BitmapDrawable frame3 = new BitmapDrawable(context.getResources(),
                BitmapUtil.readBitmap(context, R.drawable.loading_anim3));
        BitmapDrawable frame4 = new BitmapDrawable(context.getResources(),
                BitmapUtil.readBitmap(context, R.drawable.loading_anim4));

        this.loadingAnimation = new AnimationDrawable();
        // Four frames of 300 ms each make one 1200 ms cycle, repeated because setOneShot(false) is
        // set before start.
        this.loadingAnimation.addFrame(frame1, 300);
        this.loadingAnimation.addFrame(frame2, 300);
        this.loadingAnimation.addFrame(frame3, 300);
        this.loadingAnimation.addFrame(frame4, 300);
        this.loadingImage = ((ImageView) view
                .findViewById(R.id.loading_animimage));
        this.loadingImage.setImageDrawable(this.loadingAnimation);
        this.loadingAnimation.setOneShot(false);
        this.loadingAnimation.start();

        this.host.setCurrentView(view);
    }

    /**
     * Does nothing unless showLoading ran since the last stop. Detaches callbacks from the image's
     * drawable, every frame and the animation so they no longer point at the view, then clears
     * both fields so a second call returns at once.
     */
    public void stopLoading() {
        if (this.loadingAnimation == null)
            return;
        if (this.loadingImage != null) {
            this.loadingImage.getDrawable().setCallback(null);
            this.loadingImage = null;
        }
        int numberOfFrames = this.loadingAnimation.getNumberOfFrames();
        this.loadingAnimation.stop();
        for (int i = 0; i < numberOfFrames; ++i) {
            this.loadingAnimation.getFrame(i).setCallback(null);
        }
        this.loadingAnimation.setCallback(null);
        this.loadingAnimation = null;
        System.gc();
    }

    public void restore() {
        this.host.restore();
    }
}
