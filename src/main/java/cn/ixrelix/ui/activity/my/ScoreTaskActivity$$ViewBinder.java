/*
 * Wires ScoreTaskActivity's layout to its fields and click handler. bind finds each required view
 * in source, casts it into the matching field of target, and attaches debounced listeners. Every
 * listener forwards to the single onViewClick method, which dispatches by view id. unbind later
 * clears the same fields, so the fields are only usable between bind and unbind.
 */
package cn.ixrelix.ui.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.view.layout.ScrollableLayout;

/**
 * Generic over ScoreTaskActivity subclasses, so any target that has these package-visible field
 * names can be bound by this one binder.
 */
public class ScoreTaskActivity$$ViewBinder<T extends ScoreTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the inflated
    // layout, so a renamed or removed id breaks binding when the screen opens instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.tv_title_black, "field 'tv_title_black'");
    target.tv_title_black = finder.castView(view, R.id.tv_title_black, "field 'tv_title_black'");
    view = finder.findRequiredView(source, R.id.iv_left_gray, "field 'iv_left_gray' and method 'onViewClick'");
    target.iv_left_gray = finder.castView(view, R.id.iv_left_gray, "field 'iv_left_gray'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a fast double tap on the back icon does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left_white, "field 'iv_left_white' and method 'onViewClick'");
    target.iv_left_white = finder.castView(view, R.id.iv_left_white, "field 'iv_left_white'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_help_white, "field 'iv_help_white' and method 'onViewClick'");
    target.iv_help_white = finder.castView(view, R.id.iv_help_white, "field 'iv_help_white'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_help_gray, "field 'iv_help_gray' and method 'onViewClick'");
    target.iv_help_gray = finder.castView(view, R.id.iv_help_gray, "field 'iv_help_gray'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // These two fields are typed as plain View, so they are assigned without castView; the
    // activity only fades them through setAlpha.
    view = finder.findRequiredView(source, R.id.v_title_bg, "field 'v_title_bg'");
    target.v_title_bg = view;
    view = finder.findRequiredView(source, R.id.v_title_line, "field 'v_title_line'");
    target.v_title_line = view;
    view = finder.findRequiredView(source, R.id.ll_percent, "field 'll_percent'");
    target.ll_percent = finder.castView(view, R.id.ll_percent, "field 'll_percent'");
    view = finder.findRequiredView(source, R.id.tv_title_white, "field 'tv_title_white'");
    target.tv_title_white = finder.castView(view, R.id.tv_title_white, "field 'tv_title_white'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
    view = finder.findRequiredView(source, R.id.tv_percent, "field 'tv_percent'");
    target.tv_percent = finder.castView(view, R.id.tv_percent, "field 'tv_percent'");
    view = finder.findRequiredView(source, R.id.sl_root, "field 'sl_root'");
    target.sl_root = finder.castView(view, R.id.sl_root, "field 'sl_root'");
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
    // ll_detail and ll_record have no field and are looked up only to attach the click forwarder,
    // which is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_detail, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_record, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind so the activity stops holding the views; the click listeners
    // stay attached to the views themselves.
    target.tv_title_black = null;
    target.iv_left_gray = null;
    target.iv_left_white = null;
    target.iv_help_white = null;
    target.iv_help_gray = null;
    target.v_title_bg = null;
    target.v_title_line = null;
    target.ll_percent = null;
    target.tv_title_white = null;
    target.tv_score = null;
    target.tv_percent = null;
    target.sl_root = null;
    target.rv_main = null;
  }
}
