/*
 * ButterKnife binder for SignInRuleView that only attaches a DebouncingOnClickListener to tv_ok,
 * ll_main and ll_layout, each calling onClick.
 */
package cn.ixrelix.view.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

public class SignInRuleView$$ViewBinder<T extends SignInRuleView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_main, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // onClick has no case for ll_layout, so this listener's effect is making the view
        // clickable, which keeps its taps from reaching the parent.
        view = finder.findRequiredView(source, R.id.ll_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Empty because the target has no bound fields to clear; the listeners stay on their views.
     */
    @Override public void unbind(T target) {
    }
}
