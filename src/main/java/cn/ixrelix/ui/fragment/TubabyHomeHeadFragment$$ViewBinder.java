/*
 * Binds the fragment's header views and click handlers from a root view. bind looks up each view
 * by id through the Finder and stores six of them in the target's fields. It wraps clicks in
 * debouncing listeners: the search box, check-in text and more button call onTopClick, and the
 * eleven shortcut entries call onViewClicked. unbind clears only the stored fields, so it assumes
 * bind ran on the same target, and the click listeners stay attached to their views.
 */
package cn.ixrelix.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

public class TubabyHomeHeadFragment$$ViewBinder<T extends cn.ixrelix.ui.fragment.TubabyHomeHeadFragment>
    implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each listener must be attached right after its
    // own findRequiredView and before the variable is reassigned.
    View view;
    // findRequiredView throws an exception carrying the description string when the id is absent
    // from source, so a layout missing any of these ids stops binding there, with earlier fields
    // already set.
    view = finder.findRequiredView(source, R.id.tv_qiandao, "field 'tv_qiandao' and method 'onTopClick'");
    // castView checks the found view against the field's declared type and reports a mismatch
    // using the same description.
    target.tv_qiandao = finder.castView(view, R.id.tv_qiandao, "field 'tv_qiandao'");
    // The debouncing listener drops a repeated click that arrives before clicks are re-enabled,
    // then calls doClick; the captured final target makes every callback reach the fragment passed
    // to bind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onTopClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ma_alert, "field 'ma_alert'");
    target.ma_alert = finder.castView(view, R.id.ma_alert, "field 'ma_alert'");
    view = finder.findRequiredView(source, R.id.right_btn_more, "field 'right_btn_more' and method 'onTopClick'");
    target.right_btn_more = finder.castView(view, R.id.right_btn_more, "field 'right_btn_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onTopClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onTopClick'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onTopClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_head, "field 'll_head'");
    target.ll_head = finder.castView(view, R.id.ll_head, "field 'll_head'");
    view = finder.findRequiredView(source, R.id.focus_view, "field 'focusView'");
    // focusView is declared as a plain View, so it is assigned without a cast.
    target.focusView = view;
    // From here on the ids get click handlers only; no field keeps these views, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_home_tubaby_baodian, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_home_tubaby_riji, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_home_tubaby_zice, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_home_tubaby_jinqun, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_home_tubaby_shopping, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_tubaby_shiguan, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_tubaby_manual, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_tubaby_polycystic, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_tubaby_more, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_tubaby_ask_doc, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_tubaby_baoxi_more, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this, code that reads these fields sees null, which is what the ma_alert null check in
    // the fragment's event handler relies on.
    target.tv_qiandao = null;
    target.ma_alert = null;
    target.right_btn_more = null;
    target.et_search = null;
    target.ll_head = null;
    target.focusView = null;
  }
}
