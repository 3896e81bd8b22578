/*
 * Connects a TubeGroupFragment to its inflated layout. bind looks up each view by resource id
 * inside source, casts it to the type of the matching field and stores it on the target. For
 * clickable ids it also attaches a listener that forwards to the target's single onViewClick
 * handler, which then branches on the view id. unbind clears the stored field references, so bind
 * must run after the layout exists and unbind once that layout is discarded.
 */
package cn.ixrelix.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

/**
 * The binder is generic over subclasses of the fragment, so one binder can fill inherited fields;
 * it assigns the fragment's package-visible fields directly, which is why those fields cannot be
 * private.
 */
public class TubeGroupFragment$$ViewBinder<T extends TubeGroupFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent from source, the finder throws with the quoted
   * description in its message, so each id here must exist in the layout passed in. The one local
   * view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sl_root, "field 'sl_root'");
    target.sl_root = finder.castView(view, R.id.sl_root, "field 'sl_root'");
    // et_search is both stored and made clickable, so its description names both uses and a
    // missing view reports both.
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onViewClick'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // dispatched, so a quick double tap triggers one action; doClick only passes the view on to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sdv_chatroom, "field 'sdv_chatroom'");
    target.sdv_chatroom = finder.castView(view, R.id.sdv_chatroom, "field 'sdv_chatroom'");
    view = finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'");
    target.mt_title = finder.castView(view, R.id.mt_title, "field 'mt_title'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
    view = finder.findRequiredView(source, R.id.fab_add_new, "field 'fab_add_new' and method 'onViewClick'");
    target.fab_add_new = finder.castView(view, R.id.fab_add_new, "field 'fab_add_new'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_arrow, "field 'iv_title_arrow'");
    target.iv_title_arrow = finder.castView(view, R.id.iv_title_arrow, "field 'iv_title_arrow'");
    view = finder.findRequiredView(source, R.id.v_black, "field 'v_black' and method 'onViewClick'");
    target.v_black = finder.castView(view, R.id.v_black, "field 'v_black'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_head, "field 'll_head'");
    target.ll_head = finder.castView(view, R.id.ll_head, "field 'll_head'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tv_group_name'");
    target.tv_group_name = finder.castView(view, R.id.tv_group_name, "field 'tv_group_name'");
    view = finder.findRequiredView(source, R.id.tv_group_jieshao, "field 'tv_group_jieshao'");
    target.tv_group_jieshao = finder.castView(view, R.id.tv_group_jieshao, "field 'tv_group_jieshao'");
    view = finder.findRequiredView(source, R.id.tv_huaiyunrenshu, "field 'tv_huaiyunrenshu'");
    target.tv_huaiyunrenshu = finder.castView(view, R.id.tv_huaiyunrenshu, "field 'tv_huaiyunrenshu'");
    view = finder.findRequiredView(source, R.id.gv_admin, "field 'gv_admin'");
    target.gv_admin = finder.castView(view, R.id.gv_admin, "field 'gv_admin'");
    // The ids from here on have no field, only a click listener, so each view is looked up, wired
    // and then left to the view tree.
    view = finder.findRequiredView(source, R.id.ll_songzimiao, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_live, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_good_experience, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pregnancy, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_title, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Only the fourteen fields are nulled; the click listeners stay on their views, and ids bound
   * only for clicks have nothing to clear.
   */
  @Override public void unbind(T target) {
    target.sl_root = null;
    target.et_search = null;
    target.sdv_chatroom = null;
    target.mt_title = null;
    target.vp_main = null;
    target.fab_add_new = null;
    target.iv_title_arrow = null;
    target.v_black = null;
    target.ll_head = null;
    target.iv_logo = null;
    target.tv_group_name = null;
    target.tv_group_jieshao = null;
    target.tv_huaiyunrenshu = null;
    target.gv_admin = null;
  }
}
