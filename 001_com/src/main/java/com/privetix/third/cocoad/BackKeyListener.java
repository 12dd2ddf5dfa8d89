/*
 * Consumes the back key for the popup and posts close message 10009 only on key release, so each
 * press sends it once; other keys pass through.
 */
package com.privetix.third.cocoad;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

	final PopupAdView adView;

	BackKeyListener(PopupAdView adView) {
		this.adView = adView;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				adView.handler.sendEmptyMessage(10009);
			}
			return true;
		}
		return false;
	}

}
