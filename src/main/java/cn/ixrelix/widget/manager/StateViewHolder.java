/*
 * Wraps a RecyclerView item and returns the whole item view as the target for click listeners.
 */
package cn.ixrelix.widget.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 状态选择条目的 ViewHolder，整个条目可点击
 */
public class StateViewHolder extends RecyclerView.ViewHolder {

    public StateViewHolder(View itemView) {
        super(itemView);
    }

    public View getClickView() {
        return itemView;
    }
}
