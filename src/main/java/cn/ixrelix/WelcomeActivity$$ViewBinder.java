/*
 * Connects WelcomeActivity's five view fields to views found by id in the given source. The click
 * on ll_pass is routed to onViewClick. bind must run before the activity reads those fields, and
 * unbind sets all of them back to null.
 */
package cn.ixrelix;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.commonhyb.view.HybImageView;

import com.facebook.drawee.view.SimpleDraweeView;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws with the given description if the id is missing. A layout
        // without any of these views therefore fails at bind time, not later.
        target.iv_slogan = finder.castView((View) finder.findRequiredView(source, R.id.iv_slogan, "field 'iv_slogan'"), R.id.iv_slogan, "field 'iv_slogan'");
        target.iv_ad = finder.castView((View) finder.findRequiredView(source, R.id.iv_ad, "field 'iv_ad'"), R.id.iv_ad, "field 'iv_ad'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.ll_pass, "field 'll_pass' and method 'onViewClick'");
        target.ll_pass = finder.castView(view, R.id.ll_pass, "field 'll_pass'");
        // DebouncingOnClickListener ignores extra taps that arrive before the next frame. Rapid
        // double taps reach onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick();
            }
        });
        // v_interrupt is declared as a plain View, so no cast is needed.
        target.v_interrupt = (View) finder.findRequiredView(source, R.id.v_interrupt, "field 'v_interrupt'");
        target.ivAdvert = finder.castView((View) finder.findRequiredView(source, R.id.iv_advert, "field 'ivAdvert'"), R.id.iv_advert, "field 'ivAdvert'");
    }

    @Override
    public void unbind(T target) {
        // Clears every bound reference so the binder no longer points at views that belonged to a
        // destroyed layout.
        target.iv_slogan = null;
        target.iv_ad = null;
        target.ll_pass = null;
        target.v_interrupt = null;
        target.ivAdvert = null;
    }
}
