/*
 * Binds the strategy screen's pager, page indicator, next-page text and start image into the
 * activity's fields, and sends clicks on the text and the image to onViewClick. unbind clears the
 * four fields filled in bind.
 */
package cn.ixrelix.ui.activity.elves;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;
import cn.ixrelix.widget.viewpager.indicator.CirclePageIndicator;

public class ElvesStrategyActivity$$ViewBinder<T extends ElvesStrategyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_strategy, "field 'vp_strategy'");
    target.vp_strategy = (ViewPager) finder.castView(view, R.id.vp_strategy, "field 'vp_strategy'");
    view = finder.findRequiredView(source, R.id.vp_point, "field 'vp_point'");
    target.vp_point = (CirclePageIndicator) finder.castView(view, R.id.vp_point, "field 'vp_point'");
    view = finder.findRequiredView(source, R.id.tv_next_page, "field 'tv_next_page' and method 'onViewClick'");
    target.tv_next_page = (TextView) finder.castView(view, R.id.tv_next_page, "field 'tv_next_page'");
    // Both listeners forward to the same onViewClick, which chooses its action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
    // The start image is both a field and a click target, so it gets a listener right after its
    // lookup.
    view = finder.findRequiredView(source, R.id.iv_strategy_start, "field 'iv_strategy_start' and method 'onViewClick'");
    target.iv_strategy_start = (ImageView) finder.castView(view, R.id.iv_strategy_start, "field 'iv_strategy_start'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Exactly the four fields assigned in bind are cleared.
    target.vp_strategy = null;
    target.vp_point = null;
    target.tv_next_page = null;
    target.iv_strategy_start = null;
  }
}
