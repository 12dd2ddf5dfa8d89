/*
 * Copies the close button's measured size into the popup before each draw so its rounded
 * background is drawn at that size; returning true lets drawing go on.
 */
package com.privetix.third.cocoad;

import android.view.ViewTreeObserver;

class CloseButtonMeasureListener implements ViewTreeObserver.OnPreDrawListener {

	final PopupAdView adView;

	CloseButtonMeasureListener(PopupAdView adView) {
		this.adView = adView;
	}

	@Override
	public boolean onPreDraw() {
		adView.closeButtonHeight = adView.closeButton.getMeasuredHeight();
		adView.closeButtonWidth = adView.closeButton.getMeasuredWidth();
		return true;
	}

}
