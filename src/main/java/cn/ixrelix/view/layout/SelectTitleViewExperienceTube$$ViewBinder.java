/*
 * ButterKnife binder for SelectTitleViewExperienceTube: bind looks up the four label and arrow
 * views by id, failing when one is missing, and routes clicks on ll_position and ll_mechanism to
 * onViewClick. unbind clears the view fields again.
 */
package cn.ixrelix.view.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

public class SelectTitleViewExperienceTube$$ViewBinder<T extends SelectTitleViewExperienceTube> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_position, "field 'tv_position'");
        // castView assigns straight into the target's fields, which is why its @Bind fields are
        // package-private rather than private.
        target.tv_position = finder.castView(view, R.id.tv_position, "field 'tv_position'");
        view = finder.findRequiredView(source, R.id.iv_position, "field 'iv_position'");
        target.iv_position = finder.castView(view, R.id.iv_position, "field 'iv_position'");
        view = finder.findRequiredView(source, R.id.tv_mechanism, "field 'tv_mechanism'");
        target.tv_mechanism = finder.castView(view, R.id.tv_mechanism, "field 'tv_mechanism'");
        view = finder.findRequiredView(source, R.id.iv_mechanism, "field 'iv_mechanism'");
        target.iv_mechanism = finder.castView(view, R.id.iv_mechanism, "field 'iv_mechanism'");
        view = finder.findRequiredView(source, R.id.ll_position, "method 'onViewClick'");
        // DebouncingOnClickListener ignores repeat clicks in quick succession, so a fast double
        // tap calls onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_mechanism, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Only the view fields are cleared; the click listeners stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.tv_position = null;
        target.iv_position = null;
        target.tv_mechanism = null;
        target.iv_mechanism = null;
    }
}
