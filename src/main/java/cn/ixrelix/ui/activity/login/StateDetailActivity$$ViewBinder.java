/*
 * Binds the activity's view fields to views looked up by id in the source, and sends clicks from
 * those views and from the commit button to the single onViewClick handler, which tells them apart
 * by view id. bind must run before any code reads these fields, because this is the only place
 * they are set. findRequiredView makes a missing id fail during binding rather than later as a
 * null field. unbind clears every stored field. The commit button gets a listener but no field, so
 * unbind has nothing to clear for it.
 */
package cn.ixrelix.ui.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;
import cn.ixrelix.view.layout.StateItemView;
import cn.ixrelix.view.verticalopenview.VerticalOpenView;

/**
 * Generic over T so that a subclass of the activity can go through the same field assignments.
 */
public class StateDetailActivity$$ViewBinder<T extends StateDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup so that the view that was found can be both cast
        // into its field and given a click listener.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        // DebouncingOnClickListener is the library's wrapper that suppresses rapid repeat clicks
        // across bound views, so a double tap calls onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_login, "field 'll_login' and method 'onViewClick'");
        target.ll_login = finder.castView(view, R.id.ll_login, "field 'll_login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Views with no click method use the one-line form, which finds and casts the view without
        // adding a listener.
        target.open_view = finder.castView(finder.findRequiredView(source, R.id.open_view, "field 'open_view'"), R.id.open_view, "field 'open_view'");
        target.ll_state_detail = finder.castView(finder.findRequiredView(source, R.id.ll_state_detail, "field 'll_state_detail'"), R.id.ll_state_detail, "field 'll_state_detail'");
        target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.tv_subtitle = finder.castView(finder.findRequiredView(source, R.id.tv_subtitle, "field 'tv_subtitle'"), R.id.tv_subtitle, "field 'tv_subtitle'");
        view = finder.findRequiredView(source, R.id.siv_state, "field 'siv_state' and method 'onViewClick'");
        target.siv_state = finder.castView(view, R.id.siv_state, "field 'siv_state'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.siv_period_day, "field 'siv_period_day' and method 'onViewClick'");
        target.siv_period_day = finder.castView(view, R.id.siv_period_day, "field 'siv_period_day'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.siv_menstrual_cycle, "field 'siv_menstrual_cycle' and method 'onViewClick'");
        target.siv_menstrual_cycle = finder.castView(view, R.id.siv_menstrual_cycle, "field 'siv_menstrual_cycle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.siv_last_period, "field 'siv_last_period' and method 'onViewClick'");
        target.siv_last_period = finder.castView(view, R.id.siv_last_period, "field 'siv_last_period'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.siv_prepare_pregnant_date, "field 'siv_prepare_pregnant_date' and method 'onViewClick'");
        target.siv_prepare_pregnant_date = finder.castView(view, R.id.siv_prepare_pregnant_date, "field 'siv_prepare_pregnant_date'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The description names only the method, so no target field is assigned and the button is
        // reachable only through its listener.
        view = finder.findRequiredView(source, R.id.tv_commit, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to views after teardown. tv_commit is
        // missing from this list because it was never stored.
        target.iv_back = null;
        target.ll_login = null;
        target.open_view = null;
        target.ll_state_detail = null;
        target.tv_title = null;
        target.tv_subtitle = null;
        target.siv_state = null;
        target.siv_period_day = null;
        target.siv_menstrual_cycle = null;
        target.siv_last_period = null;
        target.siv_prepare_pregnant_date = null;
    }
}
