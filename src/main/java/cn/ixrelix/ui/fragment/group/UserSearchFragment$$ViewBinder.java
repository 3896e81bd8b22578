/*
 * Connects UserSearchFragment's two @Bind fields to views in a given source. bind looks each id up
 * as a required view and casts it to the field type, and unbind clears both fields.
 */
package cn.ixrelix.ui.fragment.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;

public class UserSearchFragment$$ViewBinder<T extends UserSearchFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is absent from the
        // source.
        target.lv_main = finder.castView((View) finder.findRequiredView(source,
                R.id.lv_main, "field 'lv_main'"), R.id.lv_main, "field 'lv_main'");
        target.refresh_Layout = finder.castView((View) finder
                .findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout,
                "field 'refresh_Layout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the fragment drop its view references after unbinding.
        target.lv_main = null;
        target.refresh_Layout = null;
    }
}
