/*
 * Connects the ask-doctor fragment's views to its fields and its click handler. bind looks up each
 * view by id in the source, stores six of them in the target's fields, and gives ten views a
 * debouncing click listener that forwards to the single onViewClicked method. unbind clears only
 * those six fields and leaves the listeners on the views. bind must run once the layout is
 * inflated, because every lookup is required and throws when an id is absent.
 */
package cn.ixrelix.ui.fragment;

import android.view.View;

import cn.ixrelix.R;

/**
 * The type parameter is bounded by the fragment, so bind can write the fragment's package-private
 * fields directly.
 */
public class TubabyAskDoctorFragment$$ViewBinder<T extends cn.ixrelix.ui.fragment.TubabyAskDoctorFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in the exception message when the view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
    view = finder.findRequiredView(source, R.id.mt_title, "field 'mtTitle'");
    target.mtTitle = finder.castView(view, R.id.mt_title, "field 'mtTitle'");
    view = finder.findRequiredView(source, R.id.sl_root, "field 'slRoot'");
    target.slRoot = finder.castView(view, R.id.sl_root, "field 'slRoot'");
    // This view is both a field and a click target, so its description names both roles for the
    // error message.
    view = finder.findRequiredView(source, R.id.iv_ask_suspension_doc, "field 'ivAskSuspensionDoc' and method 'onViewClicked'");
    target.ivAskSuspensionDoc = finder.castView(view, R.id.iv_ask_suspension_doc, "field 'ivAskSuspensionDoc'");
    // A debouncing listener drops repeat taps that arrive before the current click has been
    // handled, so a quick double tap does not open the same screen twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        // The clicked view is passed on so that onViewClicked can switch on its id and choose the
        // action.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ask_suspension_unscramble, "field 'ivAskSuspensionUnscramble' and method 'onViewClicked'");
    target.ivAskSuspensionUnscramble = finder.castView(view, R.id.iv_ask_suspension_unscramble, "field 'ivAskSuspensionUnscramble'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_refreash, "field 'rlRefreash'");
    target.rlRefreash = finder.castView(view, R.id.rl_refreash, "field 'rlRefreash'");
    // This view is bound only for clicks and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_ask_banner, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_fast_ask_doc, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ask_unscramble, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ask_expert, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ask_zhenliao, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ask_hospital, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ask_tubaby_zhibo_more, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulling the fields lets the fragment drop its references to a destroyed view hierarchy; the
   * click listeners are not removed here.
   */
  @Override public void unbind(T target) {
    target.vp_main = null;
    target.mtTitle = null;
    target.slRoot = null;
    target.ivAskSuspensionDoc = null;
    target.ivAskSuspensionUnscramble = null;
    target.rlRefreash = null;
  }
}
