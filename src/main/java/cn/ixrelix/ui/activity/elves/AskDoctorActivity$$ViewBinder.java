/*
 * Binds the ask-doctor screen's views into the activity's fields and routes clicks on five of them
 * to the one handler, onViewClick, which tells them apart by view id. bind looks up each view by
 * id and casts it to the field's type; the quoted description passed to findRequiredView and
 * castView names the field or method involved when the view is missing or has the wrong type.
 * unbind clears the nine view fields that bind filled; it does not remove the click listeners from
 * the views.
 */
package cn.ixrelix.ui.activity.elves;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;
import cn.ixrelix.view.layout.MyLineView;
import cn.ixrelix.view.layout.SelectTagListView;
import cn.ixrelix.widget.togglebutton.togglebutton.ToggleButton;

public class AskDoctorActivity$$ViewBinder<T extends AskDoctorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local view is reused for every lookup, so each click listener is attached right
    // after its own lookup, before view is reassigned to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
    target.sv_main = (ScrollView) finder.castView(view, R.id.sv_main, "field 'sv_main'");
    view = finder.findRequiredView(source, R.id.ll_tips, "field 'll_tips'");
    target.ll_tips = (LinearLayout) finder.castView(view, R.id.ll_tips, "field 'll_tips'");
    view = finder.findRequiredView(source, R.id.stl_tag, "field 'stl_tag'");
    target.stl_tag = (SelectTagListView) finder.castView(view, R.id.stl_tag, "field 'stl_tag'");
    // mlv_disease both fills a field and takes a click listener, which is why its description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.mlv_disease, "field 'mlv_disease' and method 'onViewClick'");
    target.mlv_disease = (MyLineView) finder.castView(view, R.id.mlv_disease, "field 'mlv_disease'");
    // DebouncingOnClickListener hands each click to doClick, and every listener in bind forwards
    // it to target.onViewClick, so adding a clickable view also needs a matching case in that
    // switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = (EditText) finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.ll_add_image, "field 'll_add_image' and method 'onViewClick'");
    target.ll_add_image = (LinearLayout) finder.castView(view, R.id.ll_add_image, "field 'll_add_image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_images, "field 'rv_images'");
    target.rv_images = (RecyclerView) finder.castView(view, R.id.rv_images, "field 'rv_images'");
    view = finder.findRequiredView(source, R.id.fl_hide_name, "field 'fl_hide_name' and method 'onViewClick'");
    target.fl_hide_name = (FrameLayout) finder.castView(view, R.id.fl_hide_name, "field 'fl_hide_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tb_hide_name, "field 'tb_hide_name'");
    target.tb_hide_name = (ToggleButton) finder.castView(view, R.id.tb_hide_name, "field 'tb_hide_name'");
    // tv_complete and tv_commit are looked up only to attach listeners; no field holds them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'onViewClick'");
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
    // Exactly the nine fields assigned in bind are cleared here; a field added to bind must be
    // added here too.
    target.sv_main = null;
    target.ll_tips = null;
    target.stl_tag = null;
    target.mlv_disease = null;
    target.et_content = null;
    target.ll_add_image = null;
    target.rv_images = null;
    target.fl_hide_name = null;
    target.tb_hide_name = null;
  }
}
