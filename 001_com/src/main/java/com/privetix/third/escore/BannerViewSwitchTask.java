/*
 * Runnable posted to the UI thread to put a new banner layout into the flipper. It clears all old
 * children first, so the flipper holds only this one layout when showNext is called.
 */
package com.privetix.third.escore;

import android.widget.RelativeLayout;

/**
 * 
 * Title: BannerViewSwitchTask用于切换Banner View线程
 */
class BannerViewSwitchTask implements Runnable {
	private final AdViewFlipper flipper;
	private final RelativeLayout layout;

	BannerViewSwitchTask(AdViewFlipper flipper, RelativeLayout layout) {
		this.flipper = flipper;
		this.layout = layout;
	}

	@Override
	public void run() {
		flipper.removeAllViews();
		flipper.addView(layout);// 切换View
		flipper.showNext();
	}
}
