/*
 * Wires HospitalSelectActivity to its layout through ButterKnife: bind looks up the two list views
 * and the root layout by id, assigns them to the target's fields, and routes clicks on the
 * right_btn2 view to onViewClick; unbind later clears those fields.
 */
package cn.ixrelix.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

public class HospitalSelectActivity$$ViewBinder<T extends HospitalSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_left, "field 'lv_left'");
        target.lv_left = finder.castView(view, R.id.lv_left, "field 'lv_left'");
        view = finder.findRequiredView(source, R.id.lv_right, "field 'lv_right'");
        target.lv_right = finder.castView(view, R.id.lv_right, "field 'lv_right'");
        view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
        target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
        view = finder.findRequiredView(source, R.id.right_btn2, "method 'onViewClick'");
        // Debouncing drops rapid repeat taps, so one burst of taps opens the hospital-name dialog
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listener set in bind is not removed here; only the three view references are
        // released.
        target.lv_left = null;
        target.lv_right = null;
        target.ll_main = null;
    }
}
