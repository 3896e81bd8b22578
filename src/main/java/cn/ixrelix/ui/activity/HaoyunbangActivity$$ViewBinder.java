/*
 * Binds the main home screen's views and click handlers onto a HaoyunbangActivity instance for
 * ButterKnife, and releases them again. bind looks up each layout id through the Finder, casts the
 * view and stores it in the matching package-visible field of the target. For four of the ids it
 * also attaches a debouncing click listener that forwards to target.onViewClick. unbind clears the
 * same fields so the activity stops holding those views.
 */
package cn.ixrelix.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

public class HaoyunbangActivity$$ViewBinder<T extends cn.ixrelix.ui.activity.HaoyunbangActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind when an id is absent from the inflated layout, and the
    // quoted text names the field or method in that error; every id here is therefore mandatory in
    // the layout.
    view = finder.findRequiredView(source, R.id.hyb_help_imageview, "field 'hyb_help_imageview'");
    target.hyb_help_imageview = finder.castView(view, R.id.hyb_help_imageview, "field 'hyb_help_imageview'");
    view = finder.findRequiredView(source, R.id.iv_hand1, "field 'iv_hand1'");
    target.iv_hand1 = finder.castView(view, R.id.iv_hand1, "field 'iv_hand1'");
    view = finder.findRequiredView(source, R.id.iv_hand2, "field 'iv_hand2'");
    target.iv_hand2 = finder.castView(view, R.id.iv_hand2, "field 'iv_hand2'");
    view = finder.findRequiredView(source, R.id.iv_hand3, "field 'iv_hand3'");
    target.iv_hand3 = finder.castView(view, R.id.iv_hand3, "field 'iv_hand3'");
    view = finder.findRequiredView(source, R.id.fl_baby_yd, "field 'fl_baby_yd'");
    target.fl_baby_yd = finder.castView(view, R.id.fl_baby_yd, "field 'fl_baby_yd'");
    view = finder.findRequiredView(source, R.id.fl_main, "field 'fl_main'");
    target.fl_main = finder.castView(view, R.id.fl_main, "field 'fl_main'");
    view = finder.findRequiredView(source, R.id.fl_main_elves, "field 'fl_main_elves' and method 'onViewClick'");
    target.fl_main_elves = finder.castView(view, R.id.fl_main_elves, "field 'fl_main_elves'");
    // The debouncing listener drops clicks that arrive too close together, so a double tap on
    // fl_main_elves opens its screen once; like the other three listeners it calls the shared
    // onViewClick, which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_main_elves, "field 'rl_main_elves'");
    target.rl_main_elves = finder.castView(view, R.id.rl_main_elves, "field 'rl_main_elves'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content' and method 'onViewClick'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enter, "field 'tv_enter'");
    target.tv_enter = finder.castView(view, R.id.tv_enter, "field 'tv_enter'");
    view = finder.findRequiredView(source, R.id.iv_tangtang, "field 'iv_tangtang' and method 'onViewClick'");
    target.iv_tangtang = finder.castView(view, R.id.iv_tangtang, "field 'iv_tangtang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // iv_close only needs a click handler, so its view is looked up but not kept in any field.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eleven fields set in bind are nulled; the click listeners attached in bind remain
    // on their views.
    target.hyb_help_imageview = null;
    target.iv_hand1 = null;
    target.iv_hand2 = null;
    target.iv_hand3 = null;
    target.fl_baby_yd = null;
    target.fl_main = null;
    target.fl_main_elves = null;
    target.rl_main_elves = null;
    target.tv_content = null;
    target.tv_enter = null;
    target.iv_tangtang = null;
  }
}
