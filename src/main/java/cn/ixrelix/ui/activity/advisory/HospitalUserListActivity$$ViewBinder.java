/*
 * Binds the list, refresh layout and tv_ok views of a HospitalUserListActivity layout into the
 * target's fields, and routes clicks on tv_ok to the target's onViewClick. findRequiredView fails
 * with the given description when an id is absent from the layout.
 */
package cn.ixrelix.ui.activity.advisory;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;

public class HospitalUserListActivity$$ViewBinder<T extends HospitalUserListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rv_main = (RecyclerView) finder.castView((View) finder.findRequiredView(
                source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main,
                "field 'rv_main'");
        target.refresh_Layout = (HybRefreshLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.refresh_Layout, "field 'refresh_Layout'"),
                R.id.refresh_Layout, "field 'refresh_Layout'");
        View viewbttv_ok = (View) finder.findRequiredView(source, R.id.tv_ok,
                "field 'tv_ok' and method 'onViewClick'");
        target.tv_ok = (TextView) finder.castView(viewbttv_ok, R.id.tv_ok, "field 'tv_ok'");
        // ButterKnife's debouncing listener ignores clicks that come too quickly after one
        // another, so a rapid double tap reaches onViewClick once.
        viewbttv_ok.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                target.onViewClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Drops the activity's references to the three bound views.
        target.rv_main = null;
        target.refresh_Layout = null;
        target.tv_ok = null;
    }
}
