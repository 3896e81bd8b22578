/*
 * Binds the message list RecyclerView into rv_main by id, failing with the field name if the
 * layout lacks it, and nulls the field again in unbind.
 */
package cn.ixrelix.ui.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixrelix.R;

public class MessageCenterActivity$$ViewBinder<T extends MessageCenterActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
		target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");

	}

	@Override
	public void unbind(T target) {
		target.rv_main = null;

	}
}
