/*
 * Binds the ask fragment's two views from its layout: bind finds the list and the refresh layout
 * by id, failing if either is missing, and casts each into its field; unbind clears both fields.
 */
package cn.ixrelix.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;

public class TubabyAskFragment$$ViewBinder<T extends TubabyAskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_ask, "field 'rvAsk'");
    target.rvAsk = finder.castView(view, R.id.rv_ask, "field 'rvAsk'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_Layout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.rvAsk = null;
    target.refreshLayout = null;
  }
}
