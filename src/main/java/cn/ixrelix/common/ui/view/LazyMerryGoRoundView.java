/*
 * Cycles through a list of strings in one line, swapping every 3000 ms with a one-second animation
 * in which the old text slides up and fades out while the new one rises from below and fades in.
 * setNewText copies the shown text to tv_top for the outgoing part. A Handler tick advances
 * startIndex and reschedules itself; setDataList or setNewsData reset the list and chain, pause
 * and start suspend and resume it, and a click reports the shown item's index.
 */
package cn.ixrelix.common.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.util.CollectionUtil;

import java.util.List;

public class LazyMerryGoRoundView extends FrameLayout {
    private Context mContext;
    /**
     * tv_bottom holds the shown text; tv_top only carries outgoing text during an animation.
     */
    private TextView tv_top;
    private TextView tv_bottom;

    public LazyMerryGoRoundView(Context context) {
        super(context);
        this.mContext = context;
        initView(null);
    }

    public LazyMerryGoRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(attrs);
    }

    public LazyMerryGoRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        // With attachToRoot true the call returns this view itself, so the click listener covers
        // the whole carousel.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_lazy_merry_go_round, this, true);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null && CollectionUtil.isNotEmpty(mData)) {
                    // startIndex is incremented before each item is shown, so modulo the list size
                    // it is the index on screen; e.g. 3 items after 4 ticks give 1.
                    mOnItemClickListener.onItemClick(startIndex % mData.size());
                }
            }
        });
        tv_top = (TextView) view.findViewById(R.id.tv_top);
        tv_bottom = (TextView) view.findViewById(R.id.tv_bottom);
        tv_top.setText("");
        tv_bottom.setText("");
    }

    public void setTextColor(@ColorInt int color) {
        tv_top.setTextColor(color);
        tv_bottom.setTextColor(color);
    }

    public void setTextSize(float size) {
        tv_top.setTextSize(size);
        tv_bottom.setTextSize(size);
    }

    public String getText() {
        if (tv_bottom == null) {
            return "";
        }
        return tv_bottom.getText().toString();
    }

    /**
     * Replaces the text with no animation and leaves the cycling state alone.
     */
    public void setText(String bottomStr) {
        if (TextUtils.equals(bottomStr, tv_bottom.getText().toString())) {
            return;
        }
        tv_bottom.setText(bottomStr);
    }

    /**
     * Like setNewText but takes the outgoing text from the caller instead of from tv_bottom, and
     * animates even when either string is empty or unchanged.
     */
    public void setText(final String topStr, String bottomStr) {
        tv_top.setText(topStr);
        tv_bottom.setAlpha(0);
        tv_bottom.setText(bottomStr);
        // Heights come from the last layout, so before the first layout they are 0 and the texts
        // only fade.
        tv_bottom.setTranslationY(0 - tv_top.getHeight());

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(tv_top, "translationY", 0, 0 - tv_top.getHeight());
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(tv_top, "alpha", 1, 0);
        // Resetting tv_top at the end hides it and returns it to its resting place for the next
        // swap.
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tv_top.setText("");
                tv_top.setAlpha(0);
                tv_top.setTranslationY(0);
            }
        });

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(tv_bottom, "translationY", tv_top.getHeight(), 0);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(tv_bottom, "alpha", 0, 1);

        // Separate play calls add no ordering, so all four animators start together and share the
        // 1000 ms duration.
        AnimatorSet set = new AnimatorSet();
        set.play(animator1);
        set.play(animator2);
        set.play(animator3);
        set.play(animator4);
        set.setDuration(1000);
        set.start();
    }

    public void setNewText(String bottomStr) {
        if (TextUtils.isEmpty(bottomStr)) {
            return;
        }
        if (TextUtils.equals(bottomStr, tv_bottom.getText().toString())) {
            return;
        }
        // When nothing is shown yet, e.g. the first item of a new list, the text is set at once
        // without animating.
        if (TextUtils.isEmpty(tv_bottom.getText().toString().trim())) {
            tv_bottom.setText(bottomStr);
            return;
        }

        // The shown text becomes the outgoing top line; tv_bottom stays transparent until
        // animator4 fades it in.
        tv_top.setText(tv_bottom.getText().toString().trim());
        tv_bottom.setAlpha(0);
        tv_bottom.setText(bottomStr);
        tv_bottom.setTranslationY(0 - tv_top.getHeight());

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(tv_top, "translationY", 0, 0 - tv_top.getHeight());
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(tv_top, "alpha", 1, 0);
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tv_top.setText("");
                tv_top.setAlpha(0);
                tv_top.setTranslationY(0);
            }
        });

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(tv_bottom, "translationY", tv_top.getHeight(), 0);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(tv_bottom, "alpha", 0, 1);

        AnimatorSet set = new AnimatorSet();
        set.play(animator1);
        set.play(animator2);
        set.play(animator3);
        set.play(animator4);
        set.setDuration(1000);
        set.start();
    }

    /**
     * Stored by reference, so later changes to the caller's list show up in following ticks.
     */
    private List<String> mData;
    private int startIndex = 0;
    /**
     * Set only by pause, so start resumes only after a pause and not after stop alone.
     */
    private boolean isPause = false;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mData == null) {
                        break;
                    }
                    // startIndex grows until a new list is set. Each tick shows the next item and reschedules itself
                    // every 3000 ms until the messages are removed.
                    startIndex++;
                    int index = startIndex % (mData.size());
                    setNewText(mData.get(index));
                    mHandler.sendEmptyMessageDelayed(1, 3000);
                    break;
            }
        }
    };

    public void setDataList(List<String> list) {
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        mHandler.removeMessages(1);
        mData = list;
        startIndex = 0;
        setNewText(mData.get(0));
        // Pending ticks are removed first, like in setNewsData, so only one 3000 ms chain runs.
        // Both methods reset startIndex, so the next tick continues from the first item.
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    public void setNewsData(List<String> list) {
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        // stop clears every message and callback on this Handler, not only the what 1 ticks.
        stop();
        mData = list;
        startIndex = 0;
        setNewText(mData.get(0));
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    public void start() {
        if (mHandler != null) {
            if (isPause) {
                // Ticks at once instead of waiting 3000 ms, so the next item appears on resume and
                // the chain restarts.
                mHandler.sendEmptyMessage(1);
                isPause = false;
            }
        }
    }

    /**
     * Drops the pending tick; the shown text and startIndex stay as they are.
     */
    public void pause() {
        if (mHandler != null) {
            mHandler.removeMessages(1);
            isPause = true;
        }
    }

    public void stop() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(int index);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
