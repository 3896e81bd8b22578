package cn.ixrelix.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;

/**
 * Looks up R.id.rv_home_feed in the source view, fails with the field name if it is absent, casts
 * it into HomeFeedFragment's rv_home_feed, and sets that field back to null on unbind.
 */
public class HomeFeedFragment$$ViewBinder<T extends HomeFeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_home_feed, "field 'rv_home_feed'");
    target.rv_home_feed = finder.castView(view, R.id.rv_home_feed, "field 'rv_home_feed'");
  }

  @Override public void unbind(T target) {
    target.rv_home_feed = null;
  }
}
