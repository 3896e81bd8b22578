/*
 * Connects HomeFragment to its layout through ButterKnife. bind looks up each required view in
 * source by id and casts it into the matching field. It attaches debouncing click listeners to
 * sdv_activity and iv_add that both forward to onViewClick, and unbind clears the four fields.
 */
package cn.ixrelix.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description if the id is not in the layout.
    target.sl_root = finder.castView((View) finder.findRequiredView(source, R.id.sl_root, "field 'sl_root'"), R.id.sl_root, "field 'sl_root'");
    target.mt_title = finder.castView((View) finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'"), R.id.mt_title, "field 'mt_title'");
    target.vp_main = finder.castView((View) finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'"), R.id.vp_main, "field 'vp_main'");
    View view;
    view = finder.findRequiredView(source, R.id.sdv_activity, "field 'sdv_activity' and method 'onViewClick'");
    target.sdv_activity = finder.castView(view, R.id.sdv_activity, "field 'sdv_activity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // iv_add has only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_add, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * sdv_activity becomes null here, which HomeFragment's banner callback checks for.
   */
  @Override public void unbind(T target) {
    target.sl_root = null;
    target.mt_title = null;
    target.vp_main = null;
    target.sdv_activity = null;
  }
}
