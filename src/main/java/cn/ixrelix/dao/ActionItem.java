/*
 * Plain holder for a labelled option and whether it is checked; the Context constructor starts it
 * unchecked.
 */
package cn.ixrelix.dao;

import android.content.Context;

public class ActionItem {
    public String title;
    public boolean isChecked;

    public ActionItem(String title, boolean isChecked) {
        this.title = title;
        this.isChecked = isChecked;
    }

    public ActionItem(Context context, String title) {
        this(title, false);
    }
}
