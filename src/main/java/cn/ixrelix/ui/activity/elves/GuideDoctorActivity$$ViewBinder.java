/*
 * Wires GuideDoctorActivity to its layout. bind finds each required view by id in source, casts it
 * into the matching target field, and gives the four clickable views a listener that forwards to
 * onViewClick. unbind sets all twelve fields back to null. The third argument of each lookup is
 * the description ButterKnife puts in its error message when the view is missing or has the wrong
 * type.
 */
package cn.ixrelix.ui.activity.elves;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;
import cn.ixrelix.chat.widget.inputframe.InputFrame;
import cn.ixrelix.view.layout.HabitTagListView;

public class GuideDoctorActivity$$ViewBinder<T extends GuideDoctorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from source, so
    // binding fails at once if the layout lacks any of these ids.
    view = finder.findRequiredView(source, R.id.input_frame, "field 'input_frame'");
    target.input_frame = finder.<InputFrame>castView(view, R.id.input_frame, "field 'input_frame'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.<LinearLayout>castView(view, R.id.ll_content, "field 'll_content'");
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.<RecyclerView>castView(view, R.id.rv_main, "field 'rv_main'");
    view = finder.findRequiredView(source, R.id.ll_btn, "field 'll_btn'");
    target.ll_btn = finder.<LinearLayout>castView(view, R.id.ll_btn, "field 'll_btn'");
    // This view backs both a field and a click method, so the error description names both.
    view = finder.findRequiredView(source, R.id.tv_commit_question, "field 'tv_commit_question' and method 'onViewClick'");
    target.tv_commit_question = finder.<TextView>castView(view, R.id.tv_commit_question, "field 'tv_commit_question'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being handled, so a double tap reaches onViewClick once. All four listeners share that
    // one method, which switches on v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_question, "field 'tv_edit_question' and method 'onViewClick'");
    target.tv_edit_question = finder.<TextView>castView(view, R.id.tv_edit_question, "field 'tv_edit_question'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_input_phone, "field 'fl_input_phone'");
    target.fl_input_phone = finder.<FrameLayout>castView(view, R.id.fl_input_phone, "field 'fl_input_phone'");
    view = finder.findRequiredView(source, R.id.et_input_phone, "field 'et_input_phone'");
    target.et_input_phone = finder.<EditText>castView(view, R.id.et_input_phone, "field 'et_input_phone'");
    view = finder.findRequiredView(source, R.id.btn_confirm_phone, "field 'btn_confirm_phone' and method 'onViewClick'");
    target.btn_confirm_phone = finder.<Button>castView(view, R.id.btn_confirm_phone, "field 'btn_confirm_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tags, "field 'll_tags'");
    target.ll_tags = finder.<LinearLayout>castView(view, R.id.ll_tags, "field 'll_tags'");
    view = finder.findRequiredView(source, R.id.lv_habit, "field 'lv_habit'");
    target.lv_habit = finder.<HabitTagListView>castView(view, R.id.lv_habit, "field 'lv_habit'");
    view = finder.findRequiredView(source, R.id.tv_confirm_tag, "field 'tv_confirm_tag' and method 'onViewClick'");
    target.tv_confirm_tag = finder.<TextView>castView(view, R.id.tv_confirm_tag, "field 'tv_confirm_tag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the activity's references to the view tree; unbind leaves the
    // click listeners in place, and they still point at target.
    target.input_frame = null;
    target.ll_content = null;
    target.rv_main = null;
    target.ll_btn = null;
    target.tv_commit_question = null;
    target.tv_edit_question = null;
    target.fl_input_phone = null;
    target.et_input_phone = null;
    target.btn_confirm_phone = null;
    target.ll_tags = null;
    target.lv_habit = null;
    target.tv_confirm_tag = null;
  }
}
