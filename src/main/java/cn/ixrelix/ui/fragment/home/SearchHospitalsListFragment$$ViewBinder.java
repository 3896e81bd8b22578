/*
 * Finds the hospital fragment's RecyclerView and refresh layout by id in the given source, casts
 * them and assigns them to its fields. Unbind nulls both fields, which the fragment's callbacks
 * test before touching the layout.
 */
package cn.ixrelix.ui.fragment.home;

import butterknife.ButterKnife;

import cn.ixrelix.R;

public class SearchHospitalsListFragment$$ViewBinder<T extends cn.ixrelix.ui.fragment.home.SearchHospitalsListFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, T target, Object source) {
		target.rv_main = finder.castView(finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
		target.refresh_Layout = finder.castView(finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout, "field 'refresh_Layout'");
	}

	@Override public void unbind(T target) {
		target.rv_main = null;
		target.refresh_Layout = null;
	}
}
