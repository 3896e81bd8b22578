/*
 * Binds the fragment's RecyclerView field from the layout and clears it again on unbind.
 */
package cn.ixrelix.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;

public class TubabyReproductiveFragment$$ViewBinder<T extends TubabyReproductiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when rv_mian is absent, using the quoted field name in its message.
    view = finder.findRequiredView(source, R.id.rv_mian, "field 'lv_forum'");
    target.lv_forum = (RecyclerView) finder.castView(view, R.id.rv_mian, "field 'lv_forum'");
  }

  @Override
  public void unbind(T target) {
    // After unbind lv_forum is null, so any later use of it in the fragment throws
    // NullPointerException.
    target.lv_forum = null;
  }
}
