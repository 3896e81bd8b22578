/*
 * Connects ExperienceDetailActivity to its inflated layout. bind looks up each view by resource id
 * in source, casts it to the field's declared type and stores it on the target. It also attaches
 * click listeners that forward to the activity's onViewClick or viewOnClick. Every lookup is
 * required, so binding fails if the layout lacks a listed id or holds a view of a different class;
 * the error message names the field or method. unbind clears only the view fields and leaves the
 * click listeners on the views.
 */
package cn.ixrelix.ui.activity.group;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.view.layout.ScrollableLayout;
import cn.ixrelix.common.ui.widget.refresh.HybRefreshLayout;
import cn.ixrelix.view.layout.GoodsItemView;
import cn.ixrelix.view.layout.GroupItemTagView;
import cn.ixrelix.view.layout.MyLineView;
import cn.ixrelix.view.layout.UserMedalView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Typed on T, so the same binder also serves any subclass of the activity.
 */
public class ExperienceDetailActivity$$ViewBinder<T extends ExperienceDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * finder decides how views are found in source, while target is the object whose fields and
     * handlers are wired; the descriptive strings passed along only feed error messages.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails rather than returning null, and castView turns a view of the
        // wrong class into an error naming the field, so a layout change surfaces here instead of
        // as a later null or cast failure.
        target.sl_root = (ScrollableLayout) finder.castView((View) finder.findRequiredView(source, R.id.sl_root, "field 'sl_root'"), R.id.sl_root, "field 'sl_root'");
        target.refresh_Layout = (HybRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout, "field 'refresh_Layout'");
        target.ll_tab = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_tab, "field 'll_tab'"), R.id.ll_tab, "field 'll_tab'");
        target.mt_title = (SmartTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'"), R.id.mt_title, "field 'mt_title'");
        target.vp_main = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'"), R.id.vp_main, "field 'vp_main'");
        target.iv_sort = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_sort, "field 'iv_sort'"), R.id.iv_sort, "field 'iv_sort'");
        target.tv_sort = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sort, "field 'tv_sort'"), R.id.tv_sort, "field 'tv_sort'");
        target.ll_topic_head = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_topic_head, "field 'll_topic_head'"), R.id.ll_topic_head, "field 'll_topic_head'");
        target.fl_topic_top = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_topic_top, "field 'fl_topic_top'"), R.id.fl_topic_top, "field 'fl_topic_top'");
        // For views that are both a field and a click target, the description names both uses, so
        // a missing view reports everything that depended on it; the same local is reused for each
        // such lookup below.
        View view = (View) finder.findRequiredView(source, R.id.ll_page, "field 'll_page' and method 'onViewClick'");
        target.ll_page = (LinearLayout) finder.castView(view, R.id.ll_page, "field 'll_page'");
        // A DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on
        // the main thread after a click, so a rapid double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view; onViewClick switches on its id to decide what to do.
                target.onViewClick(p0);
            }
        });
        target.tv_page = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_page, "field 'tv_page'"), R.id.tv_page, "field 'tv_page'");
        target.iv_arrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow'"), R.id.iv_arrow, "field 'iv_arrow'");
        target.ll_page_list = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_page_list, "field 'll_page_list'"), R.id.ll_page_list, "field 'll_page_list'");
        // The field name and the layout id differ here: lv_page is the ListView whose id is
        // dialog_listview.
        target.lv_page = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.dialog_listview, "field 'lv_page'"), R.id.dialog_listview, "field 'lv_page'");
        view = (View) finder.findRequiredView(source, R.id.v_black, "field 'v_black' and method 'onViewClick'");
        // v_black is declared as a plain View, so it is stored without castView.
        target.v_black = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tv_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
        // These Fresco SimpleDraweeView fields are image views the activity later fills through
        // ImageLoader.
        target.iv_avatar = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'"), R.id.iv_avatar, "field 'iv_avatar'");
        target.article_reply_author_level = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.article_reply_author_level, "field 'article_reply_author_level'"), R.id.article_reply_author_level, "field 'article_reply_author_level'");
        target.article_reply_author_pendant = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.article_reply_author_pendant, "field 'article_reply_author_pendant'"), R.id.article_reply_author_pendant, "field 'article_reply_author_pendant'");
        target.tv_username = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'"), R.id.tv_username, "field 'tv_username'");
        target.view_medal = (UserMedalView) finder.castView((View) finder.findRequiredView(source, R.id.view_medal, "field 'view_medal'"), R.id.view_medal, "field 'view_medal'");
        target.tv_watch = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_watch, "field 'tv_watch'"), R.id.tv_watch, "field 'tv_watch'");
        target.tv_reply_count = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reply_count, "field 'tv_reply_count'"), R.id.tv_reply_count, "field 'tv_reply_count'");
        target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.tv_content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
        target.fl_content_title = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_content_title, "field 'fl_content_title'"), R.id.fl_content_title, "field 'fl_content_title'");
        target.tv_treat_content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_treat_content, "field 'tv_treat_content'"), R.id.tv_treat_content, "field 'tv_treat_content'");
        target.fl_result_title = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_result_title, "field 'fl_result_title'"), R.id.fl_result_title, "field 'fl_result_title'");
        target.tv_treat_result = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_treat_result, "field 'tv_treat_result'"), R.id.tv_treat_result, "field 'tv_treat_result'");
        target.ll_imgs = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_imgs, "field 'll_imgs'"), R.id.ll_imgs, "field 'll_imgs'");
        target.iv_type = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_type, "field 'iv_type'"), R.id.iv_type, "field 'iv_type'");
        target.v_goods = (GoodsItemView) finder.castView((View) finder.findRequiredView(source, R.id.v_goods, "field 'v_goods'"), R.id.v_goods, "field 'v_goods'");
        // Clicks on the hospital row go to viewOnClick, not onViewClick, matching the activity's
        // second @OnClick group.
        view = (View) finder.findRequiredView(source, R.id.ml_hospital, "field 'ml_hospital' and method 'viewOnClick'");
        target.ml_hospital = (MyLineView) finder.castView(view, R.id.ml_hospital, "field 'ml_hospital'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnClick(p0);
            }
        });
        // v_hospital is declared as View, so the lookup result is stored without a cast.
        target.v_hospital = (View) finder.findRequiredView(source, R.id.v_hospital, "field 'v_hospital'");
        view = (View) finder.findRequiredView(source, R.id.iv_reward, "field 'iv_reward' and method 'onViewClick'");
        target.iv_reward = (ImageView) finder.castView(view, R.id.iv_reward, "field 'iv_reward'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.rv_reward = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_reward, "field 'rv_reward'"), R.id.rv_reward, "field 'rv_reward'");
        target.git_tag = (GroupItemTagView) finder.castView((View) finder.findRequiredView(source, R.id.git_tag, "field 'git_tag'"), R.id.git_tag, "field 'git_tag'");
        target.iv_flowers = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_flowers, "field 'iv_flowers'"), R.id.iv_flowers, "field 'iv_flowers'");
        target.tv_flowers = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_flowers, "field 'tv_flowers'"), R.id.tv_flowers, "field 'tv_flowers'");
        // ll_reply and tv_reply_bottom both lead to the same reply case in onViewClick.
        view = (View) finder.findRequiredView(source, R.id.ll_reply, "field 'll_reply' and method 'onViewClick'");
        target.ll_reply = (LinearLayout) finder.castView(view, R.id.ll_reply, "field 'll_reply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.ll_reply_bottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_reply_bottom, "field 'll_reply_bottom'"), R.id.ll_reply_bottom, "field 'll_reply_bottom'");
        view = (View) finder.findRequiredView(source, R.id.tv_reply_bottom, "field 'tv_reply_bottom' and method 'onViewClick'");
        target.tv_reply_bottom = (TextView) finder.castView(view, R.id.tv_reply_bottom, "field 'tv_reply_bottom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.iv_flower_bottom = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_flower_bottom, "field 'iv_flower_bottom'"), R.id.iv_flower_bottom, "field 'iv_flower_bottom'");
        target.iv_collect_bottom = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_collect_bottom, "field 'iv_collect_bottom'"), R.id.iv_collect_bottom, "field 'iv_collect_bottom'");
        // From here on the views are click targets only; no field keeps them, so unbind has
        // nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_share, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_user_info, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_sort, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // ll_flower and ll_flower_bottom share one case in onViewClick, so both toggle the same
        // like state.
        view = (View) finder.findRequiredView(source, R.id.ll_flower, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_flower_bottom, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_collect_bottom, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Like ml_hospital, ll_goods routes to viewOnClick.
        view = (View) finder.findRequiredView(source, R.id.ll_goods, "method 'viewOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnClick(p0);
            }
        });
    }

    /**
     * Nulls each field that bind assigned, so the activity stops referencing its views; it does
     * not remove listeners or touch the click-only views.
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
        target.tv_time = null;
        target.iv_avatar = null;
        target.article_reply_author_level = null;
        target.article_reply_author_pendant = null;
        target.tv_username = null;
        target.view_medal = null;
        target.tv_watch = null;
        target.tv_reply_count = null;
        target.tv_title = null;
        target.tv_content = null;
        target.fl_content_title = null;
        target.tv_treat_content = null;
        target.fl_result_title = null;
        target.tv_treat_result = null;
        target.ll_imgs = null;
        target.iv_type = null;
        target.v_goods = null;
        target.ml_hospital = null;
        target.v_hospital = null;
        target.iv_reward = null;
        target.rv_reward = null;
        target.git_tag = null;
        target.iv_flowers = null;
        target.tv_flowers = null;
        target.ll_reply = null;
        target.ll_reply_bottom = null;
        target.tv_reply_bottom = null;
        target.iv_flower_bottom = null;
        target.iv_collect_bottom = null;
    }
}
