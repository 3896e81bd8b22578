/*
 * Implements every ViewPager page-change callback as an empty method, so a subclass overrides only
 * the callbacks it needs.
 */
package cn.ixrelix.common.util.interfaceadapter;

import android.support.v4.view.ViewPager;

public class OnPageChangeListenerAdapter implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

}
