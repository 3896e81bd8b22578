/*
 * Wires LoginActivity's annotated view fields and its single click handler to the inflated layout,
 * then detaches the fields again. bind looks up each view by id through the finder, casts it into
 * the matching field, and gives the clickable views a debouncing listener that forwards to
 * target.onViewClick. unbind nulls the five fields so the target stops holding the views. The
 * fields stay null until bind has run.
 */
package cn.ixrelix.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup, because each listener is attached to the view
    // that was just found.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method for that failure message.
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onViewClick'");
    target.iv_clear = finder.castView(view, R.id.iv_clear, "field 'iv_clear'");
    // The debouncing listener ignores repeat clicks that follow too closely, so a rapid double tap
    // does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_password_login, "field 'tv_password_login' and method 'onViewClick'");
    target.tv_password_login = finder.castView(view, R.id.tv_password_login, "field 'tv_password_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jump, "field 'tv_jump' and method 'onViewClick'");
    target.tv_jump = finder.castView(view, R.id.tv_jump, "field 'tv_jump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // iv_back and tv_get_code get only a listener and no field, which is why unbind does not touch
    // them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_code, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields assigned in bind are cleared; the click listeners stay on the views.
    target.tv_title = null;
    target.et_phone = null;
    target.iv_clear = null;
    target.tv_password_login = null;
    target.tv_jump = null;
  }
}
