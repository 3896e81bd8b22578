/*
 * Wires the Butter Knife bindings for OvulationTestPaperActivity: bind looks up each required view
 * in the source, casts it into the activity's matching field and attaches click listeners, and
 * unbind clears those fields again. Views carrying both a field and a handler are found once,
 * stored, and given a listener that forwards to onBottomViewClick. The back and help buttons get
 * only a listener that forwards to onTitleViewClick and are never stored. bind has to run after
 * the layout is inflated, and unbind must not be followed by any use of the cleared fields.
 */
package cn.ixrelix.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.view.layout.TabItemView;

public class OvulationTestPaperActivity$$ViewBinder<T extends OvulationTestPaperActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.tv_date = finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'"),
					R.id.tv_date, "field 'tv_date'");
		// view1 is reused for every view that needs a listener; each block assigns the field
		// before attaching the listener, so the field and the handler always refer to the same
		// view instance.
		View view1 = (View) finder.findRequiredView(source, R.id.layout_left_arrow, "field 'layout_left_arrow' and method " +
				"'onBottomViewClick'");
		target.layout_left_arrow = finder.castView(view1, R.id.layout_left_arrow, "field 'layout_left_arrow'");
		// DebouncingOnClickListener drops further clicks until it is re-enabled on the main
		// thread. Its flag is shared by all such listeners, so one tap on any of these views
		// briefly blocks taps on the others.
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBottomViewClick(v);
			}
		});
		view1 = (View) finder.findRequiredView(source, R.id.layout_right_arrow, "field 'layout_right_arrow' and method " +
				"'onBottomViewClick'");
		target.layout_right_arrow = finder.castView(view1, R.id.layout_right_arrow, "field 'layout_right_arrow'");
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBottomViewClick(v);
			}
		});
		target.refresh_Layout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_Layout, "field " +
						"'refresh_Layout'"), R.id.refresh_Layout,
					"field 'refresh_Layout'");
		target.rv_main = finder.castView((View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main,
					"field 'rv_main'");
		view1 = (View) finder.findRequiredView(source, R.id.tiv_alarm, "field 'tiv_alarm' and method 'onBottomViewClick'");
		target.tiv_alarm = finder.castView(view1, R.id.tiv_alarm, "field 'tiv_alarm'");
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBottomViewClick(v);
			}
		});
		view1 = (View) finder.findRequiredView(source, R.id.tiv_shopping, "field 'tiv_shopping' and method 'onBottomViewClick'");
		target.tiv_shopping = finder.castView(view1, R.id.tiv_shopping, "field 'tiv_shopping'");
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBottomViewClick(v);
			}
		});
		view1 = (View) finder.findRequiredView(source, R.id.tiv_color, "field 'tiv_color' and method 'onBottomViewClick'");
		target.tiv_color = finder.castView(view1, R.id.tiv_color, "field 'tiv_color'");
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBottomViewClick(v);
			}
		});
		view1 = (View) finder.findRequiredView(source, R.id.tiv_hide, "field 'tiv_hide' and method 'onBottomViewClick'");
		target.tiv_hide = finder.castView(view1, R.id.tiv_hide, "field 'tiv_hide'");
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBottomViewClick(v);
			}
		});
		target.iv_default = finder.castView((View) finder.findRequiredView(source, R.id.iv_default, "field 'iv_default'"), R
						.id.iv_default, "field 'iv_default'");
		view1 = (View) finder.findRequiredView(source, R.id.iv_camera, "field 'iv_camera' and method 'onBottomViewClick'");
		target.iv_camera = finder.castView(view1, R.id.iv_camera, "field 'iv_camera'");
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBottomViewClick(v);
			}
		});
		view1 = (View) finder.findRequiredView(source, R.id.ll_bubble, "field 'll_bubble' and method 'onBottomViewClick'");
		target.ll_bubble = finder.castView(view1, R.id.ll_bubble, "field 'll_bubble'");
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBottomViewClick(v);
			}
		});
		// iv_back and iv_help have no field on the activity, so they are looked up only to receive
		// a listener and are not touched by unbind.
		view1 = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onTitleViewClick'");
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onTitleViewClick(v);
			}
		});
		view1 = (View) finder.findRequiredView(source, R.id.iv_help, "method 'onTitleViewClick'");
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onTitleViewClick(v);
			}
		});
	}

	@Override
	public void unbind(final T target) {
		target.tv_date = null;
		target.layout_left_arrow = null;
		target.layout_right_arrow = null;
		target.refresh_Layout = null;
		target.rv_main = null;
		target
			.tiv_alarm = null;
		target.tiv_shopping = null;
		target.tiv_color = null;
		target.tiv_hide = null;
		target.iv_default = null;
		target.iv_camera = null;
		target.ll_bubble = null;
	}
}
