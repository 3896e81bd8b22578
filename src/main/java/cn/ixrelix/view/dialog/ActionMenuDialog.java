/*
 * Dropdown PopupWindow that lists ActionItem titles as text rows under an anchor view. Callers
 * queue items with addItem or addAction, set a listener with either setter, and then call show.
 * show rebuilds every row from the current list on each call; a checked item gets a trailing check
 * mark and an accent colour. Tapping a row dismisses the popup, then reports the item and its
 * zero-based position.
 */
package cn.ixrelix.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixrelix.dao.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 锚点下方弹出的菜单，每项一行；选中的项（isChecked）带对勾。点击一项后关闭并回调。
 */
public class ActionMenuDialog extends PopupWindow {

    protected Context context;
    /**
     * Items build up across show calls, and each show renders the whole list.
     */
    protected List<ActionItem> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private LinearLayout content;

    public ActionMenuDialog(Context context) {
        super(context);
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with the focusable and outside-touchable settings, lets
        // a tap outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void addItem(ActionItem item) {
        items.add(item);
    }

    /**
     * Same as addItem.
     */
    public void addAction(ActionItem item) {
        addItem(item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Same as setOnItemClickListener.
     */
    public void setItemOnClickListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    /**
     * @param alignRight true 时菜单右边与锚点右边对齐，否则左对齐
     */
    public void show(View anchor, boolean alignRight) {
        content.removeAllViews();
        // The base padding is 12 dp; rows get twice that on the sides, giving 24 dp horizontal and
        // 12 dp vertical.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < items.size(); i++) {
            // These are copied into final locals so each row's click handler reports its own item
            // and index.
            final int position = i;
            final ActionItem item = items.get(i);
            TextView row = new TextView(context);
            row.setText(item.isChecked ? item.title + "  ✓" : item.title);
            row.setTextColor(item.isChecked ? 0xFFFF6A8A : 0xFF333333);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setPadding(padding * 2, padding, padding * 2, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (onItemClickListener != null) onItemClickListener.onItemClick(item, position);
                }
            });
            content.addView(row);
        }
        // Gravity picks which edge of the anchor the popup lines up with; there is no x or y
        // offset.
        showAsDropDown(anchor, 0, 0, alignRight ? Gravity.RIGHT : Gravity.LEFT);
    }

    public interface OnItemClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
