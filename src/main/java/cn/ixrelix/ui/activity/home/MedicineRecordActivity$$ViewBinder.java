/*
 * Binds the activity's RecyclerView and refresh-layout fields to views looked up by id in the
 * source, with findRequiredView failing when either view is absent, and clears both fields again
 * on unbind.
 */
package cn.ixrelix.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;

public class MedicineRecordActivity$$ViewBinder<T extends MedicineRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.rv_main = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
        target.refresh_Layout = (HybRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout, "field 'refresh_Layout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets later callbacks see an unbound activity, which
        // updateRefreshState checks for.
        target.rv_main = null;
        target.refresh_Layout = null;
    }
}
