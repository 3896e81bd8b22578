/*
 * Builds a right-aligned column of tappable text items inside a caller-supplied FrameLayout and
 * toggles that layer from an anchor view. init must run first: it clears and hides the container,
 * creates the column that addItem appends to, and stores the Context addItem needs. attachTo makes
 * each anchor tap switch between show and dismiss, and the container's visibility is the only
 * open/closed state.
 */
package cn.ixrelix.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 接孕气菜单：点按钮后在遮罩层里列出祝福语，再点按钮或遮罩收起
 */
public class PregnantPopup {

    private Context context;
    private FrameLayout container;
    private LinearLayout itemsLayout;
    private View anchor;

    public void init(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
        // Views already in the container are discarded, so calling init again starts an empty
        // menu; the container stays hidden until show.
        container.removeAllViews();
        container.setVisibility(View.GONE);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setGravity(Gravity.END);
        // The column sits at the bottom-right corner with 16dp margins, lifted 88dp from the
        // bottom edge.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        int margin = CommonUtil.dip2px(context, 16);
        lp.setMargins(margin, margin, margin, CommonUtil.dip2px(context, 88));
        container.addView(itemsLayout, lp);
    }

    public void addItem(String text, final View.OnClickListener listener) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setTextSize(15);
        int padding = CommonUtil.dip2px(context, 10);
        item.setPadding(padding, padding / 2, padding, padding / 2);
        // The caller's listener runs as given; tapping an item does not close the menu by itself.
        item.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END;
        itemsLayout.addView(item, lp);
    }

    public void attachTo(View anchor) {
        this.anchor = anchor;
        // Replaces any click listener already set on the anchor.
        anchor.setOnClickListener(v -> {
            if (isShowing()) {
                dismiss();
            } else {
                show();
            }
        });
    }

    public boolean isShowing() {
        // Before init the container is null, so the menu reports closed and show and dismiss
        // return without effect.
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    public void show() {
        if (container == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        if (anchor != null) {
            // The anchor turns to 45 degrees while open and back to 0 on dismiss, each over 200
            // ms; a second show just re-runs the turn toward 45.
            anchor.animate().rotation(45).setDuration(200).start();
        }
    }

    public void dismiss() {
        if (container == null) {
            return;
        }
        container.setVisibility(View.GONE);
        if (anchor != null) {
            anchor.animate().rotation(0).setDuration(200).start();
        }
    }
}
