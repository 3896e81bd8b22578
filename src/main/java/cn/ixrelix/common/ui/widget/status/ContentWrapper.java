/*
 * Inserts a FrameLayout where a view sits, moves the view into it and layers a blank placeholder
 * above it; status views then replace only the placeholder through a ViewReplacer, so the original
 * content stays underneath.
 */
package cn.ixrelix.common.ui.widget.status;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 內容處理類
 *
 */
public class ContentWrapper implements StatusViewHost {

	/**原始視圖**/
	private View originalView;
	/**視圖替換類**/
	private StatusViewHost delegate;

	/**
	 * The parent must be non-null. The FrameLayout takes the original's index in the parent and
	 * its layout params.
	 */
	public ContentWrapper(View originalView) {
		this.originalView = originalView;

		ViewGroup parent = (ViewGroup) originalView.getParent();

		ViewGroup.LayoutParams layoutParams = originalView.getLayoutParams();

		FrameLayout layout = new FrameLayout(originalView.getContext());
		// Read before removal, because afterwards the view is no longer a child and indexOfChild
		// would return -1.
		int index = parent.indexOfChild(originalView);

		// 删除原始视图
		parent.removeView(originalView);

		// 添加替换视图容器到视图树
		parent.addView(layout, index, layoutParams);

		// -1 is MATCH_PARENT for both sizes, so each layer fills the frame; the placeholder is
		// added last and so is drawn on top.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
		View replaceView = new View(originalView.getContext());
		layout.addView(originalView, params);
		layout.addView(replaceView, params);

		this.delegate = new ViewReplacer(replaceView);
	}

	@Override
	public View getCurrentView() {
		return this.delegate.getCurrentView();
	}

	@Override
	public View getOriginalView() {
		return originalView;
	}

	@Override
	public void restore() {
		this.delegate.restore();
	}

	@Override
	public void setCurrentView(View view) {
		this.delegate.setCurrentView(view);
	}

	@Override
	public View inflate2(int layoutResId) {
		return this.delegate.inflate2(layoutResId);
	}

	@Override
	public Context getContext() {
		return this.delegate.getContext();
	}
}
