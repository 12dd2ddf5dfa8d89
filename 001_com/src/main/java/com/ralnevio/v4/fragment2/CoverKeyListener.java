/*
 * Hides the game list and its cover when the back key reaches the list and consumes that key;
 * other keys pass on.
 */
package com.ralnevio.v4.fragment2;

import android.view.KeyEvent;
import android.view.View;

class CoverKeyListener implements View.OnKeyListener {
	final StoreFragment outer;

	CoverKeyListener(StoreFragment outer) {
		this.outer = outer;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			outer.setCoverVisible(false);
			return true;
		}
		return false;
	}
}
