/*
 * Binds each BabyDateBean to a card with a baby picture, a second image sized by the bean's size
 * status, and text for height, weight, week, days left and an alert message. bindItem does the
 * per-row work: it resizes and animates warImage, wires two tap handlers and fills the texts.
 * Tapping the baby picture runs animatePress on warImage and startSway on the picture itself. The
 * flags, the tracked view animation and the three sway animators are single adapter fields shared
 * by every row, so binding one row resets state that another row's animation may still be using.
 */
package cn.ixrelix.ui.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.callback.PlayerControlListener;
import cn.ixrelix.commonhyb.util.DimenUtil;
import cn.ixrelix.dao.BabyDateBean;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.anim.ViewAnimUtil;
import cn.ixrelix.widget.togglebutton.rebound.SimpleSpringListener;
import cn.ixrelix.widget.togglebutton.rebound.Spring;
import cn.ixrelix.widget.togglebutton.rebound.SpringConfig;
import cn.ixrelix.widget.togglebutton.rebound.SpringSystem;
import cn.ixrelix.widget.togglebutton.rebound.SpringUtil;

import java.util.ArrayList;

public class BabyDateAdapter extends RecyclerView.Adapter<BabyDateAdapter.BabyViewHolder>{

    /**
     * Listener handed in through setData and kept in callback.
     */
    public interface ItemCallback{
        public void onFinished();
    }

    private final Context context;
    private final RecyclerView recyclerView;
    /**
     * The adapter owns this list; setData copies the caller's items into it rather than keeping
     * the caller's list.
     */
    private ArrayList<BabyDateBean> items = new ArrayList<>();
    private Animation babyAnimation;
    private ItemCallback callback;
    /**
     * One-shot flag read by bindItem: when set, the next bound row plays the press spring on
     * warImage and the flag is cleared.
     */
    private boolean animateNext = false;
    /**
     * Reset to false on every bind; while it is false, taps on paterLayout start the alert
     * animation.
     */
    private boolean clickEnabled = true;

    /**
     * Sway animators from the most recent startSway call; startSway does nothing while any of them
     * is still running.
     */
    private ObjectAnimator swayCenter;
    private ObjectAnimator swayLeft;
    private ObjectAnimator swayRight;

    public BabyDateAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * Replaces the contents and the callback but calls no notify method, so the list shows the new
     * data only after the caller triggers a refresh.
     */
    public void setData(ArrayList<BabyDateBean> items, ItemCallback callback) {
        this.items.clear();
        this.items.addAll(items);
        this.callback = callback;
    }

    /**
     * Removes the bean and notifies just that position so RecyclerView can animate the removal; an
     * index outside the list makes ArrayList.remove throw.
     */
    public void removeItem(int position){
        items.remove(position);
        notifyItemRemoved(position);
    }

