package com.privetix.third.cocoad;

/**
 * What the host hears of an ad: received, shown, dismissed, or failed.
 */
public interface CcLis {

	void onReceiveAd();

	void onPresentScreen();

	void onDismissScreen();

	void onFailedToReceiveAd(CcExp exp);
}
