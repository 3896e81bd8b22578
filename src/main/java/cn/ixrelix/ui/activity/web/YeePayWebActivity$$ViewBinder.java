/*
 * Binds YeePayWebActivity's three views with ButterKnife. bind finds each required view by id
 * (wv_main, iv_loading and ll_nonet) and casts it into the field of the same name. unbind sets all
 * three fields back to null. No click listeners are attached here.
 */
package cn.ixrelix.ui.activity.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.ixrelix.R;
import cn.ixrelix.view.ProgressWebView;

public class YeePayWebActivity$$ViewBinder<T extends YeePayWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_main, "field 'wv_main'");
    target.wv_main = finder.castView(view, R.id.wv_main, "field 'wv_main'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'iv_loading'");
    target.iv_loading = finder.castView(view, R.id.iv_loading, "field 'iv_loading'");
    view = finder.findRequiredView(source, R.id.ll_nonet, "field 'll_nonet'");
    target.ll_nonet = finder.castView(view, R.id.ll_nonet, "field 'll_nonet'");
  }

  @Override public void unbind(T target) {
    target.wv_main = null;
    target.iv_loading = null;
    target.ll_nonet = null;
  }
}