    public BabyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the XML layout params are kept.
        View itemRoot = LayoutInflater.from(context).inflate(R.layout.baby_item, parent, false);
        return new BabyViewHolder(itemRoot);
    }

    public void bindItem(BabyViewHolder holder, int position){
        // Each bind resets the shared tap flag and drops the sway animator references, so a
        // freshly bound row can start its own sway even if another row's sway is still playing.
        clickEnabled = false;
        swayCenter = null;
        swayLeft = null;
        swayRight = null;
        BabyDateBean bean = items.get(position);
        if (bean.drawable != null){
            holder.babyImage.setImageDrawable(bean.drawable);
        }

        if (animateNext){
            animateNext = false;
            animatePress(holder.warImage);
        }

        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) holder.warImage.getLayoutParams();

        float translateDistX ;
        // Picks the warImage size and the base sway distance from the status; for example status 1
        // gives x90 by x120 with a 3dp base, and any value outside 0 to 3 falls to the largest
        // size with an 8dp base.
        switch (bean.image_size_status){
            case 0:
                flp.width = DimenUtil.x78.toPx(context);
                flp.height = DimenUtil.x106.toPx(context);
                translateDistX = CommonUtil.dpToPx(context, 2.0F);
                break;
            case 1:
                flp.width = DimenUtil.x90.toPx(context);
                flp.height = DimenUtil.x120.toPx(context);
                translateDistX = CommonUtil.dpToPx(context, 3.0F);
                break;
            case 2:
                flp.width = DimenUtil.x100.toPx(context);
                flp.height = DimenUtil.x134.toPx(context);
                translateDistX = CommonUtil.dpToPx(context, 2.0F);
                break;
            case 3:
                flp.width = DimenUtil.x112.toPx(context);
                flp.height = DimenUtil.x150.toPx(context);
                translateDistX = CommonUtil.dpToPx(context, 5.0F);
                break;
            default:
                flp.width = DimenUtil.x112.toPx(context);
                flp.height = DimenUtil.x150.toPx(context);
                translateDistX = CommonUtil.dpToPx(context, 8.0F);
                break;
        }
        // Setting the params back is what triggers a re-layout with the new size.
        holder.warImage.setLayoutParams(flp);

        // translateDistX is captured by the lambda, so this row's sway distance is fixed at bind
        // time.
        holder.babyImage.setOnClickListener(view -> {
            animatePress(holder.warImage);
            startSway(holder.babyImage, translateDistX);
        });
        holder.paterLayout.setOnClickListener(view -> {
            // Acts only while the flag is false; onPlay sets it to true, so later taps do nothing
            // until onPause sets it back to false.
            if (!clickEnabled){
                ViewAnimUtil.animateAlert(holder.infoLayout, holder.alertText, 2000L, new PlayerControlListener() {
                    @Override
                    public void onPlay() {
                        clickEnabled = true;
                    }

                    @Override
                    public void onPause() {
                        clickEnabled = false;
                    }
                });
            }
        });

        // Only one view animation is tracked for the whole adapter: the previous one is cancelled
        // and this holder's warImage is cleared before the new one starts.
        if (babyAnimation != null) {
            babyAnimation.cancel();
            babyAnimation = null;
            holder.warImage.clearAnimation();
        }
        babyAnimation = AnimationUtils.loadAnimation(context , R.anim.home_baby_anim);
        holder.warImage.startAnimation(babyAnimation);

        // 填充数据
        if (!TextUtils.isEmpty(bean.height)) {
            // Strips full-width colons from height and weight and joins them with four spaces;
            // only height is checked for emptiness, so weight must be non-null whenever height is
            // set.
            holder.heightText.setText(bean.height.replace("：", "") + "    " + bean.weight.replace("：", ""));
        } else {
            holder.heightText.setText("");
        }

        holder.pregnantDayText.setText(!TextUtils.isEmpty(bean.month_week) ? bean.month_week : "");
        holder.childbirthDayText.setText(!TextUtils.isEmpty(bean.distanceDay) ? bean.distanceDay : "");
        holder.alertText.setText(!TextUtils.isEmpty(bean.context) ? bean.context : "");
    }

    private void startSway(ImageView imageView, float distX){
        // Any still-running animator from the last sway turns the tap into a no-op, so a tap
        // during a sway is ignored.
        if (swayCenter != null && swayCenter.isRunning()) {
            return;
        }
        if (swayLeft != null && swayLeft.isRunning()) {
            return;
        }
        if (swayRight != null && swayRight.isRunning()) {
            return;
        }
        // 随机幅度与方向
        double v = Math.random();
        // Adds a random 0 to 5dp on top of the base; for example a 3dp base with v = 0.4 gives
        // 5dp.
        distX += (float) (v * CommonUtil.dpToPx(context, 5.0F));

        String property = "translationX";
        // Cases 0 and 1 both pick translationX and case 2 picks translationY, so the sway is
        // horizontal about two thirds of the time.
        switch ((int)(Math.random() * 3)){
            case 0:
                property = "translationX";
                break;
            case 1:
                property = "translationX";
                break;
            case 2:
                property = "translationY";
                break;
        }
        // Three chained 800ms legs: out to -distX, across to +distX starting at 800ms, then back
        // to 0 starting at 1600ms with deceleration, 2400ms in all.
        swayLeft = ObjectAnimator.ofFloat(imageView, property, 0, -distX);
        swayRight = ObjectAnimator.ofFloat(imageView, property, -distX, distX);
        swayCenter = ObjectAnimator.ofFloat(imageView, property, distX, 0);
        swayLeft.setDuration(800);
        swayLeft.start();
        swayRight.setDuration(800);
        swayRight.setStartDelay(800);
        swayRight.start();
        swayCenter.setDuration(800);
        swayCenter.setStartDelay(800 * 2);
        swayCenter.setInterpolator(new DecelerateInterpolator());
        swayCenter.start();

        swayCenter.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Clears the fields only if they still point at this animator, since a later bind
                // or sway may have replaced or nulled them.
                if (swayCenter == animator) {
                    swayCenter = null;
                    swayLeft = null;
                    swayRight = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void animatePress(View imageView) {
        // A new spring system and spring are created on every call; tension 50 with friction 1
        // leaves the spring lightly damped, so it bounces around its target.
        Spring spring = SpringSystem.create().createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 1));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring motion) {
                // Maps the spring value 0..1 to scaleY 0.8..1 and scaleX 0.9..1, so the view
                // squashes more vertically than horizontally.
                float scaleY = (float) SpringUtil.mapValueFromRangeToRange(motion.getCurrentValue(), 0, 1, 0.8f, 1);
                float scaleX = (float) SpringUtil.mapValueFromRangeToRange(motion.getCurrentValue(), 0, 1, 0.9, 1);
                imageView.setScaleY(scaleY);
                imageView.setScaleX(scaleX);
            }
        });
        // Targets whichever end the spring is not at; a spring starting at 0 moves to 1, bringing
        // the view from 0.8 by 0.9 scale up to full size.
        spring.setEndValue(spring.getCurrentValue() == 1 ? 0 : 1);
    }

    /**
     * Arms the one-shot press animation for the next bind.
     */
    public void setAnimateNext(boolean animateNext) {
        this.animateNext = animateNext;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BabyViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public BabyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Looks up the row's views once at creation so that every bind reuses them.
     */
    public static class BabyViewHolder extends RecyclerView.ViewHolder{

        public final ImageView babyImage;
        public final ImageView warImage;
        public final FrameLayout paterLayout;
        public final LinearLayout infoLayout;
        public final TextView pregnantDayText;
        public final TextView childbirthDayText;
        public final TextView heightText;
        public final TextView alertText;

        public BabyViewHolder(View itemView) {
            super(itemView);
            babyImage = (ImageView) itemView.findViewById(R.id.baby_image);
            warImage = (ImageView) itemView.findViewById(R.id.baby_war);
            paterLayout = (FrameLayout) itemView.findViewById(R.id.fl_pater);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_baby_info);
            pregnantDayText = (TextView) itemView.findViewById(R.id.tv_pregnant_day);
            childbirthDayText = (TextView) itemView.findViewById(R.id.tv_childbirth_day);
            heightText = (TextView) itemView.findViewById(R.id.tv_height);
            alertText = (TextView) itemView.findViewById(R.id.tv_alert_text);
        }
    }
}
