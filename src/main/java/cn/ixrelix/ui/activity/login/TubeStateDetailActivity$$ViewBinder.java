/*
 * Connects fourteen layout views of the state-detail screen to the same-named fields of a
 * TubeStateDetailActivity, and sends clicks on eight of them to its single onViewClicked handler.
 * bind looks up each id through the supplied Finder against the source object and casts the view
 * to the field's type. unbind sets every one of those fields back to null. The two methods must
 * stay paired: each field assigned in bind is cleared in unbind.
 */
package cn.ixrelix.ui.activity.login;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;
import cn.ixrelix.view.layout.StateItemView;

public class TubeStateDetailActivity$$ViewBinder<T extends TubeStateDetailActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView treats the id as mandatory and fails with the quoted field description
		// if the layout lacks it; castView then checks that the view really is the field's type
		// before the assignment.
		target.rvSelectState = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_select_state, "field 'rvSelectState'"), R.id.rv_select_state, "field 'rvSelectState'");
		// This one local is reused for every id that also needs a click handler, so the same
		// looked-up instance is both cast into the field and given the listener.
		View view;
		view = (View) finder.findRequiredView(source, R.id.siv_last_period, "field 'sivLastPeriod' and method 'onViewClicked'");
		target.sivLastPeriod = (StateItemView) finder.castView(view, R.id.siv_last_period, "field 'sivLastPeriod'");
		// DebouncingOnClickListener swallows a click that follows too soon after one it already
		// passed on, so rapid double taps reach onViewClicked once. Every listener here calls that
		// same method, which tells the views apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) { target.onViewClicked(p0); }
		});
		view = (View) finder.findRequiredView(source, R.id.siv_prepare_pregnant_date, "field 'sivPreparePregnantDate' and method 'onViewClicked'");
		target.sivPreparePregnantDate = (StateItemView) finder.castView(view, R.id.siv_prepare_pregnant_date, "field 'sivPreparePregnantDate'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) { target.onViewClicked(p0); }
		});
		view = (View) finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
		target.tvCommit = (TextView) finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) { target.onViewClicked(p0); }
		});
		target.llStateDetail = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_state_detail, "field 'llStateDetail'"), R.id.ll_state_detail, "field 'llStateDetail'");
		view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
		target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) { target.onViewClicked(p0); }
		});
		// Views bound without a listener, such as this title bar, are only read or animated by the
		// activity and never receive clicks through the binder.
		target.title = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
		view = (View) finder.findRequiredView(source, R.id.siv_select_age, "field 'sivSelectAge' and method 'onViewClicked'");
		target.sivSelectAge = (StateItemView) finder.castView(view, R.id.siv_select_age, "field 'sivSelectAge'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) { target.onViewClicked(p0); }
		});
		view = (View) finder.findRequiredView(source, R.id.siv_select_fail, "field 'sivSelectFail' and method 'onViewClicked'");
		target.sivSelectFail = (StateItemView) finder.castView(view, R.id.siv_select_fail, "field 'sivSelectFail'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) { target.onViewClicked(p0); }
		});
		view = (View) finder.findRequiredView(source, R.id.siv_select_stage, "field 'sivSelectStage' and method 'onViewClicked'");
		target.sivSelectStage = (StateItemView) finder.castView(view, R.id.siv_select_stage, "field 'sivSelectStage'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) { target.onViewClicked(p0); }
		});
		view = (View) finder.findRequiredView(source, R.id.ll_login, "field 'llLogin' and method 'onViewClicked'");
		target.llLogin = (LinearLayout) finder.castView(view, R.id.ll_login, "field 'llLogin'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) { target.onViewClicked(p0); }
		});
		target.ivStateTitle = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_state_title, "field 'ivStateTitle'"), R.id.iv_state_title, "field 'ivStateTitle'");
		target.clSelectState = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.cl_select_state, "field 'clSelectState'"), R.id.cl_select_state, "field 'clSelectState'");
		target.tvTetle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tetle, "field 'tvTetle'"), R.id.tv_tetle, "field 'tvTetle'");
	}

	/**
	 * Clears exactly the fourteen fields assigned in bind, so the activity stops holding view
	 * references after unbinding. A field added to bind needs a matching line here, or it outlives
	 * the layout.
	 */
	@Override public void unbind(T target) {
		target.rvSelectState = null;
		target.sivLastPeriod = null;
		target.sivPreparePregnantDate = null;
		target.tvCommit = null;
		target.llStateDetail = null;
		target.ivBack = null;
		target.title = null;
		target.sivSelectAge = null;
		target.sivSelectFail = null;
		target.sivSelectStage = null;
		target.llLogin = null;
		target.ivStateTitle = null;
		target.clSelectState = null;
		target.tvTetle = null;
	}
}
