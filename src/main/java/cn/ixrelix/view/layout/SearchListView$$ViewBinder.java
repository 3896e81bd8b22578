/*
 * Finds each required child view of a SearchListView by id and stores it in the matching field,
 * casting it when the field type is narrower than View. unbind clears the same ten fields back to
 * null. bind must run before the target reads any of these fields. Each lookup passes a
 * description string that the Finder reports when it cannot find that id.
 */
package cn.ixrelix.view.layout;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;

public class SearchListView$$ViewBinder<T extends SearchListView> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the Finder searches. SearchListView passes itself as both target and
   * source, so ids are looked up inside its inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.line_top, "field 'line_top'");
    // line_top and line_between_list_more are declared as plain View fields, so they are assigned
    // without a cast.
    target.line_top = view;
    view = finder.findRequiredView(source, R.id.line_between_list_more, "field 'line_between_list_more'");
    target.line_between_list_more = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tv_more'");
    target.tv_more = finder.castView(view, R.id.tv_more, "field 'tv_more'");
    view = finder.findRequiredView(source, R.id.ll_quanzi, "field 'll_quanzi'");
    target.ll_quanzi = finder.castView(view, R.id.ll_quanzi, "field 'll_quanzi'");
    view = finder.findRequiredView(source, R.id.iv_group_logo, "field 'iv_group_logo'");
    target.iv_group_logo = finder.castView(view, R.id.iv_group_logo, "field 'iv_group_logo'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tv_group_name'");
    target.tv_group_name = finder.castView(view, R.id.tv_group_name, "field 'tv_group_name'");
    view = finder.findRequiredView(source, R.id.tv_group_title, "field 'tv_group_title'");
    target.tv_group_title = finder.castView(view, R.id.tv_group_title, "field 'tv_group_title'");
  }

  /**
   * Nulls the same fields bind set, so the target drops its view references. The fields must not
   * be read again until bind runs.
   */
  @Override public void unbind(T target) {
    target.ll_root = null;
    target.line_top = null;
    target.line_between_list_more = null;
    target.tv_title = null;
    target.rv_main = null;
    target.tv_more = null;
    target.ll_quanzi = null;
    target.iv_group_logo = null;
    target.tv_group_name = null;
    target.tv_group_title = null;
  }
}
