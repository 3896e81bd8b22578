/*
 * Contract for swapping the view shown in one spot of a layout, putting the original back, and
 * inflating candidate views.
 */
package cn.ixrelix.common.ui.widget.status;

import android.content.Context;
import android.view.View;

/**
 * 状态转化視圖
 *
 */
public interface StatusViewHost {
	public View getCurrentView();

	public void restore();

	public void setCurrentView(View view);

	public View inflate2(int layoutResId);

	public Context getContext();

	public View getOriginalView();
}
