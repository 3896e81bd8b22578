/*
 * Connects ElvesHomeActivity to its inflated layout. bind looks up views by resource id, stores
 * six of them in the activity's fields, and gives fifteen views a debounced click listener that
 * forwards to the single onViewClick method. unbind only nulls the six stored fields. Every lookup
 * is a required one, so bind fails for a layout that lacks any of these ids.
 */
package cn.ixrelix.ui.activity.elves;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

/**
 * Generic over T, so the same binder fills the fields of ElvesHomeActivity or any subclass. It
 * writes the fields directly, so they must stay visible to this package and cannot be private.
 */
public class ElvesHomeActivity$$ViewBinder<T extends ElvesHomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused and each lookup overwrites it, so a listener has to be
        // attached right after its own lookup and before the next one.
        View view;
        // The description string only appears in the error raised when the id is missing or the
        // view has the wrong type. It names both the field and the click method this view feeds.
        view = finder.findRequiredView(source, R.id.iv_elves_dan, "field 'iv_elves_dan' and method 'onViewClick'");
        target.iv_elves_dan = finder.castView(view, R.id.iv_elves_dan, "field 'iv_elves_dan'");
        // DebouncingOnClickListener wraps the click so that only doClick runs activity code.
        // onViewClick then tells the views apart by getId, so every view here shares one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The danmaku view and the two message bubble views are stored as fields only and get no
        // click listener; the activity drives them itself.
        view = finder.findRequiredView(source, R.id.dm_view, "field 'mDanmakuView'");
        target.mDanmakuView = finder.castView(view, R.id.dm_view, "field 'mDanmakuView'");
        view = finder.findRequiredView(source, R.id.rl_elves_msg, "field 'rl_elves_msg'");
        target.rl_elves_msg = finder.castView(view, R.id.rl_elves_msg, "field 'rl_elves_msg'");
        view = finder.findRequiredView(source, R.id.tv_elves_msg, "field 'tv_elves_msg'");
        target.tv_elves_msg = finder.castView(view, R.id.tv_elves_msg, "field 'tv_elves_msg'");
        // The animated sprite is both a field, so the activity can reach its GIF drawable, and a
        // click source that plays it.
        view = finder.findRequiredView(source, R.id.giv_elves_tangtang, "field 'giv_elves_tangtang' and method 'onViewClick'");
        target.giv_elves_tangtang = finder.castView(view, R.id.giv_elves_tangtang, "field 'giv_elves_tangtang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_red_point, "field 'tv_red_point'");
        target.tv_red_point = finder.castView(view, R.id.tv_red_point, "field 'tv_red_point'");
        // From here on, each view is looked up only to attach a click listener and is not stored,
        // so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_back, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_elves_dynamic, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_elves_strategy, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_elves_sign_in, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_elves_feedback, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_elves_red_package, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_elves_szgy, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_elves_baodian, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_elves_calendar, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_elves_gift, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_elves_tools, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_elves_doctor, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_elves_adviser, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Nulls exactly the six fields assigned in bind, so the activity holds no references to those
     * views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.iv_elves_dan = null;
        target.mDanmakuView = null;
        target.rl_elves_msg = null;
        target.tv_elves_msg = null;
        target.giv_elves_tangtang = null;
        target.tv_red_point = null;
    }
}
