/*
 * Binds the views of the order confirmation screen to the activity's fields and routes its clicks
 * to one handler. bind looks up each view by id in the source and casts it to the field's type.
 * Where a view is both stored and clickable, the same lookup result is used for the field and the
 * listener. Six views forward clicks to target.onViewClick, which tells them apart by view id.
 * unbind clears only the stored fields; the listeners stay attached to the views.
 */
package cn.ixrelix.ui.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

/**
 * T is bounded by OrderConfirmActivity, so every field and onViewClick used below must stay
 * reachable from this package with matching names and types.
 */
public class OrderConfirmActivity$$ViewBinder<T extends OrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Holds whichever view was just looked up, so the same instance gets both the cast field and
    // the click listener.
    View view;
    // castView casts to the declared widget type; if a layout gives this id to a different widget
    // class, the cast fails and the description names the offending field.
    target.ll_main = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_main, "field 'll_main'"), R.id.ll_main, "field 'll_main'");
    target.tv_project = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_project, "field 'tv_project'"), R.id.tv_project, "field 'tv_project'");
    target.tv_price_good = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price_good, "field 'tv_price_good'"), R.id.tv_price_good, "field 'tv_price_good'");
    target.et_phone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'"), R.id.et_phone, "field 'et_phone'");
    target.tv_coupon_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_name, "field 'tv_coupon_name'"), R.id.tv_coupon_name, "field 'tv_coupon_name'");
    target.tv_price_order = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price_order, "field 'tv_price_order'"), R.id.tv_price_order, "field 'tv_price_order'");
    target.tv_price_coupon = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price_coupon, "field 'tv_price_coupon'"), R.id.tv_price_coupon, "field 'tv_price_coupon'");
    target.tv_notice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_notice, "field 'tv_notice'"), R.id.tv_notice, "field 'tv_notice'");
    target.tv_price_final = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price_final, "field 'tv_price_final'"), R.id.tv_price_final, "field 'tv_price_final'");
    target.iv_agreement = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_agreement, "field 'iv_agreement'"), R.id.iv_agreement, "field 'iv_agreement'");
    target.tv_address_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_name, "field 'tv_address_name'"), R.id.tv_address_name, "field 'tv_address_name'");
    target.tv_address_phone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_phone, "field 'tv_address_phone'"), R.id.tv_address_phone, "field 'tv_address_phone'");
    target.tv_address_left = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_left, "field 'tv_address_left'"), R.id.tv_address_left, "field 'tv_address_left'");
    target.tv_address_right = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_right, "field 'tv_address_right'"), R.id.tv_address_right, "field 'tv_address_right'");
    // fl_address is both a field and a click source, so one lookup feeds the cast below and the
    // listener after it.
    view = (View) finder.findRequiredView(source, R.id.fl_address, "field 'fl_address' and method 'onViewClick'");
    target.fl_address = (FrameLayout) finder.castView(view, R.id.fl_address, "field 'fl_address'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // then calls onViewClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fl_address_add, "field 'fl_address_add' and method 'onViewClick'");
    target.fl_address_add = (FrameLayout) finder.castView(view, R.id.fl_address_add, "field 'fl_address_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_address_add = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_add, "field 'tv_address_add'"), R.id.tv_address_add, "field 'tv_address_add'");
    target.tv_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
    target.fl_time = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_time, "field 'fl_time'"), R.id.fl_time, "field 'fl_time'");
    // tv_submit, ll_coupon, ll_agreement and tv_agreement are bound for clicks only, so the
    // activity has no fields for them and unbind has nothing to clear.
    view = (View) finder.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_coupon, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_agreement, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_agreement, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ll_main = null;
    target.tv_project = null;
    target.tv_price_good = null;
    target.et_phone = null;
    target.tv_coupon_name = null;
    target.tv_price_order = null;
    target.tv_price_coupon = null;
    target.tv_notice = null;
    target.tv_price_final = null;
    target.iv_agreement = null;
    target.tv_address_name = null;
    target.tv_address_phone = null;
    target.tv_address_left = null;
    target.tv_address_right = null;
    target.fl_address = null;
    target.fl_address_add = null;
    target.tv_address_add = null;
    target.tv_time = null;
    target.fl_time = null;
  }
}
