/*
 * Binds the fragment's ProgressWebView field from R.id.pwv_WebView and sets it back to null on
 * unbind.
 */
package cn.ixrelix.ui.fragment.advisory;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;
import cn.ixrelix.view.ProgressWebView;

public class AdviserDoctorInfoH5Fragment$$ViewBinder<T extends AdviserDoctorInfoH5Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks pwv_WebView,
    // so a missing view shows up at bind time rather than in initView.
    view = finder.findRequiredView(source, R.id.pwv_WebView, "field 'pwv_WebView'");
    target.pwv_WebView = (ProgressWebView) finder.castView(view, R.id.pwv_WebView, "field 'pwv_WebView'");
  }

  @Override
  public void unbind(T target) {
    target.pwv_WebView = null;
  }
}
