/*
 * Binds the fragment's ListView and HybRefreshLayout fields from lv_main and refresh_Layout, and
 * sets both to null on unbind.
 */
package cn.ixrelix.ui.fragment.advisory;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;

public class AdviserDoctorInfoListFragment$$ViewBinder<T extends AdviserDoctorInfoListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = (ListView) finder.castView(view, R.id.lv_main, "field 'lv_main'");
    // Each lookup uses findRequiredView, so bind fails with the quoted field description if the
    // layout lacks either id.
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = (HybRefreshLayout) finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
  }

  @Override
  public void unbind(T target) {
    // Once these are null, finishLoad in the fragment returns early instead of touching the
    // refresh layout.
    target.lv_main = null;
    target.refresh_Layout = null;
  }
}
