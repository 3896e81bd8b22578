/*
 * Exposes the inherited item list by position, and can release itself by dismissing and then
 * dropping its items and listeners.
 */
package cn.ixrelix.view.dialog;

import android.content.Context;

import cn.ixrelix.dao.ActionItem;

/**
 * 回复排序选择（最新 / 默认），当前排序项带对勾
 */
public class SortPopupWindow extends ActionMenuDialog {

    public SortPopupWindow(Context context) {
        super(context);
    }

    /**
     * There is no bounds check: an out-of-range position, or any position after release, throws
     * from the list.
     */
    public ActionItem getItem(int position) {
        return items.get(position);
    }

    public ActionItem getAction(int position) {
        return getItem(position);
    }

    /**
     * 关闭并清空选项与监听
     */
    public void release() {
        dismiss();
        items.clear();
        setOnItemClickListener(null);
        setOnDismissListener(null);
    }
}
