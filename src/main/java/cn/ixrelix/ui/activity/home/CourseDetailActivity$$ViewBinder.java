/*
 * Binds the views of a CourseDetailActivity to its fields. bind looks up each id in the source
 * through the finder, casts it to the field's type and assigns it. It also wires taps on
 * tv_current to the activity's onViewClick. unbind clears the same eight fields so the activity
 * stops holding the views.
 */
package cn.ixrelix.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CourseDetailActivity$$ViewBinder<T extends CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup here is required, so a layout without one of these ids fails at bind time.
        // The quoted text names the field in that failure, and the field is never left silently
        // null.
        view = finder.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
        target.fl_content = finder.castView(view, R.id.fl_content, "field 'fl_content'");
        view = finder.findRequiredView(source, R.id.ll_punch, "field 'll_punch'");
        target.ll_punch = finder.castView(view, R.id.ll_punch, "field 'll_punch'");
        view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
        target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
        target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
        view = finder.findRequiredView(source, R.id.tv_class_desc, "field 'tv_class_desc'");
        target.tv_class_desc = finder.castView(view, R.id.tv_class_desc, "field 'tv_class_desc'");
        view = finder.findRequiredView(source, R.id.rv_reward, "field 'rv_reward'");
        target.rv_reward = finder.castView(view, R.id.rv_reward, "field 'rv_reward'");
        view = finder.findRequiredView(source, R.id.rv_class, "field 'rv_class'");
        target.rv_class = finder.castView(view, R.id.rv_class, "field 'rv_class'");
        // The description names both the field and the click method, because this one view feeds
        // two bindings.
        view = finder.findRequiredView(source, R.id.tv_current, "field 'tv_current' and method 'onViewClick'");
        target.tv_current = finder.castView(view, R.id.tv_current, "field 'tv_current'");
        // The debouncing listener ignores rapid repeat taps, so one tap cannot start onViewClick
        // twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // unbind clears exactly the fields set in bind. The click listener set in bind stays on
        // the view.
        target.fl_content = null;
        target.ll_punch = null;
        target.iv_image = null;
        target.tv_desc = null;
        target.tv_class_desc = null;
        target.rv_reward = null;
        target.rv_class = null;
        target.tv_current = null;
    }
}
