/*
 * Binds a HomeSearchResultFragment to its layout. bind looks up the refresh layout and the five
 * SearchListView sections by id and stores them in the fragment's fields. unbind clears the same
 * six fields. Each lookup is required, so a layout missing any id fails here.
 */
package cn.ixrelix.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.view.layout.SearchListView;

public class HomeSearchResultFragment$$ViewBinder<T extends HomeSearchResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.slv_subject, "field 'slv_subject'");
    target.slv_subject = finder.castView(view, R.id.slv_subject, "field 'slv_subject'");
    view = finder.findRequiredView(source, R.id.slv_topic, "field 'slv_topic'");
    target.slv_topic = finder.castView(view, R.id.slv_topic, "field 'slv_topic'");
    view = finder.findRequiredView(source, R.id.slv_article, "field 'slv_article'");
    target.slv_article = finder.castView(view, R.id.slv_article, "field 'slv_article'");
    view = finder.findRequiredView(source, R.id.slv_goods, "field 'slv_goods'");
    target.slv_goods = finder.castView(view, R.id.slv_goods, "field 'slv_goods'");
    view = finder.findRequiredView(source, R.id.slv_users, "field 'slv_users'");
    target.slv_users = finder.castView(view, R.id.slv_users, "field 'slv_users'");
  }

  @Override
  public void unbind(T target) {
    // Nulling these fields lets the fragment's late network callbacks find refresh_Layout null and
    // return early.
    target.refresh_Layout = null;
    target.slv_subject = null;
    target.slv_topic = null;
    target.slv_article = null;
    target.slv_goods = null;
    target.slv_users = null;
  }
}
