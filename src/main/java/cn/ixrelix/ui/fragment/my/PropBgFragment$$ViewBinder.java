/*
 * Wires PropBgFragment's list and refresh-layout fields to their views: bind looks up each
 * required view by id and casts it into the target field, and unbind clears both fields.
 */
package cn.ixrelix.ui.fragment.my;

import android.view.View;

public class PropBgFragment$$ViewBinder<T extends cn.ixrelix.ui.fragment.my.PropBgFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, cn.ixrelix.R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, cn.ixrelix.R.id.rv_main, "field 'rv_main'");
    view = (View) finder.findRequiredView(source, cn.ixrelix.R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, cn.ixrelix.R.id.refresh_Layout, "field 'refresh_Layout'");
  }

  @Override
  public void unbind(T target) {
    // Once these are null, the fragment's null checks on refresh_Layout skip their refresh work.
    target.rv_main = null;
    target.refresh_Layout = null;
  }
}
