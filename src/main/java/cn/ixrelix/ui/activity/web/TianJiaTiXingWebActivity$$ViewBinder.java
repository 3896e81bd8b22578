/*
 * Binds TianJiaTiXingWebActivity's views with ButterKnife. bind looks up the required pwv_WebView,
 * casts it into the field, then hooks right_btn2 to viewOnClick through a debouncing listener.
 * unbind clears only the web view field and leaves the click listener on its view.
 */
package cn.ixrelix.ui.activity.web;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;
import cn.ixrelix.view.ProgressWebView;

public class TianJiaTiXingWebActivity$$ViewBinder<T extends TianJiaTiXingWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pwv_WebView, "field 'pwv_WebView'");
    target.pwv_WebView = finder.castView(view, R.id.pwv_WebView, "field 'pwv_WebView'");
    view = finder.findRequiredView(source, R.id.right_btn2, "method 'viewOnClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.viewOnClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.pwv_WebView = null;
  }
}
