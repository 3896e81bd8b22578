package cn.ixrelix.ui.activity.advisory;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;

/**
 * Binds the two views that the activity fields need.
 */
public class MyYuYueActivity$$ViewBinder<T extends MyYuYueActivity> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// Fails if the layout has no refresh_Layout view.
		view = (View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
		target.refresh_Layout = (HybRefreshLayout) finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
		view = (View) finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
		target.lv_main = (ListView) finder.castView(view, R.id.lv_main, "field 'lv_main'");
	}

	@Override
	public void unbind(T target)
	{
		target.refresh_Layout = null;
		target.lv_main = null;
	}
}
