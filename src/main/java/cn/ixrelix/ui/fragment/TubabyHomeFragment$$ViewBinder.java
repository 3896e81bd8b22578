/*
 * Attaches the views with ids rv_tubaby_main and refresh_tubaby_Layout to the fragment's rv_main
 * and refresh_Layout fields, casting the list to BetterRecyclerView. It nulls both on unbind. The
 * quoted names are descriptions used in ButterKnife's error when a view is missing or mistyped.
 */
package cn.ixrelix.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.view.recyclerview.BetterRecyclerView;

public class TubabyHomeFragment$$ViewBinder<T extends TubabyHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_tubaby_main, "field 'rv_main'");
    target.rv_main = (BetterRecyclerView) finder.castView(view, R.id.rv_tubaby_main, "field 'rv_main'");
    view = finder.findRequiredView(source, R.id.refresh_tubaby_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = (HybRefreshLayout) finder.castView(view, R.id.refresh_tubaby_Layout, "field 'refresh_Layout'");
  }

  /**
   * Called from the fragment's onDestroyView. The callbacks there check refresh_Layout for null
   * for this reason.
   */
  @Override public void unbind(T target) {
    target.rv_main = null;
    target.refresh_Layout = null;
  }
}
