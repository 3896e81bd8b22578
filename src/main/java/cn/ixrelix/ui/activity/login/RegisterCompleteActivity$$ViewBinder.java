/*
 * Wires RegisterCompleteActivity's views. bind looks up each id in source and stores the password,
 * nickname, phone, continue and get-code views in the activity's fields. Taps on the get-code,
 * back and agreement views go through a debouncing listener to the single onViewClick. unbind
 * nulls the five stored fields; the back and agreement views only get listeners and are never
 * stored.
 */
package cn.ixrelix.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

public class RegisterCompleteActivity$$ViewBinder<T extends RegisterCompleteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    // tv_continue is stored but gets no click listener here; only tv_get_code, iv_back and
    // tv_agreement call onViewClick.
    view = finder.findRequiredView(source, R.id.tv_continue, "field 'tv_continue'");
    target.tv_continue = finder.castView(view, R.id.tv_continue, "field 'tv_continue'");
    // tv_get_code gets both a field and a listener, and its tap is the one that submits the
    // registration in onViewClick.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onViewClick'");
    target.tv_get_code = finder.castView(view, R.id.tv_get_code, "field 'tv_get_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreement, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_password = null;
    target.et_username = null;
    target.et_phone = null;
    target.tv_continue = null;
    target.tv_get_code = null;
  }
}
