/*
 * Connects SignInActivity to its inflated layout. bind looks up seven views by id and casts each
 * into the activity's matching field. It then gives four more views click listeners that all
 * forward to the activity's single onViewClick. unbind nulls the seven fields again.
 */
package cn.ixrelix.ui.activity.my;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;
import cn.ixrelix.view.layout.SignInRewardView;
import cn.ixrelix.view.layout.SignInRuleView;
import cn.ixrelix.view.layout.SignInView;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes ButterKnife throw during
   * bind; the quoted text names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.siv_main, "field 'siv_main'");
    target.siv_main = finder.castView(view, R.id.siv_main, "field 'siv_main'");
    view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
    target.sv_main = finder.castView(view, R.id.sv_main, "field 'sv_main'");
    view = finder.findRequiredView(source, R.id.siv_reward, "field 'siv_reward'");
    target.siv_reward = finder.castView(view, R.id.siv_reward, "field 'siv_reward'");
    view = finder.findRequiredView(source, R.id.siv_rule, "field 'siv_rule'");
    target.siv_rule = finder.castView(view, R.id.siv_rule, "field 'siv_rule'");
    view = finder.findRequiredView(source, R.id.tv_source, "field 'tv_source'");
    target.tv_source = finder.castView(view, R.id.tv_source, "field 'tv_source'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_signin_count, "field 'tv_signin_count'");
    target.tv_signin_count = finder.castView(view, R.id.tv_signin_count, "field 'tv_signin_count'");
    // The four click targets share one handler, which tells them apart by view id; the debouncing
    // listener drops further clicks until it re-enables itself.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rule, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gift_center, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_task, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Only the fields are nulled; the four click listeners set in bind stay on their views. After
   * this call the seven fields must not be used.
   */
  @Override public void unbind(T target) {
    target.siv_main = null;
    target.sv_main = null;
    target.siv_reward = null;
    target.siv_rule = null;
    target.tv_source = null;
    target.tv_time = null;
    target.tv_signin_count = null;
  }
}
