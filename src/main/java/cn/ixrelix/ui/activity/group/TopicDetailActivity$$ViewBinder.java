/*
 * Connects the topic screen's layout to its view fields and click handler. bind looks up each
 * required view id inside source, casts it to the field's type and stores it on target. Fourteen
 * views also get a debouncing click listener that forwards to target.onViewClick. unbind later
 * clears the same forty-eight fields. bind must run once the layout holding these ids is in place,
 * because every lookup is required and fails when an id is absent. The quoted strings serve only
 * as descriptions in the error raised by a failed lookup or cast.
 */
package cn.ixrelix.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

/**
 * The type parameter lets this binder fill a TopicDetailActivity or any subclass of it, since it
 * touches only fields and the onViewClick method declared on that class.
 */
public class TopicDetailActivity$$ViewBinder<T extends TopicDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * finder decides how views are searched, and source is the object searched. One local view
     * variable is reused for every lookup, so each click listener has to be attached straight
     * after its own lookup, before view is reassigned by the next one.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description instead of returning null, so every
        // field set here is non-null once bind returns. A layout lacking any of these ids stops
        // binding at that lookup and leaves the later fields unset.
        view = finder.findRequiredView(source, R.id.sl_root, "field 'sl_root'");
        // castView checks the found view against the field's declared type, here ScrollableLayout.
        // A mismatch fails with the description, which names the field, so the error points at the
        // field being bound.
        target.sl_root = finder.castView(view, R.id.sl_root, "field 'sl_root'");
        view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
        target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
        view = finder.findRequiredView(source, R.id.ll_tab, "field 'll_tab'");
        target.ll_tab = finder.castView(view, R.id.ll_tab, "field 'll_tab'");
        view = finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'");
        target.mt_title = finder.castView(view, R.id.mt_title, "field 'mt_title'");
        view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
        target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
        view = finder.findRequiredView(source, R.id.iv_sort, "field 'iv_sort'");
        target.iv_sort = finder.castView(view, R.id.iv_sort, "field 'iv_sort'");
        view = finder.findRequiredView(source, R.id.tv_sort, "field 'tv_sort'");
        target.tv_sort = finder.castView(view, R.id.tv_sort, "field 'tv_sort'");
        view = finder.findRequiredView(source, R.id.ll_topic_head, "field 'll_topic_head'");
        target.ll_topic_head = finder.castView(view, R.id.ll_topic_head, "field 'll_topic_head'");
        view = finder.findRequiredView(source, R.id.fl_topic_top, "field 'fl_topic_top'");
        target.fl_topic_top = finder.castView(view, R.id.fl_topic_top, "field 'fl_topic_top'");
        // The description names both the field and onViewClick because this view is stored in a
        // field and is also a click source. The listener below is attached to this same view
        // object before the variable is reused.
        view = finder.findRequiredView(source, R.id.ll_page, "field 'll_page' and method 'onViewClick'");
        target.ll_page = finder.castView(view, R.id.ll_page, "field 'll_page'");
        // DebouncingOnClickListener lets the first click through to doClick and drops further
        // clicks until it re-enables itself. That guard is shared by all such listeners, so two
        // quick taps on different bound views also produce a single onViewClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // Each listener forwards the clicked view itself, and onViewClick tells the
                // sources apart by the view's id, so all fourteen listeners can share one handler.
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_page, "field 'tv_page'");
        target.tv_page = finder.castView(view, R.id.tv_page, "field 'tv_page'");
        view = finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow'");
        target.iv_arrow = finder.castView(view, R.id.iv_arrow, "field 'iv_arrow'");
        view = finder.findRequiredView(source, R.id.ll_page_list, "field 'll_page_list'");
        target.ll_page_list = finder.castView(view, R.id.ll_page_list, "field 'll_page_list'");
        // The field name differs from the id here: the list view with id dialog_listview is stored
        // in lv_page, so renaming that id in the layout breaks this lookup rather than a field of
        // the same name.
        view = finder.findRequiredView(source, R.id.dialog_listview, "field 'lv_page'");
        target.lv_page = finder.castView(view, R.id.dialog_listview, "field 'lv_page'");
        // The dimming overlay behind the page list is both stored and clickable; its clicks reach
        // onViewClick, which closes the page list.
        view = finder.findRequiredView(source, R.id.v_black, "field 'v_black' and method 'onViewClick'");
        // v_black is declared as a plain View, so the found view is stored without going through
        // castView.
        target.v_black = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
        target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
        view = finder.findRequiredView(source, R.id.iv_score, "field 'iv_score'");
        target.iv_score = finder.castView(view, R.id.iv_score, "field 'iv_score'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
        view = finder.findRequiredView(source, R.id.tv_watch_count, "field 'tv_watch_count'");
        target.tv_watch_count = finder.castView(view, R.id.tv_watch_count, "field 'tv_watch_count'");
        view = finder.findRequiredView(source, R.id.tv_reply_count, "field 'tv_reply_count'");
        target.tv_reply_count = finder.castView(view, R.id.tv_reply_count, "field 'tv_reply_count'");
        // The circle name text is clickable; onViewClick opens the circle screen when the loaded
        // topic has a circle id.
        view = finder.findRequiredView(source, R.id.tv_quanzi, "field 'tv_quanzi' and method 'onViewClick'");
        target.tv_quanzi = finder.castView(view, R.id.tv_quanzi, "field 'tv_quanzi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
        target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
        view = finder.findRequiredView(source, R.id.article_reply_author_level, "field 'article_reply_author_level'");
        target.article_reply_author_level = finder.castView(view, R.id.article_reply_author_level, "field 'article_reply_author_level'");
        view = finder.findRequiredView(source, R.id.article_reply_author_pendant, "field 'article_reply_author_pendant'");
        target.article_reply_author_pendant = finder.castView(view, R.id.article_reply_author_pendant, "field 'article_reply_author_pendant'");
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
        target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
        view = finder.findRequiredView(source, R.id.view_medal, "field 'view_medal'");
        target.view_medal = finder.castView(view, R.id.view_medal, "field 'view_medal'");
        // tcv_content has a custom view type, so the layout must declare that exact class at this
        // id or the cast fails.
        view = finder.findRequiredView(source, R.id.tcv_content, "field 'tcv_content'");
        target.tcv_content = finder.castView(view, R.id.tcv_content, "field 'tcv_content'");
        view = finder.findRequiredView(source, R.id.iv_reward, "field 'iv_reward' and method 'onViewClick'");
        target.iv_reward = finder.castView(view, R.id.iv_reward, "field 'iv_reward'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_reward, "field 'rv_reward'");
        target.rv_reward = finder.castView(view, R.id.rv_reward, "field 'rv_reward'");
        view = finder.findRequiredView(source, R.id.git_tag, "field 'git_tag'");
        target.git_tag = finder.castView(view, R.id.git_tag, "field 'git_tag'");
        view = finder.findRequiredView(source, R.id.iv_flowers, "field 'iv_flowers'");
        target.iv_flowers = finder.castView(view, R.id.iv_flowers, "field 'iv_flowers'");
        view = finder.findRequiredView(source, R.id.tv_flowers, "field 'tv_flowers'");
        target.tv_flowers = finder.castView(view, R.id.tv_flowers, "field 'tv_flowers'");
        // ll_reply and tv_reply_bottom further down are separate click sources, but onViewClick
        // runs the same reply checks and dialog for both.
        view = finder.findRequiredView(source, R.id.ll_reply, "field 'll_reply' and method 'onViewClick'");
        target.ll_reply = finder.castView(view, R.id.ll_reply, "field 'll_reply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_adopt_reply, "field 'll_adopt_reply'");
        target.ll_adopt_reply = finder.castView(view, R.id.ll_adopt_reply, "field 'll_adopt_reply'");
        view = finder.findRequiredView(source, R.id.rv_adopt_reply, "field 'rv_adopt_reply'");
        target.rv_adopt_reply = finder.castView(view, R.id.rv_adopt_reply, "field 'rv_adopt_reply'");
        view = finder.findRequiredView(source, R.id.ll_good_reply, "field 'll_good_reply'");
        target.ll_good_reply = finder.castView(view, R.id.ll_good_reply, "field 'll_good_reply'");
        view = finder.findRequiredView(source, R.id.rv_good_reply, "field 'rv_good_reply'");
        target.rv_good_reply = finder.castView(view, R.id.rv_good_reply, "field 'rv_good_reply'");
        view = finder.findRequiredView(source, R.id.ll_top_reply, "field 'll_top_reply'");
        target.ll_top_reply = finder.castView(view, R.id.ll_top_reply, "field 'll_top_reply'");
        view = finder.findRequiredView(source, R.id.rv_top_reply, "field 'rv_top_reply'");
        target.rv_top_reply = finder.castView(view, R.id.rv_top_reply, "field 'rv_top_reply'");
        view = finder.findRequiredView(source, R.id.ll_reply_bottom, "field 'll_reply_bottom'");
        target.ll_reply_bottom = finder.castView(view, R.id.ll_reply_bottom, "field 'll_reply_bottom'");
        view = finder.findRequiredView(source, R.id.tv_reply_bottom, "field 'tv_reply_bottom' and method 'onViewClick'");
        target.tv_reply_bottom = finder.castView(view, R.id.tv_reply_bottom, "field 'tv_reply_bottom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_flower_bottom, "field 'iv_flower_bottom'");
        target.iv_flower_bottom = finder.castView(view, R.id.iv_flower_bottom, "field 'iv_flower_bottom'");
        view = finder.findRequiredView(source, R.id.iv_collect_bottom, "field 'iv_collect_bottom'");
        target.iv_collect_bottom = finder.castView(view, R.id.iv_collect_bottom, "field 'iv_collect_bottom'");
        view = finder.findRequiredView(source, R.id.fab_btn, "field 'fab_btn'");
        target.fab_btn = finder.castView(view, R.id.fab_btn, "field 'fab_btn'");
        view = finder.findRequiredView(source, R.id.tv_pregnant_reply, "field 'tv_pregnant_reply'");
        target.tv_pregnant_reply = finder.castView(view, R.id.tv_pregnant_reply, "field 'tv_pregnant_reply'");
        // Clicks on this frame reach onViewClick, which dismisses the quick-reply popup that uses
        // it as an overlay.
        view = finder.findRequiredView(source, R.id.fl_pregnant, "field 'fl_pregnant' and method 'onViewClick'");
        target.fl_pregnant = finder.castView(view, R.id.fl_pregnant, "field 'fl_pregnant'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClick(p0);
            }
        });
        // From here on, views are looked up only to receive a click listener. No field keeps them,
        // so unbind has nothing to clear for them, yet each lookup still fails if its id is
        // missing.
        view = finder.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_share, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_user_info, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClick(p0);
            }
        });
        // ll_flower and ll_flower_bottom further down are handled as one case in onViewClick, so
        // both toggle the same like state.
        view = finder.findRequiredView(source, R.id.ll_flower, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_sort, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_flower_bottom, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClick(p0);
            }
        });
        // Last listener; after it, all forty-eight fields and fourteen click listeners are in
        // place.
        view = finder.findRequiredView(source, R.id.ll_collect_bottom, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Sets each field assigned in bind back to null so the target stops referencing its views. The
     * click listeners are not removed and stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.sl_root = null;
        target.refresh_Layout = null;
        target.ll_tab = null;
        target.mt_title = null;
        target.vp_main = null;
        target.iv_sort = null;
        target.tv_sort = null;
        target.ll_topic_head = null;
        target.fl_topic_top = null;
        target.ll_page = null;
        target.tv_page = null;
        target.iv_arrow = null;
        target.ll_page_list = null;
        target.lv_page = null;
        target.v_black = null;
        target.tv_title = null;
        target.tv_score = null;
        target.iv_score = null;
        target.tv_type = null;
        target.tv_watch_count = null;
        target.tv_reply_count = null;
        target.tv_quanzi = null;
        target.tv_time = null;
        target.iv_avatar = null;
        target.article_reply_author_level = null;
        target.article_reply_author_pendant = null;
        target.tv_username = null;
        target.view_medal = null;
        target.tcv_content = null;
        target.iv_reward = null;
        target.rv_reward = null;
        target.git_tag = null;
        target.iv_flowers = null;
        target.tv_flowers = null;
        target.ll_reply = null;
        target.ll_adopt_reply = null;
        target.rv_adopt_reply = null;
        target.ll_good_reply = null;
        target.rv_good_reply = null;
        target.ll_top_reply = null;
        target.rv_top_reply = null;
        target.ll_reply_bottom = null;
        target.tv_reply_bottom = null;
        target.iv_flower_bottom = null;
        target.iv_collect_bottom = null;
        target.fab_btn = null;
        target.tv_pregnant_reply = null;
        target.fl_pregnant = null;
    }
}
