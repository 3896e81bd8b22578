/*
 * Connects the update screen's views to its activity. iv_pager and mlv_date are looked up by id
 * and stored in the target, and mlv_date and tv_delete get debounced click listeners that forward
 * to onViewClick. unbind clears the two stored fields.
 */
package cn.ixrelix.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;
import cn.ixrelix.view.layout.MyLineView;

import com.facebook.drawee.view.SimpleDraweeView;

public class OvulationUpdateActivity$$ViewBinder<T extends OvulationUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pager, "field 'iv_pager'");
    target.iv_pager = finder.castView(view, R.id.iv_pager, "field 'iv_pager'");
    // mlv_date is both stored and clickable, so one lookup serves the field and the listener.
    view = finder.findRequiredView(source, R.id.mlv_date, "field 'mlv_date' and method 'onViewClick'");
    target.mlv_date = finder.castView(view, R.id.mlv_date, "field 'mlv_date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // tv_delete is only wired for clicks and never stored, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_pager = null;
    target.mlv_date = null;
  }
}
