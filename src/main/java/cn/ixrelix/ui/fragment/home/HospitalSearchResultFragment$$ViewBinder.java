/*
 * Copies the views of a HospitalSearchResultFragment's layout into its six fields when bound, and
 * clears them again on unbind. Each lookup goes through findRequiredView, so binding fails for a
 * layout that lacks one of the ids. Three fields are looked up under ids with other names:
 * slv_hospital under slv_subject, slv_doctor under slv_topic and slv_service under slv_article.
 */
package cn.ixrelix.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.view.layout.SearchListView;

public class HospitalSearchResultFragment$$ViewBinder<T extends HospitalSearchResultFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // ViewBinding
        target.refresh_Layout = (HybRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout, "field 'refresh_Layout'");
        // The quoted text is the field name used in the error message, not the id; the view
        // actually comes from slv_subject.
        target.slv_hospital = (SearchListView) finder.castView((View) finder.findRequiredView(source, R.id.slv_subject, "field 'slv_hospital'"), R.id.slv_subject, "field 'slv_hospital'");
        target.slv_doctor = (SearchListView) finder.castView((View) finder.findRequiredView(source, R.id.slv_topic, "field 'slv_doctor'"), R.id.slv_topic, "field 'slv_doctor'");
        target.slv_service = (SearchListView) finder.castView((View) finder.findRequiredView(source, R.id.slv_article, "field 'slv_service'"), R.id.slv_article, "field 'slv_service'");
        target.slv_goods = (SearchListView) finder.castView((View) finder.findRequiredView(source, R.id.slv_goods, "field 'slv_goods'"), R.id.slv_goods, "field 'slv_goods'");
        target.slv_users = (SearchListView) finder.castView((View) finder.findRequiredView(source, R.id.slv_users, "field 'slv_users'"), R.id.slv_users, "field 'slv_users'");
    }

    @Override
    public void unbind(T target) {
        // After unbind every field is null, so code that runs later, such as a network callback,
        // has to check a field before using it.
        target.refresh_Layout = null;
        target.slv_hospital = null;
        target.slv_doctor = null;
        target.slv_service = null;
        target.slv_goods = null;
        target.slv_users = null;
    }
}
