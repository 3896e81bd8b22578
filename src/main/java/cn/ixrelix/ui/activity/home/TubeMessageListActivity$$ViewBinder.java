/*
 * Looks up the refresh layout and recycler view by id in the given source, casts them and assigns
 * them to the activity's fields; unbind sets both fields back to null.
 */
package cn.ixrelix.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;

public class TubeMessageListActivity$$ViewBinder<T extends TubeMessageListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the id is absent, so the bound
        // layout must contain both ids.
        view = (View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
        target.refresh_Layout = (HybRefreshLayout) finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");

        view = (View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
        target.rv_main = (RecyclerView) finder.castView(view, R.id.rv_main, "field 'rv_main'");

    }

    @Override
    public void unbind(T target) {
        target.refresh_Layout = null;
        target.rv_main = null;
    }
}
