/*
 * Swaps whatever fills the original view's slot in its parent for another view and can put the
 * original back; the slot (parent, index, layout params) is captured lazily on the first
 * setCurrentView.
 */
package cn.ixrelix.common.ui.widget.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 視圖替換處理
 *
 */
public class ViewReplacer implements StatusViewHost {

	/**原始視圖**/
	private View originalView;
	private View currentView;
	/**容器**/
	private ViewGroup parentGroup;
	/**子視圖索引**/
	private int childIndex;
	/**視圖佈局參數**/
	private ViewGroup.LayoutParams layoutParams;

	public ViewReplacer(View originalView) {
		this.originalView = originalView;
	}

	private void captureLayout() {
		// 原始視圖佈局
		this.layoutParams = this.originalView.getLayoutParams();
		if (this.originalView.getParent() != null) {
			this.parentGroup = ((ViewGroup) this.originalView.getParent());
		} else {
			// With no parent, falls back to the root's content frame; if the view is not found
			// there, childIndex keeps its default of 0.
			this.parentGroup = ((ViewGroup) this.originalView.getRootView()
					.findViewById(android.R.id.content));
		}

		int count = this.parentGroup.getChildCount();
		for (int index = 0; index < count; ++index) {
			if (this.originalView == this.parentGroup.getChildAt(index)) {
				this.childIndex = index;
				break;
			}
		}
		this.currentView = this.originalView;
	}

	@Override
	public View getCurrentView() {
		return this.currentView;
	}

	@Override
	public void restore() {
		setCurrentView(this.originalView);
	}

	@Override
	public void setCurrentView(View view) {
		if (this.parentGroup == null) {
			captureLayout();
		}

		this.currentView = view;
		// Skips the swap when the slot already holds view; otherwise view leaves any old parent
		// first, since a view can have only one, and takes the slot with the original's layout
		// params.
		if (this.parentGroup.getChildAt(this.childIndex) != view) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}

			this.parentGroup.removeViewAt(this.childIndex);
			this.parentGroup.addView(view, this.childIndex, this.layoutParams);
		}
	}

	@Override
	public View inflate2(int layoutResId) {
		// Inflated with a null root, so the view gets layout params only when setCurrentView adds
		// it.
		return LayoutInflater.from(this.originalView.getContext()).inflate(
				layoutResId, null);
	}

	@Override
	public Context getContext() {
		return this.originalView.getContext();
	}

	@Override
	public View getOriginalView() {
		return originalView;
	}
}
