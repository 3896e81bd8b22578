/*
 * Wraps an activity's content in a SwipeBackLayout in two steps: onActivityCreate makes the window
 * background transparent and creates the layout, then onPostCreate moves the content in. The steps
 * must run in that order, because onPostCreate uses the layout that onActivityCreate creates.
 */
package cn.ixrelix.common.ui.widget.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Puts a SwipeBackLayout between an activity's window and its content.
 * Call onActivityCreate from onCreate and onPostCreate from onPostCreate.
 */
public class SwipeBackHelper {

    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        swipeBackLayout.attachToActivity(activity);
    }

    public View findViewById(int id) {
        // Returns null until onActivityCreate has created the layout.
        return swipeBackLayout != null ? swipeBackLayout.findViewById(id) : null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
