/*
 * Fills the two view fields that MessageGroupActivity marks with @Bind. bind finds each id in
 * source with findRequiredView, which requires the view to exist, and casts it to the field's
 * type. unbind sets both fields back to null, so the activity no longer holds its views.
 */
package cn.ixrelix.ui.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;

public class MessageGroupActivity$$ViewBinder<T extends cn.ixrelix.ui.activity.my.MessageGroupActivity> implements ButterKnife.ViewBinder<T> {
    public MessageGroupActivity$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.refresh_Layout = (HybRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout, "field 'refresh_Layout'");
        target.rv_main = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
    }

    @Override
    public void unbind(T target) {
        target.refresh_Layout = null;
        target.rv_main = null;
    }
}
