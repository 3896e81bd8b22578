/*
 * Fills a list of 500 cells that repeat a cycle of three tube-state choices: in progress, failed
 * and wanting to start. Each cell is sized to one third of the screen width. The position modulo 3
 * picks each cell's text and icon. setSelectedIndex stores one highlighted position and rebinds
 * every cell, so only that cell shows its colored text and click marker. Taps on the holder's
 * click view go to an optional ItemClickListener, along with the position captured at bind time.
 */
package cn.ixrelix.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.widget.manager.StateViewHolder;

public class StateTubeAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Only the length of this array (3) is read; it sets the cycle length used by the position
     * modulo checks.
     */
    private Integer[] icons = {R.drawable.icon_in_tube, R.drawable.icon_fail_tube, R.drawable.icon_to_want_tube};
    private ItemClickListener listener = null;
    /**
     * -1 matches no position, so no cell is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public interface ItemClickListener {

        void onItemClick(View view, String yearMonth, int day);

    }

    public StateTubeAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedIndex(int selectedIndex) {
        int formerIndex = this.selectedIndex;
        this.selectedIndex = selectedIndex;
        // A full rebind is used rather than a per-item change: every visible cell re-checks
        // selectedIndex == position, which clears the old highlight and draws the new one in one
        // pass.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_state_detail, parent, false);
        // 每个条目占屏幕宽度的三分之一
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Integer division of the screen width; for example, 1080 px gives 360 px per item, and
        // any remainder is dropped.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 3;
        itemView.setLayoutParams(layoutParams);
        return new StateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ImageView ivAdvert = holder.itemView.findViewById(R.id.iv_advert);
        ImageView ivClick = holder.itemView.findViewById(R.id.iv_click);
        TextView tvText = holder.itemView.findViewById(R.id.tv_text);
        // With three entries, positions 0, 3, 6… get the in-progress state and 1, 4, 7… the failed
        // state, and all the rest the wanting state; for example, position 7 gives 7 % 3 = 1,
        // which is "failed".
        if (position % icons.length == 0) {
            tvText.setText("正在做试管");
            ivAdvert.setImageResource(R.drawable.icon_in_tube);
            if (selectedIndex == position) {
                tvText.setTextColor(context.getResources().getColor(R.color.color_blue_3d));
                ivClick.setImageResource(R.drawable.icon_click_tube);
                ivClick.setVisibility(View.VISIBLE);
            } else {
                // Unselected branches must reset the gray color and hide the marker, because a
                // recycled holder may still show a previous selection.
                tvText.setTextColor(context.getResources().getColor(R.color.new_color_gary_666));
                ivClick.setVisibility(View.GONE);
            }
        } else if (position % icons.length == 1) {
            tvText.setText("试管失败了");
            ivAdvert.setImageResource(R.drawable.icon_fail_tube);
            if (selectedIndex == position) {
                tvText.setTextColor(context.getResources().getColor(R.color.chart_orange_e5));
                ivClick.setImageResource(R.drawable.icon_click_fail);
                ivClick.setVisibility(View.VISIBLE);
            } else {
                tvText.setTextColor(context.getResources().getColor(R.color.new_color_gary_666));
                ivClick.setVisibility(View.GONE);
            }
        } else {
            tvText.setText("想要做试管");
            ivAdvert.setImageResource(R.drawable.icon_want_tube);
            if (selectedIndex == position) {
                tvText.setTextColor(context.getResources().getColor(R.color.pink2));
                ivClick.setImageResource(R.drawable.icon_click_want);
                ivClick.setVisibility(View.VISIBLE);
            } else {
                tvText.setTextColor(context.getResources().getColor(R.color.new_color_gary_666));
                ivClick.setVisibility(View.GONE);
            }
        }
        holder.itemView.setTag(position);
        ((StateViewHolder) holder).getClickView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter from this bind, so the listener gets the index
                // this cell was last bound at.
                if (listener != null)
                    listener.onItemClick(v, v.getTag().toString(), position);
            }
        });
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count is fixed and there is no backing data; all content comes from the position
        // alone.
        return 500;
    }
}
