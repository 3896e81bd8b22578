/*
 * ButterKnife binder that finds the required rv_main view in the source, casts it into the
 * activity's rv_main field on bind, and sets that field back to null on unbind.
 */
package cn.ixrelix.ui.activity.home.tubebaby;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixrelix.R;

public class TubeYiZhiEggEditActivity$$ViewBinder<T extends TubeYiZhiEggEditActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
        target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
    }

    @Override
    public void unbind(T target) {
        target.rv_main = null;
    }
}
