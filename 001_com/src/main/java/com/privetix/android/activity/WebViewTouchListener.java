/*
 * Gives the web view focus on touch down or up if it does not already have it.
 */
package com.privetix.android.activity;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements android.view.View.OnTouchListener {
	final MyIdolsWebViewActivity2 activity;

	WebViewTouchListener(MyIdolsWebViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_UP:
				if (!view.hasFocus()) {
					view.requestFocus();
				}
				break;
		}
		// Returning false leaves the event unconsumed, so the web view still handles it.
		return false;
	}

}
