/*
 * Connects WiKiActivity's annotated fields to the frame, type list and grid in the inflated layout
 * and sends clicks on right_btn to onViewClick. Missing ids make bind fail through
 * findRequiredView, and unbind clears the three fields.
 */
package cn.ixrelix.ui.activity.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

public class WiKiActivity$$ViewBinder<T extends WiKiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        t.fl_main = (FrameLayout) finder.castView((View) finder.findRequiredView(obj, R.id.fl_main, "field 'fl_main'"), R.id.fl_main, "field 'fl_main'");
        t.lv_type = (ListView) finder.castView((View) finder.findRequiredView(obj, R.id.lv_type, "field 'lv_type'"), R.id.lv_type, "field 'lv_type'");
        t.rv_main = (RecyclerView) finder.castView((View) finder.findRequiredView(obj, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
        ((View) finder.findRequiredView(obj, R.id.right_btn, "method 'onViewClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is passed on because onViewClick chooses its action by view id.
                t.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind(T t) {
        // Only the fields are cleared; the click listener stays attached to right_btn.
        t.fl_main = null;
        t.lv_type = null;
        t.rv_main = null;
    }
}
