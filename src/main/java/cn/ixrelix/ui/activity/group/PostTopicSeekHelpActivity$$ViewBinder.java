/*
 * Connects the activity's layout views to its fields and sends clicks to onViewClick through
 * ButterKnife's ViewBinder contract. bind looks up each required view by id in source, casts it
 * into the matching field on target, and adds a DebouncingOnClickListener to the four clickable
 * views. unbind nulls the fields so the activity stops referencing the views.
 */
package cn.ixrelix.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

public class PostTopicSeekHelpActivity$$ViewBinder<T extends PostTopicSeekHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not found in source, so
    // every view listed here must be present in the layout.
    view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
    target.sv_main = finder.castView(view, R.id.sv_main, "field 'sv_main'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.tv_image_hint, "field 'tv_image_hint'");
    target.tv_image_hint = finder.castView(view, R.id.tv_image_hint, "field 'tv_image_hint'");
    // A view with both a field and a click handler is first cast into its field, then gets a
    // listener on the same view object.
    view = finder.findRequiredView(source, R.id.ll_add_image, "field 'll_add_image' and method 'onViewClick'");
    target.ll_add_image = finder.castView(view, R.id.ll_add_image, "field 'll_add_image'");
    // DebouncingOnClickListener drops a second click that arrives before the first one is
    // dispatched, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_images, "field 'rv_images'");
    target.rv_images = finder.castView(view, R.id.rv_images, "field 'rv_images'");
    view = finder.findRequiredView(source, R.id.fl_hide_name, "field 'fl_hide_name' and method 'onViewClick'");
    target.fl_hide_name = finder.castView(view, R.id.fl_hide_name, "field 'fl_hide_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tb_hide_name, "field 'tb_hide_name'");
    target.tb_hide_name = finder.castView(view, R.id.tb_hide_name, "field 'tb_hide_name'");
    // tv_complete and tv_commit only get a listener; the activity keeps no field for either of
    // them.
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.sv_main = null;
    target.ll_title = null;
    target.et_title = null;
    target.et_content = null;
    target.tv_image_hint = null;
    target.ll_add_image = null;
    target.rv_images = null;
    target.fl_hide_name = null;
    target.tb_hide_name = null;
  }
}
