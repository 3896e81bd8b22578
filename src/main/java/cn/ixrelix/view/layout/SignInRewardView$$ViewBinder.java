/*
 * ButterKnife binder for SignInRewardView: bind looks up the title, content, OK and image views by
 * id into the target's fields and wires tv_ok, ll_main, ll_layout and iv_title to onClick, each
 * through its own DebouncingOnClickListener.
 */
package cn.ixrelix.view.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

public class SignInRewardView$$ViewBinder<T extends SignInRewardView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
        // tv_ok is both a field and a click target, so one lookup serves both and the error text
        // names both uses.
        view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
        target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
        target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
        view = finder.findRequiredView(source, R.id.ll_main, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_layout and iv_title get listeners although onClick has no case for them; setting a
        // listener makes a view clickable, so it consumes taps that would otherwise pass to its
        // parent.
        view = finder.findRequiredView(source, R.id.ll_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_title, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears only the fields; the four listeners stay on their views.
     */
    @Override public void unbind(T target) {
        target.tv_title = null;
        target.tv_content = null;
        target.tv_ok = null;
        target.iv_image = null;
    }
}
