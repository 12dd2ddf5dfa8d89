/*
 * Turns a click on the popup's image into handler messages. Modes 3 and 6 send 10008, and other
 * modes send 10010 carrying the ad data. Every click then also sends close message 10009.
 */
package com.privetix.third.cocoad;

import android.os.Message;
import android.view.View;

class AdCloseClickListener implements View.OnClickListener {

	final PopupAdView adView;

	AdCloseClickListener(PopupAdView adView) {
		this.adView = adView;
	}

	@Override
	public void onClick(View v) {
		if (adView.mode == 3
				|| adView.mode == 6) {
			adView.handler.sendEmptyMessage(10008);
		} else {
			Message.obtain(adView.handler, 10010,
					adView.adData).sendToTarget();
		}
		adView.handler.sendEmptyMessage(10009);
	}
}
