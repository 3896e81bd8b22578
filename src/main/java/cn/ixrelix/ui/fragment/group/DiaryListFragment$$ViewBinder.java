/*
 * ButterKnife binder for DiaryListFragment. bind finds the list and refresh views by id, casts
 * them and stores them in the target's package-visible fields, and fails with the field name when
 * a view is missing. unbind sets both fields back to null.
 */
package cn.ixrelix.ui.fragment.group;

import butterknife.ButterKnife;

import cn.ixrelix.R;

public class DiaryListFragment$$ViewBinder<T extends cn.ixrelix.ui.fragment.group.DiaryListFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.rv_main = finder.castView(finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
        target.refresh_Layout = finder.castView(finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout, "field 'refresh_Layout'");
    }

    @Override
    public void unbind(T target) {
        target.rv_main = null;
        target.refresh_Layout = null;
    }
}
