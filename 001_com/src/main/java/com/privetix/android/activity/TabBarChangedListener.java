package com.privetix.android.activity;

import com.kyutils.view.KYViewPagerTitleBar;

class TabBarChangedListener implements KYViewPagerTitleBar.OnBarChangedListener {
	final CreditsTaskActivity activity;

	TabBarChangedListener(CreditsTaskActivity activity) {
		this.activity = activity;
	}

	/**
	 * A tap on a title shows its page.
	 */
	@Override
	public void onBarChanged(int index) {
		activity.pager.setCurrentItem(index);
	}
}
