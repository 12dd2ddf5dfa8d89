package com.privetix.android.activity;

import android.view.View;

class HideBannerClickListener implements android.view.View.OnClickListener {
	final MainActivity_RadioTab tab;

	HideBannerClickListener(MainActivity_RadioTab tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		// The banner is hidden before the tab is told it was closed.
		tab.bannerLayout.setVisibility(View.GONE);
		tab.onBannerClosed();
	}

}
