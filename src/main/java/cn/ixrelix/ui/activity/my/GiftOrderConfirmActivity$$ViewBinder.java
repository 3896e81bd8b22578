/*
 * Binds the views of the gift order confirmation screen to the activity's fields and routes their
 * clicks to one handler. bind resolves each view id through the ButterKnife Finder with
 * findRequiredView, which fails the bind if a view is absent, and then castView converts it to the
 * field's type. Five views get a DebouncingOnClickListener that calls onViewClick. Two of those
 * are also stored in fields, and three are not kept as fields at all. unbind clears only the
 * sixteen fields and leaves the listeners on the views.
 */
package cn.ixrelix.ui.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

public class GiftOrderConfirmActivity$$ViewBinder<T extends cn.ixrelix.ui.activity.my.GiftOrderConfirmActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Runs once the layout is inflated. Every field in the activity is non-null after it returns,
	 * and each description string is only text for the error reported when an id is missing or has
	 * the wrong type.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
		target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
		view = finder.findRequiredView(source, R.id.tv_project, "field 'tv_project'");
		target.tv_project = finder.castView(view, R.id.tv_project, "field 'tv_project'");
		view = finder.findRequiredView(source, R.id.fl_phone, "field 'fl_phone'");
		target.fl_phone = finder.castView(view, R.id.fl_phone, "field 'fl_phone'");
		view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
		target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
		view = finder.findRequiredView(source, R.id.tv_notice, "field 'tv_notice'");
		target.tv_notice = finder.castView(view, R.id.tv_notice, "field 'tv_notice'");
		view = finder.findRequiredView(source, R.id.iv_agreement, "field 'iv_agreement'");
		target.iv_agreement = finder.castView(view, R.id.iv_agreement, "field 'iv_agreement'");
		view = finder.findRequiredView(source, R.id.tv_price_top, "field 'tv_price_top'");
		target.tv_price_top = finder.castView(view, R.id.tv_price_top, "field 'tv_price_top'");
		view = finder.findRequiredView(source, R.id.tv_price_bottom, "field 'tv_price_bottom'");
		target.tv_price_bottom = finder.castView(view, R.id.tv_price_bottom, "field 'tv_price_bottom'");
		view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
		target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
		view = finder.findRequiredView(source, R.id.tv_address_name, "field 'tv_address_name'");
		target.tv_address_name = finder.castView(view, R.id.tv_address_name, "field 'tv_address_name'");
		view = finder.findRequiredView(source, R.id.tv_address_phone, "field 'tv_address_phone'");
		target.tv_address_phone = finder.castView(view, R.id.tv_address_phone, "field 'tv_address_phone'");
		view = finder.findRequiredView(source, R.id.tv_address_left, "field 'tv_address_left'");
		target.tv_address_left = finder.castView(view, R.id.tv_address_left, "field 'tv_address_left'");
		view = finder.findRequiredView(source, R.id.tv_address_right, "field 'tv_address_right'");
		target.tv_address_right = finder.castView(view, R.id.tv_address_right, "field 'tv_address_right'");
		// This description names both the field and the method because this one view is stored and
		// also given a click listener.
		view = finder.findRequiredView(source, R.id.fl_address, "field 'fl_address' and method 'onViewClick'");
		target.fl_address = finder.castView(view, R.id.fl_address, "field 'fl_address'");
		// ButterKnife's debouncing listener drops a rapid repeat click until the previous one has
		// been handled, so one quick double tap reaches onViewClick once.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		// The add-address row is wired the same way as fl_address: it is stored as a field and its
		// clicks go to onViewClick, which tells the two apart by view id.
		view = finder.findRequiredView(source, R.id.fl_address_add,
				"field 'fl_address_add' and method 'onViewClick'");
		target.fl_address_add = finder.castView(view, R.id.fl_address_add, "field 'fl_address_add'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_address_add, "field 'tv_address_add'");
		target.tv_address_add = finder.castView(view, R.id.tv_address_add, "field 'tv_address_add'");
		// The submit button and both agreement views get only a listener, so the activity declares
		// no fields for them and unbind has nothing to clear for them.
		view = finder.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_agreement, "method 'onViewClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_agreement, "method 'onViewClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
	}

	/**
	 * Nulls each field so the activity holds no view references after unbinding. Code that reads
	 * these fields after this point would see null.
	 */
	@Override
	public void unbind(T target) {
		target.ll_main = null;
		target.tv_project = null;
		target.fl_phone = null;
		target.et_phone = null;
		target.tv_notice = null;
		target.iv_agreement = null;
		target.tv_price_top = null;
		target.tv_price_bottom = null;
		target.et_content = null;
		target.tv_address_name = null;
		target.tv_address_phone = null;
		target.tv_address_left = null;
		target.tv_address_right = null;
		target.fl_address = null;
		target.fl_address_add = null;
		target.tv_address_add = null;
	}
}
