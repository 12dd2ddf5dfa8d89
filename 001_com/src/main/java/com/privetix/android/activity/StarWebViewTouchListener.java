package com.privetix.android.activity;

import android.view.MotionEvent;
import android.view.View;

class StarWebViewTouchListener implements View.OnTouchListener {

	final StarWebViewActivity activity;

	StarWebViewTouchListener(StarWebViewActivity a) {
		this.activity = a;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Takes focus on touch so that fields in the page get the keyboard; the view handles the
		// event as usual.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if (!v.hasFocus()) {
				v.requestFocus();
			}
			break;
		}
		return false;
	}
}
