/*
 * Binds the fragment's rv_main and refresh_Layout fields to the views with those ids in source,
 * and sets both fields back to null on unbind.
 */
package cn.ixrelix.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;

public class SearchDoctorsListFragment$$ViewBinder<T extends SearchDoctorsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the given field description when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, the fragment's callbacks find refresh_Layout null and skip their view
    // updates.
    target.rv_main = null;
    target.refresh_Layout = null;
  }
}
