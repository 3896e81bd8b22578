package cn.ixrelix.ui.fragment.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;

/**
 * Binds rv_reply of TopicDetailReplyFragment from the inflated view, failing with the field name
 * if R.id.rv_reply is absent, and clears the field again in unbind.
 */
public class TopicDetailReplyFragment$$ViewBinder<T extends TopicDetailReplyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_reply, "field 'rv_reply'");
    target.rv_reply = finder.castView(view, R.id.rv_reply, "field 'rv_reply'");
  }

  @Override public void unbind(T target) {
    target.rv_reply = null;
  }
}
