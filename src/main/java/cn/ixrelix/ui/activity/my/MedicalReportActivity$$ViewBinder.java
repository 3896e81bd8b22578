/*
 * Binds the list view and its container for the medical report screen to the activity's lv_main
 * and fl_main fields, and fails if either id is missing. unbind sets both fields back to null. No
 * click listeners are attached here.
 */
package cn.ixrelix.ui.activity.my;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.ixrelix.R;

public class MedicalReportActivity$$ViewBinder<T extends cn.ixrelix.ui.activity.my.MedicalReportActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
		target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
		view = finder.findRequiredView(source, R.id.fl_main, "field 'fl_main'");
		target.fl_main = finder.castView(view, R.id.fl_main, "field 'fl_main'");
	}

	@Override
	public void unbind(T target) {
		target.lv_main = null;
		target.fl_main = null;
	}
}
