/*
 * Connects the activity's annotated fields to their views in the inflated layout and wires the
 * reward button to onViewClick. bind fails through findRequiredView if any of the three ids is
 * missing, and unbind clears the fields again.
 */
package cn.ixrelix.ui.activity.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

public class UserRewardListActivity$$ViewBinder<T extends UserRewardListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        t.rv_main = (RecyclerView) finder.castView((View) finder.findRequiredView(obj, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
        t.tv_score = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_score, "field 'tv_score'"), R.id.tv_score, "field 'tv_score'");
        // One lookup serves both the tv_reward field and its click handler, which is why the
        // message names both.
        View view = (View) finder.findRequiredView(obj, R.id.tv_reward, "field 'tv_reward' and method 'onViewClick'");
        t.tv_reward = (TextView) finder.castView(view, R.id.tv_reward, "field 'tv_reward'");
        // The debouncing listener ignores clicks that come too quickly after one another, so a
        // double tap does not open the reward screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                t.onViewClick();
            }
        });
    }

    @Override
    public void unbind(T t) {
        // Clearing the fields drops the references to the views once the screen is unbound.
        t.rv_main = null;
        t.tv_score = null;
        t.tv_reward = null;
    }
}
