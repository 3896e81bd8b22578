package cn.ixrelix.view.recyclerview;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * 导诊对话列表的条目动画：新消息从下方淡入
 */
public class GuideItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(0f);
        holder.itemView.setTranslationY(holder.itemView.getHeight() / 2f);
        holder.itemView.animate().alpha(1f).translationY(0f).setDuration(getAddDuration()).start();
        dispatchAddFinished(holder);
        return false;
    }
}
