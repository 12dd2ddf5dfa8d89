package com.privetix.android.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final CreditsTaskActivity activity;

	PageChangeListener(CreditsTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * A swipe to a page marks its title.
	 */
	@Override
	public void onPageSelected(int position) {
		activity.pagerTitleBar.select(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
