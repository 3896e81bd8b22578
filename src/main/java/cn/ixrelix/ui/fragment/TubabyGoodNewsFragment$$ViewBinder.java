/*
 * Attaches the views with ids rv_main and refresh_layout to the fragment's rv_main and
 * refresh_Layout fields, and nulls both on unbind. The quoted field names are descriptions that
 * ButterKnife uses in its error when a view is missing or has the wrong type.
 */
package cn.ixrelix.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;

public class TubabyGoodNewsFragment$$ViewBinder<T extends TubabyGoodNewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = (RecyclerView) finder.castView(view, R.id.rv_main, "field 'rv_main'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_Layout'");
    target.refresh_Layout = (HybRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refresh_Layout'");
  }

  /**
   * Runs when the fragment unbinds, which is why the fragment's response callbacks check
   * refresh_Layout for null.
   */
  @Override public void unbind(T target) {
    target.rv_main = null;
    target.refresh_Layout = null;
  }
}
