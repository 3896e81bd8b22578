/*
 * Wires the six views of the medical report screen into the activity's fields and clears them
 * again. bind finds each view by id in source, failing with the quoted field name if the view is
 * absent, then casts it into the matching field of target. unbind nulls the same six fields so
 * that the activity no longer holds the views.
 */
package cn.ixrelix.ui.activity.my;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrelix.R;

public class MedicalReportShowActivity$$ViewBinder<T extends MedicalReportShowActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup is paired with its cast, so a missing or wrongly typed view stops binding at
	 * that field with an exception.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
		target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
		view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
		target.tv_detail = finder.castView(view, R.id.tv_detail, "field 'tv_detail'");
		view = finder.findRequiredView(source, R.id.tv_question, "field 'tv_question'");
		target.tv_question = finder.castView(view, R.id.tv_question, "field 'tv_question'");
		view = finder.findRequiredView(source, R.id.tv_analyse, "field 'tv_analyse'");
		target.tv_analyse = finder.castView(view, R.id.tv_analyse, "field 'tv_analyse'");
		view = finder.findRequiredView(source, R.id.tv_advise, "field 'tv_advise'");
		target.tv_advise = finder.castView(view, R.id.tv_advise, "field 'tv_advise'");
		view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
		target.sv_main = finder.castView(view, R.id.sv_main, "field 'sv_main'");

	}

	@Override
	public void unbind(T target) {
		target.tv_name = null;
		target.tv_detail = null;
		target.tv_question = null;
		target.tv_analyse = null;
		target.tv_advise = null;
		target.sv_main = null;

	}
}
