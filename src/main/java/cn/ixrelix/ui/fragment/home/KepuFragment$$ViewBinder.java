/*
 * Binds the two RecyclerViews of a KepuFragment's layout by id and clears both fields on unbind.
 * Binding fails through findRequiredView if either id is missing from the inflated layout.
 */
package cn.ixrelix.ui.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;

public class KepuFragment$$ViewBinder<T extends KepuFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // ViewBinding
        target.rv_type_list = (RecyclerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.rv_type_list, "field 'rv_type_list'"),
                R.id.rv_type_list,
                "field 'rv_type_list'"
        );
        target.rv_tag_list = (RecyclerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.rv_tag_list, "field 'rv_tag_list'"),
                R.id.rv_tag_list,
                "field 'rv_tag_list'"
        );
    }

    @Override
    public void unbind(T target) {
        // The fields stay null until the next bind, so code that runs later has to check them.
        target.rv_type_list = null;
        target.rv_tag_list = null;
    }
}
