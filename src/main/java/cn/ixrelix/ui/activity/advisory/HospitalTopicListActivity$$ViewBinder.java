/*
 * Looks up the RecyclerView and HybRefreshLayout in source, casts each to its field type and
 * stores it on the activity; unbind sets both fields back to null.
 */
package cn.ixrelix.ui.activity.advisory;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;

public class HospitalTopicListActivity$$ViewBinder<T extends HospitalTopicListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rv_main = (RecyclerView) finder.castView((View) finder.findRequiredView(
                source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main,
                "field 'rv_main'");
        target.refresh_Layout = (HybRefreshLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.refresh_Layout, "field 'refresh_Layout'"),
                R.id.refresh_Layout, "field 'refresh_Layout'");
    }

    /**
     * After this runs, refresh_Layout is null, which is why the activity's finishLoading tests it
     * before use.
     */
    @Override
    public void unbind(T target) {
        target.rv_main = null;
        target.refresh_Layout = null;
    }
}
