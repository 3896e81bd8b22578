/*
 * Connects the export screen's views to its activity. bind looks up each required view in the
 * source by id, casts it to the field's type and stores it in the target's matching field. It then
 * gives the back, save-image and post-topic views debounced click listeners, and all three forward
 * to the same onViewClick method. unbind clears the six view fields afterwards but leaves the
 * click listeners on the views.
 */
package cn.ixrelix.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

public class OvulationTestPaperExportActivity$$ViewBinder<T extends OvulationTestPaperExportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the layout has no view
    // with that id, so every id here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
    target.sv_main = finder.castView(view, R.id.sv_main, "field 'sv_main'");
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_menst_period, "field 'tv_menst_period'");
    target.tv_menst_period = finder.castView(view, R.id.tv_menst_period, "field 'tv_menst_period'");
    view = finder.findRequiredView(source, R.id.tv_menst_day, "field 'tv_menst_day'");
    target.tv_menst_day = finder.castView(view, R.id.tv_menst_day, "field 'tv_menst_day'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    // The three click targets are wired but not stored in fields; onViewClick tells them apart by
    // the clicked view's id.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save_img, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_post_topic, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored fields are nulled here; the listeners set in bind stay attached to their
    // views.
    target.sv_main = null;
    target.rv_main = null;
    target.tv_username = null;
    target.tv_menst_period = null;
    target.tv_menst_day = null;
    target.ll_bottom = null;
  }
}
