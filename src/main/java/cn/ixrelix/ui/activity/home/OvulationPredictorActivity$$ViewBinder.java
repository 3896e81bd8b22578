/*
 * Binds the activity's views by resource id into its fields, routes their clicks to its two
 * handler methods, and clears those fields again on unbind. For each id, bind looks the view up
 * with findRequiredView and casts it with castView to the field's type. For clickable views it
 * then installs a DebouncingOnClickListener that forwards to onTitleViewClick (back, LH, help) or
 * to onBottomViewClick (the four tabs, the camera button and the bubble). The text passed with
 * each id is the description the finder uses when it reports a missing or mistyped view. unbind
 * nulls the same fourteen fields that bind fills.
 */
package cn.ixrelix.ui.activity.home;

import android.view.View;

public class OvulationPredictorActivity$$ViewBinder<T extends cn.ixrelix.ui.activity.home.OvulationPredictorActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Views with no click handler, such as ll_base, only get a lookup and a cast.
        view = (View) finder.findRequiredView(source, cn.ixrelix.R.id.ll_base, "field 'll_base'");
        target.ll_base = finder.castView(view, cn.ixrelix.R.id.ll_base, "field 'll_base'");
        // The description names both the field and the method, so a missing iv_back is reported
        // against both of its bindings.
        view = (View) finder.findRequiredView(source, cn.ixrelix.R.id.iv_back, "field 'iv_back' and method 'onTitleViewClick'");
        target.iv_back = finder.castView(view, cn.ixrelix.R.id.iv_back, "field 'iv_back'");
        ((View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    // The debouncing listener suppresses a click that follows another click too
                    // quickly, so one tap cannot run the handler twice.
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        // onTitleViewClick switches on the view's id, which lets the same callback
                        // serve all three title icons.
                        target.onTitleViewClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, cn.ixrelix.R.id.iv_lh, "field 'iv_lh' and method 'onTitleViewClick'");
        target.iv_lh = finder.castView(view, cn.ixrelix.R.id.iv_lh, "field 'iv_lh'");
        ((View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onTitleViewClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, cn.ixrelix.R.id.iv_help, "field 'iv_help' and method 'onTitleViewClick'");
        target.iv_help = finder.castView(view, cn.ixrelix.R.id.iv_help, "field 'iv_help'");
        ((View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onTitleViewClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, cn.ixrelix.R.id.title_layout, "field 'title_layout'");
        target.title_layout = finder.castView(view, cn.ixrelix.R.id.title_layout, "field 'title_layout'");
        view = (View) finder.findRequiredView(source, cn.ixrelix.R.id.refresh_Layout, "field 'refresh_Layout'");
        target.refresh_Layout = finder.castView(view, cn.ixrelix.R.id.refresh_Layout, "field 'refresh_Layout'");
        view = (View) finder.findRequiredView(source, cn.ixrelix.R.id.rv_main, "field 'rv_main'");
        target.rv_main = finder.castView(view, cn.ixrelix.R.id.rv_main, "field 'rv_main'");
        // The bottom-bar views share onBottomViewClick in the same way, and that method also
        // branches on the clicked id.
        view = (View) finder.findRequiredView(source, cn.ixrelix.R.id.tiv_alarm, "field 'tiv_alarm' and method 'onBottomViewClick'");
        target.tiv_alarm = finder.castView(view, cn.ixrelix.R.id.tiv_alarm, "field 'tiv_alarm'");
        ((View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onBottomViewClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, cn.ixrelix.R.id.tiv_shopping, "field 'tiv_shopping' and method 'onBottomViewClick'");
        target.tiv_shopping = finder.castView(view, cn.ixrelix.R.id.tiv_shopping, "field 'tiv_shopping'");
        ((View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onBottomViewClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, cn.ixrelix.R.id.tiv_color, "field 'tiv_color' and method 'onBottomViewClick'");
        target.tiv_color = finder.castView(view, cn.ixrelix.R.id.tiv_color, "field 'tiv_color'");
        ((View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onBottomViewClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, cn.ixrelix.R.id.tiv_hide, "field 'tiv_hide' and method 'onBottomViewClick'");
        target.tiv_hide = finder.castView(view, cn.ixrelix.R.id.tiv_hide, "field 'tiv_hide'");
        ((View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onBottomViewClick(v);
                    }
                });
        // iv_default gets no listener; the activity only changes its visibility after the first
        // load.
        view = (View) finder.findRequiredView(source, cn.ixrelix.R.id.iv_default, "field 'iv_default'");
        target.iv_default = finder.castView(view, cn.ixrelix.R.id.iv_default, "field 'iv_default'");
        view = (View) finder.findRequiredView(source, cn.ixrelix.R.id.iv_camera, "field 'iv_camera' and method 'onBottomViewClick'");
        target.iv_camera = finder.castView(view, cn.ixrelix.R.id.iv_camera, "field 'iv_camera'");
        ((View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onBottomViewClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, cn.ixrelix.R.id.ll_bubble, "field 'll_bubble' and method 'onBottomViewClick'");
        target.ll_bubble = finder.castView(view, cn.ixrelix.R.id.ll_bubble, "field 'll_bubble'");
        ((View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onBottomViewClick(v);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.ll_base = null;
        target.iv_back = null;
        target.iv_lh = null;
        target.iv_help = null;
        target.title_layout = null;
        target.refresh_Layout = null;
        target.rv_main = null;
        target.tiv_alarm = null;
        target.tiv_shopping = null;
        target.tiv_color = null;
        target.tiv_hide = null;
        target.iv_default = null;
        target.iv_camera = null;
        target.ll_bubble = null;
    }
}
