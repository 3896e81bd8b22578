/*
 * Connects a PCOSCoachFragment to its inflated views: bind finds the required rv_grid view and
 * stores it in the target's field, then routes clicks on right_btn to target.onClick through a
 * listener that suppresses rapid repeats; unbind clears only rv_grid.
 */
package cn.ixrelix.ui.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

public class PCOSCoachFragment$$ViewBinder<T extends PCOSCoachFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_grid, "field 'rv_grid'");
    target.rv_grid = finder.castView(view, R.id.rv_grid, "field 'rv_grid'");
    view = finder.findRequiredView(source, R.id.right_btn, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.rv_grid = null;
  }
}
