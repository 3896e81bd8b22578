/*
 * Binds the live-room fragment's single list: bind finds the required view by id and casts it into
 * lv_forum, and unbind sets that field back to null.
 */
package cn.ixrelix.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;

public class TubabyAskZhiBoFragment$$ViewBinder<T extends TubabyAskZhiBoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_mian, "field 'lv_forum'");
    target.lv_forum = finder.castView(view, R.id.rv_mian, "field 'lv_forum'");
  }

  @Override public void unbind(T target) {
    target.lv_forum = null;
  }
}
