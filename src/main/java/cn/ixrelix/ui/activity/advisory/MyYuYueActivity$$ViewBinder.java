/*
 * Wires the two view fields of MyYuYueActivity to their layout views: bind looks each one up by id
 * in the source, failing if it is absent, and casts it to the field's type; unbind nulls both
 * fields so the activity stops holding the views.
 */
package cn.ixrelix.ui.activity.advisory;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;

public class MyYuYueActivity$$ViewBinder<T extends MyYuYueActivity> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = (View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
		target.refresh_Layout = (HybRefreshLayout) finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
		view = (View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
		target.rv_main = (RecyclerView) finder.castView(view, R.id.rv_main, "field 'rv_main'");
	}

	@Override
	public void unbind(T target)
	{
		target.refresh_Layout = null;
		target.rv_main = null;
	}
}
