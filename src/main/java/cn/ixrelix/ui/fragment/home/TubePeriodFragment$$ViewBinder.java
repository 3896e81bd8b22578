/*
 * Binds TubePeriodFragment's stage TextView from its layout, failing at once if the view is
 * missing, and clears the field on unbind so no detached view is kept.
 */
package cn.ixrelix.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;

public class TubePeriodFragment$$ViewBinder<T extends TubePeriodFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_period_stage, "field 'tv_period_stage'");
    target.tv_period_stage = finder.castView(view, R.id.tv_period_stage, "field 'tv_period_stage'");
  }

  @Override public void unbind(T target) {
    target.tv_period_stage = null;
  }
}
